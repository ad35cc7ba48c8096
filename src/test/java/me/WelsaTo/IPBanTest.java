/*
 * Checks IP bans through Host transcripts: tipban on a joined player bans that player's address,
 * so any later join from it is refused with the remaining time, tipunban lifts it with a typed or
 * default reason, and a timed ban lapses on its own. The commands are typed at the console, by an
 * op player and by a non-op, and unknown names or a second unban draw their own replies.
 */
package me.WelsaTo;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class IPBanTest {

	@TempDir
	Path dir;

	@Test
	void anIPBanHoldsForEveryoneFromThatAddressUntilTipunban() throws Exception {
		Host host = new Host(dir);
		// Alex uses Steve's address, so each of his joins tests the ban; the second tipunban finds
		// nothing banned, then Steve is banned and unbanned once more with the default reasons.
		String out = host.run("join Steve 10.0.0.2", "tipban Steve", "join Alex 10.0.0.2", "tipunban Steve appealed",
				"join Alex 10.0.0.2", "tipunban Steve", "join Steve 10.0.0.2", "tipban Steve", "tipunban Steve");
		// Without a duration the ban lasts two weeks.
		assertTrue(out.contains("[broadcast] [WelsaTo] The IP of Steve was banned for 2 week(s). Reason: IPBanned by an Operator!\n"), out);
		assertTrue(out.contains("[kick Steve] [WelsaTo] Your IP is banned for 2 week(s). Reason: IPBanned by an Operator!\n"), out);
		// Only the first seconds digit is matched, as a few seconds of the two weeks pass before
		// Alex joins.
		assertTrue(out.contains("[refused Alex] [WelsaTo] Your IP is banned for 1 week(s) 6 day(s) 23 hour(s) 59 minute(s) 5"), out);
		// The typed reason keeps a trailing space, and Alex's next join is accepted right after
		// the unban.
		assertTrue(out.contains("[broadcast] [WelsaTo] The IP of Steve was unbanned. Reason: appealed \n[join] Alex"), out);
		assertTrue(out.contains("[console] [WelsaTo] This IP is not banned!"), out);
		assertTrue(out.contains("[broadcast] [WelsaTo] The IP of Steve was unbanned. Reason: IPunbanned by an Operator!\n"), out);
		// The player's TempBans file still holds the banned address after the last unban.
		assertTrue(Files.readString(host.file("plugins/WelsaTo/TempBans/Steve.yml")).contains("IP: 10.0.0.2\n"));
	}

	@Test
	void anOpPlayerBansAndUnbansAndTheDefaultReasonComesBack() throws Exception {
		// Admin joins before being opped; tipban Nobody tests an unknown name, and the final two
		// unbans draw the default reason and then the not-banned reply.
		String out = new Host(dir).run("join Admin 10.0.0.1", "op Admin", "join Steve 10.0.0.2", "chat Admin /tipban Steve 1 h spam",
				"join Alex 10.0.0.2", "chat Admin /tipunban Steve appealed", "chat Admin /tipban Nobody", "join Steve 10.0.0.2",
				"chat Admin /tipban Steve", "chat Admin /tipunban Steve", "chat Admin /tipunban Steve");
		assertTrue(out.contains("[broadcast] [WelsaTo] The IP of Steve was banned for 1 hour(s). Reason: spam \n"), out);
		// One hour less a few seconds leaves 59 minutes and fifty-odd seconds.
		assertTrue(out.contains("[refused Alex] [WelsaTo] Your IP is banned for 59 minute(s) 5"), out);
		assertTrue(out.contains("Reason: spam \n"), out);
		assertTrue(out.contains("[broadcast] [WelsaTo] The IP of Steve was unbanned. Reason: appealed \n"), out);
		assertTrue(out.contains("[to Admin] [WelsaTo] The player Nobody is unknown!"), out);
		assertTrue(out.contains("[broadcast] [WelsaTo] The IP of Steve was unbanned. Reason: IPunbanned by an Operator!\n"), out);
		assertTrue(out.contains("[to Admin] [WelsaTo] This IP is not banned!"), out);
	}

	@Test
	void aTimedIPBanEndsByItself() throws Exception {
		// The one-second ban lapses during the 1100 ms sleep; Bob is not opped, so his /tipban is
		// refused.
		String out = new Host(dir).run("join Steve 10.0.0.2", "tipban Steve 1 s", "join Alex 10.0.0.2", "sleep 1100",
				"join Alex 10.0.0.2", "join Bob 10.0.0.9", "chat Bob /tipban Alex", "tipban Nobody");
		assertTrue(out.contains("[refused Alex]"), out);
		assertTrue(out.contains("[join] Alex"), out);
		assertTrue(out.contains("[to Bob] [WelsaTo] You do not have permission to do this!"), out);
		assertTrue(out.contains("[console] [WelsaTo] The player Nobody is unknown!"), out);
		// Neither of Alex's joins ends in a kick: the first is refused, the second admitted.
		assertFalse(out.contains("[kick Alex]"), out);
	}
}
