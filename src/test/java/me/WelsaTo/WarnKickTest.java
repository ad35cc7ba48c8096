/*
 * Checks warn and tkick from the console and from an op player: the target gets a message with the
 * typed reason or the default one, and the issuer gets a confirmation. warn is also tried with an
 * unknown name, with no arguments and from a non-op player.
 */
package me.WelsaTo;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WarnKickTest {

	@TempDir
	Path dir;

	@Test
	void warnTellsTheTargetAndTheIssuer() throws Exception {
		// Steve is not opped, so his final /warn must be refused and never reach Alex.
		String out = new Host(dir).run("join Steve 10.0.0.2", "join Alex 10.0.0.3", "join Admin 10.0.0.4", "op Admin", "warn Steve",
				"warn Steve stop spamming", "chat Admin /warn Alex language", "warn Nobody", "warn", "chat Steve /warn Alex");
		assertTrue(out.contains("[to Steve] [WelsaTo] You were warned by CONSOLE. Reason: Warned by an Operator!\n"), out);
		// Typed reasons end with a space before the newline.
		assertTrue(out.contains("[to Steve] [WelsaTo] You were warned by CONSOLE. Reason: stop spamming \n"), out);
		assertTrue(out.contains("[console] [WelsaTo] Steve was warned."), out);
		// The target's message comes before the issuer's confirmation.
		assertTrue(out.contains("[to Alex] [WelsaTo] You were warned by Admin. Reason: language \n[to Admin] [WelsaTo] Alex was warned."), out);
		assertTrue(out.contains("[console] [WelsaTo] The player Nobody is unknown!"), out);
		assertTrue(out.contains("[console] [WelsaTo] Wrong arguments!"), out);
		assertTrue(out.contains("[to Steve] [WelsaTo] You do not have permission to do this!"), out);
		assertFalse(out.contains("warned by Steve"), out);
	}

	@Test
	void tkickUsesTheTypedReasonOnceAndTellsTheIssuer() throws Exception {
		// Five players so each kick has its own target; Steve and Carl get typed reasons, Alex and
		// Dan the default one.
		String out = new Host(dir).run("join Steve 10.0.0.2", "join Alex 10.0.0.3", "join Carl 10.0.0.5", "join Dan 10.0.0.6",
				"join Admin 10.0.0.4", "op Admin", "tkick Steve griefing", "tkick Alex", "chat Admin /tkick Carl spam", "chat Admin /tkick Dan");
		// Matching the reason up to the newline shows the typed reason appears once, and the
		// console's confirmation follows the kick.
		assertTrue(out.contains("[kick Steve] [WelsaTo] You were kicked. Reason: griefing \n[console] [WelsaTo] Steve was kicked."), out);
		assertTrue(out.contains("[kick Alex] [WelsaTo] You were kicked. Reason: Kicked by an Operator!\n"), out);
		assertTrue(out.contains("[kick Carl] [WelsaTo] You were kicked. Reason: spam \n[to Admin] [WelsaTo] Carl was kicked."), out);
		assertTrue(out.contains("[kick Dan] [WelsaTo] You were kicked. Reason: Kicked by an Operator!\n[to Admin] [WelsaTo] Dan was kicked."), out);
	}
}
