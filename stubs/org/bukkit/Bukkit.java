// Stand-in for the Bukkit API: the server's state behind its static calls.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public final class Bukkit {
	static List<Player> players;
	private static PluginManager pluginManager;
	private static BukkitScheduler scheduler;

	// a fresh server: no players, listeners or tasks
	static void start() {
		players = new ArrayList<>();
		pluginManager = new PluginManager();
		scheduler = new BukkitScheduler();
	}

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	public static BukkitScheduler getScheduler() {
		return scheduler;
	}

	// in join order
	public static List<Player> getOnlinePlayers() {
		return players;
	}

	/**
	 * Always 20 here; a server returns its configured limit.
	 */
	public static int getMaxPlayers() {
		return 20;
	}

	public static ScoreboardManager getScoreboardManager() {
		return new ScoreboardManager();
	}
}
