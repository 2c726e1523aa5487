// Stand-in for the Bukkit 1.7.9 API (stubs/): a plain replacement, not a real server.
package org.bukkit.plugin;

import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.CommandExecutor;
import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin extends CommandExecutor {
	String getName();

	PluginDescriptionFile getDescription();

	FileConfiguration getConfig();

	void saveConfig();

	Server getServer();

	Logger getLogger();

	void onEnable();

	void onDisable();
}
