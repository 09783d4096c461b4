// Stand-in for the Bukkit API, not the real one.
package org.bukkit;

public enum Sound {
	LEVEL_UP, HORSE_DEATH
}
