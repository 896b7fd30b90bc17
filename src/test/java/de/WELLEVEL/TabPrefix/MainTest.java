package de.WELLEVEL.TabPrefix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.Console;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.scoreboard.DisplaySlot;
import org.junit.Before;
import org.junit.Test;

// Drives the plug-in as the stand-in server loads it; runs in target/
public class MainTest {
	private final File file = new File("plugins/TabSystem/config.yml");

	@Before
	public void freshFolder() {
		file.delete();
		// A folder is deleted only when it is empty, so the file has to go first; a failed delete
		// returns false and is ignored.
		file.getParentFile().delete();
	}

	// first start, then a restart with one setting changed
	private Main restartWith(String path, Object value) throws Exception {
		// This first enable writes the full default file, so the edit below changes one key among
		// all the defaults; the second enable starts a fresh server that reads the edited file.
		Console.enable();
		YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
		config.set(path, value);
		config.save(file);
		return (Main) Console.enable();
	}

	private static List<String> sidebar(Player p) {
		// Lines come from the highest score down, since the stub's getLines sorts them that way.
		return p.getScoreboard().getObjective(DisplaySlot.SIDEBAR).getLines();
	}

	@Test
	public void firstStartWritesDefaults() throws Exception {
		Console.enable();
		YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
		assertEquals("&eTabSystem &8»", config.getString("prefix"));
		assertTrue(config.getBoolean("scoreboard.enabled") && config.getBoolean("welcomemessage.enable")
				&& config.getBoolean("hotbarmessage.enable") && config.getBoolean("automessage.enable"));
		// The key order must match the file; snakeyaml loads each section into a LinkedHashMap,
		// which keeps that order.
		assertEquals(Arrays.asList("admin", "moderator", "spieler"),
				new ArrayList<>(config.getConfigurationSection("groups").getKeys(false)));
		assertEquals("default", config.getString("groups.spieler.permission"));
	}

	// also getGroup: the permitted group with the smallest priority, else the default group
	@Test
	public void groupsNameAndSortPlayers() throws Exception {
		Console.enable();
		// Alice has both tab.mod and tab.admin and must land in Admin; Bob has no permission and
		// must get the default group.
		Player alice = Console.join("Alice", "tab.mod", "tab.admin").getPlayer();
		Player bob = Console.join("Bob").getPlayer();
		assertEquals("§4Admin §7| §4Alice", alice.getPlayerListName());
		assertEquals("§4Admin §7| §4Alice", alice.getDisplayName());
		assertEquals("§aSpieler §7| §aBob", bob.getPlayerListName());
		for (Player p : Arrays.asList(alice, bob)) {
			// Team names are the padded priorities, 01 and 03. Each player's own board is checked,
			// so both teams must exist on each player's board.
			assertEquals(Collections.singleton("Alice"), p.getScoreboard().getTeam("01").getEntries());
			assertEquals(Collections.singleton("Bob"), p.getScoreboard().getTeam("03").getEntries());
		}
	}

	@Test
	public void permittedGroupWithoutDefaultGroup() throws Exception {
		// The default group now needs a permission, so Alice's group must come from her permission
		// alone, with no group marked default.
		restartWith("groups.spieler.permission", "tab.spieler");
		assertEquals("§4Admin §7| §4Alice", Console.join("Alice", "tab.admin").getPlayer().getPlayerListName());
	}

	@Test
	public void groupsSharingAPriorityShareATeam() throws Exception {
		// Moderator now shares priority 1 with admin. Registering the same team name twice throws,
		// so this test passes only if both groups map to the one team 01.
		restartWith("groups.moderator.priority", 1);
		Player alice = Console.join("Alice", "tab.mod").getPlayer();
		assertEquals("§cMod §7| §cAlice", alice.getPlayerListName());
		assertEquals(Collections.singleton("Alice"), alice.getScoreboard().getTeam("01").getEntries());
	}

	@Test
	public void joinMessageIsTheWelcome() throws Exception {
		Console.enable();
		PlayerJoinEvent join = Console.join("Alice");
		// Null means the server prints no join line; the welcome is instead the first line of the
		// player's chat.
		assertNull(join.getJoinMessage());
		assertEquals(Arrays.asList("§7Willkommen §eAlice §7auf §fDeinServer.net§7."), join.getPlayer().getChat());
	}

