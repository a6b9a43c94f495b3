package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.yaml.snakeyaml.Yaml;

/** Stand-in for Bukkit's YamlConfiguration. */
public class YamlConfiguration extends FileConfiguration {
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            // Read errors are dropped silently here, whereas Bukkit logs them.
            config.values.putAll(new Yaml().load(Files.readString(file.toPath())));
        } catch (IOException e) {
            // A missing file reads as empty.
        }
        return config;
    }
}
