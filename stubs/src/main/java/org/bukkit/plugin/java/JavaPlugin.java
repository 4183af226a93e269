// Stand-in for the Bukkit server API: a plugin with its data folder plugins/<name>/.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    private String name;
    private File config;
    private FileConfiguration values;
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Logger logger = new Logger(null, null) {
        @Override
        public void log(LogRecord record) {
            System.out.println("[" + name + "] " + record.getMessage());
        }
    };

    @SuppressWarnings("unchecked")
    public void init(Map<String, Object> description) {
        name = (String) description.get("name");
        config = new File("plugins/" + name, "config.yml");
        ((Map<String, Map<String, Object>>) description.get("commands")).forEach((command, details) -> {
            PluginCommand pluginCommand = new PluginCommand(command, (String) details.get("usage"));
            commands.put(command, pluginCommand);
            ((List<String>) details.get("aliases")).forEach(alias -> commands.put(alias, pluginCommand));
        });
    }

    public abstract void onEnable();

    public abstract void onDisable();

    public Logger getLogger() {
        return logger;
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public void saveDefaultConfig() {
        if (config.exists()) {
            return;
        }
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            config.getParentFile().mkdirs();
            Files.copy(in, config.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FileConfiguration getConfig() {
        // Loads the file once without the bundled config.yml as defaults, and throws if the file
        // is missing; Bukkit gives an empty config for a missing file and fills gaps from those
        // defaults.
        if (values == null) {
            try (InputStream in = Files.newInputStream(config.toPath())) {
                values = new FileConfiguration(new Yaml().load(in));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return values;
    }
}
