// Stand-in for the Bukkit API, not the real one: handlers run from the lowest priority up.
package org.bukkit.event;

public enum EventPriority {
	LOWEST, NORMAL
}
