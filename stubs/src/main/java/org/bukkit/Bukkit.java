package org.bukkit;

import static java.nio.file.StandardOpenOption.APPEND;
import static java.nio.file.StandardOpenOption.CREATE;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import stubs.Console;

/** Stand-in for a Bukkit server: loads plugins/, players typed on the console, known names kept in players.txt. */
public final class Bukkit implements Console {
    private static final PluginManager pluginManager = new PluginManager();
    private static final List<JavaPlugin> plugins = new ArrayList<>();
    private static final Map<String, Player> online = new LinkedHashMap<>();
    private static final Path known = Path.of("players.txt");

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    public static void broadcastMessage(String message) {
        System.out.println(message);
        online.values().forEach(player -> player.sendMessage(message));
    }

    public static void main(String[] args) throws Exception {
        for (File jar : new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"))) {
            JavaPlugin plugin = JavaPlugin.load(jar);
            if (plugin != null) {
                plugins.add(plugin);
            }
        }
        plugins.forEach(JavaPlugin::onEnable);
        new Bukkit().run();
        plugins.forEach(JavaPlugin::onDisable);
    }

    public void join(String name, List<String> permissions) throws Exception {
        boolean playedBefore = Files.exists(known) && Files.readAllLines(known).contains(name);
        if (!playedBefore) {
            Files.writeString(known, name + "\n", CREATE, APPEND);
        }
        Player player = Console.player(Player.class, name, permissions, playedBefore);
        online.put(name, player);
        PlayerJoinEvent event = new PlayerJoinEvent(player, "§e" + name + " joined the game");
        pluginManager.callEvent(event);
        if (event.getJoinMessage() != null) {
            broadcastMessage(event.getJoinMessage());
        }
    }

    public void chat(String name, String text) {
        if (!text.startsWith("/")) {
            // No chat event is fired here, unlike Bukkit, where plugins can change or cancel chat
            // before it is sent.
            broadcastMessage("<" + name + "> " + text);
            return;
        }
        String[] words = text.substring(1).split(" ");
        for (JavaPlugin plugin : plugins) {
            Command command = plugin.getCommand(words[0]);
            if (command != null) {
                command.execute(online.get(name), words[0], Arrays.copyOfRange(words, 1, words.length));
                return;
            }
        }
    }

    public void quit(String name) {
        // Unlike Bukkit, leaving fires no PlayerQuitEvent and prints no quit message.
        online.remove(name);
    }
}
