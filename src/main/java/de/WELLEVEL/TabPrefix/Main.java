package de.WELLEVEL.TabPrefix;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

public class Main extends JavaPlugin implements Listener {

	// Config-Datei & Config-Ordner
	public File file = new File("plugins//TabSystem//config.yml");
	public File ordner = new File("plugins//TabSystem//");

	// Erstellt eine Liste für Gruppen
	public List<Group> groups = new ArrayList<Group>();

	// Läd SpeicherFile
	public YamlConfiguration data = YamlConfiguration.loadConfiguration(file);

	// Instanz
	private static Main main;

	// Strings & Bools & Listen
	public String prefix;
	public String server;
	public String scoreboardname;
	public String welcomemessages;
	public String nopermissions;

	public List<String> scores = new ArrayList<>();
	public List<String> hotbarautomessages = new ArrayList<>();
	public List<String> automessages = new ArrayList<>();

	public Boolean automessage = false;
	public Boolean welcomemessage = false;
	public Boolean hotbarautomessage = false;
	public Boolean scoreboard = false;
	
	public Integer hotbarinterval;
	public Integer automessageinterval;

	public Group defaultgroup;

	@Override
	public void onEnable() {
		// Prüfen ob Ordener existiert sonst erstellt ihn neu
		if (!ordner.exists()) {
			ordner.mkdir();
		}
		if (!file.exists()) {
			try {
				// Erstellt Config & schreibt die Defaults rein
				file.createNewFile();
				data.set("prefix", "&eTabSystem &8»");
				data.set("server", "&fDeinServer.net");
				data.set("scoreboard.enabled", true);
				data.set("scoreboard.name", "&fDeinServer.net");
				data.set("scoreboard.scores", Arrays.asList("&a", "&7Name", "&8> &7%name%", "&b", "&7Spieler",
						"&8> &a%online_player%&7/&c%max_player%", "&c", "&7Webseite", "&8> &7Folgt!"));
				data.set("hotbarmessage.messages", Arrays.asList("&7Schaue doch mal auf unserem &eTeamspeak &7vorbei.",
						"&7Registriere dich in unserem &9Forum &7und nutze weitere &eFeatures&7.",
						"&7Du bist &bSupporter&7? Wir suchen welche, bewerbe dich auf &eTeamspeak&7.",
						"&7Wir planen &eSkywars&7, &cBedwars &7und &6Survival Games"));
				data.set("hotbarmessage.enable", true);
				data.set("hotbarmessage.interval", 30);
				data.set("automessage.messages",
						Arrays.asList("&cInfo&8 ▌ &7Schaue doch mal auf unserem &eTeamspeak &7vorbei.",
								"&cInfo&8 ▌ &7Registriere dich in unserem &9Forum &7und nutze weitere &eFeatures&7.",
								"&cInfo&8 ▌ &7Du bist &bSupporter&7? Wir suchen welche, bewerbe dich auf &eTeamspeak&7.",
								"&cInfo&8 ▌ &7Wir planen &eSkywars&7, &cBedwars &7und &6Survival Games"));
				data.set("automessage.enable", true);
				data.set("automessage.interval", 20);
				data.set("welcomemessage.message", "&7Willkommen &e%name% &7auf %server%&7.");
				data.set("welcomemessage.enable", true);
				// Sets the same interval again as above; the value stays 20.
				data.set("automessage.interval", 20);
				data.set("groups.admin.name", "Admin");
				data.set("groups.admin.prefix", "&4Admin &7| &4%name%");
				data.set("groups.admin.priority", 1);
				data.set("groups.admin.permission", "tab.admin");
				data.set("groups.moderator.name", "Moderator");
				data.set("groups.moderator.prefix", "&cMod &7| &c%name%");
				data.set("groups.moderator.priority", 2);
				data.set("groups.moderator.permission", "tab.mod");
				data.set("groups.spieler.name", "Spieler");
				data.set("groups.spieler.prefix", "&aSpieler &7| &a%name%");
				data.set("groups.spieler.priority", 3);
				data.set("groups.spieler.permission", "default");
				data.save(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Colour codes are converted here once; a missing key makes getString return null and
		// this line throws.
		prefix = data.getString("prefix").replace("&", "§");
		server = data.getString("server").replace("&", "§");
		scoreboard = data.getBoolean("scoreboard.enabled");
		if (scoreboard) {
			scoreboardname = data.getString("scoreboard.name").replace("&", "§");
			// Copies the scores in reverse, so the first configured line gets the highest
			// score and shows at the top of the sidebar.
			for (int i = data.getStringList("scoreboard.scores").size() - 1; i != -1; i--) {
				scores.add(data.getStringList("scoreboard.scores").get(i).replace("&", "§"));
			}
		}
		// Läd Welcomemessage wenn deaktiviert bleibt der String null
		welcomemessage = data.getBoolean("welcomemessage.enable");
		if (welcomemessage) {
			welcomemessages = data.getString("welcomemessage.message").replace("&", "§").replace("%server%",
					server);
		}
		// Läd HotbarAutomessage wenn deaktiviert ist die Liste leer
		hotbarautomessage = data.getBoolean("hotbarmessage.enable");
		if (hotbarautomessage) {
			for (String s : data.getStringList("hotbarmessage.messages")) {
				hotbarautomessages.add(s.replace("&", "§"));
			}
			hotbarinterval = data.getInt("hotbarmessage.interval");
			// startet Runnable für Hotbarautomessage
			startHotbarautomessage();
		}
		// Läd Automessages wenn deaktiviert sind die Listen leer
		automessage = data.getBoolean("automessage.enable");
		if (automessage) {
			for (String s : data.getStringList("automessage.messages")) {
				automessages.add(s.replace("&", "§"));
			}
			automessageinterval = data.getInt("automessage.interval");
			// startet Runnable für Chat Automessage
			startAutomessage();
		}
		// Läd Daten für Gruppen aus Config & fügt sie der Liste hinzu
		for (String group : data.getConfigurationSection("groups").getKeys(false)) {
			String name = data.getString("groups." + group + ".name");
			String prefix = data.getString("groups." + group + ".prefix");
			String permission = data.getString("groups." + group + ".permission");
			Integer priority = data.getInt("groups." + group + ".priority");
			groups.add(new Group(name, priority, prefix, permission));
			// Exactly the group whose permission is the literal "default" becomes the
			// fallback; with several, the last one read wins.
			if(permission.equals("default")) {
				defaultgroup = new Group(name, priority, prefix, permission);
			}
		}
		// Setup der Hotbarautomessage
		Hotbar.setup();
		// Instanz setzen
		main = this;
		// Listener registrieren
		Bukkit.getPluginManager().registerEvents(this, this);
	}

	public static Main getInstance() {
		return main;
	}
	
	// Startet die HotbarAutomessage
	public void startHotbarautomessage() {
		if (!hotbarautomessages.isEmpty()) {
			// Startet Runnable im Hauptthread
			Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
				// Sekunde, Nachricht Index-Zähler
				int i = 0, message = 0;

				@Override
				public void run() {
					// Wechselt die Hotbarmessage nur im gewünschten Intervall
					if (i == hotbarinterval) {
						message++;
						i = 0;
					}
					// Reset wenn Sizegrenze erreicht
					if (message > hotbarautomessages.size() - 1) {
						message = 0;
					}
					// Sendet die Hotbarmessage an jeden Spieler
					for (Player all : Bukkit.getOnlinePlayers()) {
						Hotbar.send(all, hotbarautomessages.get(message));
					}
					i++;
				}
			}, 20, 20);
		}

	}
	
	// Startet die Automessage im Chat
	public void startAutomessage() {
		if (!automessages.isEmpty()) {
			Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {

				int i = 0, message = 0;

				@Override
				public void run() {
					// Sends a chat message once every interval runs; with interval 20 that is
					// about every 20 seconds.
					if (i == automessageinterval) {
						// The wrap check comes before sending, so the index is in range even after
						// the increment below.
						if (message > automessages.size() - 1) {
							message = 0;
						}
						for (Player all : Bukkit.getOnlinePlayers()) {
							all.sendMessage(automessages.get(message));
						}
						message++;
						i = 0;
					}
					i++;
				}
			}, 20, 20);
		}

	}

