// Stand-in for the Bukkit server API: a height in blocks above a flat ground.
package org.bukkit;

import org.bukkit.block.Block;

public class Location {
    private final int y;

    public Location(int y) {
        this.y = y;
    }

    public Block getBlock() {
        return new Block(y);
    }
}
