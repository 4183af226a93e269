/*
 * Handles /syw and /spreadyourwings by checking that the sender is a player, has permission and
 * gave exactly one argument, then dispatching to fly or help. Fly enables flight and schedules
 * synchronous delayed tasks: one lifts the cooldown, one sends an optional warning, and one
 * revokes flight. If the player is over air when flight ends, their name goes into playerList so
 * that SpreadYourWings cancels their next fall damage.
 */
package com.dalnenix.spreadyourwings;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class SpreadYourWingsCommandExecutor implements CommandExecutor {
    /**
     * Names currently blocked from using fly; scheduled tasks remove them. ArrayList.remove drops
     * one occurrence per call, and each added entry is removed by one of the tasks.
     */
    static ArrayList<String> cooldown = new ArrayList<String>();
    private SpreadYourWings spreadyourwings;
    /**
     * Shared with SpreadYourWings.onEntityDamage, which reads it and removes names from it.
     */
    public static Set<String> playerList = new HashSet<String>();

    public SpreadYourWingsCommandExecutor(final SpreadYourWings spreadyourwings) {
        this.spreadyourwings = spreadyourwings;
    }

    @Override
    public boolean onCommand(final CommandSender sender, final Command cmd, final String label, final String[] args) {
        if (cmd.getName().equalsIgnoreCase("syw") || cmd.getName().equalsIgnoreCase("spreadyourwings")) {
            if (!(sender instanceof Player)) {
                sender.sendMessage("SpreadYourWings - Command must be entered by a player.");
                // Returning false makes Bukkit show the command's usage message.
                return false;
            }
            // Operators pass both permission checks.
            final boolean canFly = sender.hasPermission("spreadyourwings.fly") || sender.isOp();
            final boolean canStar = sender.hasPermission("spreadyourwings.*") || sender.isOp();
            if (!canFly && !canStar) {
                sender.sendMessage("SpreadYourWings - You do not have permission for that.");
                return true;
            }
            if (args.length <= 0) {
                sender.sendMessage(ChatColor.DARK_BLUE + "That is not a proper command.");
                this.InfoArea(sender);
                return true;
            }
            if (args.length == 1) {
                // A single argument that matches no branch, or lacks the needed permission, falls
                // through to return false.
                if (args[0].equalsIgnoreCase("fly") && canFly) {
                    this.FlyCommand(sender);
                    return true;
                }
                if (args[0].equalsIgnoreCase("help") && canStar) {
                    sender.sendMessage("SpreadYourWings Help Information.");
                    this.InfoArea(sender);
                    return true;
                }
            } else if (args.length > 1) {
                sender.sendMessage("SpreadYourWings - Too many arguments!");
                this.InfoArea(sender);
                return true;
            }
        }
        return false;
    }

    private void FlyCommand(final CommandSender sender) {
        final Player player = (Player) sender;
        // Players already on the list get the wait message at the end of the method.
        if (!cooldown.contains(player.getName())) {
            // Players with the cooldownexempt permission never get this cooldown task.
            if (!sender.hasPermission("spreadyourwings.cooldownexempt")) {
                cooldown.add(player.getName());
                // The delay is SpreadYourWings.cooldown ticks, which already includes the flight
                // time when StartAfter is set.
                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this.spreadyourwings, new Runnable() {
                    @Override
                    public void run() {
                        SpreadYourWingsCommandExecutor.cooldown.remove(player.getName());
                    }
                }, SpreadYourWings.cooldown);
            }
            player.setAllowFlight(true);
            player.sendMessage(ChatColor.RED + "Flying has now been enabled.");
            cooldown.add(player.getName());
            if (SpreadYourWings.warning) {
                // Fires at warntime ticks, which is warntimer seconds before flight is revoked.
                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this.spreadyourwings, new Runnable() {
                    @Override
                    public void run() {
                        player.sendMessage(ChatColor.RED + "You have " + SpreadYourWings.warntimer + " seconds to reach the ground before flying is disabled.");
                    }
                }, SpreadYourWings.warntime);
            }
            Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this.spreadyourwings, new Runnable() {
                @Override
                public void run() {
                    // Only the block directly below the player's feet is checked, and only AIR
                    // marks the player for fall-damage protection; a player standing on the ground
                    // is not added.
                    if (player.getLocation().getBlock().getRelative(BlockFace.DOWN).getType() == Material.AIR && !SpreadYourWingsCommandExecutor.playerList.contains(player.getName())) {
                        SpreadYourWingsCommandExecutor.playerList.add(player.getName());
                    }
                    // Frees this name at the end of the flight.
                    SpreadYourWingsCommandExecutor.cooldown.remove(player.getName());
                    // Flying is turned off before permission to fly is removed, so a player in
                    // mid-air drops at once.
                    player.setFlying(false);
                    player.setAllowFlight(false);
                    player.sendMessage(ChatColor.RED + "Flying has now been disabled.");
                }
            }, SpreadYourWings.timer);
            return;
        }
        player.sendMessage(ChatColor.RED + "SpreadYourWings - You still have time to wait.");
    }

    /**
     * Usage text shown after bad input and for help.
     */
    private void InfoArea(final CommandSender sender) {
        sender.sendMessage("/spreadyourwings fly - Enables flying");
        sender.sendMessage("/syw fly - Alternate command");
    }
}