	@Test
	public void sidebarRedrawnOnJoinAndQuit() throws Exception {
		Console.enable();
		Player alice = Console.join("Alice").getPlayer();
		assertEquals("§fDeinServer.net", alice.getScoreboard().getObjective(DisplaySlot.SIDEBAR).getDisplayName());
		// The count reads online players over 20, the maximum that the stub Bukkit.getMaxPlayers
		// always returns.
		assertEquals(Arrays.asList("§a", "§7Name", "§8> §7Alice", "§b", "§7Spieler", "§8> §a1§7/§c20", "§c",
				"§7Webseite", "§8> §7Folgt!"), sidebar(alice));
		Player bob = Console.join("Bob").getPlayer();
		assertEquals("§8> §a2§7/§c20", sidebar(alice).get(5));
		Console.quit(bob);
		// The count drops only on the fifth tick after the quit: it is still 2 after four ticks
		// and 1 after one more.
		Console.await(4);
		assertEquals("§8> §a2§7/§c20", sidebar(alice).get(5));
		Console.await(1);
		assertEquals("§8> §a1§7/§c20", sidebar(alice).get(5));
	}

	// %prefix% with § codes, lines cut to 38, and a redraw on a world change
	@Test
	public void sidebarPlaceholdersAndWorldChange() throws Exception {
		// The last entry has 40 characters, and the sidebar keeps only the first 38.
		restartWith("scoreboard.scores", Arrays.asList("%prefix%", "&7%world%", "1234567890123456789012345678901234567890"));
		Player alice = Console.join("Alice", "tab.admin").getPlayer();
		assertEquals(Arrays.asList("§4Admin §7| §4Alice", "§7world", "12345678901234567890123456789012345678"),
				sidebar(alice));
		Console.world(alice, "nether");
		assertEquals(Arrays.asList("§4Admin §7| §4Alice", "§7nether", "12345678901234567890123456789012345678"),
				sidebar(alice));
	}

	@Test
	public void hotbarRotatesEveryInterval() throws Exception {
		Main main = (Main) Console.enable();
		Player alice = Console.join("Alice").getPlayer();
		List<String> expected = new ArrayList<>(), shown = new ArrayList<>();
		// There are 121 samples, one every 20 ticks. Sample s is taken after (s+1)*20 ticks and
		// expects message s/30%4. So after 600 ticks (s=29) it expects message 0, after 620 ticks
		// (s=30) message 1, and at s=120 it is back to message 0.
		for (int second = 0; second <= 120; second++) {
			Console.await(20);
			shown.add(alice.getActionBar());
			expected.add(main.hotbarautomessages.get(second / 30 % 4));
		}
		assertEquals(expected, shown);
	}

	@Test
	public void chatMessagesRotateEveryInterval() throws Exception {
		Main main = (Main) Console.enable();
		Player alice = Console.join("Alice").getPlayer();
		// 2020 ticks is 101 seconds. After the welcome at index 0, the chat must hold messages 0
		// to 3 in turn and then message 0 again.
		Console.await(20 * 101);
		List<String> m = main.automessages;
		assertEquals(Arrays.asList(m.get(0), m.get(1), m.get(2), m.get(3), m.get(0)),
				alice.getChat().subList(1, alice.getChat().size()));
	}

	@Test
	public void quitMessageIsSuppressed() throws Exception {
		Console.enable();
		assertNull(Console.quit(Console.join("Alice").getPlayer()).getQuitMessage());
	}

	@Test
	public void parsePadsOneToNine() {
		// parse is called on a plug-in that was never enabled.
		Main main = new Main();
		// Only 1 to 9 get a leading zero; 0 stays "0" and three digits stay unchanged. So the text
		// order of team names matches the number order only from 1 to 99.
		assertEquals("01", main.parse(1));
		assertEquals("09", main.parse(9));
		assertEquals("10", main.parse(10));
		assertEquals("100", main.parse(100));
		assertEquals("0", main.parse(0));
	}
}
