/*
 * Runs the newer report plug-in on a Server in a temporary folder, types console lines as players
 * and the console, and compares what they are sent with expected text. start runs before every
 * test and loads the compiled classes, so the plug-in begins from the files it writes itself.
 * restart and restartWith disable the plug-in first, so whatever it saves then is on disk before
 * the next load reads it. A new Server starts with no players, so tests rejoin anyone they need
 * after a restart. type clears the captured output first, so each call returns only what its own
 * lines produced.
 */
package me.Alex.LegacyReport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs Report on the stand-in server, loaded from its plugin.yml as the start loads it, and reads
 * what the players get.
 */
class ReportTest {
	/**
	 * Default prefix; setprefix replaces it only from the next load.
	 */
	private static final String P = "§8[§3§lReport§8] ";
	private static final String FILED = "[Steve] " + P + "§6Your report has been filed.";

	@TempDir
	File folder;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;
	private JavaPlugin plugin;

	/**
	 * No config.yml is written beforehand, so each test starts from the plug-in's own defaults in
	 * an empty folder.
	 */
	@BeforeEach
	void start() throws Exception {
		server = new Server(folder, new PrintStream(out, true, "UTF-8"));
		plugin = server.load(new File("target/classes"));
	}

	/** Disables the plug-in and loads it again in the same folder. */
	private void restart() throws Exception {
		plugin.onDisable();
		start();
	}

	/** Disables the plug-in, writes its config.yml and loads it again. */
	private void restartWith(String config) throws Exception {
		plugin.onDisable();
		// Written after onDisable, so any save made on disable cannot overwrite it before the new
		// load reads it.
		Files.write(data("config.yml").toPath(), config.getBytes(StandardCharsets.UTF_8));
		start();
	}

	/** Handles the console lines and returns what the players got. */
	private String type(String... lines) throws Exception {
		out.reset();
		for (String line : lines) {
			server.handle(line);
		}
		return out.toString("UTF-8");
	}

	private static String lines(String... lines) {
		return String.join("\n", lines) + "\n";
	}

	private File data(String name) {
		return new File(folder, "plugins/LegacyReport/" + name);
	}

	@Test
	void enableWritesItsFilesAndKeepsAnEditedMessage() throws Exception {
		// After the first enable, recentreports.yml holds placeholder slots report1 through
		// report10.
		String recent = new String(Files.readAllBytes(data("recentreports.yml").toPath()), StandardCharsets.UTF_8);
		assertTrue(recent.contains("report1: '&7NONE - &7NONE'") && recent.contains("report10: '&7NONE - &7NONE'"), recent);
		String messages = new String(Files.readAllBytes(data("messages.yml").toPath()), StandardCharsets.UTF_8);
		// Edits the stored message and restarts; the reply shows the edited text read back from
		// messages.yml, with & turned into §.
		Files.write(data("messages.yml").toPath(), messages.replace("&6Your report has been filed.", "&6Filed!").getBytes(StandardCharsets.UTF_8));
		restart();
		type("join Steve player.report", "join Alex");
		assertTrue(type("Steve /report Alex fly").contains("[Steve] " + P + "§6Filed!\n"));
	}

	@Test
	void joinOfAnOperatorTogglesHisReportsOn() throws Exception {
		// A join without op prints nothing; an op join gets three lines saying his reports are on,
		// which the later on confirms.
		assertEquals("", type("join Steve"));
		assertEquals(lines("[Alex] " + P + "§cOops, something went wrong. §4[Error Code: #AR0037]",
				"[Alex] " + P + "§cYour reports are currently toggled on.",
				"[Alex] " + P + "§aPlease run /togglereports off to turn them off."), type("join Alex op"));
		assertEquals(lines("[Alex] " + P + "§7Your reports are already §aon§7."), type("Alex /togglereports on"));
	}

	@Test
	void advancedreportTellsAboutThePlugin() throws Exception {
		type("join Steve");
		assertEquals(lines("[Steve] " + P + "§7AdvancedReport located at: §ahttps://plugins.example/resources/advancedreport/",
				"[Steve] " + P + "§7Plugin is developed by: §aAuthorOne§7, better known as §aAuthorTwo",
				"[Steve] " + P + "§7Please run §a/ar help §7for all the commands."), type("Steve /advancedreport"));
	}

	@Test
	void arShowsItsArgumentsAndTheHelpPage() throws Exception {
		type("join Mod reports.staff");
		// Without an argument /ar prints this usage line, reload prints it followed by a
		// planned-feature line, and help prints ten lines.
		String usage = "[Mod] " + P + "§aAvailable Arguments: §7/ar help, /ar reload";
		assertEquals(lines(usage), type("Mod /ar"));
		assertEquals(lines(usage, "[Mod] " + P + "§aSpecific plugin reload is a planned feature."), type("Mod /ar reload"));
		String help = type("Mod /ar help");
		assertEquals(10, help.split("\n").length);
		assertTrue(help.startsWith("[Mod] " + P + "§7AdvancedReport §7- §aHelp Page\n[Mod] " + P + "§7/report - §aReport a player.\n"), help);
	}

