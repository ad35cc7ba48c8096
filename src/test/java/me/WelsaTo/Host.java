/*
 * Starts the stub console server as a separate Java process in a test folder, types command lines
 * into its standard input and gathers its standard output for assertions. A constructor writes
 * config.yml first; run then launches the process, feeds the lines (turning each sleep into a
 * barrier wait), sends stop and returns the whole transcript once the process ends. count is the
 * helper the tests use to tally occurrences in that transcript.
 */
package me.WelsaTo;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Runs the plug-in in the console host of stubs/, as the README's start does, in a server folder
 * of the test's own, and gives back everything it printed.
 */
class Host {

	private final Path dir;

	/**
	 * Writes the given text as plugins/WelsaTo/config.yml under dir before any run, creating the
	 * folders; the one-argument constructor passes a config with AutoUpdate off.
	 */
	Host(Path dir, String config) throws Exception {
		this.dir = dir;
		Path configFile = dir.resolve("plugins/WelsaTo/config.yml");
		Files.createDirectories(configFile.getParent());
		Files.writeString(configFile, config);
	}

	Host(Path dir) throws Exception {
		this(dir, "AutoUpdate: false\n");
	}

	Path file(String path) {
		return dir.resolve(path);
	}

	/**
	 * Starts the host, types the lines, then stop. "sleep N" waits until the host has answered all
	 * lines before it, then N milliseconds more.
	 */
	String run(String... lines) throws Exception {
		List<String> classPath = new ArrayList<>();
		// Uses Surefire's test class path when set, else the JVM's own, and drops every entry
		// ending in classes; the plug-in's target/classes is instead passed to ConsoleServer as
		// its argument.
		for (String entry : System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")).split(File.pathSeparator)) {
			if (!entry.endsWith("classes")) {
				classPath.add(entry);
			}
		}
		// target/classes is resolved against this JVM's working directory, while the child runs in
		// dir, next to the plugins folder the constructor wrote; its error output goes to this
		// process's.
		Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
				String.join(File.pathSeparator, classPath), "org.bukkit.host.ConsoleServer", new File("target/classes").getAbsolutePath())
				.directory(dir.toFile()).redirectError(ProcessBuilder.Redirect.INHERIT).start();
		// A StringBuffer, because the reader thread appends while the barrier loop below counts in
		// it.
		StringBuffer out = new StringBuffer();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
				for (String line; (line = in.readLine()) != null;) {
					out.append(line).append('\n');
				}
			} catch (Exception e) {
				// A read error ends only this thread; run still returns what was gathered.
				throw new RuntimeException(e);
			}
		});
		reader.start();
		try (Writer in = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8)) {
			int barriers = 0;
			for (String line : lines) {
				if (line.startsWith("sleep ")) {
					// The loop counts Unknown command replies as answered barriers, e.g. it waits
					// for two at the second sleep, so every earlier line has been answered before
					// the pause starts.
					in.write("barrier\n");
					in.flush();
					barriers++;
					while (count(out, "Unknown command") < barriers) {
						Thread.sleep(20);
					}
					// For sleep 1100 this pauses 1100 ms after the barrier is answered.
					Thread.sleep(Long.parseLong(line.substring(6)));
				} else {
					in.write(line + "\n");
					in.flush();
				}
			}
			// Written before the writer closes, so stop is the last input the host reads.
			in.write("stop\n");
		}
		// Waits at most 60 s, then kills the process, which closes its output so the reader thread
		// can finish and join returns.
		if (!process.waitFor(60, TimeUnit.SECONDS)) {
			process.destroyForcibly();
		}
		reader.join();
		return out.toString();
	}

	/**
	 * Counts overlapping matches, as each search restarts one past the last hit: "aaa" holds "aa"
	 * twice.
	 */
	static int count(CharSequence text, String part) {
		int n = 0;
		for (int i = text.toString().indexOf(part); i >= 0; i = text.toString().indexOf(part, i + 1)) {
			n++;
		}
		return n;
	}
}
