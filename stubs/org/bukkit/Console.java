// Stand-in for a Bukkit/Spigot server's start and console: loads the plug-in that plugin.yml names
// and lets a person join and quit players, move them, let ticks pass and see what a player sees.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Team;
import org.yaml.snakeyaml.Yaml;

public class Console {

	// a fresh server start: creates plugins/, then the class that plugin.yml names, and enables it
	public static JavaPlugin enable() throws Exception {
		Bukkit.start();
		new File("plugins").mkdir();
		Map<String, Object> description = new Yaml().load(Console.class.getResourceAsStream("/plugin.yml"));
		// A Bukkit server also requires name and version in plugin.yml and calls onLoad before
		// onEnable; this reads only main.
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor()
				.newInstance();
		plugin.onEnable();
		return plugin;
	}

	public static PlayerJoinEvent join(String name, String... permissions) {
		Player player = new Player(name, permissions);
		Bukkit.players.add(player);
		PlayerJoinEvent event = new PlayerJoinEvent(player, "§e" + name + " joined the game");
		Bukkit.getPluginManager().callEvent(event);
		print(event.getJoinMessage());
		return event;
	}

	public static PlayerQuitEvent quit(Player player) {
		PlayerQuitEvent event = new PlayerQuitEvent(player, "§e" + player.getName() + " left the game");
		Bukkit.getPluginManager().callEvent(event);
		print(event.getQuitMessage());
		Bukkit.players.remove(player);
		return event;
	}

	public static void world(Player player, String world) {
		player.setWorld(new World(world));
		Bukkit.getPluginManager().callEvent(new PlayerChangedWorldEvent(player));
	}

	public static void await(int ticks) {
		for (int i = 0; i < ticks; i++) {
			Bukkit.getScheduler().tick();
		}
	}

	private static void print(String message) {
		if (message != null) {
			System.out.println(message);
		}
	}

	static void show(Player player) {
		System.out.println("tab list: " + player.getPlayerListName() + ", display name: " + player.getDisplayName());
		Objective sidebar = player.getScoreboard().getObjective(DisplaySlot.SIDEBAR);
		if (sidebar != null) {
			System.out.println("sidebar: " + sidebar.getDisplayName());
			for (String line : sidebar.getLines()) {
				System.out.println("  " + line);
			}
		}
		for (Team team : player.getScoreboard().getTeams()) {
			System.out.println("team " + team.getName() + ": " + team.getEntries());
		}
	}

	public static void main(String[] args) throws Exception {
		try {
			enable();
		} catch (Exception e) {
			System.out.println("Error occurred while enabling the plug-in");
			e.printStackTrace(System.out);
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			String[] word = line.trim().split("\\s+");
			Player player = null;
			for (Player online : Bukkit.getOnlinePlayers()) {
				if (word.length > 1 && online.getName().equals(word[1])) {
					player = online;
				}
			}
			if (word[0].equals("join") && word.length > 1) {
				join(word[1], Arrays.copyOfRange(word, 2, word.length));
			} else if (word[0].equals("quit") && player != null) {
				quit(player);
			} else if (word[0].equals("world") && player != null && word.length == 3) {
				world(player, word[2]);
			} else if (word[0].equals("wait") && word.length == 2 && word[1].matches("\\d+")) {
				await(Integer.parseInt(word[1]));
			} else if (word[0].equals("show") && player != null) {
				show(player);
			} else {
				System.out.println("commands: join NAME [PERMISSION ...], quit NAME, world NAME WORLD, wait TICKS, show NAME");
			}
		}
	}
}
