// Stand-in for the Minecraft server, not the real one: a console host that loads the plugin from
// plugin.yml as a server does, then plays players, commands, clicks and ticks read line by line.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class ConsoleServer implements Server, PluginManager, BukkitScheduler {

	private final PrintStream out;
	private final JavaPlugin plugin;
	private final Map<String, Player> online = new LinkedHashMap<>();
	private final List<Object[]> handlers = new ArrayList<>();
	private final List<Task> tasks = new ArrayList<>();
	private long tick;

	private final ConsoleCommandSender console = new ConsoleCommandSender() {
		public String getName() {
			return "CONSOLE";
		}

		public void sendMessage(String message) {
			out.println("[console] " + message);
		}

		public boolean hasPermission(String name) {
			return true;
		}
	};

	/** Loads the plugin that plugin.yml names, with its data folder under plugins/ in folder, and enables it. */
	public ConsoleServer(File folder, PrintStream out) throws ReflectiveOperationException {
		this.out = out;
		Bukkit.setServer(this);
		PluginDescriptionFile description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(description, new File(folder, "plugins" + File.separator + description.getName()));
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n");
		PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
		ConsoleServer server = new ConsoleServer(new File("."), out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			server.handle(line);
		}
	}

	/** Runs one line: join, quit, cmd, click, look or tick; an error is printed and the host goes on. */
	public void handle(String line) {
		String[] words = line.trim().split("\\s+");
		try {
			switch (words[0]) {
				case "":
					break;
				case "join":
					Player joined = new ConsolePlayer(words[1], words.length > 2 && words[2].equals("op"));
					online.put(words[1].toLowerCase(), joined);
					callEvent(new PlayerJoinEvent(joined));
					break;
				case "quit":
					quit(player(words[1]));
					break;
				case "cmd":
					CommandSender sender = words[1].equals("console") ? console : player(words[1]);
					PluginCommand command = plugin.getCommand(words[2]);
					if (command == null) {
						out.println("Unknown command: " + words[2]);
					} else if (sender != null) {
						command.execute(sender, words[2], Arrays.copyOfRange(words, 3, words.length));
					}
					break;
				case "click":
					Player clicker = player(words[1]);
					if (clicker != null) {
						callEvent(new InventoryClickEvent(clicker.getOpenInventory(), Integer.parseInt(words[2])));
					}
					break;
				case "look":
					Player looker = player(words[1]);
					if (looker != null) {
						look(looker.getOpenInventory().getTopInventory());
					}
					break;
				case "tick":
					runTicks(Long.parseLong(words[1]));
					break;
				default:
					out.println("Unknown verb: " + words[0] + " (join, quit, cmd, click, look, tick)");
			}
		} catch (RuntimeException e) {
			out.println("Error on '" + line + "': " + e);
			e.printStackTrace();
		}
	}

	private Player player(String name) {
		Player player = getPlayer(name);
		if (player == null) {
			out.println("Unknown player: " + name);
		}
		return player;
	}

	private void quit(Player player) {
		if (player != null) {
			callEvent(new PlayerQuitEvent(player));
			online.remove(player.getName().toLowerCase());
		}
	}

	private void look(Inventory inventory) {
		out.println("== " + inventory.getName() + " (" + inventory.getSize() + " slots)");
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			ItemStack item = inventory.getItem(slot);
			if (item != null) {
				ItemMeta meta = item.getItemMeta();
				out.println(slot + " " + item.getType() + " " + meta.getDisplayName());
				for (String lore : meta.getLore()) {
					out.println("    " + lore);
				}
			}
		}
	}

	private void runTicks(long count) {
		for (long i = 0; i < count; i++) {
			tick++;
			for (int t = 0; t < tasks.size(); t++) {
				Task task = tasks.get(t);
				if (task.next == tick) {
					task.next += task.period;
					task.runnable.run();
				}
			}
		}
	}

	@Override
	public Collection<? extends Player> getOnlinePlayers() {
		return new ArrayList<>(online.values());
	}

	/**
	 * Matches the whole name only, ignoring case; Bukkit's getPlayer also accepts the start of a
	 * name when no name matches in full.
	 */
	@Override
	public Player getPlayer(String name) {
		return online.get(name.toLowerCase());
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public BukkitScheduler getScheduler() {
		return this;
	}

	@Override
	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		// The owner is dropped here; in Bukkit it becomes the inventory's holder.
		return new Chest(size, title);
	}

	/**
	 * Handlers run in registration order with no priorities, and a handler's exception is rethrown
	 * and stops the rest, whereas Bukkit orders handlers by priority and logs such an exception
	 * before going on.
	 */
	@Override
	public void callEvent(Event event) {
		for (Object[] handler : handlers) {
			Method method = (Method) handler[1];
			if (method.getParameterTypes()[0].isInstance(event)) {
				try {
					method.invoke(handler[0], event);
				} catch (IllegalAccessException | InvocationTargetException e) {
					throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName() + " to " + method, e);
				}
			}
		}
	}

	@Override
	public void registerEvents(Listener listener, Plugin owner) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				handlers.add(new Object[] { listener, method });
			}
		}
	}

	@Override
	public Plugin getPlugin(String name) {
		return plugin.getDescription().getName().equalsIgnoreCase(name) ? plugin : null;
	}

	@Override
	public BukkitTask runTaskTimer(Plugin owner, Runnable runnable, long delay, long period) {
		Task task = new Task(runnable, tick + delay, period);
		tasks.add(task);
		return task;
	}

	private static class Task implements BukkitTask {

		final Runnable runnable;
		long next;
		final long period;

		Task(Runnable runnable, long next, long period) {
			this.runnable = runnable;
			this.next = next;
			this.period = period;
		}
	}

	private static class Chest implements Inventory {

		private final ItemStack[] items;
		private final String title;

		Chest(int size, String title) {
			items = new ItemStack[size];
			this.title = title;
		}

		public int getSize() {
			return items.length;
		}

		public String getName() {
			return title;
		}

		public ItemStack getItem(int index) {
			return items[index];
		}

		public void setItem(int index, ItemStack item) {
			items[index] = item;
		}
	}

	/** A player at the console: messages print with their name, ops hold every permission. */
	private class ConsolePlayer implements Player {

		private final String name;
		private final boolean op;
		private InventoryView view;

		ConsolePlayer(String name, boolean op) {
			this.name = name;
			this.op = op;
		}

		public String getName() {
			return name;
		}

		public void sendMessage(String message) {
			out.println("[" + name + "] " + message);
		}

		/**
		 * The permission asked for is ignored: ops hold all and others none, while Bukkit also
		 * grants permissions declared with a default for everyone.
		 */
		public boolean hasPermission(String permission) {
			return op;
		}

		public void kickPlayer(String message) {
			out.println("[" + name + " kicked] " + message);
			quit(this);
		}

		public InventoryView openInventory(Inventory inventory) {
			view = new InventoryView(inventory, this);
			return view;
		}

		/** The open menu, or with nothing open the player's own crafting view. */
		public InventoryView getOpenInventory() {
			return view != null ? view : new InventoryView(new Chest(5, "container.crafting"), this);
		}
	}
}
