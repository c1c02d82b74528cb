/*
 * Handles the /cp command: each player looks at blocks to store two endpoints under their UUID
 * with pos1 and pos2, then create draws a straight line of blocks between them whose colors fade
 * from the first endpoint's color to the second's. The start and end colors come from a fixed RGB
 * palette of concrete, concrete powder, wool and terracotta, or from the block's map color when
 * the block is not in it. Each point on the line gets the palette block with the smallest RGB
 * distance to its blended color, so the palette is both the color source and the set of blocks
 * that can be placed. create reads whatever blocks stand at the stored locations at that moment,
 * so positions must be set first and can be reused.
 */
package com.yourname.colorgradient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class GradientCommand implements CommandExecutor, TabCompleter {

    // מאגר נתונים דינמי לשמירת מיקומי הבלוקים של כל שחקן
    private final HashMap<UUID, Location> pos1Map = new HashMap<>();
    /**
     * Filled separately, so a player can set or replace either endpoint in any order; entries are
     * never removed, so a later create reuses them until pos1 or pos2 is run again.
     */
    private final HashMap<UUID, Location> pos2Map = new HashMap<>();

    // מיפוי צבעים מלא
    private final Map<Material, Color> blockColorMap = new HashMap<>();

    public GradientCommand() {
        // Fills the palette once, before any command runs, so findClosestBlock never sees an empty
        // map.
        registerBlockColors();
    }

    /**
     * Returns true for every handled case, including errors already reported to the player; only
     * an unrecognised first argument returns false, which makes Bukkit show the command's usage
     * text.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("§cThis command can only be executed by players!");
            return true;
        }

        Player player = (Player) sender;
        UUID uuid = player.getUniqueId();

        if (args.length == 0) {
            player.sendMessage("§cUsage: /cp [pos1 | pos2 | create]");
            return true;
        }

        // מציאת הבלוק שהשחקן מסתכל עליו (מרחק של עד 5 בלוקים)
        Block targetBlock = player.getTargetBlockExact(5);

        // The target block is looked up before branching, so it is fetched for create too, where
        // it is ignored; getTargetBlockExact returns null when no block is hit within 5 blocks.
        if (args[0].equalsIgnoreCase("pos1")) {
            // Only null and plain AIR are refused, so a block outside the palette can also become
            // an endpoint.
            if (targetBlock == null || targetBlock.getType() == Material.AIR) {
                player.sendMessage("§cYou must be looking at a valid block!");
                return true;
            }
            // Stores the location, not the material; the type is read again at create time, so
            // changing the block afterwards changes the gradient's start color.
            pos1Map.put(uuid, targetBlock.getLocation());
            player.sendMessage("§aPosition 1 set to: §e" + targetBlock.getType().name());
            return true;
        }

        if (args[0].equalsIgnoreCase("pos2")) {
            if (targetBlock == null || targetBlock.getType() == Material.AIR) {
                player.sendMessage("§cYou must be looking at a valid block!");
                return true;
            }
            // Same rule as pos1, kept in its own map so the second endpoint can be replaced
            // without touching the first.
            pos2Map.put(uuid, targetBlock.getLocation());
            player.sendMessage("§aPosition 2 set to: §e" + targetBlock.getType().name());
            return true;
        }

        if (args[0].equalsIgnoreCase("create")) {
            Location loc1 = pos1Map.get(uuid);
            Location loc2 = pos2Map.get(uuid);

            // A null from either map means this UUID has not run that subcommand since the plugin
            // was enabled.
            if (loc1 == null || loc2 == null) {
                player.sendMessage("§cPlease set both positions first using /cp pos1 and /cp pos2");
                return true;
            }

            createGradient(player, loc1, loc2);
            return true;
        }

        return false;
    }

    /**
     * The endpoint blocks lie on the line, so the first and last placements replace them with
     * their nearest palette match; a palette block maps to itself unless another entry has
     * identical RGB, while a block such as stone becomes the entry closest to its map color.
     */
    private void createGradient(Player player, Location loc1, Location loc2) {
        // שליפת הבלוקים והצבעים המקורי שלהם
        Material mat1 = loc1.getBlock().getType();
        Material mat2 = loc2.getBlock().getType();

        // getOrDefault evaluates the map-color fallback even when the material is in the palette,
        // but the palette value wins when present, so palette endpoints use the hand-set RGB
        // below.
        Color color1 = blockColorMap.getOrDefault(mat1, loc1.getBlock().getBlockData().getMapColor());
        Color color2 = blockColorMap.getOrDefault(mat2, loc2.getBlock().getBlockData().getMapColor());

        // חישוב אורך הציר בין שני הבלוקים
        // Block centres, so that rounding error in a step can't floor it into the block before.
        Vector v1 = loc1.toVector().add(new Vector(0.5, 0.5, 0.5));
        Vector v2 = loc2.toVector().add(new Vector(0.5, 0.5, 0.5));
        // Centres of two different blocks are at least 1 apart, so the check below only rejects
        // pos1 and pos2 naming the same block; it also keeps steps at 1 or more for the later
        // ratio division.
        double distance = v1.distance(v2);

        if (distance < 1) {
            player.sendMessage("§cThe distance between blocks is too short!");
            return;
        }

        // הגבלת הרדיוס ל-150 בלוקים
        double cappedDistance = Math.min(distance, 150);
        // ceil makes each step at most one block long, so no block is skipped along an axis.
        // Example: distance 200 is capped to 150, giving 150 steps of exactly 1.0 that stop 150
        // blocks from pos1 toward pos2, leaving pos2 itself unchanged.
        int steps = (int) Math.ceil(cappedDistance);
        // Unit direction scaled to cappedDistance / steps; for two blocks 3 apart along x this is
        // 1.0, so i = 0..3 places four blocks at x+0 through x+3.
        Vector direction = v2.clone().subtract(v1).normalize().multiply(cappedDistance / steps);

        player.sendMessage("§eCalculating professional color gradient for " + steps + " blocks...");

        // The loop is inclusive, so both endpoints are overwritten. Points are equal steps of at
        // most one block along the line, so that i=steps lands on pos2 (or 150 blocks along it),
        // and get floored to a block. Example: (0,0,0) to (2,0,1) has distance 2.24, so 3 steps of
        // about 0.75. On diagonal lines two steps can hit the same block.
        for (int i = 0; i <= steps; i++) {
            // חישוב המיקום המדויק
            Vector currentVec = v1.clone().add(direction.clone().multiply(i));
            // The world comes from loc1 only; getBlock floors the double coordinates, which is why
            // the points were moved to block centres.
            Location targetLoc = new Location(loc1.getWorld(), currentVec.getX(), currentVec.getY(), currentVec.getZ());

            // חישוב הצבע המדורג באמצעות אינטרפולציה ליניארית
            double ratio = (double) i / steps;
            // Each channel is blended linearly and truncated by the int cast; results lie between
            // the two endpoint values, so within 0..255. Example: red 224 to 8 over 4 steps gives
            // 224 + 0.25 × (−216) = 170 at i = 1.
            int r = (int) (color1.getRed() + ratio * (color2.getRed() - color1.getRed()));
            int g = (int) (color1.getGreen() + ratio * (color2.getGreen() - color1.getGreen()));
            int b = (int) (color1.getBlue() + ratio * (color2.getBlue() - color1.getBlue()));

            // מציאת הבלוק הקרוב ביותר בצבעו לצבע המתקבל בתהליך האינטרפולציה
            Material matchedMaterial = findClosestBlock(r, g, b);
            // setType overwrites whatever is there; when two points floor to the same block, the
            // later, further-along color is the one that stays.
            targetLoc.getBlock().setType(matchedMaterial);
        }

        player.sendMessage("§aThe professional gradient has been generated successfully!");
    }

    // מנוע חיפוש הבלוק הקרוב ביותר באמצעות חישוב מרחק אוקלידי במרחב צבעים RGB
    private Material findClosestBlock(int r, int g, int b) {
        // STONE is returned only when the palette is empty, since any real entry's distance is
        // below Double.MAX_VALUE.
        Material closest = Material.STONE;
        double minDistance = Double.MAX_VALUE;

        for (Map.Entry<Material, Color> entry : blockColorMap.entrySet()) {
            Color blockColor = entry.getValue();
            // Squared RGB distance; the square root is skipped because it does not change which
            // entry is smallest.
            double dist = Math.pow((r - blockColor.getRed()), 2) +
                    Math.pow((g - blockColor.getGreen()), 2) +
                    Math.pow((b - blockColor.getBlue()), 2);
            // Strict less-than keeps the first entry found among equal distances, and HashMap
            // iteration order is not defined, so ties between identically coloured entries have no
            // fixed winner.
            if (dist < minDistance) {
                minDistance = dist;
                closest = entry.getKey();
            }
        }
        return closest;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> completions = new ArrayList<>();
        // Suggests only for the first argument, by case-insensitive prefix; an empty argument
        // matches all three subcommands, and later arguments get an empty list.
        if (args.length == 1) {
            String partialArg = args[0].toLowerCase();
            if ("pos1".startsWith(partialArg)) completions.add("pos1");
            if ("pos2".startsWith(partialArg)) completions.add("pos2");
            if ("create".startsWith(partialArg)) completions.add("create");
        }
        return completions;
    }

    /**
     * These literal RGB values are the whole palette: adding an entry here both lets
     * findClosestBlock place that block and gives it an exact endpoint color instead of its map
     * color.
     */
    private void registerBlockColors() {
        // צבעי בלוקי בטון (Concrete) - צבעים עזים וטהורים
        blockColorMap.put(Material.WHITE_CONCRETE, Color.fromRGB(207, 213, 214));
        blockColorMap.put(Material.ORANGE_CONCRETE, Color.fromRGB(224, 97, 0));
        blockColorMap.put(Material.MAGENTA_CONCRETE, Color.fromRGB(169, 48, 159));
        blockColorMap.put(Material.LIGHT_BLUE_CONCRETE, Color.fromRGB(35, 137, 198));
        blockColorMap.put(Material.YELLOW_CONCRETE, Color.fromRGB(241, 175, 21));
        blockColorMap.put(Material.LIME_CONCRETE, Color.fromRGB(94, 169, 24));
        blockColorMap.put(Material.PINK_CONCRETE, Color.fromRGB(213, 101, 142));
        blockColorMap.put(Material.GRAY_CONCRETE, Color.fromRGB(54, 57, 61));
        blockColorMap.put(Material.LIGHT_GRAY_CONCRETE, Color.fromRGB(125, 125, 115));
        blockColorMap.put(Material.CYAN_CONCRETE, Color.fromRGB(21, 119, 136));
        blockColorMap.put(Material.PURPLE_CONCRETE, Color.fromRGB(100, 31, 156));
        blockColorMap.put(Material.BLUE_CONCRETE, Color.fromRGB(44, 46, 143));
        blockColorMap.put(Material.BROWN_CONCRETE, Color.fromRGB(96, 59, 31));
        blockColorMap.put(Material.GREEN_CONCRETE, Color.fromRGB(73, 91, 36));
        blockColorMap.put(Material.RED_CONCRETE, Color.fromRGB(142, 32, 32));
        blockColorMap.put(Material.BLACK_CONCRETE, Color.fromRGB(8, 10, 15));

        // צבעי פודרה (Concrete Powder)
        blockColorMap.put(Material.WHITE_CONCRETE_POWDER, Color.fromRGB(225, 228, 228));
        blockColorMap.put(Material.ORANGE_CONCRETE_POWDER, Color.fromRGB(228, 128, 27));
        blockColorMap.put(Material.MAGENTA_CONCRETE_POWDER, Color.fromRGB(191, 71, 182));
        blockColorMap.put(Material.LIGHT_BLUE_CONCRETE_POWDER, Color.fromRGB(74, 180, 213));
        blockColorMap.put(Material.YELLOW_CONCRETE_POWDER, Color.fromRGB(232, 199, 54));
        blockColorMap.put(Material.LIME_CONCRETE_POWDER, Color.fromRGB(120, 191, 40));
        blockColorMap.put(Material.PINK_CONCRETE_POWDER, Color.fromRGB(228, 142, 169));
        blockColorMap.put(Material.GRAY_CONCRETE_POWDER, Color.fromRGB(79, 84, 88));
        blockColorMap.put(Material.LIGHT_GRAY_CONCRETE_POWDER, Color.fromRGB(154, 154, 148));
        blockColorMap.put(Material.CYAN_CONCRETE_POWDER, Color.fromRGB(36, 148, 159));
        blockColorMap.put(Material.PURPLE_CONCRETE_POWDER, Color.fromRGB(131, 54, 183));
        blockColorMap.put(Material.BLUE_CONCRETE_POWDER, Color.fromRGB(70, 75, 172));
        blockColorMap.put(Material.BROWN_CONCRETE_POWDER, Color.fromRGB(123, 82, 51));
        blockColorMap.put(Material.GREEN_CONCRETE_POWDER, Color.fromRGB(97, 120, 50));
        blockColorMap.put(Material.RED_CONCRETE_POWDER, Color.fromRGB(167, 47, 45));
        blockColorMap.put(Material.BLACK_CONCRETE_POWDER, Color.fromRGB(27, 29, 34));

        // צבעי צמר (Wool)
        blockColorMap.put(Material.WHITE_WOOL, Color.fromRGB(233, 233, 233));
        blockColorMap.put(Material.ORANGE_WOOL, Color.fromRGB(240, 118, 19));
        blockColorMap.put(Material.MAGENTA_WOOL, Color.fromRGB(189, 68, 179));
        blockColorMap.put(Material.LIGHT_BLUE_WOOL, Color.fromRGB(58, 175, 217));
        blockColorMap.put(Material.YELLOW_WOOL, Color.fromRGB(248, 197, 39));
        blockColorMap.put(Material.LIME_WOOL, Color.fromRGB(112, 185, 25));
        blockColorMap.put(Material.PINK_WOOL, Color.fromRGB(237, 141, 172));
        blockColorMap.put(Material.GRAY_WOOL, Color.fromRGB(62, 68, 71));
        blockColorMap.put(Material.LIGHT_GRAY_WOOL, Color.fromRGB(142, 142, 134));
        blockColorMap.put(Material.CYAN_WOOL, Color.fromRGB(21, 137, 145));
        blockColorMap.put(Material.PURPLE_WOOL, Color.fromRGB(121, 42, 172));
        blockColorMap.put(Material.BLUE_WOOL, Color.fromRGB(53, 57, 157));
        blockColorMap.put(Material.BROWN_WOOL, Color.fromRGB(114, 71, 40));
        blockColorMap.put(Material.GREEN_WOOL, Color.fromRGB(84, 109, 27));
        blockColorMap.put(Material.RED_WOOL, Color.fromRGB(160, 39, 34));
        blockColorMap.put(Material.BLACK_WOOL, Color.fromRGB(20, 21, 25));

        // צבעי טרקוטה (Terracotta) - גוונים חמים ואיכותיים
        blockColorMap.put(Material.TERRACOTTA, Color.fromRGB(152, 94, 67));
        blockColorMap.put(Material.WHITE_TERRACOTTA, Color.fromRGB(209, 178, 161));
        blockColorMap.put(Material.ORANGE_TERRACOTTA, Color.fromRGB(161, 83, 37));
        blockColorMap.put(Material.MAGENTA_TERRACOTTA, Color.fromRGB(149, 88, 108));
        blockColorMap.put(Material.LIGHT_BLUE_TERRACOTTA, Color.fromRGB(113, 108, 137));
        blockColorMap.put(Material.YELLOW_TERRACOTTA, Color.fromRGB(186, 133, 35));
        blockColorMap.put(Material.LIME_TERRACOTTA, Color.fromRGB(103, 117, 52));
        blockColorMap.put(Material.PINK_TERRACOTTA, Color.fromRGB(161, 78, 78));
        blockColorMap.put(Material.GRAY_TERRACOTTA, Color.fromRGB(57, 42, 35));
        blockColorMap.put(Material.LIGHT_GRAY_TERRACOTTA, Color.fromRGB(135, 106, 97));
        blockColorMap.put(Material.CYAN_TERRACOTTA, Color.fromRGB(86, 91, 91));
        blockColorMap.put(Material.PURPLE_TERRACOTTA, Color.fromRGB(118, 70, 86));
        blockColorMap.put(Material.BLUE_TERRACOTTA, Color.fromRGB(74, 59, 91));
        blockColorMap.put(Material.BROWN_TERRACOTTA, Color.fromRGB(77, 51, 35));
        blockColorMap.put(Material.GREEN_TERRACOTTA, Color.fromRGB(76, 83, 42));
        blockColorMap.put(Material.RED_TERRACOTTA, Color.fromRGB(143, 61, 46));
        // put replaces any earlier value for the same key, so listing a material twice in this
        // method keeps only the last color.
        blockColorMap.put(Material.BLACK_TERRACOTTA, Color.fromRGB(37, 22, 16));
    }
}
