// Stand-in for the Bukkit API: a titled list of scored entries on a scoreboard.
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Objective {
	private final Scoreboard scoreboard;
	private String displayName;
	private DisplaySlot displaySlot;
	final Map<String, Integer> scores = new HashMap<>();

	Objective(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}

	public Scoreboard getScoreboard() {
		return scoreboard;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public DisplaySlot getDisplaySlot() {
		return displaySlot;
	}

	public void setDisplaySlot(DisplaySlot displaySlot) {
		this.displaySlot = displaySlot;
	}

	public Score getScore(String entry) {
		return score -> scores.put(entry, score);
	}

	// the entries from the highest score down, as the sidebar shows them
	public List<String> getLines() {
		List<String> lines = new ArrayList<>(scores.keySet());
		lines.sort((a, b) -> scores.get(b) - scores.get(a));
		return lines;
	}
}
