/*
 * Drives the plugin end to end through a ConsoleServer on a fresh temporary folder. Each test
 * feeds it the text lines a user would type, then checks what gets printed and the player YAML
 * files written under plugins/zCookieCliker/players. run clears the captured output before each
 * batch, so every assertion sees only that batch's lines. saved and savePlayer read and write the
 * p.<name>.<key> layout of those files. Time moves only on tick lines, 20 to a second, so cookie
 * production and autosave fire at countable points.
 */
package fr.galdedex.zcookiecliker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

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

	/**
	 * A new folder per test, so no config or player file from one test is seen by another; with a
	 * new ConsoleServer each time, the tick count also starts at 0.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

	private ConsoleServer server;

	@Before
	public void enable() throws Exception {
		// Building the host loads the plugin named in plugin.yml and enables it, which writes its
		// files before any test body runs. The stream writes UTF-8 with autoflush, so every
		// println reaches printed at once and the colour codes decode intact in run.
		server = new ConsoleServer(folder.getRoot(), new PrintStream(printed, true, "UTF-8"));
	}

	/** Runs the lines and gives what they printed. */
	private String run(String... lines) {
		// Without this reset the result would also hold the output of earlier calls and of
		// enabling.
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
		// A missing file or key reads as 0, since the stub loads an empty configuration and getInt
		// gives 0 for anything that is not a number.
		return YamlConfiguration.loadConfiguration(file("players/" + name + ".yml")).getInt("p." + name + "." + key);
	}

	/** Writes a player's file as the plugin saves it, with the given lines under p.<name>. */
	private void savePlayer(String name, String values) throws Exception {
		// Each value line must be indented four spaces, as in "    c: 5\n", to land under
		// p.<name>.
		Files.write(file("players/" + name + ".yml").toPath(), ("p:\n  " + name + ":\n" + values).getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void enableWritesTheFilesAndTheMenuOpensForPlayersOnly() {
		for (String name : new String[] { "config.yml", "messages.yml", "gui.yml", "players" }) {
			assertTrue(name, file(name).exists());
		}
		String joined = run("join Alice");
		assertTrue(joined, joined.contains("[Alice] §8[§czCore§8] §eVersion du plugin§7: §a1.0"));
		// Joining alone writes the player's file, since this is read without any quit.
		assertEquals(15, saved("Alice", "pgm"));

		String menu = run("cmd Alice zcookiecliker", "look Alice");
		assertTrue(menu, menu.startsWith("== §6§lCookie Clicker (54 slots)"));
		assertTrue(menu, menu.contains("22 COOKIE §6Cookies: §e0\n    §7Cliquez pour gagner un cookie !\n    §7Cookies par seconde: §e0"));
		assertTrue(menu, menu.contains("43 DIAMOND_BLOCK §eUnivers\n    §7Produit §e50000 §7cookie(s) par seconde\n    §7Possédés: §e0\n    §7Prix: §e700000 §7cookies"));
		// Counts item entries: each starts on a new line with its slot number and a space, while
		// lore lines start with spaces and the header with ==, so 12 pieces after the first mean
		// 12 filled slots.
		assertEquals(12, menu.split("\n[0-9]+ ").length - 1);

		assertEquals("[console] Vous n'avez pas la permission d'ouvrir le menu !\n", run("cmd console zcookiecliker"));
	}

	@Test
	public void cookieClicksCountAndTheNineteenthWithinASecondKicks() {
		run("join Alice", "cmd Alice zcookiecliker");
		// Slot 67 lies past the 54 menu slots, in the player's own inventory, and prints nothing.
		assertEquals("", run("click Alice 67"));
		assertTrue(run("click Alice 22", "look Alice").contains("22 COOKIE §6Cookies: §e1\n"));
		String clicks = "";
		// 36 rounds: clicks 2 to 18 join the first to make 18 in one second, round 19 runs tick 20
		// instead of clicking to pass that second, then rounds 20 to 37 give 18 more, all silent.
		for (int i = 2; i <= 37; i++) {
			clicks += run(i == 19 ? "tick 20" : "click Alice 22");
		}
		assertEquals("", clicks);
		assertEquals("[Alice kicked] §cVous ne pouvez pas faire plus de §a18 §ccps !\n", run("click Alice 22"));
		// 37 = 18 + 19 clicks, so the kicking click still counts and the file is saved after the
		// kick.
		assertEquals(37, saved("Alice", "c"));
	}

	@Test
	public void buyingABuildingTakesItsPriceAndRaisesIt() {
		run("join Alice", "cmd Alice zcookiecliker");
		// With 0 cookies the building at slot 11, priced 100, cannot be bought.
		assertEquals("[Alice] §8[§6Cookie§8] §cIl vous faut §e100 §ccookies pour acheter cela !\n", run("click Alice 11"));
		assertEquals(0, saved("Alice", "r"));

		run("cmd console zcookiecliker set Alice 120");
		// 120 - 100 leaves 20 cookies, and the menu then shows the price raised to 150.
		assertEquals("[Alice] §8[§6Cookie§8] §aVous avez acheté: §ecrobot\n", run("click Alice 11"));
		assertTrue(run("look Alice").contains("11 IRON_BLOCK §eRobot\n    §7Produit §e10 §7cookie(s) par seconde\n    §7Possédés: §e1\n    §7Prix: §e150 §7cookies\n"));
		run("quit Alice");
		assertEquals(20, saved("Alice", "c"));
		assertEquals(1, saved("Alice", "r"));
		assertEquals(150, saved("Alice", "pr"));
	}

	@Test
	public void eachSecondPlayersGainTheirBuildingsRates() throws Exception {
		String counts = "";
		String[] keys = { "gm", "r", "f", "mf", "mg", "pu", "e", "po", "pa", "u" };
		for (int i = 0; i < keys.length; i++) {
			counts += "    " + keys[i] + ": " + (i + 1) + "\n";
		}
		savePlayer("Dan", "    c: 5\n" + counts);
		run("join Dan", "cmd Dan zcookiecliker");
		// 1 + 2*10 + 3*50 + 4*100 + 5*500 + 6*1000 + 7*5000 + 8*10000 + 9*25000 + 10*50000
		String menu = run("tick 20", "look Dan");
		assertTrue(menu, menu.contains("22 COOKIE §6Cookies: §e849076\n    §7Cliquez pour gagner un cookie !\n    §7Cookies par seconde: §e849071\n"));
	}

	@Test
	public void playersAreSavedOnQuitAndByAutosave() {
		run("join Alice", "cmd console zcookiecliker set Alice 42", "quit Alice");
		assertEquals(42, saved("Alice", "c"));
		assertTrue(run("join Alice", "cmd Alice zcookiecliker", "look Alice").contains("Cookies: §e42\n"));

		// Ticks count from this test's server start: after 19 no autosave has run, so the file
		// still holds 42 from the quit.
		run("cmd console zcookiecliker set Alice 7", "tick 19");
		assertEquals(42, saved("Alice", "c"));
		// Tick 20 runs the first autosave, writing 7; the next comes 6000 ticks later at 6020, so
		// after 5999 more ticks the file still holds 7.
		run("tick 1", "cmd console zcookiecliker set Alice 8", "tick 5999");
		assertEquals(7, saved("Alice", "c"));
		run("tick 1");
		assertEquals(8, saved("Alice", "c"));
	}

	@Test
	public void helpVersionAndUnknownSubcommand() {
		run("join Bob");
		String help = run("cmd Bob zcookiecliker help");
		assertTrue(help, help.startsWith("[Bob] §6/zcookiecliker §7: ouvrir le menu\n"));
		assertEquals(8, help.split("\n").length);
		String version = run("cmd Bob zcookiecliker version");
		assertEquals(4, version.split("\n").length);
		assertTrue(version, version.contains("[Bob] §8[§6Cookie§8] §eVersion§7: §a1.0\n"));
		assertEquals("[Bob] §8[§6Cookie§8] §cSyntaxe error.\n", run("cmd Bob zcookiecliker foo"));
	}

	@Test
	public void adminCommandsChangeOnlinePlayersCookies() {
		// Only Carol joins as op, so only she and the console pass the permission checks.
		run("join Alice", "join Bob", "join Carol op");
		assertEquals("[Bob] §8[§6Cookie§8] §cVous n'avez pas la permission !\n", run("cmd Bob zcookiecliker add Alice 5"));
		assertEquals("[Carol] §8[§6Cookie§8] §cSyntaxe error.\n", run("cmd Carol zcookiecliker add Alice x"));
		assertEquals("[Carol] §8[§6Cookie§8] §e50 §acookies ajoutés à §eAlice§a.\n", run("cmd Carol zcookiecliker add Alice 50"));
		assertEquals("[Carol] §8[§6Cookie§8] §e8 §acookies retirés à §eAlice§a.\n", run("cmd Carol zcookiecliker remove Alice 8"));
		run("quit Alice");
		// 50 - 8 = 42, saved when Alice quits.
		assertEquals(42, saved("Alice", "c"));
		// Admin commands reach online players only, even when a saved file exists.
		assertEquals("[Carol] §8[§6Cookie§8] §cCe joueur n'est pas connecté !\n", run("cmd Carol zcookiecliker set Alice 3"));
		// The whole output must equal the set message, so quitting Bob prints nothing.
		assertEquals("[console] §8[§6Cookie§8] §eBob §aa maintenant §e3 §acookies.\n", run("cmd console zcookiecliker set Bob 3", "quit Bob"));
		assertEquals(3, saved("Bob", "c"));
	}

	@Test
	public void resetDeletesThePlayersFileAndKicksThem() {
		run("join Alice", "join Bob", "cmd console zcookiecliker set Alice 9");
		assertEquals("[Bob] §8[§6Cookie§8] §cVous n'avez pas la permission !\n", run("cmd Bob zcookiecliker reset Alice"));
		assertEquals("[console] §8[§6Cookie§8] §aLes cookies de §eAlice §aont été remis à zéro.\n"
				+ "[Alice kicked] Vos cookie viennent d'être reset !\n", run("cmd console zcookiecliker reset Alice"));
		// The file stays deleted even though the kick runs the quit.
		assertFalse(file("players/Alice.yml").exists());
		run("join Alice", "quit Alice");
		assertEquals(0, saved("Alice", "c"));
	}

	@Test(timeout = 20000)
	public void rankingPagesListEachRankOnceAndOnlySavedPlayers() throws Exception {
		// P01 to P25 hold 1 to 25 cookies, so rank r is P(26 - r); for example, rank 1 is P25 with
		// 25.
		for (int i = 1; i <= 25; i++) {
			String name = String.format("P%02d", i);
			savePlayer(name, "    c: " + i + "\n");
		}
		String[] pages = { run("cmd console zcookiecliker top"), run("cmd console zcookiecliker top 2"), run("cmd console zcookiecliker top 3") };
		for (int rank = 1; rank <= 25; rank++) {
			String line = String.format("[console] §e#%d §6P%02d §7: §e%d cookies\n", rank, 26 - rank, 26 - rank);
			for (int page = 0; page < 3; page++) {
				// Pages hold ten ranks: rank r appears only on page index (r - 1) / 10 (rank 11 on
				// the second page) and on no other page.
				assertEquals(line, page == (rank - 1) / 10, pages[page].contains(line));
			}
		}
		assertTrue(pages[2], pages[2].startsWith("[console] §8----- §6Classement §7(page 3/3) §8-----\n"));
		// A page past the last prints just two lines.
		assertEquals(2, run("cmd console zcookiecliker top 4").split("\n").length);

		for (int i = 1; i <= 5; i++) {
			assertTrue(file(String.format("players/P%02d.yml", i)).delete());
		}
		// With P01 to P05 deleted, 20 players remain over two pages; slot 49 of the menu opens the
		// first.
		run("join P20", "cmd P20 zcookiecliker");
		assertTrue(run("click P20 49").startsWith("[P20] §8----- §6Classement §7(page 1/2) §8-----\n"));
		run("cmd console zcookiecliker reset P20");
		String top = run("cmd console zcookiecliker top 2");
		// Reset removed P20's file, so it drops out; of the 19 left, P25 to P21 take ranks 1 to 5
		// and P19 down to P06 take ranks 6 to 19.
		assertFalse(top, top.contains("P20"));
		assertTrue(top, top.contains("§e#19 §6P06"));
	}
}
