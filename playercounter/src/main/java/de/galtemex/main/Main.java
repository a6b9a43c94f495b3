/*
 * Plugin entry point that counts players joining for the first time. On enable it registers itself
 * as the join listener, seeds the counter from the Playercount key, and binds the players command.
 * Each first join updates the config and the counter, writes the file, and broadcasts a numbered
 * banner.
 */
package de.galtemex.main;

import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
    @Override
	public void onEnable() {
        System.out.println("#######################");
        System.out.println("#  Playerc aktiviert  #");
        System.out.println("#   by SampleCoder    #");
        System.out.println("#######################");

        Bukkit.getPluginManager().registerEvents(this, this);

        // Must run before any join or command reads the counter; getInt gives 0 when the key is
        // absent, so a missing file starts counting at 0.
        Data.playercount = Data.cfg.getInt("Playercount");

		getCommand("players").setExecutor(new CMD_Players());
	}
	
    @Override
	public void onDisable() {
        System.out.println("#######################");
        System.out.println("# Playerc deaktiviert #");
        System.out.println("#   by SampleCoder    #");
        System.out.println("#######################");
	}
	
	public void saveFile() {
        try {
            Data.cfg.save(Data.file);
        } catch (IOException e) {
            System.out.println("Fehler! Bitte kontaktiere SampleCoder!");
            System.out.println("Error! Please contact SampleCoder!");
            e.printStackTrace();
        }
	}

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        Player p = e.getPlayer();

        if (!p.hasPlayedBefore()) {
            // Writes the old count plus one before incrementing, so both values match; for
            // example, 41 becomes 42 in each.
            Data.cfg.set("Playercount", Data.playercount + 1);
            Data.playercount++;
            saveFile();

            Bukkit.broadcastMessage("§8§m----------§8[§b§l#" + Data.playercount + "§8]§8§m----------");
            Bukkit.broadcastMessage("§7Der Spieler §a" + p.getName() + " §7ist neu! ");
            Bukkit.broadcastMessage("§8§m----------§8[§b§l#" + Data.playercount + "§8]§8§m----------");

            // Drops the default join message for new players, because the banner takes its place.
            e.setJoinMessage(null);
        }
    }
}
