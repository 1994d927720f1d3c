/*
 * Handles the plugin command by dispatching on the argument count. No arguments, or more than
 * three, opens the menu for a player. One argument handles top, help and version; two handle reset
 * and a paged top; three handle add, remove and set. The admin subcommands check the
 * cookie.adminpanel permission, then act on the online player's PlayerUtils entry in the map
 * shared through Main, so the tick task sees each change at once. An unknown subcommand sends a
 * syntax error and ends with false.
 */
package fr.galdedex.zcookiecliker.command;

import fr.galdedex.zcookiecliker.Main;
import fr.galdedex.zcookiecliker.utils.PlayerUtils;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandCookie implements CommandExecutor {

	/**
	 * Plugin instance used for the helpers, the messages and the shared player map.
	 */
	public Main main;

	public CommandCookie(Main main) {
		this.main = main;
	}

	// cookie help
	// cookie [top] [page]
	// cookie set <pseudo> <int>
	// cookie remove <pseudo> <int>
	// cookie add <pseudo> <int>
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		// With no arguments or more than three, the menu opens for a player; any other sender is refused.
		if (args.length == 0 || args.length > 3) {
			if (!(sender instanceof Player)) {
				sender.sendMessage("Vous n'avez pas la permission d'ouvrir le menu !");
				return true;
			}
			main.getGuiUtils().openInventory((Player) sender);
			return true;
		}

		if (args.length == 1) {
			if ("top".equalsIgnoreCase(args[0])) {
				// A bare top always shows page 1.
				main.getClUtils().sendClassement(sender, 1);
				return true;
			}else if ("help".equalsIgnoreCase(args[0])){
				// Each line of messages.syntaxe is sent as its own message after colour
				// conversion.
				for (String string : main.getConfigUtils().getMsgconfig().getStringList("messages.syntaxe")){
					sender.sendMessage(string.replace("&", "§"));
				}
				return true;
			}else if ("version".equalsIgnoreCase(args[0])){
				sender.sendMessage(main.getPrefix()+" §ePlugin by §aPluginDev");
				sender.sendMessage(main.getPrefix()+" §eDownload§7: §ahttp://download.example/cookie");
				// The version is read at runtime from the description of the plugin registered as
				// zCookieCliker.
				sender.sendMessage(main.getPrefix()+" §eVersion§7: §a"+Bukkit.getPluginManager().getPlugin("zCookieCliker").getDescription().getVersion());
				sender.sendMessage(main.getPrefix()+" §eDiscord§7: §ahttps://chat.example/invite");
				return true;
			}
			sender.sendMessage(main.getPrefix() + " §cSyntaxe error.");
		}
		if (args.length == 2) {
			if ("reset".equalsIgnoreCase(args[0])) {
				if (!sender.hasPermission("cookie.adminpanel")) {
					sender.sendMessage(main.getPrefix() + " " + main.getMessage("noperm"));
					return true;
				}
				// Bukkit.getPlayer finds only online players, so resetting an offline player
				// reports noplayer.
				Player player = Bukkit.getPlayer(args[1]);
				if (player != null) {
					// The entry leaves the shared map before the file players/<name>.yml is
					// deleted and the player is kicked, so the tick task stops crediting the
					// player.
					main.getPlayerUtils().remove(player);
					File playerFile = new File(main.getDataFolder()+File.separator+"players/"+player.getName()+".yml");
					playerFile.delete();
					sender.sendMessage(main.getPrefix() + " " + main.getMessage("cookiereset").replace("%player%", player.getName()));
					player.kickPlayer("Vos cookie viennent d'être reset !");
					return true;
				}
				sender.sendMessage(main.getPrefix() + " " + main.getMessage("noplayer"));
				return true;
			} else if ("top".equalsIgnoreCase(args[0])){
				try {
					int page = Integer.parseInt(args[1]);
					// Page 0 is treated as page 1. Other values, negatives included, are passed on
					// unchanged, while text such as "top abc" gives a syntax error.
					if (page == 0){
						page = 1;
					}
					main.getClUtils().sendClassement(sender, page);
				}catch(NumberFormatException e){
					sender.sendMessage(main.getPrefix()+" §cSyntaxe error.");
				}
				return true;
			}
			sender.sendMessage(main.getPrefix() + " §cSyntaxe error.");
		}
		if (args.length == 3) {
			if ("add".equalsIgnoreCase(args[0])) {
				if (!sender.hasPermission("cookie.adminpanel")) {
					sender.sendMessage(main.getPrefix() + " " + main.getMessage("noperm"));
					return true;
				}
				Player player = Bukkit.getPlayer(args[1]);
				// The amount is parsed before the player is looked up, so a bad number gives a
				// syntax error even when the player is offline.
				int cookie = 0;
				try {
					cookie = Integer.valueOf(args[2]);
				} catch (NumberFormatException e) {
					sender.sendMessage(main.getPrefix() + " §cSyntaxe error.");
					return true;
				}

				if (player != null) {
					// Assumes the online player already has an entry in the shared map.
					PlayerUtils pUtils = main.getPlayerUtils().get(player);
					pUtils.setCookie(pUtils.getCookie()+cookie);
					main.getPlayerUtils().replace(player, pUtils);
					// %number% shows the raw argument, not the parsed value: "add 007" adds 7 but
					// the message shows 007.
					sender.sendMessage(main.getPrefix() + " " + main.getMessage("cookieadd").replace("%player%", player.getName()).replace("%number%", args[2]));
					return true;
				}
				sender.sendMessage(main.getPrefix() + " " + main.getMessage("noplayer"));
				return true;
			} else if ("remove".equalsIgnoreCase(args[0])) {
				if (!sender.hasPermission("cookie.adminpanel")) {
					sender.sendMessage(main.getPrefix() + " " + main.getMessage("noperm"));
					return true;
				}
				Player player = Bukkit.getPlayer(args[1]);
				int cookie = 0;
				try {
					// Same parsing as add; the number is taken as given, so a negative amount
					// raises the total instead.
					cookie = Integer.valueOf(args[2]);
				} catch (NumberFormatException e) {
					sender.sendMessage(main.getPrefix() + " §cSyntaxe error.");
					return true;
				}

				if (player != null) {
					PlayerUtils pUtils = main.getPlayerUtils().get(player);
					// No lower bound is applied: removing 5 from 3 cookies leaves -2.
					pUtils.setCookie(pUtils.getCookie()-cookie);
					main.getPlayerUtils().replace(player, pUtils);
					sender.sendMessage(main.getPrefix() + " " + main.getMessage("cookieremove").replace("%player%", player.getName()).replace("%number%", args[2]));
					return true;
				}
				sender.sendMessage(main.getPrefix() + " " + main.getMessage("noplayer"));
				return true;
			}else if ("set".equalsIgnoreCase(args[0])) {
				if (!sender.hasPermission("cookie.adminpanel")) {
					sender.sendMessage(main.getPrefix() + " " + main.getMessage("noperm"));
					return true;
				}
				Player player = Bukkit.getPlayer(args[1]);
				int cookie = 0;
				try {
					cookie = Integer.valueOf(args[2]);
				} catch (NumberFormatException e) {
					sender.sendMessage(main.getPrefix() + " §cSyntaxe error.");
					return true;
				}

				if (player != null) {
					PlayerUtils pUtils = main.getPlayerUtils().get(player);
					// Replaces the total outright, so "set 0" clears it regardless of the previous
					// count.
					pUtils.setCookie(cookie);
					main.getPlayerUtils().replace(player, pUtils);
					sender.sendMessage(main.getPrefix() + " " + main.getMessage("cookieset").replace("%player%", player.getName()).replace("%number%", args[2]));
					return true;
				}
				sender.sendMessage(main.getPrefix() + " " + main.getMessage("noplayer"));
				return true;
			}
			sender.sendMessage(main.getPrefix() + " §cSyntaxe error.");
		}
		// Reached only after a syntax error; returning false makes Bukkit show the command usage.
		return false;
	}

}
