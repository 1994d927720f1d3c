/*
 * Runs the clicker menu's click handling and keeps each player's cookie count, shop prices and
 * owned counts in step with what the menu shows. A click is handled only when the clicked
 * inventory's title matches the configured menu name. The clicked slot is looked up in
 * main.getGuiInfo() to get an item key. That key leads to one of three actions: earn a cookie,
 * show the first ranking page, or buy a building. A purchase reads the price, subtracts it, raises
 * the price, adds one to the count and then redraws the clicked item.
 */
package fr.galdedex.zcookiecliker.listener;

import fr.galdedex.zcookiecliker.Main;
import fr.galdedex.zcookiecliker.utils.PlayerUtils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.meta.ItemMeta;

public class PlayerInventoryListener implements Listener {

	private Main main;
	public PlayerInventoryListener( Main main ) {
		this.main = main;
	}

	@EventHandler
	public void onInventoryClickEvent( InventoryClickEvent e ) {
		// The title is compared case-insensitively with gui.nom after its & colour codes are
		// turned into §. This is how the menu opened by GuiUtils is recognised.
		if ( e.getInventory().getName().equalsIgnoreCase(main.getGui().getString("gui.nom").replace("&", "§")) ) {
			// Cancelling first keeps items from being taken or moved on every click in the menu,
			// including clicks that do nothing else.
			e.setCancelled(true);
			// Only slots of the menu itself act; the player's own inventory below it has its own slots.
			if ( e.getRawSlot() < e.getInventory().getSize() && main.getGuiInfo().containsKey(e.getSlot()) ) {
				// A "cookie" click adds one cookie and recomputes the cookies per second before
				// the button is redrawn.
				if ( main.getGuiInfo().get(e.getSlot()).equalsIgnoreCase("cookie") ) {
					PlayerUtils pUtils = main.getPlayerUtils().get(e.getWhoClicked());
					pUtils.setCookie(pUtils.getCookie() + 1 );
					pUtils.calcCps();
					ItemMeta itM = e.getCurrentItem().getItemMeta();
					// Only the display name is redrawn, with %cookie% set to the new total, so the
					// button shows the current count.
					itM.setDisplayName(main.getGui().getString("gui.items." + main.getGuiInfo().get(e.getSlot()) + ".nom").replace("&", "§").replace("%cookie%", String.valueOf(pUtils.getCookie())));
					e.getCurrentItem().setItemMeta(itM);
					main.getPlayerUtils().replace((Player)e.getWhoClicked() , pUtils);
					// The click counter in getPlayerCps starts at 1 on a player's first click and
					// grows by one on each click after. The kick happens once it passes 18.
					if ( main.getPlayerCps().containsKey(e.getWhoClicked()) ) {
						main.getPlayerCps().put((Player) e.getWhoClicked(), main.getPlayerCps().get(e.getWhoClicked())+1);
						if ( main.getPlayerCps().get(e.getWhoClicked()) > 18 ) {
							((Player)e.getWhoClicked()).kickPlayer("§cVous ne pouvez pas faire plus de §a18 §ccps !");
						}
					} else {
						main.getPlayerCps().put((Player) e.getWhoClicked(), 1);
					}
				} else if ( main.getGuiInfo().get(e.getSlot()).equalsIgnoreCase("itemtop") ) {
					main.getClUtils().sendClassement(e.getWhoClicked(), 1);
				} else {
					PlayerUtils pUtils = main.getPlayerUtils().get(e.getWhoClicked());
					// getPrice returns 0 for a key it does not know, so such a slot always passes
					// this check. Its price and count then stay unchanged.
					if ( pUtils.getCookie() >= getPrice(main.getGuiInfo().get(e.getSlot()), pUtils) ) {
						// The price is subtracted before setNewPrice raises it, so the player pays
						// the old price. For example, 200 cookies at price 100 leave 100, and the
						// price becomes 150.
						pUtils.setCookie(pUtils.getCookie() - getPrice(main.getGuiInfo().get(e.getSlot()), pUtils));
						setNewPrice(main.getGuiInfo().get(e.getSlot()), pUtils);
						setNewNb(main.getGuiInfo().get(e.getSlot()), pUtils);
						e.getWhoClicked().sendMessage(main.getPrefix() + " " + main.getMessage("buy").replace("%buy%", main.getGuiInfo().get(e.getSlot())));
						ItemMeta itM = e.getCurrentItem().getItemMeta();
						itM.setDisplayName(main.getGui().getString("gui.items." + main.getGuiInfo().get(e.getSlot()) + ".nom").replace("&", "§"));
						List<String> lore = new ArrayList<String>();
						for ( String line : main.getGui().getStringList("gui.items." + main.getGuiInfo().get(e.getSlot()) + ".lore") ) {
							// getPrice is called after setNewPrice and setNewNb, so the lore shows
							// the raised price and the new count for the next purchase.
							lore.add(line.replace("&", "§").replace("%nb%", String.valueOf(this.main.getGuiUtils().getNb(main.getGuiInfo().get(e.getSlot()), pUtils))).replace("%prix%", String.valueOf(getPrice(main.getGuiInfo().get(e.getSlot()), pUtils))));
						}
						itM.setLore(lore);
						e.getCurrentItem().setItemMeta(itM);
						main.getPlayerUtils().replace((Player)e.getWhoClicked() , pUtils);
					} else {
						// The message shows the price the player still lacks the cookies for.
						// Nothing is changed.
						e.getWhoClicked().sendMessage(main.getPrefix() + " " + main.getMessage("nocookie").replace("%cookie%", String.valueOf(getPrice(main.getGuiInfo().get(e.getSlot()), pUtils))));
					}
				}
			}
		}
	}
	
