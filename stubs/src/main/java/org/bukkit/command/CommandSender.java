// Stand-in for the Bukkit server API: prints each message as [name] text.
package org.bukkit.command;

import java.util.List;

public class CommandSender {
    private final String name;
    private final boolean op;
    private final List<String> permissions;

    public CommandSender(String name, boolean op, List<String> permissions) {
        this.name = name;
        this.op = op;
        this.permissions = permissions;
    }

    public String getName() {
        return name;
    }

    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }

    /**
     * Ignores permission defaults, which Bukkit applies to ops and others.
     */
    public boolean hasPermission(String permission) {
        return op || permissions.contains(permission);
    }

    public boolean isOp() {
        return op;
    }
}
