/*
 * Checks the timed broadcasts end to end through Host: messages are added by command, sent in turn
 * with the prefix, stop when disabled, and outlast a reload.
 */
package me.WelsaTo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AutoMessengerTest {

	@TempDir
	Path dir;

	@Test
	void messagesAreBroadcastInTurnUntilDisabledAndOutliveARestart() throws Exception {
		Host host = new Host(dir, "AutoUpdate: false\nAutoMessages:\n  Interval: 1\n");
		String out = host.run("addmessage Welcome to the server", "addmessage Vote daily", "addmessage", "enablemessages", "sleep 2500",
				"disablemessages", "sleep 1500");
		assertTrue(out.contains("[console] /addmessage <text>"), out);
		assertTrue(out.contains("[broadcast] [WelsaTo] Welcome to the server \n[broadcast] [WelsaTo] Vote daily \n"), out);
		assertFalse(out.substring(out.indexOf("messages are off")).contains("[broadcast]"), out);
		out = host.run("treload", "enablemessages", "sleep 2500");
		// With Interval 1 the period is 20 ticks, so 2.5 s holds broadcasts at 1 s and 2 s; one of
		// each shows the list was read back and the turn restarted at the first message.
		assertEquals(1, Host.count(out, "Welcome to the server"), out);
		assertEquals(1, Host.count(out, "Vote daily"), out);
	}

	@Test
	void anEnabledMessengerStartsWithThePlugin() throws Exception {
		Host host = new Host(dir, "AutoUpdate: false\nAutoMessages:\n  enabled: true\n  Interval: 1\n");
		host.run("addmessage Hello");
		String out = host.run("sleep 1500", "treload", "sleep 1500");
		// One broadcast falls in each 1.5 s window, one before treload and one after.
		assertEquals(2, Host.count(out, "[broadcast] [WelsaTo] Hello"), out);
	}
}
