/*
 * Keeps the map of per-player PlayerUtils in step with who is online. An entry is created when a
 * player joins and saved and dropped when they leave.
 */
package fr.galdedex.zcookiecliker.listener;

import fr.galdedex.zcookiecliker.Main;
import fr.galdedex.zcookiecliker.utils.PlayerUtils;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerListener implements Listener {
	
	public Main main;
	
	public PlayerListener( Main main ) {
		this.main = main;
	}
	
	@EventHandler
	public void onPlayerConnect( PlayerJoinEvent e ) {
		// A fresh PlayerUtils is built on every join and replaces any entry already stored for the
		// player.
		PlayerUtils utils = new PlayerUtils(main, e.getPlayer());
		main.getPlayerUtils().put(e.getPlayer(), utils);
		e.getPlayer().sendMessage("§8[§czCore§8] §eLe serveur utilise le plugin§7: §czCookieCliker");
		// The version is read from the plugin registered under the name "zCookieCliker".
		e.getPlayer().sendMessage("§8[§czCore§8] §eVersion du plugin§7: §a" + Bukkit.getPluginManager().getPlugin("zCookieCliker").getDescription().getVersion());
	}
	
	@EventHandler
	public void onPlayerQuit( PlayerQuitEvent e ) {
		if ( main.getPlayerUtils().containsKey(e.getPlayer()) ) {
			PlayerUtils utils = main.getPlayerUtils().get(e.getPlayer());
			// The data is saved before the entry is removed, so it is written while the object is
			// still reachable.
			utils.savePlayerInformation();
			main.getPlayerUtils().remove(e.getPlayer());
		}
	}
}
