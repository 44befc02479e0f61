/*
 * Stand-in for the Bukkit server API, which no registry serves: loads a configuration from a YAML
 * file.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	/** The configuration in file; empty for a missing or empty file. */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if (file.isFile()) {
			try {
				Object values = new Yaml().load(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
				if (values instanceof Map) {
					config.read((Map<?, ?>) values);
				}
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return config;
	}
}
