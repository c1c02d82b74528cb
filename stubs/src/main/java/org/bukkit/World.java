// Stand-in for Bukkit's World: blocks kept by whole coordinates, air where none was set.
package org.bukkit;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.block.Block;

public class World {

    /** Every block that is not air, in the order it was first set. */
    public final Map<Block, Material> blocks = new LinkedHashMap<>();

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }
}
