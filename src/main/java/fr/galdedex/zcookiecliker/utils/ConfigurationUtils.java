/*
 * Prepares the plugin's data folder and loads messages.yml and gui.yml at construction. Either
 * file, if missing, is first filled from the copy bundled in the plugin jar. The loaded
 * configurations are then served through the two getters.
 */
package fr.galdedex.zcookiecliker.utils;

import fr.galdedex.zcookiecliker.Main;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigurationUtils {

	private Main main;
	private YamlConfiguration msgConfig , guiConfig;
	public ConfigurationUtils( Main main ) {
		this.main = main;
		// Loading happens in the constructor, so both getters return loaded configurations as soon
		// as the object exists.
		loadConfiguration();
	}
	
	/**
	 * Launch configuration file create
	 */
	private void loadConfiguration() {
		File players = new File(main.getDataFolder() + File.separator + "players");
		// The players folder is where ClassementUtils looks for the .yml files it ranks.
		if ( ! players.exists() ) players.mkdirs();
		File msgfile = new File(main.getDataFolder() + File.separator + "messages.yml");
		if (!msgfile.exists()) {
		    try {
		    	msgfile.createNewFile();
		    	InputStream defMsgFile = main.getResource("messages.yml");
				// createNewFile has just made the target exist, so REPLACE_EXISTING is needed.
				// Without it, Files.copy throws FileAlreadyExistsException.
				Files.copy(defMsgFile, Paths.get(msgfile.getPath()), StandardCopyOption.REPLACE_EXISTING);
				defMsgFile.close();
		    } catch (IOException e) {
				// On an IOException the trace is printed and loading still goes on, reading
				// whatever the file then holds.
				e.printStackTrace();
			}
		}
		msgConfig = YamlConfiguration.loadConfiguration(msgfile);
		// This line is logged on every load, whether or not the file was just created.
		main.getLogger().info("Création du fichier messages.yml");
	
		File guifile = new File(main.getDataFolder() + File.separator + "gui.yml");
		if (!guifile.exists()) {
		    try {
		    	guifile.createNewFile();
		    	InputStream defGuiFile = main.getResource("gui.yml");
				Files.copy(defGuiFile, Paths.get(guifile.getPath()), StandardCopyOption.REPLACE_EXISTING);
				defGuiFile.close();
		    } catch (IOException e) {
				e.printStackTrace();
			}
		}
		guiConfig = YamlConfiguration.loadConfiguration(guifile);
		main.getLogger().info("Création du fichier gui.yml");
	}
	
	public YamlConfiguration getMsgconfig() {
		return msgConfig;
	}

	public YamlConfiguration getGuiConfig() {
		return guiConfig;
	}
}
