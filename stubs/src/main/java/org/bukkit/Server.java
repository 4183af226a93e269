// Stand-in for the Bukkit server API: the host, which loads one plugin by its plugin.yml and feeds it
// players, commands, ticks and damage, a line at a time (see README).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, CommandSender> senders = new HashMap<>();
    private JavaPlugin plugin;

    public Server() {
        Bukkit.server = this;
        senders.put("console", new CommandSender("console", true, List.of()));
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        server.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.equals("stop");) {
            server.handle(line.split(" "));
        }
        server.plugin.onDisable();
    }

    public void load(ClassLoader loader) throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
        plugin.init(description);
        plugin.onEnable();
    }

    public void handle(String... words) throws ReflectiveOperationException {
        CommandSender sender = senders.get(words[0]);
        if (words[0].equals("join")) {
            boolean op = words.length > 2 && words[2].equals("op");
            senders.put(words[1], new Player(words[1], op, List.of(words).subList(op ? 3 : 2, words.length)));
        } else if (words[0].equals("tick")) {
            for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                scheduler.tick();
            }
        } else if (words[1].equals("up")) {
            ((Player) sender).teleport(new Location(Integer.parseInt(words[2])));
        } else if (words[1].equals("damage")) {
            EntityDamageEvent event = new EntityDamageEvent((Player) sender, EntityDamageEvent.DamageCause.valueOf(words[2]));
            pluginManager.callEvent(event);
            System.out.println(words[0] + " " + words[2] + " damage cancelled: " + event.isCancelled());
        } else {
            String label = words[1].substring(1);
            // Looks only at the one loaded plugin, whereas Bukkit's command map also holds
            // built-in commands and those of other plugins.
            PluginCommand command = plugin.getCommand(label);
            if (command == null) {
                sender.sendMessage("Unknown command.");
            } else if (!command.execute(sender, label, Arrays.copyOfRange(words, 2, words.length))) {
                sender.sendMessage(command.getUsage().replace("<command>", label));
            }
        }
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }
}
