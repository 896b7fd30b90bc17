package de.WELLEVEL.TabPrefix;

import org.bukkit.entity.Player;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

// Sendet Nachrichten in die Actionbar (Zeile über der Hotbar)
public class Hotbar {

	// Einmalige Vorbereitung vor dem ersten Senden; die Spigot-API braucht keine
	public static void setup() {
	}

	/**
	 * fromLegacyText reads only § color codes, so & codes must be translated before sending.
	 */
	public static void send(Player player, String text) {
		player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(text));
	}
}
