package fr.galdedex.zcookiecliker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.ConsoleServer;

/**
 * Each job of the plugin, loaded from plugin.yml by the console host and fed the lines a user types.
 */
public class ConsoleHostTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

	private ConsoleServer server;

	@Before
	public void enable() throws Exception {
		server = new ConsoleServer(folder.getRoot(), new PrintStream(printed, true, "UTF-8"));
	}

	/** Runs the lines and gives what they printed. */
	private String run(String... lines) {
		printed.reset();
		for (String line : lines) {
			server.handle(line);
		}
		return new String(printed.toByteArray(), StandardCharsets.UTF_8);
	}

	private File file(String path) {
		return new File(folder.getRoot(), "plugins/zCookieCliker/" + path);
	}

	private int saved(String name, String key) {
		return YamlConfiguration.loadConfiguration(file("players/" + name + ".yml")).getInt("p." + name + "." + key);
	}

	@Test
	public void enableWritesTheFilesAndTheMenuOpensForPlayersOnly() {
		for (String name : new String[] { "config.yml", "messages.yml", "gui.yml", "players" }) {
			assertTrue(name, file(name).exists());
		}
		String joined = run("join Alice");
		assertTrue(joined, joined.contains("[Alice] §8[§czCore§8] §eVersion du plugin§7: §a1.0"));
		assertEquals(15, saved("Alice", "pgm"));

		String menu = run("cmd Alice zcookiecliker", "look Alice");
		assertTrue(menu, menu.startsWith("== §6§lCookie Clicker (54 slots)"));
		assertTrue(menu, menu.contains("22 COOKIE §6Cookies: §e0\n    §7Cliquez pour gagner un cookie !\n    §7Cookies par seconde: §e0"));
		assertTrue(menu, menu.contains("43 DIAMOND_BLOCK §eUnivers\n    §7Produit §e50000 §7cookie(s) par seconde\n    §7Possédés: §e0\n    §7Prix: §e700000 §7cookies"));
		assertEquals(12, menu.split("\n[0-9]+ ").length - 1);

		assertEquals("[console] Vous n'avez pas la permission d'ouvrir le menu !\n", run("cmd console zcookiecliker"));
	}
}
