// Stand-in for the Bukkit API, not the real one: a player's state; each change prints one line that names the player.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.util.Vector;

public class Player implements CommandSender {
	
	private final String name;
	private final List<String> permissions;
	private Location location;
	
	public Player(String name, List<String> permissions, Location location) {
		this.name = name;
		this.permissions = permissions;
		this.location = location;
	}
	
	private void show(String what) {
		System.out.println(name + ": " + what);
	}
	
	public String getName() {
		return name;
	}
	
	/**
	 * Checks only the names given at join, unlike Bukkit, which also applies permission defaults
	 * such as operator status.
	 */
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}
	
	public Location getLocation() {
		return location;
	}
	
	public World getWorld() {
		return location.getWorld();
	}
	
	public void sendMessage(String message) {
		show("message " + message);
	}
	
	public void sendTitle(String title, String subtitle) {
		show("title " + title + " / " + subtitle);
	}
	
	public void playSound(Location l, Sound sound, float volume, float pitch) {
		show("sound " + sound + " volume " + volume + " pitch " + pitch);
	}
	
	/**
	 * Only prints here; Bukkit actually hides p from this player.
	 */
	public void hidePlayer(Player p) {
		show("no longer sees " + p.name);
	}
	
	public void showPlayer(Player p) {
		show("sees " + p.name);
	}
	
	public void setGameMode(GameMode mode) {
		show("game mode " + mode);
	}
	
	public void setVelocity(Vector v) {
		show("velocity " + v);
	}
	
	public void teleport(Player p) {
		teleport(p.location);
	}
	
	public void teleport(Location to) {
		move(to, "teleported to ");
	}
	
	/** Also called by the stand-in server when a move goes through. */
	public void move(Location to, String how) {
		location = to;
		show(how + location);
	}
	
	public void kickPlayer(String message) {
		Bukkit.getOnlinePlayers().remove(this);
		show("kicked: " + message);
	}
	
}
