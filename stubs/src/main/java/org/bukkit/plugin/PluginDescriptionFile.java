// A stand-in for the Bukkit server API.
package org.bukkit.plugin;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

public class PluginDescriptionFile {
	private final String name;
	private final String version;
	private final String main;
	private final List<String> authors = new ArrayList<>();
	private final Map<String, Map<String, Object>> commands = new LinkedHashMap<>();

	/**
	 * A missing name, main or version leaves a null field here, where Bukkit's constructor throws
	 * InvalidDescriptionException; a document that is not a map is read as empty.
	 */
	public PluginDescriptionFile(InputStream in) {
		Object doc = new Yaml(new SafeConstructor(new LoaderOptions())).load(new InputStreamReader(in, StandardCharsets.UTF_8));
		Map<?, ?> map = doc instanceof Map ? (Map<?, ?>) doc : Map.of();
		name = text(map.get("name"));
		version = text(map.get("version"));
		main = text(map.get("main"));
		if (map.get("authors") instanceof List<?> list) {
			for (Object o : list) {
				authors.add(String.valueOf(o));
			}
		} else if (map.get("author") != null) {
			authors.add(String.valueOf(map.get("author")));
		}
		if (map.get("commands") instanceof Map<?, ?> cmds) {
			for (Map.Entry<?, ?> e : cmds.entrySet()) {
				Map<String, Object> props = new LinkedHashMap<>();
				if (e.getValue() instanceof Map<?, ?> m) {
					m.forEach((k, v) -> props.put(String.valueOf(k), v));
				}
				commands.put(String.valueOf(e.getKey()), props);
			}
		}
	}

	private static String text(Object o) {
		return o == null ? null : o.toString();
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}

	public String getFullName() {
		return name + " v" + version;
	}

	public List<String> getAuthors() {
		return authors;
	}

	public String getMain() {
		return main;
	}

	public Map<String, Map<String, Object>> getCommands() {
		return commands;
	}
}
