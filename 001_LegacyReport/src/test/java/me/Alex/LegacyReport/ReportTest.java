/*
 * Drives the report plug-in by typing console lines as players and compares everything printed to
 * them with expected text. start writes config.yml where the plug-in's data folder will be, then
 * builds a Server and loads the compiled classes, so onEnable reads that config; every test calls
 * it before type. type clears the captured output first, so each call returns only what its own
 * lines produced. The tests cover enabling, filing reports, toggling alerts, showing counts and
 * bands, clearing counts, and refusals.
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
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs Report on the stand-in server, loaded from its plugin.yml as the start loads it, and reads
 * what the players get.
 */
class ReportTest {
	/**
	 * Prefix the plug-in puts before most messages; expected strings add their own text right
	 * after it, so a leading space in them is part of the message.
	 */
	private static final String P = "§8[§9ReportPlus§8] ";

	/**
	 * JUnit gives each test a fresh empty folder, so no config or counts carry over between tests.
	 */
	@TempDir
	File folder;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;
	private JavaPlugin plugin;

	/**
	 * load puts the data folder at plugins/<name from plugin.yml>; this path assumes that name is
	 * LegacyReport, or the written config would not be read.
	 */
	private void start(String config) throws Exception {
		File data = new File(folder, "plugins/LegacyReport");
		data.mkdirs();
		Files.write(new File(data, "config.yml").toPath(), config.getBytes(StandardCharsets.UTF_8));
		server = new Server(folder, new PrintStream(out, true, "UTF-8"));
		plugin = server.load(new File("target/classes"));
	}

	/** Handles the console lines and returns what the players got. */
	private String type(String... lines) throws Exception {
		// Drops earlier output such as join lines, so the result holds only what these lines
		// printed.
		out.reset();
		for (String line : lines) {
			server.handle(line);
		}
		return out.toString("UTF-8");
	}

	/**
	 * Expected output: one message per line, the last one also ending in a newline.
	 */
	private static String lines(String... lines) {
		return String.join("\n", lines) + "\n";
	}

	@Test
	void enableResetsTheReportCountAndKeepsPlayerCounts() throws Exception {
		// The file is compared as text after enable: Report 7 comes back as 0, Steve's 2 stays,
		// and the save writes this block layout.
		start("Report: 7\nSteve:\n  Reports: 2\n");
		String config = new String(Files.readAllBytes(new File(folder, "plugins/LegacyReport/config.yml").toPath()), StandardCharsets.UTF_8);
		assertEquals("Report: 0\nSteve:\n  Reports: 2\n", config);
	}

	@Test
	void reportAnswersCountsAndAlertsToggledStaff() throws Exception {
		start("");
		// Mod holds report.toggle and turns alerts on; Lazy can see reports but never toggles, and
		// Alex holds nothing, so only Mod gets the alert.
		type("join Steve report.plus", "join Alex", "join Mod report.see report.toggle", "join Lazy report.see", "Mod /togglereportplus on");
		assertEquals(lines("[Steve] sound FIREWORK_BLAST",
				"[Steve] " + P + " §7Tvuj report byl uspesne odeslan §aAdminTeamu",
				"[Mod] " + P + "§a Steve §7reportnul hrace §4Alex §7za §cfly speed ",
				"[Mod] sound NOTE_PLING"), type("Steve /report Alex fly speed"));
		assertEquals(1, plugin.getConfig().getInt("Alex.Reports"));
		assertEquals(1, plugin.getConfig().getInt("Report"));
	}

	@Test
	void togglereportplusSwitchesAlertsOnAndOff() throws Exception {
		start("");
		type("join Steve report.plus", "join Alex", "join Mod report.see report.toggle");
		// A second on answers that alerts are already on, while a second off repeats the plain off
		// message.
		assertEquals(lines("[Mod] " + P + "§7Tve reporty byly  §azapnuty§6.", "[Mod] " + P + " §7Tve reporty jsou jiz §azaple§6."),
				type("Mod /togglereportplus on", "Mod /togglereportplus on"));
		assertEquals(lines("[Mod] " + P + " §7Tve reporty byly §cvypnuty§6.", "[Mod] " + P + " §7Tve reporty byly §cvypnuty§6.",
				"[Mod] §cPouzi: /togglereportplus [on/off]"), type("Mod /togglereportplus off", "Mod /togglereportplus off", "Mod /togglereportplus maybe"));
		assertEquals(lines("[Steve] sound FIREWORK_BLAST", "[Steve] " + P + " §7Tvuj report byl uspesne odeslan §aAdminTeamu"),
				type("Steve /report Alex fly"));
	}

