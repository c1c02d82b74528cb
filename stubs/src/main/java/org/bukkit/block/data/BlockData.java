// Stand-in for Bukkit's BlockData: the state of a block.
package org.bukkit.block.data;

import org.bukkit.Color;

public interface BlockData {

    Color getMapColor();
}
