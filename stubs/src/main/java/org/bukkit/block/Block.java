// Stand-in for the Bukkit server API: below height 0 lies the solid ground.
package org.bukkit.block;

import org.bukkit.Material;

public class Block {
    private final int y;

    public Block(int y) {
        this.y = y;
    }

    public Block getRelative(BlockFace face) {
        return new Block(y + face.modY);
    }

    public Material getType() {
        return y < 0 ? Material.STONE : Material.AIR;
    }
}
