/*
 * Builds and opens the clicker menu from gui.yml for a player. For each entry under gui.items, the
 * item's material, slot, name and lore come from the configuration. The name and lore are filled
 * with that player's cookies, price, owned count and cookies per second from their PlayerUtils.
 * getNb is also used by PlayerInventoryListener to redraw lore after a purchase.
 */
package fr.galdedex.zcookiecliker.utils;

import fr.galdedex.zcookiecliker.Main;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class GuiUtils {

	private Main main;
	public GuiUtils( Main main ) {
		this.main = main;
	}
	
	public void openInventory( Player player ) {
		// Without a PlayerUtils entry, which is created on join, there is no data to fill the menu
		// from.
		if ( ! main.getPlayerUtils().containsKey(player) ) {
			player.sendMessage("§8[§czCore§8] §cVous devez vous déconnecter et reconnecter pour effectuer cette commande !");
			return;
		}
		PlayerUtils pUtils = main.getPlayerUtils().get(player);
		// The menu has 54 slots, six rows. Its title is built the same way as the title
		// PlayerInventoryListener checks, so clicks in it are recognised there.
		Inventory inv = Bukkit.createInventory(null, 54, main.getGui().getString("gui.nom").replace("&", "§"));
		// getKeys(false) gives only the direct children of gui.items, so each child yields one
		// item.
		for ( String itemKey : main.getGui().getConfigurationSection("gui.items").getKeys(false) ) {
			// The material is found by name with matchMaterial, using the entry's item value.
			ItemStack it = new ItemStack(Material.matchMaterial(main.getGui().getString("gui.items." + itemKey + ".item")), 1);
			ItemMeta itM = it.getItemMeta();
			itM.setDisplayName(main.getGui().getString("gui.items." + itemKey + ".nom").replace("&", "§").replace("%cookie%", String.valueOf(pUtils.getCookie())));
			List<String> lore = new ArrayList<String>();
			if ( main.getGui().getStringList("gui.items." + itemKey + ".lore") == null ) {
				player.sendMessage("§8[§czCore§8] §cUne erreur est survenue lors du chargement du menu gui ! Lore nom valide pour " + itemKey);
				// Returning here stops the whole build, so the menu is not opened at all.
				return;
			}
			for ( String line : main.getGui().getStringList("gui.items." + itemKey + ".lore") ) { 
				// Placeholders are replaced before & becomes §. For a key getPrice does not know,
				// %prix% becomes an empty string and %nb% becomes 0.
				lore.add(line.replace("%prix%", getPrice(itemKey, pUtils)).replace("%cps%", String.valueOf(pUtils.getCookiePerSecond())).replace("%nb%", String.valueOf(getNb(itemKey, pUtils))).replace("&", "§").replace("%cookie%", String.valueOf(pUtils.getCookie())));
			}
			itM.setLore(lore);
			it.setItemMeta(itM);
			// Each item goes to the slot set in its entry; two entries with the same slot leave
			// only the later one.
			inv.setItem(main.getGui().getInt("gui.items." + itemKey + ".slot"), it);
		}
		player.openInventory(inv);
	}
	
	/**
	 * Same key-to-price mapping as in PlayerInventoryListener, returned as text for the lore;
	 * unknown keys give an empty string.
	 */
	private String getPrice( String type , PlayerUtils utils ) {
		String price = "";
		switch ( type ) {
			case "crobot" : price = String.valueOf(utils.getProbot()); break;
			case "cfarm" : price = String.valueOf(utils.getPfarm()); break;
			case "cpuit" : price = String.valueOf(utils.getPpuit()); break;
			case "grandmere" : price = String.valueOf(utils.getPgrandmere()); break;
			case "cparadis" : price = String.valueOf(utils.getPparadis()); break;
			case "cstar" : price = String.valueOf(utils.getPetoile()); break;
			case "cunivers" : price = String.valueOf(utils.getPunivers()); break;
			case "cmegaRobot" : price = String.valueOf(utils.getPmegarobot()); break;
			case "cmegaFarm" : price = String.valueOf(utils.getPmegafarm()); break;
			case "cportal" : price = String.valueOf(utils.getPportal()); break;
		}
		return price;
	}
	
	/**
	 * Returns the player's owned count for a key, and 0 for any key not listed.
	 */
	public int getNb( String type , PlayerUtils utils ) {
		int nb = 0;
		switch ( type ) {
			case "crobot" : nb = utils.getRobot(); break;
			case "cfarm" : nb = utils.getFarm(); break;
			case "cpuit" : nb = utils.getPuit(); break;
			case "grandmere" : nb = utils.getGrandmere(); break;
			case "cparadis" : nb = utils.getParadis(); break;
			case "cstar" : nb = utils.getEtoile(); break;
			case "cunivers" : nb = utils.getUnivers(); break;
			case "cmegaRobot" : nb = utils.getMegarobot(); break;
			case "cmegaFarm" : nb = utils.getMegafarm(); break;
			case "cportal" : nb = utils.getPortal(); break;
		}
		return nb;
	}
}
