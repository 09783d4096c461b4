// Stand-in for the Bukkit API, not the real one.
package org.bukkit.plugin.java;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;

public abstract class JavaPlugin {
	
	public void onEnable() {
	}
	
	public void onDisable() {
	}
	
	/** The command of that name, or null when plugin.yml does not declare it. */
	public Command getCommand(String name) {
		return Bukkit.getServer().getCommand(name);
	}
	
}
