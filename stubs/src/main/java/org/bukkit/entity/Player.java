// Stand-in for Bukkit's Player: a sender with a place and a line of sight in a world.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.util.Vector;

public class Player implements CommandSender {

    private final UUID uniqueId = UUID.randomUUID();
    private final PrintStream out;
    /** Where the player's eyes are, and the unit vector they look along. */
    public Location location;
    public Vector direction = new Vector(0, 0, 1);

    public Player(World world, PrintStream out) {
        this.out = out;
        location = new Location(world, 0, 0, 0);
    }

    @Override
    public void sendMessage(String message) {
        out.println(message);
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    /** The first non-air block along the line of sight within maxDistance blocks, else null. */
    public Block getTargetBlockExact(int maxDistance) {
        for (double distance = 0; distance <= maxDistance; distance += 0.01) {
            Vector point = location.toVector().add(direction.clone().multiply(distance));
            Block block = new Location(location.getWorld(), point.getX(), point.getY(), point.getZ()).getBlock();
            if (block.getType() != Material.AIR) {
                return block;
            }
        }
        return null;
    }
}
