// A stand-in for the Bukkit server API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {
	@Override
	@SuppressWarnings("unchecked")
	public String saveToString() {
		Map<String, Object> data = (Map<String, Object>) normalize(root);
		if (options.copyDefaults && defaults != null) {
			merge(data, defaults.root);
		}
		if (data.isEmpty()) {
			return "";
		}
		DumperOptions o = new DumperOptions();
		o.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		o.setSplitLines(false);
		return new Yaml(o).dump(data);
	}

	@SuppressWarnings("unchecked")
	private static void merge(Map<String, Object> into, Map<String, Object> from) {
		from.forEach((k, v) -> {
			Object have = into.get(k);
			if (have == null) {
				into.put(k, normalize(v));
			} else if (have instanceof Map && v instanceof Map) {
				merge((Map<String, Object>) have, (Map<String, Object>) v);
			}
		});
	}

	public static YamlConfiguration loadConfiguration(File file) {
		try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
			return loadConfiguration(in);
		} catch (IOException e) {
			// Any read error gives an empty config silently; Bukkit logs errors other than a
			// missing file.
			return new YamlConfiguration();
		}
	}

	@SuppressWarnings("unchecked")
	public static YamlConfiguration loadConfiguration(Reader reader) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			Object doc = new Yaml(new SafeConstructor(new LoaderOptions())).load(reader);
			// A non-map document leaves the config empty without error; Bukkit reports it.
			if (doc instanceof Map) {
				config.root = (Map<String, Object>) normalize(doc);
			}
		} catch (YAMLException e) {
			System.err.println("Cannot load configuration: " + e.getMessage());
		}
		return config;
	}
}
