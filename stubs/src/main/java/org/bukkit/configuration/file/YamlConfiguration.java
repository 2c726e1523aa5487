// Stand-in for the Bukkit 1.7.9 API (stubs/): a plain replacement, not a real server.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	@Override
	public String saveToString() {
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		dumper.setIndent(2);
		dumper.setAllowUnicode(true);
		StringBuilder text = new StringBuilder();
		if (options().header() != null) {
			for (String line : options().header().split("\n", -1)) {
				text.append("# ").append(line).append('\n');
			}
			text.append('\n');
		}
		Map<String, Object> map = valuesToSave();
		return text.append(map.isEmpty() ? "" : new Yaml(dumper).dump(map)).toString();
	}

	@Override
	public void loadFromString(String contents) {
		// The file's leading comments are not read back into the header, unlike Bukkit.
		values.clear();
		Object loaded = new Yaml().load(contents);
		// A top level that is not a map leaves no values; Bukkit throws
		// InvalidConfigurationException there.
		if (loaded instanceof Map) {
			values.putAll(stringKeys((Map<?, ?>) loaded));
		}
	}

	/** YAML keys such as 5 or true come back as numbers or booleans; paths use their text. */
	private static Map<String, Object> stringKeys(Map<?, ?> map) {
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		for (Map.Entry<?, ?> entry : map.entrySet()) {
			Object value = entry.getValue();
			result.put(String.valueOf(entry.getKey()), value instanceof Map ? stringKeys((Map<?, ?>) value) : value);
		}
		return result;
	}

	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if (file.isFile()) {
			try {
				config.load(file);
			} catch (IOException | RuntimeException ex) {
				System.out.println("[SEVERE] Cannot load " + file + ": " + ex);
			}
		}
		return config;
	}
}