	/**
	 * Maps an item key to this player's current price for it. The keys are case-sensitive, and any
	 * other key gives 0.
	 */
	private int getPrice( String type , PlayerUtils utils ) {
		int price = 0;
		switch ( type ) {
			case "crobot" : price = utils.getProbot(); break;
			case "cfarm" : price = utils.getPfarm(); break;
			case "cpuit" : price = utils.getPpuit(); break;
			case "grandmere" : price = utils.getPgrandmere(); break;
			case "cparadis" : price = utils.getPparadis(); break;
			case "cstar" : price = utils.getPetoile(); break;
			case "cunivers" : price = utils.getPunivers(); break;
			case "cmegaRobot" : price = utils.getPmegarobot(); break;
			case "cmegaFarm" : price = utils.getPmegafarm(); break;
			case "cportal" : price = utils.getPportal(); break;
		}
		return price;
	}
	
	/**
	 * Multiplies the price by 1.5, and the int cast truncates it. For example, 15 becomes 22
	 * (22.5), while 1 stays 1 and 0 stays 0.
	 */
	private void setNewPrice( String type , PlayerUtils utils ) {
		switch ( type ) {
			case "crobot" : { utils.setProbot((int) (utils.getProbot() * 1.5)); break;}
			case "cfarm" : { utils.setPfarm((int) (utils.getPfarm() * 1.5)); break;}
			case "cpuit" : { utils.setPpuit((int) (utils.getPpuit() * 1.5)); break;}
			case "grandmere" : { utils.setPgrandmere((int) (utils.getPgrandmere() * 1.5)); break;}
			case "cparadis" : { utils.setPparadis((int) (utils.getPparadis() * 1.5)); break;}
			case "cstar" : { utils.setPetoile((int) (utils.getPetoile() * 1.5)); break;}
			case "cunivers" : { utils.setPunivers((int) (utils.getPunivers() * 1.5)); break;}
			case "cmegaRobot" : { utils.setPmegarobot((int) (utils.getPmegarobot() * 1.5)); break;}
			case "cmegaFarm" : { utils.setPmegafarm((int) (utils.getPmegafarm() * 1.5)); break;}
			case "cportal" : { utils.setPportal((int) (utils.getPportal() * 1.5)); break;}
		}
	}
	
	/**
	 * Adds one to the player's owned count for the key; unknown keys change nothing.
	 */
	private void setNewNb( String type , PlayerUtils utils ) {
		switch ( type ) {
			case "crobot" : { utils.setRobot(utils.getRobot() + 1); break;}
			case "cfarm" : { utils.setFarm(utils.getFarm() + 1); break;}
			case "cpuit" : { utils.setPuit(utils.getPuit() + 1); break;}
			case "grandmere" : { utils.setGrandmere(utils.getGrandmere() + 1); break;}
			case "cparadis" : { utils.setParadis(utils.getParadis() + 1); break;}
			case "cstar" : { utils.setEtoile(utils.getEtoile() + 1); break;}
			case "cunivers" : { utils.setUnivers(utils.getUnivers() + 1); break;}
			case "cmegaRobot" : { utils.setMegarobot(utils.getMegarobot() + 1); break;}
			case "cmegaFarm" : { utils.setMegafarm(utils.getMegafarm() + 1); break;}
			case "cportal" : { utils.setPortal(utils.getPortal() + 1); break;}
		}
	}
	
	
}
