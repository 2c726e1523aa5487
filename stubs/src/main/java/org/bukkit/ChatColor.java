// Stand-in for the Bukkit 1.7.9 API (stubs/): a plain replacement, not a real server.
package org.bukkit;

/**
 * Bukkit's ChatColor has every colour and format code; only two colours exist here.
 */
public enum ChatColor {
	AQUA('b'),
	GRAY('7');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
