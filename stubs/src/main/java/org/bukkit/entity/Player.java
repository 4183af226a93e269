// Stand-in for the Bukkit server API: prints each change of flight.
package org.bukkit.entity;

import java.util.List;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender implements Entity {
    private Location location = new Location(0);

    public Player(String name, boolean op, List<String> permissions) {
        super(name, op, permissions);
    }

    public Location getLocation() {
        return location;
    }

    public void teleport(Location location) {
        this.location = location;
    }

    /**
     * Only prints; Bukkit also stops flight when it is disallowed.
     */
    public void setAllowFlight(boolean flight) {
        System.out.println(getName() + " may fly: " + flight);
    }

    public void setFlying(boolean value) {
        System.out.println(getName() + " flying: " + value);
    }
}
