// Stand-in for a Minecraft server: loads plug-in jars by their plugin.yml, holds one world and one
// player, and runs the lines typed on standard input. See the README for the lines it takes.
package standin;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;
import org.yaml.snakeyaml.Yaml;

public class Server {

    public final World world = new World();
    private final PrintStream out;
    private final CommandSender console;
    private final Player player;
    private final List<JavaPlugin> plugins = new ArrayList<>();

    public Server(PrintStream out) {
        this.out = out;
        console = out::println;
        player = new Player(world, out);
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(System.out);
        for (String path : args) {
            server.load(path);
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine()) {
            try {
                server.handle(line);
            } catch (RuntimeException e) {
                System.out.println(e);
            }
        }
        server.plugins.forEach(JavaPlugin::onDisable);
    }

    /** Loads the plug-in in a jar or classes folder: creates its main class and enables it. */
    @SuppressWarnings("unchecked")
    public void load(String path) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {Path.of(path).toUri().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        Map<String, PluginCommand> commands = new HashMap<>();
        ((Map<String, Map<String, String>>) description.getOrDefault("commands", Map.of()))
                .forEach((name, command) -> commands.put(name, new PluginCommand(command.get("usage"))));
        // Unlike Bukkit, which refuses a plugin.yml lacking name, version or main, this stub reads
        // main and name unchecked and ignores version.
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
        plugin.init((String) description.get("name"), commands);
        // Unlike Bukkit, no onLoad call comes before onEnable.
        plugin.onEnable();
        plugins.add(plugin);
    }

    /** Runs one typed line. */
    public void handle(String line) {
        String[] words = line.split(" ");
        switch (words[0]) {
            case "setblock" -> world.getBlockAt(Integer.parseInt(words[1]), Integer.parseInt(words[2]),
                    Integer.parseInt(words[3])).setType(Material.valueOf(words[4]));
            case "tp" -> {
                player.location = new Location(world, Double.parseDouble(words[1]), Double.parseDouble(words[2]),
                        Double.parseDouble(words[3]));
                if (words.length > 6) {
                    player.direction = new Vector(Integer.parseInt(words[4]) + 0.5, Integer.parseInt(words[5]) + 0.5,
                            Integer.parseInt(words[6]) + 0.5).subtract(player.location.toVector()).normalize();
                }
            }
            case "blocks" -> world.blocks.forEach((block, type) ->
                    out.println(block.x() + " " + block.y() + " " + block.z() + " " + type));
            case "tab" -> {
                String[] typed = line.substring(4).replaceFirst("^/", "").split(" ", -1);
                PluginCommand command = command(typed[0]);
                if (command != null) {
                    out.println(String.join(" ",
                            command.tabComplete(player, typed[0], Arrays.copyOfRange(typed, 1, typed.length))));
                }
            }
            default -> dispatch(line.startsWith("/") ? player : console, line.replaceFirst("^/", ""));
        }
    }

    /** Runs a command typed by the sender, without its slash. */
    public void dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = command(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    private PluginCommand command(String label) {
        return plugins.stream().map(plugin -> plugin.getCommand(label.toLowerCase()))
                .filter(Objects::nonNull).findFirst().orElse(null);
    }
}
