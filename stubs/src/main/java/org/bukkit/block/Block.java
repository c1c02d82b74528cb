// Stand-in for Bukkit's Block: the block at whole coordinates of a world.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;

public record Block(World world, int x, int y, int z) {

    public Material getType() {
        return world.blocks.getOrDefault(this, Material.AIR);
    }

    /**
     * Unlike Bukkit, which also applies physics here, this stub only stores the type.
     */
    public void setType(Material type) {
        if (type == Material.AIR) {
            world.blocks.remove(this);
        } else {
            world.blocks.put(this, type);
        }
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public BlockData getBlockData() {
        return getType()::getMapColor;
    }
}