	/**
	 * Only players put here by setScoreboard have their sidebar refreshed by updateScoreboard.
	 */
	private List<Player> scoreboards = new ArrayList<>();

	// Updated bereits exestierende Scoreboards
	public void updateScoreboard(Player p) {
		// Wenn Scoreboard nicht aktiviert, dann wird Methode beendet
		if (!scoreboard)
			return;

		// Wenn Scoreboardsliste Spieler nicht enthält, dann wird Methode beendet
		if (!scoreboards.contains(p))
			return;

		// Holt sich Objective, wenn nicht vorhanden dann wird es erstellt
		Objective obj = (p.getScoreboard().getObjective("aaa") != null) ? p.getScoreboard().getObjective("aaa")
				: p.getScoreboard().registerNewObjective("aaa", "dummy");
		// Löscht bisherige Scoreboard-Einstellungen
		for (OfflinePlayer player : obj.getScoreboard().getPlayers()) {
			obj.getScoreboard().resetScores(player);
		}
		// Scoreboard bearbeiten
		for (int i = 0; i < scores.size(); i++) {
			String score = scores.get(i).replace("%prefix%", getGroup(p).getPrefix().replace("&", "§")).replace("%world%", p.getWorld().getName())
					.replace("%name%", p.getName()).replace("%online_player%", String.valueOf(Bukkit.getOnlinePlayers().size())).replace("%max_player%", String.valueOf(Bukkit.getMaxPlayers()));
			// Lines longer than 38 characters are cut to 38 before they are used as score entries.
			if (score.length() > 38) {
				score = score.substring(0, 38);
			}
			// Scores start at 1 and grow with the list index, which keeps the reversed order from
			// onEnable.
			obj.getScore(score).setScore(i + 1);
		}
		// Scoreboard wird dem Spieler angezeigt
		p.setScoreboard(obj.getScoreboard());

	}

