/*
 * Drives the timed-ban commands through Host and checks the kick, refusal, broadcast and console
 * texts for bans, editban, timebanoff, timeunban, import and export. Times left are matched only
 * up to the first digit of the seconds, since they depend on how long the run takes.
 */
package me.WelsaTo;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BanTest {

	@TempDir
	Path dir;

	@Test
	void aBanHoldsAtLoginAndIsReportedAndListed() throws Exception {
		String out = new Host(dir).run("join Steve 10.0.0.2", "welsato Steve 2 m grief", "join Steve 10.0.0.2", "checkplayer Steve", "banlist");
		assertTrue(out.contains("[broadcast] [WelsaTo] Steve was banned for 2 minute(s). Reason: grief \n"), out);
		assertTrue(out.contains("[kick Steve] [WelsaTo] You are banned for 2 minute(s). Reason: grief \n"), out);
		// A 2-minute ban checked a few seconds later leaves 1 minute and 5x seconds, so the match
		// stops at the tens digit of the seconds.
		assertTrue(out.contains("[refused Steve] [WelsaTo] You are banned for 1 minute(s) 5"), out);
		// The reason is matched on its own because the seconds text before it varies.
		assertTrue(out.contains(". Reason: grief \n"), out);
		assertTrue(out.contains("[console] [WelsaTo] Steve is banned for 1 minute(s) 5"), out);
		// Each banned name is followed by a comma and a space.
		assertTrue(out.contains("[console] [WelsaTo] Banned players: Steve, \n"), out);
	}

	@Test
	void editbanChangesReasonAndLengthAndTheBanEnds() throws Exception {
		// Shortening the ban to 2 s and sleeping 2.1 s lets it run out before checkplayer and the
		// next join.
		String out = new Host(dir).run("join Steve 10.0.0.2", "welsato Steve 2 m grief", "editban Steve reason x ray",
				"join Steve 10.0.0.2", "editban Steve time 2 s", "sleep 2100", "checkplayer Steve", "join Steve 10.0.0.2", "banlist");
		assertTrue(out.contains("[console] [WelsaTo] The ban of Steve was changed."), out);
		assertTrue(out.contains("[refused Steve] [WelsaTo] You are banned for 1 minute(s) 5"), out);
		assertTrue(out.contains(". Reason: x ray \n"), out);
		assertTrue(out.contains("[console] [WelsaTo] Steve is not banned.\n[join] Steve"), out);
		// The expired login dropped Steve from plugin.list and bannedPlayer, so the list is empty.
		assertTrue(out.contains("[console] [WelsaTo] Banned players: \n"), out);
	}

	@Test
	void editbanFromAPlayerFindsTheOfflineTarget() throws Exception {
		String out = new Host(dir).run("join Steve 10.0.0.2", "welsato Steve 1 h", "join Admin 10.0.0.3", "op Admin",
				"chat Admin /editban Steve reason spam", "join Steve 10.0.0.2");
		assertTrue(out.contains("[to Admin] [WelsaTo] The ban of Steve was changed."), out);
		assertTrue(out.contains("Reason: spam \n"), out);
	}

	@Test
	void timebanoffBansAnOfflinePlayerAndTimeunbanLiftsItWithTheTypedReason() throws Exception {
		String out = new Host(dir).run("timebanoff Alex 1 h", "join Alex 10.0.0.3", "join Admin 10.0.0.4", "op Admin",
				"chat Admin /timeunban Alex sorry", "join Alex 10.0.0.3");
		// Without a typed reason the configured default is used as is, without the trailing space
		// a typed reason gets from the joining loop.
		assertTrue(out.contains("[broadcast] [WelsaTo] Alex was banned for 1 hour(s). Reason: Banned by an Operator!\n"), out);
		assertTrue(out.contains("[refused Alex] [WelsaTo] You are banned for 59 minute(s) 5"), out);
		assertTrue(out.contains("Reason: Banned by an Operator!\n"), out);
		assertTrue(out.contains("[to Admin] [WelsaTo] Alex was unbanned."), out);
		assertTrue(out.contains("[broadcast] [WelsaTo] Alex was unbanned. Reason: sorry \n"), out);
		assertTrue(out.contains("[join] Alex"), out);
	}

	@Test
	void timebanoffRefusesOnlinePlayersBadArgumentsAndPlayersWithoutPermission() throws Exception {
		String out = new Host(dir).run("join Steve 10.0.0.2", "timebanoff Steve 1 h", "timebanoff Alex", "timebanoff Alex 1 x",
				"timebanoff Alex one h", "chat Steve /timebanoff Alex 1 h", "banlist", "join Alex 10.0.0.3");
		assertTrue(out.contains("[console] [WelsaTo] The player Steve is unknown!"), out);
		assertTrue(out.contains("[console] [WelsaTo] Wrong arguments!"), out);
		// The unit x and the amount one each throw, so the handler returns false and the usage
		// appears twice; the two-argument call gets Wrong arguments instead.
		assertTrue(Host.count(out, "[console] /timebanoff <player> <amount> <unit> [reason]") == 2, out);
		assertTrue(out.contains("[to Steve] [WelsaTo] You do not have permission to do this!"), out);
		// None of the refused calls stored a ban: the list is empty and Alex gets in.
		assertTrue(out.contains("[console] [WelsaTo] Banned players: \n[join] Alex"), out);
		assertFalse(out.contains("was banned"), out);
	}

	@Test
	void welsatoWithAWrongUnitBansNobody() throws Exception {
		String out = new Host(dir).run("join Steve 10.0.0.2", "welsato Steve 2 x", "welsato Steve 2", "banlist");
		assertTrue(out.contains("[console] /welsato <player> [amount unit [reason]]"), out);
		assertTrue(out.contains("[console] [WelsaTo] Wrong arguments!"), out);
		assertFalse(out.contains("[kick Steve]"), out);
	}

	@Test
	void importTurnsServerBansIntoTimedBansThatEditbanKeeps() throws Exception {
		Host host = new Host(dir);
		String out = host.run("ban Bob", "import", "editban Bob reason cheating", "join Bob 10.0.0.5");
		assertTrue(out.contains("[console] [WelsaTo] The bans of the server were imported as bans of 4 week(s)."), out);
		// Four weeks checked moments after the import leave 3 weeks 6 days 23 hours.
		assertTrue(out.contains("[refused Bob] [WelsaTo] You are banned for 3 week(s) 6 day(s) 23 hour(s)"), out);
		assertTrue(Files.readString(host.file("plugins/WelsaTo/TempBans/Bob.yml")).contains("Time: "));
		out = host.run("editban Bob time 1 d", "join Bob 10.0.0.5");
		// 23 hours 59 minutes left shows the new length is counted from about the time of the
		// edit, not from the original ban.
		assertTrue(out.contains("[refused Bob] [WelsaTo] You are banned for 23 hour(s) 59 minute(s)"), out);
	}

	@Test
	void exportPutsTheBannedNamesOnTheServersBanList() throws Exception {
		String out = new Host(dir).run("timebanoff Carl 1 h", "export", "timeunban Carl", "join Carl 10.0.0.6");
		assertTrue(out.contains("[console] [WelsaTo] The banned players were put on the ban list of the server."), out);
		// The refusal text has no plugin prefix, so it comes from the server's own ban list, which
		// timeunban leaves in place.
		assertTrue(out.contains("[refused Carl] You are banned from this server!"), out);
	}
}
