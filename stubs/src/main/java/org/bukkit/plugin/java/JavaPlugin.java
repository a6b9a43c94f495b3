package org.bukkit.plugin.java;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.yaml.snakeyaml.Yaml;

/** Stand-in for Bukkit's JavaPlugin and its loader. */
public abstract class JavaPlugin {
    private final Map<String, Command> commands = new HashMap<>();

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Command getCommand(String name) {
        // The lookup here is exact and case-sensitive, whereas Bukkit lowercases the name first.
        return commands.get(name);
    }

    @SuppressWarnings("unchecked")
    public static JavaPlugin load(File jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, JavaPlugin.class.getClassLoader());
        URL yml = loader.findResource("plugin.yml");
        // A jar without plugin.yml gives null here, whereas Bukkit throws an invalid-description
        // error.
        if (yml == null) {
            return null;
        }
        Map<String, Object> description = new Yaml().load(yml.openStream());
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        ((Map<String, ?>) description.getOrDefault("commands", Map.of())).keySet().forEach(name -> plugin.commands.put(name, new Command(name)));
        return plugin;
    }
}
