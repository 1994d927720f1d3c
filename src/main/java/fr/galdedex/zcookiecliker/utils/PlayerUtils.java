/*
 * Holds one player's cookie count, building counts and building prices in memory, and mirrors them
 * to a YAML file named after the player under the plugin's data folder. The constructor loads that
 * file, or creates it with zero counts and prices taken from the GUI config, and then derives
 * cookies per second from the building counts. Callers change values through the setters and must
 * call savePlayerInformation to write them back. Setters on building counts do not update
 * cookiePerSecond, so calcCps has to be called after counts change.
 */
package fr.galdedex.zcookiecliker.utils;

import fr.galdedex.zcookiecliker.Main;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class PlayerUtils {

  /**
   * Supplies the data folder for the player file and, through getGui(), the starting prices read
   * from the "gui.items.<item>.prix" keys.
   */
  private Main main;

  private Player player;
  /**
   * Cookie balance, stored under the key suffix ".c".
   */
  private int cookie;
  /**
   * Derived value produced by calcCps. It is also stored under ".cps", but the constructor
   * recomputes it right after loading, so the stored number never survives into memory.
   */
  private int cookiePerSecond;
  /**
   * Counts of the ten building kinds, stored under the suffixes gm, r, f, mf, mg, pu, e, po, pa
   * and u, in field order.
   */
  private int grandmere;
  private int robot;
  private int farm;
  private int megafarm;
  private int megarobot;
  private int puit;
  private int etoile;
  private int portal;
  private int paradis;
  private int univers;
  /**
   * Current price of each building kind, in the same order as the counts, stored under the
   * suffixes pgm, pr, pf, pmf, pmg, ppu, pe, ppo, ppa and pun.
   */
  private int pgrandmere;
  private int probot;
  private int pfarm;
  private int pmegafarm;
  private int pmegarobot;
  private int ppuit;
  private int petoile;
  private int pportal;
  private int pparadis;
  private int punivers;

  /**
   * Kept after loading so that savePlayerInformation updates the same configuration object and
   * writes it back to playerFile.
   */
  private YamlConfiguration playerYml;
  private File playerFile;

  /**
   * Loading has to run before calcCps, because calcCps reads the building counts that
   * loadPlayerInfo sets.
   */
  public PlayerUtils(Main main, Player player) {
    super();

    this.main = main;
    this.player = player;

    this.loadPlayerInfo();
    this.calcCps();

  }

  /**
   * Fills every field from the player file, or writes a fresh file with default values when none
   * exists. Each key is prefixed with "p.<player name>.", so a player named Steve has his balance
   * at p.Steve.c.
   */
  private void loadPlayerInfo() {

    // The file is chosen by the player's current name, so a different name reads and writes a
    // different file.
    this.playerFile = new File(this.main.getDataFolder() + File.separator + "players/" + this.getPlayer().getName() + ".yml");

    // createNewFile throws IOException if the players directory is missing. The exception is only
    // printed, and the method carries on setting defaults either way.
    if (!this.playerFile.exists()) {
      try {
        this.playerFile.createNewFile();
      } catch (IOException e) {
        e.printStackTrace();
      }

      // The defaults are zero for the balance, cookies per second and every count. Each price
      // starts at its value in the GUI config.
      this.setCookie(0);
      this.setCookiePerSecond(0);
      this.setGrandmere(0);
      this.setRobot(0);
      this.setFarm(0);
      this.setMegafarm(0);
      this.setMegarobot(0);
      this.setPuit(0);
      this.setEtoile(0);
      this.setPortal(0);
      this.setParadis(0);
      this.setUnivers(0);
      this.setPgrandmere(this.main.getGui().getInt("gui.items.grandmere.prix"));
      this.setProbot(this.main.getGui().getInt("gui.items.crobot.prix"));
      this.setPfarm(this.main.getGui().getInt("gui.items.cfarm.prix"));
      this.setPmegafarm(this.main.getGui().getInt("gui.items.cmegaFarm.prix"));
      this.setPmegarobot(this.main.getGui().getInt("gui.items.cmegaRobot.prix"));
      this.setPpuit(this.main.getGui().getInt("gui.items.cpuit.prix"));
      this.setPetoile(this.main.getGui().getInt("gui.items.cstar.prix"));
      this.setPportal(this.main.getGui().getInt("gui.items.cportal.prix"));
      this.setPparadis(this.main.getGui().getInt("gui.items.cparadis.prix"));
      this.setPunivers(this.main.getGui().getInt("gui.items.cunivers.prix"));

      // The file has just been created, so this yields an empty configuration that the following
      // set calls fill.
      this.playerYml = YamlConfiguration.loadConfiguration(this.playerFile);

      this.playerYml.set("p." + this.getPlayer().getName() + ".c", 0);
      this.playerYml.set("p." + this.getPlayer().getName() + ".cps", 0);
      this.playerYml.set("p." + this.getPlayer().getName() + ".gm", 0);
      this.playerYml.set("p." + this.getPlayer().getName() + ".r", 0);
      this.playerYml.set("p." + this.getPlayer().getName() + ".f", 0);
      this.playerYml.set("p." + this.getPlayer().getName() + ".mf", 0);
      this.playerYml.set("p." + this.getPlayer().getName() + ".mg", 0);
      this.playerYml.set("p." + this.getPlayer().getName() + ".pu", 0);
      this.playerYml.set("p." + this.getPlayer().getName() + ".e", 0);
      this.playerYml.set("p." + this.getPlayer().getName() + ".po", 0);
      this.playerYml.set("p." + this.getPlayer().getName() + ".pa", 0);
      this.playerYml.set("p." + this.getPlayer().getName() + ".u", 0);

      // Prices are read from the GUI config a second time rather than copied from the fields. The
      // two reads give the same numbers, so the file and the fields start out equal.
      this.playerYml.set("p." + this.getPlayer().getName() + ".pgm", this.main.getGui().getInt("gui.items.grandmere.prix"));
      this.playerYml.set("p." + this.getPlayer().getName() + ".pr", this.main.getGui().getInt("gui.items.crobot.prix"));
      this.playerYml.set("p." + this.getPlayer().getName() + ".pf", this.main.getGui().getInt("gui.items.cfarm.prix"));
      this.playerYml.set("p." + this.getPlayer().getName() + ".pmf", this.main.getGui().getInt("gui.items.cmegaFarm.prix"));
      this.playerYml.set("p." + this.getPlayer().getName() + ".pmg", this.main.getGui().getInt("gui.items.cmegaRobot.prix"));
      this.playerYml.set("p." + this.getPlayer().getName() + ".ppu", this.main.getGui().getInt("gui.items.cpuit.prix"));
      this.playerYml.set("p." + this.getPlayer().getName() + ".pe", this.main.getGui().getInt("gui.items.cstar.prix"));
      this.playerYml.set("p." + this.getPlayer().getName() + ".ppo", this.main.getGui().getInt("gui.items.cportal.prix"));
      this.playerYml.set("p." + this.getPlayer().getName() + ".ppa", this.main.getGui().getInt("gui.items.cparadis.prix"));
      this.playerYml.set("p." + this.getPlayer().getName() + ".pun", this.main.getGui().getInt("gui.items.cunivers.prix"));

      try {
        // If saving fails, only a stack trace is printed. The in-memory defaults stay in use for
        // this session.
        this.playerYml.save(this.playerFile);
      } catch (IOException e) {
        e.printStackTrace();
      }
    } else {
      // Existing file path. Bukkit's getInt returns 0 for a key that is absent or not numeric, so
      // a missing price key loads as a price of 0 rather than the GUI config price.
      this.playerYml = YamlConfiguration.loadConfiguration(this.playerFile);

      this.setCookie(this.playerYml.getInt("p." + this.getPlayer().getName() + ".c"));
      // This value is replaced by calcCps as soon as the constructor continues.
      this.setCookiePerSecond(this.playerYml.getInt("p." + this.getPlayer().getName() + ".cps"));
      this.setGrandmere(this.playerYml.getInt("p." + this.getPlayer().getName() + ".gm"));
      this.setRobot(this.playerYml.getInt("p." + this.getPlayer().getName() + ".r"));
      this.setFarm(this.playerYml.getInt("p." + this.getPlayer().getName() + ".f"));
      this.setMegafarm(this.playerYml.getInt("p." + this.getPlayer().getName() + ".mf"));
      this.setMegarobot(this.playerYml.getInt("p." + this.getPlayer().getName() + ".mg"));
      this.setPuit(this.playerYml.getInt("p." + this.getPlayer().getName() + ".pu"));
      this.setEtoile(this.playerYml.getInt("p." + this.getPlayer().getName() + ".e"));
      this.setPortal(this.playerYml.getInt("p." + this.getPlayer().getName() + ".po"));
      this.setParadis(this.playerYml.getInt("p." + this.getPlayer().getName() + ".pa"));
      this.setUnivers(this.playerYml.getInt("p." + this.getPlayer().getName() + ".u"));

      this.setPgrandmere(this.playerYml.getInt("p." + this.getPlayer().getName() + ".pgm"));
      this.setProbot(this.playerYml.getInt("p." + this.getPlayer().getName() + ".pr"));
      this.setPfarm(this.playerYml.getInt("p." + this.getPlayer().getName() + ".pf"));
      this.setPmegafarm(this.playerYml.getInt("p." + this.getPlayer().getName() + ".pmf"));
      this.setPmegarobot(this.playerYml.getInt("p." + this.getPlayer().getName() + ".pmg"));
      this.setPpuit(this.playerYml.getInt("p." + this.getPlayer().getName() + ".ppu"));
      this.setPetoile(this.playerYml.getInt("p." + this.getPlayer().getName() + ".pe"));
      this.setPportal(this.playerYml.getInt("p." + this.getPlayer().getName() + ".ppo"));
      this.setPparadis(this.playerYml.getInt("p." + this.getPlayer().getName() + ".ppa"));
      this.setPunivers(this.playerYml.getInt("p." + this.getPlayer().getName() + ".pun"));

    }
  }

  /**
   * Writes all 22 values (balance, cookies per second, ten counts and ten prices) under this
   * player's prefix, then saves the whole file. Other keys already in the file are left as they
   * were. It relies on loadPlayerInfo having set playerYml and playerFile, which the constructor
   * guarantees.
   */
  public void savePlayerInformation() {

    this.playerYml.set("p." + this.getPlayer().getName() + ".c", this.getCookie());
    this.playerYml.set("p." + this.getPlayer().getName() + ".cps", this.getCookiePerSecond());
    this.playerYml.set("p." + this.getPlayer().getName() + ".gm", this.getGrandmere());
    this.playerYml.set("p." + this.getPlayer().getName() + ".r", this.getRobot());
    this.playerYml.set("p." + this.getPlayer().getName() + ".f", this.getFarm());
    this.playerYml.set("p." + this.getPlayer().getName() + ".mf", this.getMegafarm());
    this.playerYml.set("p." + this.getPlayer().getName() + ".mg", this.getMegarobot());
    this.playerYml.set("p." + this.getPlayer().getName() + ".pu", this.getPuit());
    this.playerYml.set("p." + this.getPlayer().getName() + ".e", this.getEtoile());
    this.playerYml.set("p." + this.getPlayer().getName() + ".po", this.getPortal());
    this.playerYml.set("p." + this.getPlayer().getName() + ".pa", this.getParadis());
    this.playerYml.set("p." + this.getPlayer().getName() + ".u", this.getUnivers());

    this.playerYml.set("p." + this.getPlayer().getName() + ".pgm", this.getPgrandmere());
    this.playerYml.set("p." + this.getPlayer().getName() + ".pr", this.getProbot());
    this.playerYml.set("p." + this.getPlayer().getName() + ".pf", this.getPfarm());
    this.playerYml.set("p." + this.getPlayer().getName() + ".pmf", this.getPmegafarm());
    this.playerYml.set("p." + this.getPlayer().getName() + ".pmg", this.getPmegarobot());
    this.playerYml.set("p." + this.getPlayer().getName() + ".ppu", this.getPpuit());
    this.playerYml.set("p." + this.getPlayer().getName() + ".pe", this.getPetoile());
    this.playerYml.set("p." + this.getPlayer().getName() + ".ppo", this.getPportal());
    this.playerYml.set("p." + this.getPlayer().getName() + ".ppa", this.getPparadis());
    this.playerYml.set("p." + this.getPlayer().getName() + ".pun", this.getPunivers());

    try {
      // A failed write is printed and not rethrown, so callers cannot tell that the data was not
      // persisted.
      this.playerYml.save(this.playerFile);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public Player getPlayer() {
    return player;
  }

  public int getCookie() {
    return cookie;
  }

  public void setCookie(int cookie) {
    this.cookie = cookie;
  }

  public int getCookiePerSecond() {
    return cookiePerSecond;
  }

  /**
   * Any value set here is overwritten by the next calcCps call.
   */
  public void setCookiePerSecond(int cookiePerSecond) {
    this.cookiePerSecond = cookiePerSecond;
  }

  public int getGrandmere() {
    return grandmere;
  }

  public void setGrandmere(int grandmere) {
    this.grandmere = grandmere;
  }

  public int getRobot() {
    return robot;
  }

  public void setRobot(int robot) {
    this.robot = robot;
  }

  public int getFarm() {
    return farm;
  }

  public void setFarm(int farm) {
    this.farm = farm;
  }

  public int getMegafarm() {
    return megafarm;
  }

  public void setMegafarm(int megafarm) {
    this.megafarm = megafarm;
  }

  public int getMegarobot() {
    return megarobot;
  }

  public void setMegarobot(int megarobot) {
    this.megarobot = megarobot;
  }

  public int getPuit() {
    return puit;
  }

  public void setPuit(int puit) {
    this.puit = puit;
  }

  public int getEtoile() {
    return etoile;
  }

  public void setEtoile(int etoile) {
    this.etoile = etoile;
  }

  public int getPortal() {
    return portal;
  }

  public void setPortal(int portal) {
    this.portal = portal;
  }

  public int getParadis() {
    return paradis;
  }

  public void setParadis(int paradis) {
    this.paradis = paradis;
  }

  public int getUnivers() {
    return univers;
  }

  public void setUnivers(int univers) {
    this.univers = univers;
  }

  public int getPgrandmere() {
    return pgrandmere;
  }

  public void setPgrandmere(int pgrandmere) {
    this.pgrandmere = pgrandmere;
  }

  public int getProbot() {
    return probot;
  }

  public void setProbot(int probot) {
    this.probot = probot;
  }

  public int getPfarm() {
    return pfarm;
  }

  public void setPfarm(int pfarm) {
    this.pfarm = pfarm;
  }

  public int getPmegafarm() {
    return pmegafarm;
  }

  public void setPmegafarm(int pmegafarm) {
    this.pmegafarm = pmegafarm;
  }

  public int getPmegarobot() {
    return pmegarobot;
  }

  public void setPmegarobot(int pmegarobot) {
    this.pmegarobot = pmegarobot;
  }

  public int getPpuit() {
    return ppuit;
  }

  public void setPpuit(int ppuit) {
    this.ppuit = ppuit;
  }

  public int getPetoile() {
    return petoile;
  }

  public void setPetoile(int petoile) {
    this.petoile = petoile;
  }

  public int getPportal() {
    return pportal;
  }

  public void setPportal(int pportal) {
    this.pportal = pportal;
  }

  public int getPparadis() {
    return pparadis;
  }

  public void setPparadis(int pparadis) {
    this.pparadis = pparadis;
  }

  public int getPunivers() {
    return punivers;
  }

  public void setPunivers(int punivers) {
    this.punivers = punivers;
  }

  /**
   * Adds up each building count times a fixed weight: 1, 10, 50, 100, 500, 1000, 5000, 10000,
   * 25000 and 50000, in field order. For example, 3 grandmere, 2 robot and 1 farm give 3*1 + 2*10
   * + 1*50 = 73. The sum uses int arithmetic, so a total beyond Integer.MAX_VALUE wraps around;
   * for univers alone that happens past 42949 units.
   */
  public void calcCps() {

    this.setCookiePerSecond((this.getGrandmere() * 1) + (this.getRobot() * 10) + (this.getFarm() * 50) + (this.getMegafarm() * 100) + (this.getMegarobot() * 500) + (this.getPuit() * 1000) + (this.getEtoile() * 5000) + (this.getPortal() * 10000) + (this.getParadis() * 25000) + (this.getUnivers() * 50000));

  }

}
