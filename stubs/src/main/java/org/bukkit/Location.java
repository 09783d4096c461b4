// Stand-in for the Bukkit API, not the real one.
package org.bukkit;

import org.bukkit.util.Vector;

public class Location {
	
	private final World world;
	private final double x, y, z;
	private final float yaw, pitch;
	
	public Location(World world, double x, double y, double z, float yaw, float pitch) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
		this.pitch = pitch;
	}
	
	public World getWorld() {
		return world;
	}
	
	/** The unit vector the location looks along: yaw turns it about the vertical axis, pitch raises or lowers it. */
	public Vector getDirection() {
		double yawRad = Math.toRadians(yaw), pitchRad = Math.toRadians(pitch);
		return new Vector(-Math.sin(yawRad) * Math.cos(pitchRad), -Math.sin(pitchRad), Math.cos(yawRad) * Math.cos(pitchRad));
	}
	
	public String toString() {
		return world + " " + x + " " + y + " " + z + " yaw " + yaw + " pitch " + pitch;
	}
	
}
