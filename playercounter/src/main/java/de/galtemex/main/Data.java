/*
 * Static state shared by the plugin: the counter YAML file, its configuration loaded when the
 * class initialises, and the in-memory count of new players.
 */
package de.galtemex.main;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Data {
public static File file = new File("plugins/PlayerCounter", "playercounter.yml");
public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);

public static int playercount;
}
