package fr.galdedex.zcookiecliker.utils;

import fr.galdedex.zcookiecliker.Main;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Builds the cookie ranking from the saved player files, 10 per page.
 */
public class ClassementUtils {

	private Main main;
	
	public ClassementUtils( Main main ) {
		this.main = main;
	}
	
	/**
	 * Permet d'envoyer le classement des joueurs
	 */
	public void sendClassement( CommandSender sender , int page ) {
		// Read anew on every call, so the ranking holds exactly the saved files.
		Map<String , Integer> map = new HashMap<String, Integer>();
		Collection<File> all = new ArrayList<File>();
		main.findFilesRecursively(new File(main.getDataFolder() + File.separator + "players"), all, ".yml");
		for ( File file : all ) {
			YamlConfiguration y = YamlConfiguration.loadConfiguration(file);
			// The file name without .yml is both the shown name and the key under p.<name>.c; a
			// missing value reads as 0.
			map.put(file.getName().replace(".yml", ""), y.getInt("p." + file.getName().replace(".yml", "") + ".c"));
		}
		List<Map.Entry<String, Integer>> entries = new ArrayList<Map.Entry<String, Integer>>(map.entrySet());
		// Sorts by cookies, highest first.
		Collections.sort(entries, new Comparator<Map.Entry<String, Integer>>() {
		    public int compare(Map.Entry<String, Integer> e1, Map.Entry<String, Integer> e2) {
		        return e2.getValue().compareTo(e1.getValue());
		    }
		});
		int current = 1;
		int size = map.size();
		sender.sendMessage(main.getMessage("topheader").replace("%page%", ""+page).replace("%maxpage%", ""+getMaxPage()));
		// With 1 to 10 players everyone is listed whatever page was asked.
		if ( Arrays.asList(1,2,3,4,5,6,7,8,9,10).contains(size) ) {
			for (Map.Entry<String, Integer> entry : entries) {
				sender.sendMessage(main.getMessage("top").replace("%ranking%", ""+current).replace("%player%", entry.getKey()).replace("%cookie%", entry.getValue() + ""));
				current ++;
			}
			sender.sendMessage(main.getMessage("topfooter").replace("%page%", ""+page).replace("%maxpage%", ""+getMaxPage()));
			return;
		}
		List<Integer> ranks = new ArrayList<Integer>();
		// Last page: ranks from page*10-9 up to size are kept, e.g. size 25, page 3 keeps 21 to 25;
		// a page past the end keeps none.
		if ( size < page*10 ) {
			for ( int i=page*10-9 ; i <= size ; i++ ) {
				ranks.add(i);
			}
			for (Map.Entry<String, Integer> entry : entries) {
				if ( ranks.contains(current) ) {
					sender.sendMessage(main.getMessage("top").replace("%ranking%", ""+current).replace("%player%", entry.getKey()).replace("%cookie%", entry.getValue() + ""));
				}
				current ++;
			}
		} else {
			// Full page: ranks page*10-9 to page*10 are kept, e.g. page 2 keeps 11 to 20.
			for ( int i=page*10-9 ; i <= page*10 ; i++ ) {
				ranks.add(i);
			}
			for (Map.Entry<String, Integer> entry : entries) {
				if ( ranks.contains(current) ) {
					sender.sendMessage(main.getMessage("top").replace("%ranking%", ""+current).replace("%player%", entry.getKey()).replace("%cookie%", entry.getValue() + ""));
				}
				current ++;
			}
		}
		sender.sendMessage(main.getMessage("topfooter").replace("%page%", ""+page).replace("%maxpage%", ""+getMaxPage()));
	}
	
	public int getMaxPage() {
		Collection<File> all = new ArrayList<File>();
		main.findFilesRecursively(new File(main.getDataFolder() + File.separator + "players"), all, ".yml");
		// Pages needed, at least one, e.g. 25 files give 3 and 20 files give 2.
		return Math.max(1, (all.size() + 9) / 10);
	}
}
