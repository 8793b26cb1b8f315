// Paper API stand-in
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    private final Server server = Server.loading;
    private final String name = Server.loadingName;
    private final File configFile = new File(server.folder, name + "/config.yml");
    private Map<?, ?> config;

    public void onEnable() {}

    public void onDisable() {}

    public Server getServer() { return server; }

    public String getName() { return name; }

    public Logger getLogger() { return Logger.getLogger(name); }

    public void saveDefaultConfig() {
        try {
            configFile.getParentFile().mkdirs();
            if (!configFile.exists()) Files.copy(getClass().getResourceAsStream("/config.yml"), configFile.toPath());
            config = new Yaml().load(Files.readString(configFile.toPath()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public JavaPlugin getConfig() { return this; }

    /**
     * Reads only the file on disk; Bukkit also falls back to the jar's config.yml for missing
     * keys.
     */
    public String getString(String path, String def) {
        Object value = config;
        for (String part : path.split("\\.")) value = value instanceof Map<?, ?> section ? section.get(part) : null;
        return value == null ? def : value.toString();
    }
}
