/*
 * Boots the cookie-clicker plugin. onEnable writes the default config, builds the configuration,
 * GUI and ranking helpers, and registers the command executor and both listeners. It then indexes
 * the GUI slots and starts repeating scheduler tasks. The per-player PlayerUtils map and the
 * click-count map live here and are handed to the command and listeners through getters, so they
 * all change the same instances. A 20-tick task credits each tracked player's cookies and
 * refreshes the cookie item while the plugin menu is open; the autosave and click-count reset
 * tasks run only when enabled in config.
 */
package fr.galdedex.zcookiecliker;

import fr.galdedex.zcookiecliker.command.CommandCookie;
import fr.galdedex.zcookiecliker.listener.PlayerInventoryListener;
import fr.galdedex.zcookiecliker.listener.PlayerListener;
import fr.galdedex.zcookiecliker.utils.ClassementUtils;
import fr.galdedex.zcookiecliker.utils.ConfigurationUtils;
import fr.galdedex.zcookiecliker.utils.GuiUtils;
import fr.galdedex.zcookiecliker.utils.PlayerUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Main extends JavaPlugin {

	private ConfigurationUtils configUtils;

	private GuiUtils guiUtils;

	private ClassementUtils clUtils;

	/**
	 * Keyed by Player object; only players with an entry here are credited, redrawn and autosaved
	 * by the tasks below.
	 */
	private HashMap<Player, PlayerUtils> playerUtils = new HashMap<>();

	/**
	 * Slot of the item whose GUI key is "cookie", matched ignoring case; it stays 0 if no such key
	 * exists. The tick task reads it to find the item to rewrite.
	 */
	private int cookieSlot;

	/**
	 * Maps a slot number to its GUI item key; filled once in onEnable by setGuiInfo.
	 */
	private HashMap<Integer, String> guiInfo = new HashMap<>();

	// Afin d'eviter qu'un joueur auto-click via le macro
	private HashMap<Player, Integer> playerCps = new HashMap<>();

	public void onEnable() {
		getLogger().info("Activation du plugin zCookieCliker");

		this.getCommand("zcookiecliker").setExecutor(new CommandCookie(this));

		this.saveDefaultConfig();

		this.configUtils = new ConfigurationUtils(this);

		this.guiUtils = new GuiUtils(this);

		this.clUtils = new ClassementUtils(this);

		Bukkit.getPluginManager().registerEvents(new PlayerListener(this), this);
		Bukkit.getPluginManager().registerEvents(new PlayerInventoryListener(this), this);

		// Must run after configUtils is built, because getGui reads the GUI config through it.
		setGuiInfo();

		this.task();

		// The autosave and checkautoclick flags are read only once, at enable.
		if (this.getConfig().getBoolean("autosave")){
			this.startAutoSave();
			getLogger().info("Activation de la task AutoSave !");
		}
		
		if (getConfig().getBoolean("checkautoclick")){
			cps();
			getLogger().info("Activation de la task AutoClick !");
		}
		

	}

	



	public ClassementUtils getClUtils() {
		return clUtils;
	}

	public ConfigurationUtils getConfigUtils() {
		return configUtils;
	}

	public HashMap<Player, PlayerUtils> getPlayerUtils() {
		return playerUtils;
	}

	public GuiUtils getGuiUtils() {
		return guiUtils;
	}
	
	public YamlConfiguration getGui(){
		return this.getConfigUtils().getGuiConfig();
	}


	public String getPrefix(){
		return this.getMessage("prefix");
	}
	
	public String getMessage(String root){
		// The key under messages must exist, since the looked-up string is used directly; &
		// becomes the § colour marker, so "&aHi" turns into "§aHi".
		return this.getConfigUtils().getMsgconfig().getString("messages."+root).replace("&", "§");
	}



	/**
	 * @return the guiInfo
	 */
	public HashMap<Integer, String> getGuiInfo() {
		return guiInfo;
	}

	private void setGuiInfo() {
		// Walks only the direct children of gui.items. If two keys share a slot, the later one
		// replaces the earlier in guiInfo.
		for (String key : this.getGui().getConfigurationSection("gui.items").getKeys(false)) {
			if (key.equalsIgnoreCase("cookie")){
				cookieSlot = this.getGui().getInt("gui.items."+key+".slot");
			}
			guiInfo.put(this.getGui().getInt("gui.items."+key+".slot"), key);
		}
	}
	
	
	public HashMap<Player, Integer> getPlayerCps() {
		return playerCps;
	}
	
	/**
	 * Starts after 20 ticks, then repeats every 6000 ticks, saving each online player that has a
	 * PlayerUtils entry.
	 */
	private void startAutoSave(){
		new BukkitRunnable() {
			@Override
			public void run() {
				if (Bukkit.getOnlinePlayers().size() > 0) {
					for (Player player : Bukkit.getOnlinePlayers()) {
						if (getPlayerUtils().containsKey(player)) {
							PlayerUtils pUtils = getPlayerUtils().get(player);
							pUtils.savePlayerInformation();
						}
					}
				}
			}
		}.runTaskTimer(this, 20l, 6000l);
	}
	
	/**
	 * Every 20 ticks this removes the stored count of each online player, so a count kept in
	 * playerCps covers only the clicks since the last clear.
	 */
	private void cps(){
		new BukkitRunnable() {
			@Override
			public void run() {
				if (Bukkit.getOnlinePlayers().size() > 0) {
					for (Player player : Bukkit.getOnlinePlayers()) {
						if (getPlayerCps().containsKey(player)) {
							getPlayerCps().remove(player);
						}
					}
				}
			}
		}.runTaskTimer(this, 20l, 20l);
	}

	private void task() {
		new BukkitRunnable() {
			@Override
			public void run() {
				if (Bukkit.getOnlinePlayers().size() > 0) {
					for (Player player : Bukkit.getOnlinePlayers()) {
						if (getPlayerUtils().containsKey(player)) {
							PlayerUtils pUtils = getPlayerUtils().get(player);
							// Cookies are credited before the item is redrawn, so the shown total
							// already includes this tick: 100 cookies at 5 per second show 105.
							pUtils.setCookie(pUtils.getCookie() + pUtils.getCookiePerSecond());
							pUtils.calcCps();
							// The open view's title is matched against gui.nom after colour
							// conversion, ignoring case. Only on a match is the item at cookieSlot
							// rewritten, with %cookie% in its name and %cps% in each lore line.
							if (player.getOpenInventory().getTitle().equalsIgnoreCase(getGui().getString("gui.nom").replace("&", "§"))){
								ItemMeta itM = player.getOpenInventory().getItem(cookieSlot).getItemMeta();
								itM.setDisplayName(getGui().getString("gui.items.cookie.nom").replace("&", "§").replace("%cookie%", String.valueOf(pUtils.getCookie())));
								List<String> lore = new ArrayList<>();
								for (String line : getGui().getStringList("gui.items.cookie.lore")){
									lore.add(line.replace("%cps%", String.valueOf(pUtils.getCookiePerSecond())).replace("&", "§"));
								}
								itM.setLore(lore);
								player.getOpenInventory().getItem(cookieSlot).setItemMeta(itM);
							}
							getPlayerUtils().replace(player, pUtils);
						}
					}
				}
			}
		}.runTaskTimer(this, 20l, 20l);
	}
	
	/**
	 * Only entries whose names end with extension are added and descended into, so a subdirectory
	 * is walked only if its own name ends with it. listFiles yields null for a plain file, which
	 * ends the recursion.
	 */
	public void findFilesRecursively(File file, Collection<File> all, String extension) {
	    final File[] children = file.listFiles(new FileFilter() {
	        @Override
	        public boolean accept(File pathname) {
	            return pathname.getName().endsWith(extension);
	        }
	    });
	    if (children != null) {
	        for (File child : children) {
	            all.add(child);
	            findFilesRecursively(child, all, extension);
	        }
	    }
	}
}
