/*
 * Bukkit plugin entry point: on enable it prints a framed banner to the server console, then
 * registers one commands object as an event listener and a second, separate one as executor of the
 * troll command, so their instance fields are not shared; on disable it prints the same banner
 * with a stopped status.
 */
package de.selnora.troll;

import de.selnora.commands.commands;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin {
	
	/**
	 * Shared chat prefix; the section-sign pairs are Minecraft colour and bold codes.
	 */
	public static String Pr = "§8§l>> §c§lTroll §8§l<< §7";
	/**
	 * Built from Pr once at class load, so later changes to Pr do not reach these messages.
	 */
	public static String noPerm = Pr + "§cDazu hast du keine Rechte§7!";
	public static String isOffline = Pr + "§cDieser Spieler existiert nicht oder ist nicht online§7!";
	
	public void onEnable() {
		Bukkit.getConsoleSender().sendMessage("§8-------------------[§cTrollPlugin§8]----------------------");
		Bukkit.getConsoleSender().sendMessage(Pr + "§aVielen Dank, das du mein Plugin gedownloaded hast§7!");
		Bukkit.getConsoleSender().sendMessage(Pr + "§cMit dem Start des Plugins akzeptierst du die Regeln§7!");
		Bukkit.getConsoleSender().sendMessage(Pr + "§bAuthor: §eSampleAuthor");
		Bukkit.getConsoleSender().sendMessage(Pr + "§bPlugin-Status: §aGestartet");
		Bukkit.getConsoleSender().sendMessage(Pr + "§bAktuelle Version: §e1.0.5");
		Bukkit.getConsoleSender().sendMessage("§8-------------------[§cTrollPlugin§8]----------------------");
		
		Bukkit.getPluginManager().registerEvents(new commands(this), this);
		// getCommand returns null unless troll is declared in plugin.yml, which would fail enable
		// here.
		getCommand("troll").setExecutor(new commands(this));
		
	}
	
	public void onDisable() {
		Bukkit.getConsoleSender().sendMessage("§8-------------------[§cTrollPlugin§8]----------------------");
		Bukkit.getConsoleSender().sendMessage(Pr + "§aVielen Dank, das du mein Plugin gedownloaded hast§7!");
		Bukkit.getConsoleSender().sendMessage(Pr + "§cMit dem Start des Plugins akzeptierst du die Regeln§7!");
		Bukkit.getConsoleSender().sendMessage(Pr + "§bAuthor: §eSampleAuthor");
		Bukkit.getConsoleSender().sendMessage(Pr + "§bPlugin-Status: §cGestoppt");
		Bukkit.getConsoleSender().sendMessage(Pr + "§bAktuelle Version: §e1.0.5");
		Bukkit.getConsoleSender().sendMessage("§8-------------------[§cTrollPlugin§8]----------------------");
	}
	
}