	// Setzt das Scoreboard für den Spieler
	public void setScoreboard(Player p) {
		// Erstellt ein neues Scoreboard
		Scoreboard sb = Bukkit.getScoreboardManager().getNewScoreboard();
		// Scoreboard einrichten
		if (scoreboard) {
			// Spieler wird in Liste geschrieben
			scoreboards.add(p);

			// Holt Objective, wenn nicht vorhanden wird es erstellt
			Objective obj = (sb.getObjective("aaa") != null) ? sb.getObjective("aaa")
					: sb.registerNewObjective("aaa", "dummy");
			// Schreibt Anzeigename
			obj.setDisplayName(scoreboardname);
			obj.setDisplaySlot(DisplaySlot.SIDEBAR);

			// Schreibt die Scores
			for (int i = 0; i < scores.size(); i++) {
				String score = scores.get(i).replace("%prefix%", getGroup(p).getPrefix().replace("&", "§")).replace("%world%", p.getWorld().getName())
						.replace("%name%", p.getName()).replace("%online_player%", String.valueOf(Bukkit.getOnlinePlayers().size())).replace("%max_player%", String.valueOf(Bukkit.getMaxPlayers()));
				if (score.length() > 38) {
					score = score.substring(0, 38);
				}
				obj.getScore(score).setScore(i + 1);
			}
		}
		// Registrire Teams mit Gruppenpriority nach Schriftgröße Name
		for(Group group : groups) {
			// Gruppen mit gleicher Priority teilen sich ein Team
			if (sb.getTeam(parse(group.getPriority())) == null) {
				sb.registerNewTeam(parse(group.getPriority()));
			}
		}
		// Setzt Scoreboard für den Spieler
		p.setScoreboard(sb);
		// Bekommt Gruppe des Spielers
		Group playergroup = getGroup(p);
		// Fügt Spieler seinem Team bei
		try {
		// Fails quietly when no group applies or its team is missing, for example when getGroup
		// returns null.
		p.getScoreboard().getTeam(parse(playergroup.getPriority())).addPlayer(p);
		} catch (Exception e) {
			//Fehler (z.B. keine Gruppe oder kein Team gefunden) ignorieren.
		}
		// Each player has an own scoreboard, so the joining player is added to every other board
		// and every other player to his board.
		for (Player all : Bukkit.getOnlinePlayers()) {
			if (all != p) {
				try {
				// Fügt alle Spieler dem Team (Dadurch die Spieler der Tabliste) bei.
				p.getScoreboard().getTeam(parse(getGroup(all).getPriority())).addPlayer(all);
				} catch (Exception e) {
					//Fehler (z.B. keine Gruppe oder kein Team gefunden) ignorieren
				}
				try {
				// Fügt alle Spieler dem Team (Dadurch die Spieler der Tabliste) bei.
				all.getScoreboard().getTeam(parse(playergroup.getPriority())).addPlayer(p);
				} catch (Exception e) {
					//Fehler (z.B. keine Gruppe oder kein Team gefunden) ignorieren
				}
			}
		}
		// Setze Tablistname & Anzeigename
		p.setPlayerListName(playergroup.getPrefix().replaceAll("%name%", p.getName()).replace("&", "§"));
		p.setDisplayName(playergroup.getPrefix().replaceAll("%name%", p.getName()).replace("&", "§"));
	}

