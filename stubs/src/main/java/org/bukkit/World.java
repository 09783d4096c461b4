// Stand-in for the Bukkit API, not the real one: prints what happens in the world.
package org.bukkit;

public class World {
	
	private final String name;
	
	public World(String name) {
		this.name = name;
	}
	
	public void createExplosion(Location l, float power) {
		System.out.println(name + ": explosion of power " + power + " at " + l);
	}
	
	public void strikeLightning(Location l) {
		System.out.println(name + ": lightning at " + l);
	}
	
	public String toString() {
		return name;
	}
	
}
