// Stand-in for a Bukkit server, not the real one: it loads one plug-in from its plugin.yml, lets players join,
// type commands and move, runs the scheduler's ticks and prints what happens. main() is its console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
	
	final List<Player> players = new ArrayList<Player>();
	final BukkitScheduler scheduler = new BukkitScheduler();
	private final World world = new World("world");
	private final Map<String, Command> commands = new HashMap<String, Command>();
	private final List<Map.Entry<Method, Listener>> handlers = new ArrayList<Map.Entry<Method, Listener>>();
	private final JavaPlugin plugin;
	
	/** Loads the plug-in in the given jar or folder from its plugin.yml and enables it. */
	@SuppressWarnings("unchecked")
	public Server(File pluginFile) throws Exception {
		Bukkit.server = this;
		URLClassLoader loader = new URLClassLoader(new URL[] { pluginFile.toURI().toURL() }, Server.class.getClassLoader());
		Map<String, Object> yml;
		try(InputStream in = loader.findResource("plugin.yml").openStream()) {
			yml = new Yaml().load(in);
		}
		for(String name : ((Map<String, Object>) yml.getOrDefault("commands", Map.of())).keySet()) {
			commands.put(name, new Command(name));
		}
		plugin = Class.forName((String) yml.get("main"), true, loader).asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
		plugin.onEnable();
	}
	
	public Command getCommand(String name) {
		return commands.get(name);
	}
	
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for(Method m : listener.getClass().getMethods()) {
			if(m.isAnnotationPresent(EventHandler.class)) {
				handlers.add(Map.entry(m, listener));
			}
		}
		handlers.sort(Comparator.comparing(h -> h.getKey().getAnnotation(EventHandler.class).priority()));
	}
	
	private void fire(Object event) throws Exception {
		for(Map.Entry<Method, Listener> h : handlers) {
			boolean skip = h.getKey().getAnnotation(EventHandler.class).ignoreCancelled() && event instanceof PlayerMoveEvent && ((PlayerMoveEvent) event).isCancelled();
			if(h.getKey().getParameterTypes()[0].isInstance(event) && !skip) {
				h.getKey().invoke(h.getValue(), event);
			}
		}
	}
	
	/**
	 * Runs one console line: join NAME [PERMISSION...], NAME /COMMAND [ARG...] (NAME console: the console types
	 * it), move NAME X Y Z [YAW PITCH] or wait SECONDS. What the plug-in throws is printed, and the server goes on.
	 */
	public void run(String line) {
		String[] w = line.trim().split(" +");
		try {
			if(w[0].equals("join")) {
				Player p = new Player(w[1], Arrays.asList(w).subList(2, w.length), new Location(world, 0, 64, 0, 0, 0));
				players.add(p);
				System.out.println(w[1] + " joined");
				fire(new PlayerJoinEvent(p));
			} else if(w[0].equals("move")) {
				Player p = Bukkit.getPlayer(w[1]);
				float yaw = w.length > 6 ? Float.parseFloat(w[5]) : 0, pitch = w.length > 6 ? Float.parseFloat(w[6]) : 0;
				Location to = new Location(p.getWorld(), Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]), yaw, pitch);
				PlayerMoveEvent e = new PlayerMoveEvent(p);
				fire(e);
				if(e.isCancelled()) {
					System.out.println(w[1] + ": move to " + to + " cancelled");
				} else {
					p.move(to, "moved to ");
				}
			} else if(w[0].equals("wait")) {
				for(int i = 0; i < 20 * Double.parseDouble(w[1]); i++) {
					scheduler.tick();
				}
			} else if(w.length > 1 && w[1].startsWith("/")) {
				CommandSender p = w[0].equals("console") ? Bukkit.getConsoleSender() : Bukkit.getPlayer(w[0]);
				String label = w[1].substring(1);
				Command c = commands.get(label.toLowerCase());
				if(c == null || c.getExecutor() == null) {
					p.sendMessage("Unknown command");
				} else if(!c.getExecutor().onCommand(p, c, label, Arrays.copyOfRange(w, 2, w.length))) {
					// false: the command was misused, so the server shows its usage
					p.sendMessage("Usage: /" + c.getName());
				}
			} else if(!line.isBlank()) {
				System.out.println("Unknown line: " + line);
			}
		} catch(Exception e) {
			(e instanceof InvocationTargetException ? e.getCause() : e).printStackTrace(System.out);
		}
	}
	
	public void stop() {
		plugin.onDisable();
	}
	
	/** The console: java org.bukkit.Server PLUGIN.jar, then one line at a time on standard input until stop. */
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File(args[0]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			System.out.println("> " + line);
			server.run(line);
		}
		server.stop();
	}
	
}
