/*
 * Implements /support in three forms. With no arguments, a player without system.support files a
 * request. "close" ends a session, and "accept <Name>" pairs a staff member with a requester.
 * Requests wait in needHelp until accepted. Pairs are then stored in isHelping in both directions,
 * and Chatevent uses this to route chat and to clean up on disconnect.
 */
package de.galtemex.main;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class Support extends Command {
    public Support(String name) {
        super(name);
    }

    /**
     * The § sequences are Minecraft colour and format codes, and every message from this command
     * and from Chatevent starts with this prefix.
     */
    public static String sprefix = "§a§lSUPPORT §8| §7";
    /**
     * Players who asked for help and were not yet accepted. Being a set, a repeated request adds
     * no second entry, though staff are notified again.
     */
    public static Set<ProxiedPlayer> needHelp = Collections.synchronizedSet(new HashSet<>());
    // Both directions are stored: supporter -> player and player -> supporter
    public static Map<ProxiedPlayer, ProxiedPlayer> isHelping = Collections.synchronizedMap(new HashMap<>());

    public void execute(CommandSender sender, String[] args) {
        ProxiedPlayer p = (ProxiedPlayer) sender;

        if (args.length == 0) {
            // Only players without the staff permission can file a request. Staff who type
            // /support alone get the usage hint.
            if (!p.hasPermission("system.support")) {
                TextComponent msg = new TextComponent("§7Klicke, um den §aSupport §7anzunehmen!");
                msg.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§a§lANNEHMEN").create()));
                // Clicking runs "/support accept <requester>" as the staff member, which lands in
                // the two-argument branch below.
                msg.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/support accept " + p.getName()));
                for (ProxiedPlayer all : BungeeCord.getInstance().getPlayers()) {
                    if (all.hasPermission("system.support")) {
                        all.sendMessage(sprefix + "§7Der Spieler §c" + p.getName() + " §7benötigt Support!");
                        all.sendMessage(msg);
                    }
                }
                p.sendMessage(sprefix + "§7Du hast erfolreich §aSupport §7angefragt!");
                needHelp.add(p);

            } else {
                p.sendMessage(sprefix + "§7Bitte benutze: /support <accept> <Name>");
            }

        }

        // Only an ongoing session of a staff caller is ended. A staff member with no session gets
        // no message here.
        if (args.length == 1 && args[0].equalsIgnoreCase("close")) {
            if (p.hasPermission("system.support")) {
                if (isHelping.containsKey(p)) {
                    ProxiedPlayer t = isHelping.get(p);
                    // Both entries are removed so that neither side stays blocked from a new
                    // session.
                    isHelping.remove(p);
                    isHelping.remove(t);
                    t.sendMessage(sprefix + "§7Der Support wurde §cbeendet§7!");
                    p.sendMessage(sprefix + "§7Du hast den Support erfolgreich §cbeendet§7!");
                }
            } else {
                p.sendMessage(sprefix + "§cDazu hast du keine Rechte!");
            }
        }
        if (args.length == 2) {
            // The name is resolved among online players. For an unknown name the target is null,
            // and needHelp.contains(null) is false, so the caller gets the "needs no support"
            // reply.
            ProxiedPlayer t = ProxyServer.getInstance().getPlayer(args[1]);
            if (args[0].equalsIgnoreCase("accept")) {
                if (p.hasPermission("system.support")) {
                    // The checks run in this order: the caller is free, the target is free, then
                    // the target has an open request. The first failing check picks the reply.
                    if (!isHelping.containsKey(p)) {
                        if (!isHelping.containsKey(t)) {
                            if (needHelp.contains(t)) {
                                needHelp.remove(t);
                                isHelping.put(p, t);
                                // The reverse entry lets Chatevent look up the partner from either
                                // side with a single get.
                                isHelping.put(t, p);
                                t.sendMessage(sprefix + "§7Du bist nun im Support mit §a" + p.getName());
                                p.sendMessage(sprefix + "§7Du supportest nun §e" + t.getName());
                                p.sendMessage(sprefix + "§7Um den Support zu beenden, nutze §c/support close");
                                for (ProxiedPlayer all : BungeeCord.getInstance().getPlayers()) {
                                    // Every staff member is told about the new pairing, including
                                    // the one who accepted.
                                    if (all.hasPermission("system.support"))
                                        all.sendMessage(sprefix + "§7Der Spieler §c" + p.getName() + " §7supportet nun §e" + t.getName() + "§7!");
                                }
                            } else {
                                p.sendMessage(sprefix + "§cDieser Spieler benötigt kein Support!");
                            }
                        } else {
                            p.sendMessage(sprefix + "§cDieser Spieler wird bereits supportet!");
                        }
                    } else {
                        p.sendMessage(sprefix + "§cDu bist bereits in einem Support-Gespräch!");
                    }
                } else {
                    p.sendMessage(sprefix + "§cDazu hast du keine Rechte!");
                }
            } else {
                p.sendMessage(sprefix + "§7Bitte benutze: /support <accept> <Name>");
            }
        } else {
            // Any argument count other than two reaches this line, including right after the
            // request and close branches.
            p.sendMessage("§c§lINFO: §7Plugin von §aBeispielautor");
        }



    }
}
