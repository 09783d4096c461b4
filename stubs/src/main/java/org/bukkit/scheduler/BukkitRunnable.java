// Stand-in for the Bukkit API, not the real one.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
	
	private int taskId;
	
	public BukkitTask runTaskTimer(JavaPlugin plugin, long delay, long period) {
		taskId = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, this, delay, period);
		return () -> taskId;
	}
	
	/**
	 * Never scheduled: no IllegalStateException here, unlike Bukkit.
	 */
	public void cancel() {
		Bukkit.getScheduler().cancelTask(taskId);
	}
	
}
