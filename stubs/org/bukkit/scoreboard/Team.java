// Stand-in for the Bukkit API: a team on a scoreboard; a player stands in one team of a board.
package org.bukkit.scoreboard;

import java.util.LinkedHashSet;
import java.util.Set;

import org.bukkit.OfflinePlayer;

public class Team {
	private final Scoreboard scoreboard;
	private final String name;
	private final Set<String> entries = new LinkedHashSet<>();

	Team(Scoreboard scoreboard, String name) {
		this.scoreboard = scoreboard;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Set<String> getEntries() {
		return entries;
	}

	public void addPlayer(OfflinePlayer player) {
		for (Team team : scoreboard.getTeams()) {
			team.entries.remove(player.getName());
		}
		entries.add(player.getName());
	}
}
