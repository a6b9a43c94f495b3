/*
 * Proxy plugin entry point that registers the /support command and the chat and disconnect
 * listener on enable, logging start and stop to the console with the support prefix.
 */
package de.galtemex.main;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.plugin.PluginManager;

public class Main extends Plugin {

    /**
     * Fetched once when the plugin object is built, before onEnable uses it.
     */
    PluginManager pm = BungeeCord.getInstance().getPluginManager();

    @Override
    public void onEnable() {
        System.out.println(Support.sprefix + "§7Das Plugin wurde gestartet!");
        pm.registerCommand(this, new Support("support"));
        pm.registerListener(this, new Chatevent());
    }


    @Override
    public void onDisable() {
        System.out.println(Support.sprefix + "§7Das Plugin wurde gestoppt!");
    }
}