	@Test
	void reportsShowsTheCountAndItsBand() throws Exception {
		start("Bob:\n  Reports: 4\nCarl:\n  Reports: 5\nDan:\n  Reports: 9\nEve:\n  Reports: 10\n");
		type("join Mod report.view", "join Alex", "join Bob", "join Carl", "join Dan", "join Eve");
		String low = "[Mod] " + P + "§9Tento hrac ma malo reportu";
		String medium = "[Mod] " + P + "§9Tento hrac ma stredni pocet reportu";
		// Lookup ignores case, so alex finds Alex; with no stored count he shows 0 under a
		// slightly different header. The cases put 0 to 4 in the low band, 5 to 9 in the middle
		// one and 10 in the high one.
		assertEquals(lines("[Mod] " + P + " §4Alex's §6Reports§7: §a0", low), type("Mod /reports alex"));
		assertEquals(lines("[Mod] " + P + "§4Bob's §7Reports§7: §a4", low), type("Mod /reports Bob"));
		assertEquals(lines("[Mod] " + P + "§4Carl's §7Reports§7: §a5", medium), type("Mod /reports Carl"));
		assertEquals(lines("[Mod] " + P + "§4Dan's §7Reports§7: §a9", medium), type("Mod /reports Dan"));
		assertEquals(lines("[Mod] " + P + "§4Eve's §7Reports§7: §a10", "[Mod] " + P + " §9Tento hrac ma velky pocet reportu muze byt zabanovan"),
				type("Mod /reports Eve"));
	}

	@Test
	void clearreportDropsTheCountAndCountingStartsAgain() throws Exception {
		start("Alex:\n  Reports: 3\n");
		type("join Mod op", "join Alex");
		assertEquals(lines("[Mod] " + P + "§7Byly smazani §aAlex's §7reporty."), type("Mod /clearreport Alex"));
		assertEquals(0, plugin.getConfig().getInt("Alex.Reports"));
		type("Mod /report Alex fly");
		assertEquals(1, plugin.getConfig().getInt("Alex.Reports"));
	}

	@Test
	void reportplusShowsTheCountSinceStartAndItsBand() throws Exception {
		start("");
		type("join Mod report.look");
		String[] bands = { "§aNa serveru je jiz malo hackeru", "§2Na serveru se jiz vyskytujou hackerove",
				"§2Na serveru se jiz vyskytujou hackerove", "§6Na serveru je jiz mnoho hackeru zlepsi svou aktivitu" };
		int[] counts = { 49, 50, 99, 100 };
		for (int i = 0; i < counts.length; i++) {
			// Called by reflection because plugin is typed as JavaPlugin; passing the gap to the
			// stored Report count lifts it to counts[i]: 49, then 1 to reach 50, 49 to reach 99, 1
			// to reach 100.
			plugin.getClass().getMethod("giveReport", int.class).invoke(plugin, counts[i] - plugin.getConfig().getInt("Report"));
			// contains, because the reply holds more lines than these four.
			assertTrue(type("Mod /reportplus").contains(lines("[Mod] " + P + "§ePocet reportu od posledniho restartu§8: §c" + counts[i],
					"[Mod] §c", "[Mod] " + P + bands[i], "[Mod] §c")), "count " + counts[i]);
		}
	}

	@Test
	void commandsRefuseWithoutPermissionArgumentsOrAnOnlineTarget() throws Exception {
		start("");
		type("join Nobody", "join Mod op");
		// Each case is the typed line and the one message expected after the prefix; Nobody holds
		// no permission, while Mod, as op, passes every check and fails on missing arguments or on
		// Ghost, who never joined.
		String[][] cases = {
				{ "Nobody /report Mod x", "§2Nemas pristup k odeslani reportu." },
				{ "Nobody /togglereportplus on", "§cNemas pristup k tomuto prikazu." },
				{ "Nobody /reports Mod", " §cNemas pravo videt reporty." },
				{ "Nobody /clearreport Mod", " §cNemas pristup smazat hraci reporty." },
				{ "Nobody /reportplus", " §cNemas opravneni k teto slozce." },
				{ "Mod /report Nobody", "§c/Report <Hrac> <Hack>" },
				{ "Mod /report Ghost fly", "§cChyba: Hrac neni online." },
				{ "Mod /togglereportplus", "§cPouzi: /togglereportplus on/off" },
				{ "Mod /reports", "§c/Reports <Hrac>" },
				{ "Mod /reports Ghost", "§cChyba: Hrac neni online." },
				{ "Mod /clearreport", " §c/ClearReport <Hrac>" },
				{ "Mod /clearreport Ghost", "§cChyba: Hrac neni online." } };
		for (String[] c : cases) {
			// The sender is the first word of the line, which is also the name printed before each
			// message.
			String name = c[0].substring(0, c[0].indexOf(' '));
			assertEquals(lines("[" + name + "] " + P + c[1]), type(c[0]), c[0]);
		}
	}
}
