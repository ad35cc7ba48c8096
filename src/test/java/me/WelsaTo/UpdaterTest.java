/*
 * Checks the update check against a local HTTP server that serves files from stubs/files-api. A
 * newer version is announced to the console and op players and its jar is downloaded into
 * plugins/update, the current version reports up to date, and a disabled or failing check still
 * lets the plug-in start. The server is started before each test and stopped after it; host(list)
 * points the config's Updater address at its port and the named listing.
 */
package me.WelsaTo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

/**
 * The update check against the stand-in files API of stubs/files-api, served on loopback.
 */
class UpdaterTest {

	@TempDir
	Path dir;

	/**
	 * The HTTP server for the current test, started and stopped around each one.
	 */
	HttpServer api;

	@BeforeEach
	void serve() throws Exception {
		// Binds to loopback on port 0, so the system picks a free port, which host reads back.
		api = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		api.createContext("/", exchange -> {
			// getPath excludes the query, so /newer.json?projectIds= reads
			// stubs/files-api/newer.json, resolved from the test's working directory.
			Path file = Path.of("stubs/files-api", exchange.getRequestURI().getPath());
			byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : new byte[0];
			// A missing or empty file gives 404 with length -1, meaning no body; writing the empty
			// array then sends nothing.
			exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		api.start();
	}

	@AfterEach
	void close() {
		api.stop(0);
	}

	Host host(String list) throws Exception {
		// Writes a config that enables AutoUpdate and points Updater.Address at the chosen listing
		// on this server's port, ending in an empty projectIds parameter.
		return new Host(dir, "AutoUpdate: true\nUpdater:\n  Address: http://127.0.0.1:" + api.getAddress().getPort() + "/" + list + "?projectIds=\n");
	}

	@Test
	void aNewerVersionIsAnnouncedToTheConsoleAndOpsAndDownloaded() throws Exception {
		Host host = host("newer.json");
		// Admin is opped before joining and Steve is not, so only Admin should hear of the update.
		String out = host.run("op Admin", "join Admin 10.0.0.1", "join Steve 10.0.0.2", "tupdate");
		assertTrue(out.contains("[WelsaTo] WARNING: A newer version of this plugin is out! Download it at dev.bukkit.org/bukkit-plugins/welsato-and-mute/files/"), out);
		assertTrue(out.contains("[to Admin] [WelsaTo] A newer version of this plugin is out!"), out);
		assertFalse(out.contains("[to Steve]"), out);
		assertTrue(out.contains("Downloaded WelsaTo v1.1 into plugins"), out);
		try (var files = Files.list(host.file("plugins/update"))) {
			// The first file listed under plugins/update must have the same content as the served
			// jar.
			assertEquals(Files.readString(Path.of("stubs/files-api/WelsaTo-1.1.jar")), Files.readString(files.findFirst().get()));
		}
	}

	@Test
	void theRunningVersionIsUpToDate() throws Exception {
		String out = host("current.json").run("op Admin", "join Admin 10.0.0.1", "tupdate");
		assertTrue(out.contains("[WelsaTo] This plugin is up to date!"), out);
		assertTrue(out.contains("[console] [WelsaTo] No Update avalible!"), out);
		// Up to date means no message to op players and no mention of a newer version.
		assertFalse(out.contains("[to Admin]") || out.contains("newer version"), out);
	}

	@Test
	void noCheckWhenDisabledAndAFailedCheckStillStarts() throws Exception {
		// The default Host config has AutoUpdate off, so the plug-in reports the check disabled.
		String out = new Host(dir).run();
		assertTrue(out.contains("[WelsaTo] AutoUpdate disabled!"), out);
		int port;
		// Binds a free port and closes it at once, so nothing should be listening there when the
		// check connects.
		try (ServerSocket closed = new ServerSocket(0)) {
			port = closed.getLocalPort();
		}
		// Same folder, now with AutoUpdate on; tinfo answering afterwards shows the plug-in
		// started despite the failed check.
		out = new Host(dir, "AutoUpdate: true\nUpdater:\n  Address: http://127.0.0.1:" + port + "/?projectIds=\n").run("tinfo");
		assertTrue(out.contains("[WelsaTo] WARNING: The update check failed"), out);
		assertTrue(out.contains("[console] [WelsaTo] Version: 1.0"), out);
	}
}
