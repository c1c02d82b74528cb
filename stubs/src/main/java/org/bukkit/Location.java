// Stand-in for Bukkit's Location: a point in a world.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.util.Vector;

public record Location(World world, double x, double y, double z) {

    public World getWorld() {
        return world;
    }

    /** The block that holds this point. */
    public Block getBlock() {
        return world.getBlockAt((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public Vector toVector() {
        return new Vector(x, y, z);
    }
}
