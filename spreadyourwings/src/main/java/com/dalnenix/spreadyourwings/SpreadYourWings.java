/*
 * Plugin entry point: it registers itself as an event listener, ensures the default config exists,
 * and then reads it into static timing fields that the command executor uses when scheduling
 * tasks. It also cancels the next fall-damage event for any player whose name the executor put in
 * playerList when their flight ended in mid-air.
 */
package com.dalnenix.spreadyourwings;

import java.io.IOException;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.plugin.java.JavaPlugin;

public final class SpreadYourWings extends JavaPlugin implements Listener {

    public static long cooldown;
    public static long timer;
    public static long warntime;
    public static long warntimer;
    public static boolean startafter;
    public static boolean warning;

    public void onEnable() {
        // Metrics
        try {
            // The IOException is swallowed, so a metrics failure does not stop the rest of
            // enabling.
            MetricsLite metrics = new MetricsLite(this);
            metrics.start();
        } catch (IOException e) {
        }
        getLogger().info("SpreadYourWings has been enabled.");
        getServer().getPluginManager().registerEvents(this, this);
        this.saveDefaultConfig();
        // Config values are in seconds and are multiplied by 20 to get scheduler ticks, so Timer
        // 30 becomes 600 ticks.
        cooldown = getConfig().getInt("Cooldown") * 20;
        timer = getConfig().getInt("Timer") * 20;
        // WarnTimer stays in seconds because it is shown to the player as-is.
        warntimer = getConfig().getInt("WarnTimer");
        startafter = getConfig().getBoolean("StartAfter");
        warning = getConfig().getBoolean("Warning");
        // Tick at which the warning fires: Timer 30 and WarnTimer 5 give 600 - 100 = 500 ticks
        // after flight is enabled.
        warntime = timer - warntimer * 20;
        // With StartAfter, the cooldown counts from the end of the flight, so Cooldown 60 and
        // Timer 30 give 1200 + 600 = 1800 ticks.
        if (startafter) {
            cooldown = cooldown + timer;
        }
        this.getCommand("syw").setExecutor(new SpreadYourWingsCommandExecutor(this));
    }

    public void onDisable() {
        getLogger().info("SpreadYourWings has been disabled.");
    }

    @EventHandler
    public void onEntityDamage(EntityDamageEvent event) {
        final Entity entity = event.getEntity();
        // The name is removed once a fall is cancelled, so only the first fall-damage event after
        // flight is cancelled.
        if (entity instanceof Player && SpreadYourWingsCommandExecutor.playerList.contains(((Player) entity).getName()))
        if (event.getCause().equals(EntityDamageEvent.DamageCause.FALL)) {
            event.setCancelled(true);
            SpreadYourWingsCommandExecutor.playerList.remove(((Player) entity).getName());
        }

    }

    }
