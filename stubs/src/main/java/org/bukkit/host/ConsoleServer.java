// A stand-in console host for a Bukkit server.
package org.bukkit.host;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class ConsoleServer implements Server, PluginManager, BukkitScheduler {
	private static final String EOF = new String("end of input");
	private static final long TICK_NANOS = 50_000_000L;

	private final PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
	private final BlockingQueue<String> input = new LinkedBlockingQueue<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Map<String, Online> online = new LinkedHashMap<>();
	private final Map<String, String> banned = new LinkedHashMap<>();
	private final Set<String> ops = new HashSet<>();
	private final List<Handler> handlers = new ArrayList<>();
	private final Map<Integer, Task> tasks = new LinkedHashMap<>();
	private int nextTaskId = 1;
	private volatile long tick;
	private JavaPlugin plugin;

	private final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			print("[console] ", message);
		}

		@Override
		public String getName() {
			return "CONSOLE";
		}

		@Override
		public boolean hasPermission(String permission) {
			return true;
		}

		@Override
		public boolean isOp() {
			return true;
		}
	};

	private record Handler(Listener listener, Method method) {
	}

	private static class Task {
		final int id;
		final Plugin plugin;
		final Runnable run;
		final long period;
		long next;

		Task(int id, Plugin plugin, Runnable run, long next, long period) {
			this.id = id;
			this.plugin = plugin;
			this.run = run;
			this.next = next;
			this.period = period;
		}
	}

	public static void main(String[] args) throws Exception {
		if (args.length != 1) {
			System.err.println("usage: java -jar bukkit-stand-in-1.0.jar <plug-in jar or classes directory>");
			System.exit(2);
		}
		ConsoleServer server = new ConsoleServer();
		server.load(new File(args[0]));
		server.loop();
	}

	private void load(File file) throws Exception {
		System.setOut(new PrintStream(new LineOut(), true, StandardCharsets.UTF_8));
		PluginDescriptionFile description;
		if (file.isDirectory()) {
			try (InputStream in = new FileInputStream(new File(file, "plugin.yml"))) {
				description = new PluginDescriptionFile(in);
			}
		} else {
			try (JarFile jar = new JarFile(file)) {
				ZipEntry entry = jar.getEntry("plugin.yml");
				if (entry == null) {
					throw new FileNotFoundException("plugin.yml in " + file);
				}
				try (InputStream in = jar.getInputStream(entry)) {
					description = new PluginDescriptionFile(in);
				}
			}
		}
		Bukkit.setServer(this);
		URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, ConsoleServer.class.getClassLoader());
		Class<? extends JavaPlugin> main = Class.forName(description.getMain(), true, loader).asSubclass(JavaPlugin.class);
		plugin = main.getDeclaredConstructor().newInstance();
		plugin.initialize(this, description, new File("plugins", description.getName()), file);
		description.getCommands().forEach((name, props) -> commands.put(key(name),
				new PluginCommand(name, text(props.get("description")), text(props.get("usage")))));
		try {
			plugin.onEnable();
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	private void loop() throws InterruptedException {
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
				for (String line; (line = in.readLine()) != null;) {
					input.add(line);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			input.add(EOF);
		}, "console reader");
		reader.setDaemon(true);
		reader.start();
		long start = System.nanoTime();
		while (true) {
			long wait = start + (tick + 1) * TICK_NANOS - System.nanoTime();
			if (wait <= 0) {
				tick++;
				runTasks();
				continue;
			}
			String line = input.poll(wait, TimeUnit.NANOSECONDS);
			if (line == EOF) {
				stop();
			} else if (line != null) {
				try {
					handle(line.trim());
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
		}
	}

	private void handle(String line) {
		if (line.isEmpty()) {
			return;
		}
		String[] w = line.split("\\s+", 3);
		String name = w.length > 1 ? w[1] : null;
		boolean named = List.of("join", "chat", "quit", "op", "ban").contains(w[0]);
		if (named && name == null) {
			print("[console] ", "Usage: " + w[0] + " <name>" + (w[0].equals("join") ? " <ip>" : w[0].equals("chat") ? " <text>" : ""));
			return;
		}
		switch (w[0]) {
			case "join" -> join(name, w.length > 2 ? w[2] : "127.0.0.1");
			case "chat" -> chat(name, w.length > 2 ? w[2] : "");
			case "quit" -> {
				// Removes the player without firing a PlayerQuitEvent, unlike a Bukkit disconnect.
				Online p = online.remove(key(name));
				print(p == null ? "[console] " : "[quit] ", p == null ? name + " is not online" : p.getName());
			}
			case "op" -> {
				ops.add(key(name));
				print("[console] ", "Made " + name + " a server operator");
			}
			case "ban" -> {
				banned.put(key(name), name);
				print("[console] ", "Banned " + name);
			}
			case "stop" -> stop();
			default -> dispatch(console, line.startsWith("/") ? line.substring(1) : line);
		}
	}

	private void join(String name, String ip) {
		if (online.containsKey(key(name))) {
			print("[console] ", name + " is already online");
			return;
		}
		InetAddress address;
		try {
			address = InetAddress.getByName(ip);
		} catch (UnknownHostException e) {
			print("[console] ", "Unknown address " + ip);
			return;
		}
		// The port here is always 25565, while Bukkit's getAddress gives the client's own remote
		// port.
		Online player = new Online(name, new InetSocketAddress(address, 25565));
		PlayerLoginEvent login = new PlayerLoginEvent(player, address);
		if (banned.containsKey(key(name))) {
			login.disallow(PlayerLoginEvent.Result.KICK_BANNED, "You are banned from this server!");
		}
		callEvent(login);
		if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
			print("[refused " + name + "] ", login.getKickMessage());
			return;
		}
		online.put(key(name), player);
		print("[join] ", name);
		callEvent(new PlayerJoinEvent(player));
	}

	private void chat(String name, String text) {
		Online player = online.get(key(name));
		if (player == null) {
			print("[console] ", name + " is not online");
		} else if (text.startsWith("/")) {
			dispatch(player, text.substring(1));
		} else {
			// Fired on this loop's thread, whereas Bukkit fires chat typed by players on an
			// asynchronous thread.
			AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
			callEvent(event);
			if (!event.isCancelled()) {
				print("[chat] ", "<" + player.getName() + "> " + event.getMessage());
			}
		}
	}

	private void dispatch(CommandSender sender, String line) {
		String[] parts = line.split(" ");
		String label = parts[0].toLowerCase(Locale.ROOT);
		PluginCommand command = commands.get(label);
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return;
		}
		try {
			command.execute(sender, label, Arrays.copyOfRange(parts, 1, parts.length));
		} catch (Throwable t) {
			t.printStackTrace();
			sender.sendMessage("An internal error occurred while attempting to perform this command");
		}
	}

	private void stop() {
		try {
			plugin.onDisable();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		print("[console] ", "Server stopped");
		System.exit(0);
	}

	private void print(String prefix, String text) {
		synchronized (out) {
			for (String line : ChatColor.stripColor(String.valueOf(text)).split("\n")) {
				out.println(prefix + line);
			}
			out.flush();
		}
	}

	private static String key(String name) {
		return name.toLowerCase(Locale.ROOT);
	}

	private static String text(Object o) {
		return o == null ? "" : o.toString();
	}

	/** The command the plug-in's plugin.yml declared under this name, or null. */
	public PluginCommand command(String name) {
		return commands.get(key(name));
	}

	// Server

	@Override
	public Player getPlayer(String name) {
		// Only an exact, case-insensitive name matches here; Bukkit's getPlayer also matches a
		// name prefix, picking the online player whose name is closest in length.
		return name == null ? null : online.get(key(name));
	}

	@Override
	public OfflinePlayer getOfflinePlayer(String name) {
		Player player = getPlayer(name);
		return player != null ? player : new Offline(name);
	}

	@Override
	public Set<OfflinePlayer> getBannedPlayers() {
		Set<OfflinePlayer> set = new LinkedHashSet<>();
		for (String name : banned.values()) {
			set.add(getOfflinePlayer(name));
		}
		return set;
	}

	@Override
	public int broadcastMessage(String message) {
		print("[broadcast] ", message);
		return online.size();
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
	public File getUpdateFolderFile() {
		return new File("plugins", "update");
	}

	// PluginManager

	@Override
	public void registerEvents(Listener listener, Plugin owner) {
		// Only public methods, inherited ones included, are registered, sorted by name; Bukkit
		// also registers the listener class's declared non-public handler methods.
		Method[] methods = listener.getClass().getMethods();
		Arrays.sort(methods, Comparator.comparing(Method::getName));
		for (Method m : methods) {
			if (m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1) {
				m.setAccessible(true);
				handlers.add(new Handler(listener, m));
			}
		}
	}

	/**
	 * Every matching handler runs in registration order, even after one cancels the event; Bukkit
	 * orders handlers by EventPriority and skips those marked ignoreCancelled once the event is
	 * cancelled.
	 */
	private void callEvent(Event event) {
		for (Handler h : new ArrayList<>(handlers)) {
			if (h.method().getParameterTypes()[0].isAssignableFrom(event.getClass())) {
				try {
					h.method().invoke(h.listener(), event);
				} catch (InvocationTargetException e) {
					e.getCause().printStackTrace();
				} catch (ReflectiveOperationException e) {
					e.printStackTrace();
				}
			}
		}
	}

	// BukkitScheduler

	@Override
	public synchronized int scheduleSyncRepeatingTask(Plugin owner, Runnable run, long delayTicks, long periodTicks) {
		Task task = new Task(nextTaskId++, owner, run, tick + Math.max(0, delayTicks), Math.max(1, periodTicks));
		tasks.put(task.id, task);
		return task.id;
	}

	@Override
	public synchronized void cancelTasks(Plugin owner) {
		tasks.values().removeIf(t -> t.plugin == owner);
	}

	private void runTasks() {
		List<Task> due = new ArrayList<>();
		synchronized (this) {
			for (Task t : tasks.values()) {
				if (t.next <= tick) {
					due.add(t);
				}
			}
		}
		for (Task t : due) {
			synchronized (this) {
				if (tasks.get(t.id) != t) {
					continue;
				}
				t.next = tick + t.period;
			}
			try {
				t.run.run();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	// Players

	private class Offline implements OfflinePlayer {
		final String name;

		Offline(String name) {
			this.name = name;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public boolean isOnline() {
			return getPlayer(name) != null;
		}

		@Override
		public void setBanned(boolean ban) {
			if (ban) {
				banned.put(key(name), name);
			} else {
				banned.remove(key(name));
			}
		}

		@Override
		public boolean isOp() {
			return ops.contains(key(name));
		}
	}

	private class Online extends Offline implements Player {
		final InetSocketAddress address;

		Online(String name, InetSocketAddress address) {
			super(name);
			this.address = address;
		}

		@Override
		public boolean isOnline() {
			return online.get(key(name)) == this;
		}

		@Override
		public void sendMessage(String message) {
			print("[to " + name + "] ", message);
		}

		@Override
		public boolean hasPermission(String permission) {
			// Any permission is granted to operators only; Bukkit also grants a permission whose
			// plugin.yml default is true to every player.
			return isOp();
		}

		/**
		 * Only prints the message and removes the player, while Bukkit first fires a cancellable
		 * PlayerKickEvent and then a PlayerQuitEvent.
		 */
		@Override
		public void kickPlayer(String message) {
			print("[kick " + name + "] ", message);
			online.remove(key(name), this);
		}

		@Override
		public InetSocketAddress getAddress() {
			return address;
		}
	}

	// System.out for the plug-in: every line it writes is printed as "[console] " + line.

	private class LineOut extends OutputStream {
		private final ByteArrayOutputStream line = new ByteArrayOutputStream();

		@Override
		public synchronized void write(int b) {
			if (b != '\n') {
				line.write(b);
				return;
			}
			String s = line.toString(StandardCharsets.UTF_8);
			line.reset();
			print("[console] ", s.endsWith("\r") ? s.substring(0, s.length() - 1) : s);
		}
	}
}
