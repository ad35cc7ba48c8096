// A stand-in for the Bukkit server API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class FileConfiguration {
	Map<String, Object> root = new LinkedHashMap<>();
	FileConfiguration defaults;
	final FileConfigurationOptions options = new FileConfigurationOptions();

	public Object get(String path) {
		Object value = root;
		// Always splits on '.'; Bukkit's path separator can be changed in the options.
		for (String key : path.split("\\.")) {
			value = value instanceof Map<?, ?> m ? m.get(key) : null;
		}
		if (value == null && defaults != null) {
			return defaults.get(path);
		}
		return value;
	}

	public String getString(String path) {
		Object v = get(path);
		return v == null ? null : v.toString();
	}

	public long getLong(String path) {
		return get(path) instanceof Number n ? n.longValue() : 0;
	}


	public boolean getBoolean(String path) {
		return get(path) instanceof Boolean b && b;
	}


	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		// An empty path is stored as a key here; Bukkit's set rejects an empty path.
		String[] keys = path.split("\\.");
		Map<String, Object> section = root;
		for (int i = 0; i < keys.length - 1; i++) {
			Object next = section.get(keys[i]);
			if (!(next instanceof Map)) {
				if (value == null) {
					return;
				}
				next = new LinkedHashMap<String, Object>();
				section.put(keys[i], next);
			}
			section = (Map<String, Object>) next;
		}
		if (value == null) {
			section.remove(keys[keys.length - 1]);
		} else {
			section.put(keys[keys.length - 1], normalize(value));
		}
	}


	public void setDefaults(FileConfiguration defaults) {
		this.defaults = defaults;
	}

	public FileConfigurationOptions options() {
		return options;
	}

	public abstract String saveToString();

	public void save(File file) throws IOException {
		File parent = file.getAbsoluteFile().getParentFile();
		if (parent != null) {
			parent.mkdirs();
		}
		Files.writeString(file.toPath(), saveToString(), StandardCharsets.UTF_8);
	}

	// Copies maps into LinkedHashMaps with String keys, and lists into ArrayLists, all the way down.
	static Object normalize(Object value) {
		if (value instanceof Map<?, ?> m) {
			Map<String, Object> copy = new LinkedHashMap<>();
			m.forEach((k, v) -> copy.put(String.valueOf(k), normalize(v)));
			return copy;
		}
		if (value instanceof List<?> l) {
			List<Object> copy = new ArrayList<>();
			for (Object o : l) {
				copy.add(normalize(o));
			}
			return copy;
		}
		return value;
	}
}
