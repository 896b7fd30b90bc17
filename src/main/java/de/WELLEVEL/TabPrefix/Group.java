/*
 * Holds one tab-list group's name, display prefix, required permission and priority; the values
 * are set once in the constructor and only read through getters.
 */
package de.WELLEVEL.TabPrefix;

public class Group {
	/**
	 * A smaller number ranks higher when a player's group is chosen, and groups with equal values
	 * share one scoreboard team.
	 */
	private Integer priority;
	private String prefix;
	private String permission;
	private String name;

	public Group(String name, Integer priority, String prefix, String permission) {
		this.name = name;
		this.prefix = prefix;
		this.priority = priority;
		this.permission = permission;
	}

	public String getPermission() {
		return permission;
	}

	public String getPrefix() {
		return prefix;
	}

	public Integer getPriority() {
		return priority;
	}

	public String getName() {
		return name;
	}
	
}