	@Test
	void togglereportsSwitchesAlertsOnAndOff() throws Exception {
		// Mod joins twice: the second Player replaces the first under the same lower-cased name,
		// and the join event fires again.
		type("join Steve player.report", "join Alex", "join Mod reports.see reports.toggle", "join Mod reports.see reports.toggle");
		// A second off answers that alerts are already off, and an unknown argument gets the usage
		// line.
		assertEquals(lines("[Mod] " + P + "§7You have toggled your reports §coff§7.", "[Mod] " + P + "§7Your reports are already §coff§7.",
				"[Mod] " + P + "§cUsage: /togglereports [on/off]"), type("Mod /togglereports off", "Mod /togglereports off", "Mod /togglereports maybe"));
		// With Mod's alerts off, only Steve hears back.
		assertEquals(lines("[Steve] sound ENTITY_FIREWORK_BLAST", FILED), type("Steve /report Alex fly"));
		assertEquals(lines("[Mod] " + P + "§7You have toggled your reports §aon§7."), type("Mod /togglereports on"));
	}

	@Test
	void reportAnswersCountsAndAlertsToggledStaff() throws Exception {
		// Lazy may see reports but lacks reports.toggle, so only Mod gets the alert.
		type("join Steve player.report", "join Alex", "join Mod reports.see reports.toggle", "join Lazy reports.see");
		assertEquals(lines("[Steve] sound ENTITY_FIREWORK_BLAST", FILED,
				"[Mod] " + P + "Steve §7has reported Alex §7for §cfly speed ", "[Mod] sound BLOCK_NOTE_PLING"), type("Steve /report Alex fly speed"));
		assertEquals(1, plugin.getConfig().getInt("Alex.Reports"));
		assertEquals(1, plugin.getConfig().getInt("Report"));
		// The console holds every permission and is named CONSOLE; it gets the confirmation but no
		// sound line, and the alert names it as the reporter.
		assertEquals(lines("[CONSOLE] " + P + "§6Your report has been filed.", "[Mod] " + P + "CONSOLE §7has reported Alex §7for §cfly ", "[Mod] sound BLOCK_NOTE_PLING"),
				type("console /report Alex fly"));
	}

	@Test
	void reportCooldownHoldsOnceForAMinute() throws Exception {
		// Mod and Admin are ops, yet the refused second report is the only output, so no alert
		// goes out for it.
		type("join Steve player.report", "join Alex", "join Mod op", "join Admin op");
		assertTrue(type("Steve /report Alex fly").contains(FILED));
		assertEquals(lines("[Steve] " + P + "§cYou're still on your 1 minute report cooldown."), type("Steve /report Alex fly"));
		// 1200 ticks is one minute at 20 ticks per second; the clock moves past the cooldown, due
		// tasks run, and the next report is filed.
		type("wait 1200");
		assertTrue(type("Steve /report Alex fly").contains(FILED));
	}

	@Test
	void reportsShowsTheCountTierAndReasonOfTheReportedPlayer() throws Exception {
		// Bob's 5 and Carl's 10 come from the config; Alex's 1 is low, 5 medium and 10 high, and
		// Steve, with no stored count, gets no tier line.
		restartWith("Bob:\n  Reports: 5\nCarl:\n  Reports: 10\n");
		type("join Steve player.report", "join Alex", "join Bob", "join Carl", "join Mod reports.view");
		type("Steve /report Alex fly");
		String none = "[Mod] " + P + "§7Player has no recent reports.";
		assertEquals(lines("[Mod] " + P + "§aAlex's §7Reports§8: §a1", "[Mod] " + P + "§7Player has §aLOW_SUSPICION",
				"[Mod] " + P + "§7Player was recently reported for§8: §afly  "), type("Mod /reports Alex"));
		assertEquals(lines("[Mod] " + P + "§aSteve's §7Reports§8: §a0", none), type("Mod /reports Steve"));
		assertEquals(lines("[Mod] " + P + "§aBob's §7Reports§8: §a5", "[Mod] " + P + "§7Player has §eMEDIUM_SUSPICION", none), type("Mod /reports Bob"));
		assertEquals(lines("[Mod] " + P + "§aCarl's §7Reports§8: §a10", "[Mod] " + P + "§7Player has §cHIGH_SUSPICION", none), type("Mod /reports Carl"));
	}

	@Test
	void clearreportsDropsTheCount() throws Exception {
		restartWith("Alex:\n  Reports: 3\n");
		type("join Mod reports.clear", "join Alex");
		assertEquals(lines("[Mod] " + P + "§7You have cleared §aAlex's §7reports."), type("Mod /clearreports Alex"));
		assertEquals(0, plugin.getConfig().getInt("Alex.Reports"));
	}

