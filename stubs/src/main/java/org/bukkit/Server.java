/*
 * Stand-in for the Bukkit server API, which no registry serves, and for the server program
 * itself: a console that loads one plug-in jar and lets you type as players or as the console.
 *
 *   java -jar stubs/target/bukkit-stand-in.jar <plug-in jar>
 *
 * Lines read from standard input:
 *   join <name> [op] [<permission> ...]   a player joins
 *   <name> /<command> [<arg> ...]         that player types a command
 *   console /<command> [<arg> ...]        the console, which holds every permission, types it
 *   wait <ticks>                          the clock advances and due tasks run
 * At the end of input the plug-in is disabled.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final Logger logger = Logger.getLogger("Server");
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final File folder;
	private final PrintStream out;
	private JavaPlugin plugin;
	private Map<String, Map<String, Object>> commands;
	/** The server console, printing what it gets as "[CONSOLE] <text>". */
	private final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			out.println("[CONSOLE] " + message);
		}

		@Override
		public boolean hasPermission(String permission) {
			return true;
		}

		@Override
		public boolean isOp() {
			return true;
		}

		@Override
		public String getName() {
			return "CONSOLE";
		}
	};

	/** A server in folder, printing what players get to out. */
	public Server(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		if (args.length != 1) {
			System.err.println("Usage: java -jar bukkit-stand-in.jar <plug-in jar>");
			System.exit(2);
		}
		Server server = new Server(new File("."), new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		server.load(new File(args[0]));
		server.run(new BufferedReader(new InputStreamReader(System.in, "UTF-8")));
	}

	/**
	 * Loads the plug-in in jar (or a folder of classes) from its plugin.yml, in a class loader of
	 * its own, and enables it.
	 */
	@SuppressWarnings("unchecked")
	public JavaPlugin load(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				synchronized (getClassLoadingLock(name)) {
					Class<?> loaded = findLoadedClass(name);
					if (loaded == null && findResource(name.replace('.', '/') + ".class") != null) {
						loaded = findClass(name);
					}
					return loaded != null ? loaded : super.loadClass(name, resolve);
				}
			}
		};
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		commands = (Map<String, Map<String, Object>>) description.get("commands");
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File(folder, "plugins" + File.separator + description.get("name")));
		plugin.onEnable();
		return plugin;
	}

	/** Handles each line of in, then disables the plug-in. */
	public void run(BufferedReader in) throws Exception {
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			handle(line);
		}
		plugin.onDisable();
	}

	public void handle(String line) throws Exception {
		String[] words = line.trim().split("\\s+");
		CommandSender sender = words[0].equals("console") ? console : getPlayer(words[0]);
		if (words.length >= 2 && words[0].equals("join")) {
			boolean op = words.length > 2 && words[2].equals("op");
			List<String> permissions = Arrays.asList(words).subList(op ? 3 : 2, words.length);
			Player player = new Player(words[1], op, permissions, out);
			players.put(words[1].toLowerCase(), player);
			pluginManager.callEvent(new PlayerJoinEvent(player));
		} else if (words.length == 2 && words[0].equals("wait")) {
			scheduler.advance(Long.parseLong(words[1]));
		} else if (sender != null && words.length >= 2 && words[1].startsWith("/")) {
			command(sender, words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
		} else if (!words[0].isEmpty()) {
			out.println("Type: join <name> [op] [<permission> ...] | <online name>|console /<command> [<arg> ...] | wait <ticks>");
		}
	}

	/** Runs the plug-in's command of that name or alias, as plugin.yml lists it. */
	private void command(CommandSender sender, String label, String[] args) {
		for (Map.Entry<String, Map<String, Object>> entry : commands.entrySet()) {
			Object aliases = entry.getValue().get("aliases");
			if (entry.getKey().equalsIgnoreCase(label) || aliases instanceof List && ((List<?>) aliases).contains(label.toLowerCase())) {
				try {
					if (!plugin.onCommand(sender, new Command(entry.getKey()), label, args) && entry.getValue().get("usage") != null) {
						sender.sendMessage(String.valueOf(entry.getValue().get("usage")));
					}
				} catch (RuntimeException e) {
					sender.sendMessage("An internal error occurred while attempting to perform this command");
					logger.log(Level.SEVERE, "Unhandled exception executing command '" + label + "'", e);
				}
				return;
			}
		}
		sender.sendMessage("Unknown command.");
	}

	public Logger getLogger() {
		return logger;
	}

	/** The online player of that name, ignoring case, else null. */
	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	public Collection<Player> getOnlinePlayers() {
		return Collections.unmodifiableCollection(players.values());
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}
}
