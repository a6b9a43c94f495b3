/*
 * Handles the players command: senders with the system.players permission get the stored count of
 * new players from Data, and all others get a refusal.
 */
package de.galtemex.main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CMD_Players implements CommandExecutor	{
public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("players")) {
            if (sender.hasPermission("system.players")) {
                sender.sendMessage("§c§lINFO: §aPlugin by SampleCoder");
                sender.sendMessage(" ");
                sender.sendMessage("§aEs haben bereits §b§l" + Data.playercount + " §aSpieler den Server betreten!");
            } else {
                sender.sendMessage("§cDazu hast du keine Rechte!");
            }
        }
// Returns true in every case, so Bukkit never prints the command's usage text.
return true;
}
}
