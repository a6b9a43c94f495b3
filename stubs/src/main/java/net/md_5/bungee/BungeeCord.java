package net.md_5.bungee;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import net.bytebuddy.ByteBuddy;
import net.bytebuddy.implementation.ExceptionMethod;
import net.bytebuddy.matcher.ElementMatchers;
import net.md_5.bungee.api.ProxyConfig;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.ChatEvent;
import net.md_5.bungee.api.event.PlayerDisconnectEvent;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.plugin.PluginManager;
import stubs.Console;

/** Stand-in for the BungeeCord proxy. ProxyServer's members that nothing calls throw, in a generated subclass. */
public abstract class BungeeCord extends ProxyServer implements Console {
    private final PluginManager pluginManager = new PluginManager(this);
    private final Map<String, ProxiedPlayer> players = new LinkedHashMap<>();

    public static BungeeCord getInstance() {
        return (BungeeCord) ProxyServer.getInstance();
    }

    public static void main(String[] args) throws Exception {
        BungeeCord proxy = new ByteBuddy().subclass(BungeeCord.class).method(ElementMatchers.isAbstract())
                .intercept(ExceptionMethod.throwing(UnsupportedOperationException.class)).make()
                .load(BungeeCord.class.getClassLoader()).getLoaded().getDeclaredConstructor().newInstance();
        ProxyServer.setInstance(proxy);
        proxy.pluginManager.detectPlugins(new File("plugins"));
        proxy.pluginManager.loadPlugins();
        proxy.pluginManager.enablePlugins();
        proxy.run();
        proxy.pluginManager.getPlugins().forEach(Plugin::onDisable);
    }

    public void join(String name, List<String> permissions) {
        players.put(name, Console.player(ProxiedPlayer.class, name, permissions, false));
    }

    public void chat(String name, String text) {
        ProxiedPlayer player = players.get(name);
        if (pluginManager.callEvent(new ChatEvent(player, null, text)).isCancelled()) {
            return;
        }
        if (text.startsWith("/")) {
            pluginManager.dispatchCommand(player, text.substring(1));
        } else {
            // BungeeCord passes chat on to the player's backend server, but this stub prints it to
            // every player on the proxy.
            players.values().forEach(all -> all.sendMessage("<" + name + "> " + text));
        }
    }

    public void quit(String name) {
        pluginManager.callEvent(new PlayerDisconnectEvent(players.get(name)));
        players.remove(name);
    }

    public Logger getLogger() {
        return Logger.getLogger("BungeeCord");
    }

    public Collection<ProxiedPlayer> getPlayers() {
        return players.values();
    }

    public ProxiedPlayer getPlayer(String name) {
        return players.get(name);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /**
     * This is always empty here, whereas BungeeCord returns the disabled commands from its
     * config.yml.
     */
    public Collection<String> getDisabledCommands() {
        return List.of();
    }

    // Only isLogCommands is called.
    public ProxyConfig getConfig() {
        // Every method of this config answers false, unlike BungeeCord's, which holds values read
        // from config.yml.
        return (ProxyConfig) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {ProxyConfig.class}, (self, method, args) -> false);
    }
}
