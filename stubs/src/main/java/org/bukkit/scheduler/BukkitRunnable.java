// Stand-in for the Bukkit API, not the real one.
package org.bukkit.scheduler;

public abstract class BukkitRunnable implements Runnable {
}
