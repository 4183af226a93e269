// Stand-in for the Bukkit server API: chat colours, each printed as its colour code.
package org.bukkit;

public enum ChatColor {
    DARK_BLUE('1'), RED('c');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
