// Stand-in for the Bukkit API: one player's view of objectives and teams.
package org.bukkit.scoreboard;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.bukkit.OfflinePlayer;

public class Scoreboard {
	private final Map<String, Objective> objectives = new LinkedHashMap<>();
	// sorted by name, as the tab list sorts
	private final Map<String, Team> teams = new TreeMap<>();

	public Objective getObjective(String name) {
		return objectives.get(name);
	}

	public Objective getObjective(DisplaySlot slot) {
		for (Objective objective : objectives.values()) {
			// Bukkit keeps one objective per slot; here the first registered objective shown in
			// that slot wins.
			if (objective.getDisplaySlot() == slot) {
				return objective;
			}
		}
		return null;
	}

	public Objective registerNewObjective(String name, String criteria) {
		Objective objective = new Objective(this);
		// A reused name silently replaces the old objective here; Bukkit throws
		// IllegalArgumentException instead.
		objectives.put(name, objective);
		return objective;
	}

	// a copy: the entries that have a score
	public Set<OfflinePlayer> getPlayers() {
		Set<OfflinePlayer> players = new LinkedHashSet<>();
		for (Objective objective : objectives.values()) {
			for (String entry : objective.scores.keySet()) {
				players.add(new OfflinePlayer(entry));
			}
		}
		return players;
	}

	public void resetScores(OfflinePlayer player) {
		for (Objective objective : objectives.values()) {
			objective.scores.remove(player.getName());
		}
	}

	public Team registerNewTeam(String name) {
		if (teams.containsKey(name)) {
			throw new IllegalArgumentException("Team name '" + name + "' is already in use");
		}
		Team team = new Team(this, name);
		teams.put(name, team);
		return team;
	}

	public Team getTeam(String name) {
		return teams.get(name);
	}

	public Collection<Team> getTeams() {
		return teams.values();
	}
}
