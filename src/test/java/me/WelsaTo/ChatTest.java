/*
 * Exercises the plug-in's chat controls (mute, timed mute, global mute, timed global mute and the
 * word filter) by handing console lines to a fresh Host and searching the printed transcript for
 * the lines each command should produce. Every test goes through run, which puts three joins ahead
 * of its own lines, so Steve, Alex and Admin are online from the start. Each assertion passes the
 * whole transcript as its failure message, so a failing check shows everything the host printed.
 */
package me.WelsaTo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ChatTest {

	@TempDir
	Path dir;

	/**
	 * Builds the full input for one host run: the three joins first, then the test's own lines in
	 * order, and returns the transcript of a new Host in the temporary folder.
	 */
	String run(String... lines) throws Exception {
		// Three extra slots hold the joins; e.g. five test lines give an eight-slot array, with
		// the test lines copied into slots 3 to 7.
		String[] all = new String[lines.length + 3];
		all[0] = "join Steve 10.0.0.2";
		all[1] = "join Alex 10.0.0.3";
		all[2] = "join Admin 10.0.0.4";
		System.arraycopy(lines, 0, all, 3, lines.length);
		return new Host(dir).run(all);
	}

	@Test
	void muteHoldsChatUntilUnmute() throws Exception {
		// The last unmute comes after Steve is already unmuted, to draw the not-muted reply.
		String out = run("mute Steve", "chat Steve one", "unmute Steve", "chat Steve two", "unmute Steve");
		assertTrue(out.contains("[to Steve] [WelsaTo] You were muted by CONSOLE. Reason: Muted by an Operator!"), out);
		assertTrue(out.contains("[to Steve] [WelsaTo] You are muted!"), out);
		assertFalse(out.contains("<Steve> one"), out);
		assertTrue(out.contains("[chat] <Steve> two"), out);
		assertTrue(out.contains("[console] [WelsaTo] Steve is not muted!"), out);
	}

	@Test
	void timemuteHoldsChatUntilItRunsOutOrTimeunmute() throws Exception {
		// The 1100 ms sleep outlasts the one-second mute by 100 ms; the last three lines try an
		// unknown player, a missing unit and the unknown unit x.
		String out = run("op Admin", "timemute Steve 1 s spam", "chat Steve one", "sleep 1100", "chat Steve two",
				"chat Admin /timemute Alex 1 h", "chat Alex three", "chat Admin /timeunmute Alex", "chat Alex four",
				"chat Admin /timeunmute Steve", "chat Steve /timemute Alex 1 h", "timemute Nobody 1 h", "timemute Alex 1",
				"timemute Alex 1 x");
		// A typed reason is echoed with a trailing space, so the expected text keeps the space
		// before the newline.
		assertTrue(out.contains("[to Steve] [WelsaTo] You were muted by CONSOLE for 1 second(s). Reason: spam \n"), out);
		assertTrue(out.contains("[console] [WelsaTo] Steve was muted for 1 second(s)."), out);
		assertFalse(out.contains("<Steve> one") || out.contains("<Alex> three"), out);
		assertTrue(out.contains("[chat] <Steve> two") && out.contains("[chat] <Alex> four"), out);
		assertTrue(out.contains("[to Alex] [WelsaTo] You were muted by Admin for 1 hour(s). Reason: Muted by an Operator!"), out);
		assertTrue(out.contains("[to Admin] [WelsaTo] Alex is no longer muted."), out);
		assertTrue(out.contains("[to Admin] [WelsaTo] Steve is not muted!"), out);
		// Steve is never opped, so his /timemute is refused.
		assertTrue(out.contains("[to Steve] [WelsaTo] You do not have permission to do this!"), out);
		assertTrue(out.contains("[console] [WelsaTo] The player Nobody is unknown!"), out);
		assertTrue(out.contains("[console] [WelsaTo] Wrong arguments!"), out);
		// Wrong arguments are followed by the command's usage line.
		assertTrue(out.contains("[console] /timemute <player> <amount> <unit> [reason]"), out);
	}

	@Test
	void globalmuteHoldsEveryoneButOps() throws Exception {
		// The second globalmute lifts the mute, so Steve's third message goes through.
		String out = run("op Admin", "globalmute", "chat Steve one", "chat Admin two", "globalmute", "chat Steve three");
		assertFalse(out.contains("<Steve> one"), out);
		assertTrue(out.contains("[chat] <Admin> two") && out.contains("[chat] <Steve> three"), out);
	}

	@Test
	void timegmHoldsChatUntilItEnds() throws Exception {
		// After the 1 s mute lapses, timegm 1 h starts a new one, bare timegm ends it, and timegm
		// x m is rejected, leaving the chat open for the fourth message.
		String out = run("timegm 1 s", "chat Steve one", "sleep 1100", "chat Steve two", "chat Steve three", "timegm 1 h", "timegm",
				"timegm x m", "chat Steve four");
		assertTrue(out.contains("[broadcast] [WelsaTo] The chat is muted for 1 second(s)!"), out);
		assertFalse(out.contains("<Steve> one"), out);
		assertTrue(out.contains("[broadcast] [WelsaTo] The chat is no longer muted.\n[chat] <Steve> two\n[chat] <Steve> three"), out);
		// Exactly two ends: the lapse of the 1 s mute and the bare timegm; announcing the lapse a
		// second time would make it three.
		assertEquals(2, Host.count(out, "no longer muted"), out);
		// The usage answer to timegm x m is followed directly by Steve's chat, so the bad command
		// did not mute the chat.
		assertTrue(out.contains("[console] /timegm [amount unit]\n[chat] <Steve> four"), out);
	}

	@Test
	void theWordFilterHoldsBlacklistedWordsUnlessWhitelisted() throws Exception {
		String out = run("addword bl darn", "chat Alex Darn it", "chat Alex darnation", "addword wl darn", "chat Alex darn again",
				"removeword wl darn", "removeword bl darn", "chat Alex darn at last");
		// Each filtered word is replaced by one star per character of the whole word, whatever its
		// case: Darn gives four stars, and darnation, which only contains darn, gives nine.
		assertTrue(out.contains("[chat] <Alex> **** it\n[chat] <Alex> *********\n"), out);
		// Whitelisting darn lets it through while it is still blacklisted; after both removals it
		// passes too.
		assertTrue(out.contains("[chat] <Alex> darn again\n") && out.contains("[chat] <Alex> darn at last"), out);
	}
}