	/**
	 * Pads priorities 1 to 9 to two digits, for example 5 becomes "05", so names sort correctly;
	 * other values stay unchanged.
	 */
	String parse(Integer s) {
		String a = String.valueOf(s);
		if ((s <= 99) && (s >= 1)) {
			if (a.length() != 2) {
				a = "0" + a;
			}
		}

		return a;
	}

	/**
	 * Returns the permitted group with the smallest priority number, otherwise the default group;
	 * returns null when neither exists.
	 */
	public Group getGroup(Player p) {
		// Standardgruppe festlegen
		Group best = defaultgroup;
		// Jede Gruppe wird durchgegangen
		for (Group group : groups) {
			// Die Best-Gruppe wird immer wieder überschrieben wenn höhere Priorität
			if (p.hasPermission(group.getPermission())) {
				if (best == null || group.getPriority() < best.getPriority()) {
					best = group;
				}
			}
		}
		return best;
	}

	//Entfernt Spieler aus Liste beim beenden
	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		// Quitmessage wird deaktiviert und das Scoreboard für alle Spieler aktualisiert
		Player p = e.getPlayer();
		// The quitting player is removed at once so later updates skip his board.
		e.setQuitMessage(null);
		scoreboards.remove(p);
		// The update runs 5 ticks later so the online count no longer includes the leaving player.
		Bukkit.getScheduler().runTaskLater(this, new Runnable() {

			@Override
			public void run() {
				for (Player all : Bukkit.getOnlinePlayers()) {
					updateScoreboard(all);
				}
			}
		}, 5);
	}

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		//Deaktiviert die Standard-Joinmessage, sendet die WelcomeMessage & updated das Scoreboard für jeden Spieler, mit Ausnahme des Spielers.
		Player p = e.getPlayer();
		e.setJoinMessage(null);
		if (welcomemessage) {
			// Setzt wenn WelcomeMessage aktiv den Namen in String.
			p.sendMessage(welcomemessages.replace("%name%", p.getName()));
		}
		// The player's own board is built first so the loop below only refreshes boards of players
		// already online.
		setScoreboard(p);
		for (Player all : Bukkit.getOnlinePlayers()) {
			if (all != p) {
				// Updated Scoreboard der anderen Spieler (z.B. Spieleranzahl)
				updateScoreboard(all);
			}
		}

	}
	//Updated das Scoreboard des Spielers, wenn er in eine neue Welt wechselt
	@EventHandler
	public void onWorldChange(PlayerChangedWorldEvent e) {
		// The sidebar can show the world name, so a world change redraws it.
		updateScoreboard(e.getPlayer());
	}

}
