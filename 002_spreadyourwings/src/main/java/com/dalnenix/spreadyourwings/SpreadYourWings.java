package com.dalnenix.spreadyourwings;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Registers itself as its own listener; the static settings are read on enable and shared with the
 * command executor.
 */
public final class SpreadYourWings extends JavaPlugin implements Listener {
    // - The amount of time the player can't fly again, in ticks.
    public static long cooldown;
    // - The amount of time the player can fly.
    public static long timer;
    // - The time to send the warning message to the player.
    public static long warntime;
    // - The time before the timer runs out to send the warning message.
    public static long warntimer;
    // - Determines if the cooldown should start after the timer ends.
    public static boolean startafter;
    // - Determines if the warning message should be sent.
    public static boolean warning;

    @Override
    public void onEnable() {
        // Plugin startup logic
        getLogger().info("SpreadYourWings has been enabled.");
        // Register Events
        getServer().getPluginManager().registerEvents(this, this);
        // Create config
        saveDefaultConfig();
        // Multiply by 20 since that is the number of ticks in 1 second.
        cooldown = getConfig().getLong("Cooldown") * 20;
        // Timer must be converted before warntime and the StartAfter addition use it; with
        // Cooldown 60 and Timer 30, StartAfter makes cooldown 1800 ticks.
        timer = getConfig().getLong("Timer") * 20;
        // WarnTimer stays in seconds and is converted only inside warntime, so Timer 30 and
        // WarnTimer 5 give 600 - 100 = 500 ticks.
        warntimer = getConfig().getLong("WarnTimer");
        startafter = getConfig().getBoolean("StartAfter");
        warning = getConfig().getBoolean("Warning");
        // Calculates the correct time for the WarnTimer correlation.
        warntime = timer - (warntimer * 20);
        // Adds the timer to the cooldown if startafter is true.
        if (startafter) cooldown += timer;
        // Register the command executor.
        getCommand("syw").setExecutor(new SpreadYourWingsCommandExecutor(this));
    }

    @Override
    public void onDisable() {
        getLogger().info("SpreadYourWings has been disabled.");
    }

    @EventHandler
    public void onEntityDamage(EntityDamageEvent event) {
        Entity player = event.getEntity();
        // If The Entity that got damaged is a player.
        if (player instanceof Player) {
            // If The player uses SYW.
            if (SpreadYourWingsCommandExecutor.playerList.contains(((Player) player).getName())) {
                // If The player took fall damage.
                if (event.getCause().equals(EntityDamageEvent.DamageCause.FALL)) {
                    event.setCancelled(true);
                    // Only the first fall is absorbed; later falls hurt until the name is listed
                    // again.
                    SpreadYourWingsCommandExecutor.playerList.remove(((Player) player).getName());
                }
            }
        }

    }
}
