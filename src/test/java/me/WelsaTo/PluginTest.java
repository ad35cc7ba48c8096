/*
 * Checks the plug-in's general commands through Host transcripts: info, the five help pages, the
 * word lists, the ban list, clearing and muting the chat, reload and player lookup. They are run
 * from the console, from an op and from a plain player, whose commands must be refused. The last
 * test stops one run and starts a second in the same folder, to check that stop writes the data
 * files and that the next start and repeated reloads read each entry back exactly once.
 */
package me.WelsaTo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PluginTest {

	@TempDir
	Path dir;

	@Test
	void consoleCommandsAnswerWithTheConfiguredTexts() throws Exception {
		// clearchat and cc both clear, as the count below shows; the two globalmute calls switch
		// the mute on and then off again.
		String out = new Host(dir).run("tinfo", "thelp", "thelp 4", "addword bl foo", "banlist", "clearchat", "cc",
				"globalmute", "globalmute", "treload", "checkplayer Nobody");
		assertTrue(out.contains("[console] [WelsaTo] Name: WelsaTo v1.0"), out);
		assertTrue(out.contains("[console] [WelsaTo] Authors: [WelsaTo]"), out);
		assertTrue(out.contains(" ~ /addword <blacklist;bl|whitelist;wl> <word> - Adds a word to the chat filter's blacklist or whitelist."), out);
		assertTrue(out.contains(" ~ /timeunmute <player> [reason] - Ends a timed mute."), out);
		assertTrue(out.contains(" ~ /unmute <player> [reason] - Unmutes a muted player."), out);
		assertTrue(out.contains("[WelsaTo] foo was added to the blacklist."), out);
		assertTrue(out.contains("[console] [WelsaTo] Banned players: \n"), out);
		assertEquals(2, Host.count(out, "[broadcast] [WelsaTo] The chat was cleared by CONSOLE."), out);
		// 200 blank broadcasts over the two clears, 100 per clear.
		assertEquals(200, Host.count(out, "[broadcast] \n"), out);
		// The broadcast comes before the issuer's confirmation, and the end announced by the
		// second globalmute follows directly.
		assertTrue(out.contains("[broadcast] [WelsaTo] The chat is muted!\n[console] [WelsaTo] You muted the chat.\n[broadcast] [WelsaTo] The chat is no longer muted."), out);
		assertTrue(out.contains("[WelsaTo] Plugin reloaded!"), out);
		assertTrue(out.contains("[console] [WelsaTo] Nobody has never been on this server!"), out);
		// The stub PluginCommand prints a command's usage when its executor returns false, so the
		// absence of these usage lines shows both commands returned true.
		assertFalse(out.contains("[console] /treload\n") || out.contains("[console] /checkplayer <player>\n"), out);
	}

	@Test
	void everyHelpPageShowsItsOwnCommands() throws Exception {
		String out = new Host(dir).run("thelp 1", "thelp 2", "thelp 3", "thelp 4", "thelp 5", "thelp 9");
		for (String line : new String[] { "/banlist - Lists the banned players.", "/export - Puts the banned players on the server's ban list.",
				"/welsato <player> [amount] [unit] [reason] - Bans an online player for a time.", "/tupdate - Checks for a newer version and downloads it.",
				"/warn <playername> [reason]- Warns a player.", "/disablemessages - Stops the timed broadcast messages.", "1/5", "2/5", "3/5", "4/5", "5/5" }) {
			// The expected line is put ahead of the transcript so a failure names the missing
			// text.
			assertTrue(out.contains(line), line + "\n" + out);
		}
		assertEquals(2, Host.count(out, "1/5"), out);
	}

	@Test
	void playersNeedOpOrPermission() throws Exception {
		// Admin is opped after joining; Steve never is, so his four commands test the permission
		// checks.
		String out = new Host(dir).run("join Admin 10.0.0.1", "join Steve 10.0.0.2", "op Admin", "chat Admin /tinfo",
				"chat Admin /addword bl foo", "chat Admin /banlist", "chat Admin /cc", "chat Admin /globalmute", "chat Admin /treload",
				"chat Steve /tinfo", "chat Steve /clearchat", "chat Steve /globalmute", "chat Steve /banlist");
		assertTrue(out.contains("[to Admin] [WelsaTo] Version: 1.0"), out);
		assertTrue(out.contains("[to Admin] [WelsaTo] foo was added to the blacklist."), out);
		assertTrue(out.contains("[to Admin] [WelsaTo] Banned players: "), out);
		assertTrue(out.contains("[broadcast] [WelsaTo] The chat was cleared by Admin."), out);
		assertTrue(out.contains("[to Admin] [WelsaTo] You muted the chat."), out);
		assertTrue(out.contains("[to Admin] [WelsaTo] Plugin reloaded!"), out);
		assertEquals(2, Host.count(out, "[to Steve] [WelsaTo] You do not have permission to do this!"), out);
		// Steve's banlist and clearchat must have had no effect, whatever reply they drew.
		assertFalse(out.contains("[to Steve] [WelsaTo] Banned players") || out.contains("cleared by Steve"), out);
	}

	@Test
	void stopSavesTheListsAndTheNextStartReadsThemOnce() throws Exception {
		Host host = new Host(dir);
		// The first run bans, IP-bans and mutes one player each and fills both word lists; its
		// stop then saves them.
		host.run("join Steve 10.0.0.2", "welsato Steve 1 h", "join Alex 10.0.0.3", "tipban Alex", "join Carl 10.0.0.4",
				"timemute Carl 1 h", "addword bl foo", "addword wl bar");
		// Each data file written at stop must be non-empty.
		for (String file : new String[] { "Banlist.dat", "IPBans.dat", "TimemutedPlayer.dat", "Wordlist.txt", "WordWhitelist.txt", "Bannedplayers.plugindata" }) {
			assertTrue(Files.size(host.file("plugins/WelsaTo/" + file)) > 0, file);
		}
		// The second run in the same folder reloads twice before listing, so a duplicate read
		// would show Steve twice; the second removeword finds foo already gone.
		String out = host.run("treload", "treload", "banlist", "removeword bl foo", "removeword bl foo", "checkplayer Steve",
				"join Alex 10.0.0.3", "join Carl 10.0.0.4", "chat Carl hello");
		assertTrue(out.contains("[console] [WelsaTo] Banned players: Steve, \n"), out);
		assertTrue(out.contains("[WelsaTo] foo was removed from the blacklist.") && out.contains("[WelsaTo] foo is not on the list!"), out);
		// The one-hour ban has run for a few seconds, leaving 59 minutes.
		assertTrue(out.contains("[console] [WelsaTo] Steve is banned for 59 minute(s)"), out);
		// Alex's default two-week IP ban survived the restart.
		assertTrue(out.contains("[refused Alex] [WelsaTo] Your IP is banned for 1 week(s) 6 day(s)"), out);
		// Carl's timed mute also survived, so his message is held.
		assertFalse(out.contains("<Carl> hello"), out);
		// Exactly one bar line after two reloads and a second stop, so the whitelist was not saved
		// with duplicates.
		assertEquals("bar\n", Files.readString(host.file("plugins/WelsaTo/WordWhitelist.txt")));
	}
}
