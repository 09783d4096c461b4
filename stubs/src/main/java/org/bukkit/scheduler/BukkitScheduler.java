// Stand-in for the Bukkit scheduler, not the real one: the stand-in server calls tick() 20 times a second.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	
	private final Map<Integer, Runnable> tasks = new LinkedHashMap<Integer, Runnable>();
	/** Per task id: the tick it runs next and its period in ticks. */
	private final Map<Integer, long[]> times = new HashMap<Integer, long[]>();
	private long tick;
	
	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		int id = times.size() + 1;
		tasks.put(id, task);
		times.put(id, new long[] { tick + Math.max(1, delay), Math.max(1, period) });
		return id;
	}
	
	public void cancelTask(int id) {
		tasks.remove(id);
	}
	
	public void tick() {
		tick++;
		for(Integer id : new ArrayList<Integer>(tasks.keySet())) {
			long[] next = times.get(id);
			if(tasks.containsKey(id) && next[0] == tick) {
				next[0] += next[1];
				tasks.get(id).run();
			}
		}
	}
	
}
