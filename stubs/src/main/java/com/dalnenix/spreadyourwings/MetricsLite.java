// Stand-in for the metrics client; its statistics service can't be had here, so it sends nothing.
package com.dalnenix.spreadyourwings;

import java.io.IOException;
import org.bukkit.plugin.java.JavaPlugin;

public class MetricsLite {
    private final JavaPlugin plugin;

    public MetricsLite(JavaPlugin plugin) throws IOException {
        this.plugin = plugin;
    }

    public void start() {
        plugin.getLogger().info("Metrics stand-in started: nothing is sent.");
    }
}
