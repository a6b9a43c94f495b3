/*
 * Relays a support participant's plain chat privately to their partner and clears support state
 * when a player leaves the proxy. It reads and changes the static needHelp set and two-way
 * isHelping map kept in Support, which the accept and close branches of that command also update.
 */
package de.galtemex.main;

import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.ChatEvent;
import net.md_5.bungee.api.event.PlayerDisconnectEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;

public class Chatevent implements Listener {


    @EventHandler
    public void onChat(ChatEvent e) {
        ProxiedPlayer p = (ProxiedPlayer) e.getSender();
        // Text starting with "/" is a command and passes through, so /support close still reaches
        // the command during a session.
        if (!e.getMessage().startsWith("/")) {
            if (Support.isHelping.containsKey(p)) {
                ProxiedPlayer t = Support.isHelping.get(p);
                // Cancelling keeps the text out of normal chat, so the sender gets their own echo
                // on the next line.
                e.setCancelled(true);
                p.sendMessage(Support.sprefix + e.getMessage());
                t.sendMessage(Support.sprefix + " §e" + p.getName() + ": §7" + e.getMessage());
            }
        }
    }

    @EventHandler
    public void onLeave(PlayerDisconnectEvent e) {
        ProxiedPlayer p = e.getPlayer();
        // Removing a player who never asked for help changes nothing, so this runs for every
        // disconnect.
        Support.needHelp.remove(p);
        if (Support.isHelping.containsKey(p)) {
            ProxiedPlayer s = Support.isHelping.get(p);
            s.sendMessage(Support.sprefix + "§7Der Spieler §e" + p.getName() + " §7hat das Netzwerk verlassen!");
            s.sendMessage(Support.sprefix + "§cDer Support wurde beendet!");
            // Both directions are removed, or the partner would stay mapped to a player who is
            // gone and be refused by accept.
            Support.isHelping.remove(p);
            Support.isHelping.remove(s);
        }
    }
}