	@Test
	void listreportsShowsFiledReportsInTheirSlotsAfterARestart() throws Exception {
		type("join Steve player.report", "join Alex", "join Bob", "join Mod reports.check");
		// The wait clears Steve's cooldown so the second report is filed; each report fills the
		// next slot, and unused slots keep the NONE placeholder.
		type("Steve /report Alex fly", "wait 1200", "Steve /report Bob spam bot");
		String listed = lines("[Mod] " + P + "§a#1. §aAlex - fly ", "[Mod] " + P + "§a#2. §aBob - spam bot ", "[Mod] " + P + "§a#3. §a§7NONE - §7NONE");
		assertTrue(type("Mod /listreports").contains(listed));
		// After the restart the slots come back from disk, and the listing with page argument 2
		// still contains these lines.
		restart();
		type("join Mod reports.check");
		assertTrue(type("Mod /listreports 2").contains(listed));
	}

	@Test
	void setprefixChangesThePrefixFromTheNextStart() throws Exception {
		// Steve's reports.staff is refused, while Alex as op may change the prefix.
		type("join Alex op", "join Steve reports.staff");
		assertEquals(lines("[Steve] " + P + "§cYou do not have permission to use this command."), type("Steve /setprefix &5X"));
		assertEquals(lines("[Alex] " + P + "§aPrefix successfully changed.", "[Alex] " + P + "§aReload for changes to go into effect."),
				type("Alex /setprefix &5X"));
		restart();
		type("join Steve");
		// Translated, &5X stands directly before the message text with no space, so P no longer
		// matches.
		assertTrue(type("Steve /advancedreport").startsWith("[Steve] §5X§7AdvancedReport"));
	}

	@Test
	void advancedreportsShowsTheLevelOfReportsSinceStart() throws Exception {
		// The command is typed below as advanced, which the server matches by command name or
		// plugin.yml alias.
		type("join Mod reports.advanced");
		String[] levels = { "§aLOW_VULNERABILITY §7(No Moderation Needed)", "§eMEDIUM_VULNERABILITY §7(Needs Moderated)",
				"§eMEDIUM_VULNERABILITY §7(Needs Moderated)", "§cHIGH_VULNERABILITY §7(Needs Moderated ASAP)" };
		int[] counts = { 49, 50, 99, 100 };
		for (int i = 0; i < counts.length; i++) {
			// Lifts the Report count to counts[i] as in the other test: 49, then 1 to reach 50, 49
			// to reach 99, 1 to reach 100.
			plugin.getClass().getMethod("giveReport", int.class).invoke(plugin, counts[i] - plugin.getConfig().getInt("Report"));
			String shown = type("Mod /advanced");
			assertTrue(shown.contains(lines("[Mod] §7- §6Reports Since Last Restart§8: §c" + counts[i], "[Mod] §c", "[Mod] §7- §6Server has " + levels[i])), shown);
			// The reply has seven lines below 100 and twelve at 100.
			assertEquals(i == 3 ? 12 : 7, shown.split("\n").length, shown);
		}
	}

	@Test
	void commandsRefuseWithoutPermissionArgumentsOrAnOnlineTarget() throws Exception {
		type("join Nobody", "join Mod op");
		// Each case is the typed line and the one message expected after the prefix; Nobody holds
		// no permission, while Mod, as op, fails on missing or extra arguments, a page that is not
		// a number, or Ghost, who never joined.
		String[][] cases = {
				{ "Nobody /report Mod x", "§cYou do not have permission to use this command." },
				{ "Nobody /listreports", "§cYou do not have permission to use this command." },
				{ "Nobody /ar", "§cYou do not have permission to use this command." },
				{ "Nobody /togglereports on", "§cYou do not have permission to use this command." },
				{ "Nobody /reports Mod", "§cYou do not have permission to use this command." },
				{ "Nobody /clearreports Mod", "§cYou do not have permission to use this command." },
				{ "Nobody /advancedreports", "§cYou do not have permission to use this command." },
				{ "Mod /report Nobody", "§c/Report <Player> <Reason>" },
				{ "Mod /report Ghost fly", "§cError: Player is not online." },
				{ "Mod /listreports two", "§7Page §atwo §7is not a number." },
				{ "Mod /setprefix", "§c/setprefix <prefix>" },
				{ "Mod /setprefix a b", "§c/setprefix <prefix>" },
				{ "Mod /togglereports", "§cUsage: /togglereports on/off" },
				{ "Mod /reports", "§c/Reports <Player>" },
				{ "Mod /clearreports", "§c/ClearReports <Player>" },
				{ "Mod /reports Ghost", "§cError: Player is not online." },
				{ "Mod /clearreports Ghost", "§cError: Player is not online." } };
		for (String[] c : cases) {
			// The sender is the first word of the line, which is also the name printed before each
			// message.
			String name = c[0].substring(0, c[0].indexOf(' '));
			assertEquals(lines("[" + name + "] " + P + c[1]), type(c[0]), c[0]);
		}
	}
}
