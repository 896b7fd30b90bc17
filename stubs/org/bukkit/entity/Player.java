// Stand-in for the Bukkit/Spigot API: an online player; what he sees is printed and kept.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.scoreboard.Scoreboard;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

public class Player extends OfflinePlayer {
	private final List<String> permissions;
	private World world = new World("world");
	/**
	 * Null until setScoreboard is called; a Bukkit player starts on the main scoreboard.
	 */
	private Scoreboard scoreboard;
	private String playerListName, displayName, actionBar;
	private final List<String> chat = new ArrayList<>();

	public Player(String name, String... permissions) {
		super(name);
		this.permissions = Arrays.asList(permissions);
	}

	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public World getWorld() {
		return world;
	}

	public void setWorld(World world) {
		this.world = world;
	}

	public void sendMessage(String message) {
		chat.add(message);
		System.out.println("[" + getName() + " chat] " + message);
	}

	public List<String> getChat() {
		return chat;
	}

	public Scoreboard getScoreboard() {
		return scoreboard;
	}

	public void setScoreboard(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}

	public String getPlayerListName() {
		return playerListName;
	}

	public void setPlayerListName(String name) {
		playerListName = name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String name) {
		displayName = name;
	}

	public String getActionBar() {
		return actionBar;
	}

	public Spigot spigot() {
		return new Spigot();
	}

	public class Spigot {
		public void sendMessage(ChatMessageType type, BaseComponent... components) {
			// Every message type lands here, not only ACTION_BAR, and is kept as legacy text.
			actionBar = BaseComponent.toLegacyText(components);
			System.out.println("[" + getName() + " " + type + "] " + actionBar);
		}
	}
}
