/*
 * Stand-in for the Bukkit server API, which no registry serves: a section of keys and values,
 * reached by dotted paths. "Steve.Reports" is the key Reports in the section Steve; an empty
 * part of a path is the section itself, so ".Report" is the key Report here.
 */
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();

	/** The value at path, or null where nothing or no section stands on the way. */
	public Object get(String path) {
		Object node = this;
		for (String part : path.split("\\.", -1)) {
			if (!(node instanceof ConfigurationSection)) {
				return null;
			}
			if (!part.isEmpty()) {
				node = ((ConfigurationSection) node).values.get(part);
			}
		}
		return node;
	}

	/** Sets the value at path; a value standing where a section is needed gives way to a new one. */
	public void set(String path, Object value) {
		ConfigurationSection section = this;
		String[] parts = path.split("\\.", -1);
		for (int i = 0; i < parts.length - 1; i++) {
			if (!parts[i].isEmpty()) {
				Object child = section.values.get(parts[i]);
				if (!(child instanceof ConfigurationSection)) {
					child = new ConfigurationSection();
					section.values.put(parts[i], child);
				}
				section = (ConfigurationSection) child;
			}
		}
		section.values.put(parts[parts.length - 1], value);
	}

	public boolean isSet(String path) {
		return get(path) != null;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		return getInt(path, 0);
	}

	public int getInt(String path, int def) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : def;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
	}

	public Set<String> getKeys(boolean deep) {
		return new LinkedHashSet<String>(values.keySet());
	}

	/** Takes the keys and values of nested maps, as YAML gives them. */
	protected void read(Map<?, ?> map) {
		for (Map.Entry<?, ?> entry : map.entrySet()) {
			Object value = entry.getValue();
			if (value instanceof Map) {
				ConfigurationSection section = new ConfigurationSection();
				section.read((Map<?, ?>) value);
				value = section;
			}
			values.put(String.valueOf(entry.getKey()), value);
		}
	}

	/** The keys and values as nested maps, as YAML writes them. */
	protected Map<String, Object> write() {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, Object> entry : values.entrySet()) {
			Object value = entry.getValue();
			map.put(entry.getKey(), value instanceof ConfigurationSection ? ((ConfigurationSection) value).write() : value);
		}
		return map;
	}
}
