// Stand-in for a Bukkit 1.7.9 server (stubs/): a plain replacement, not a real server.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.meta.ItemMeta;

/** An item's display name and lore. */
public class StandInItemMeta implements ItemMeta {
	private String displayName;
	private List<String> lore;

	/**
	 * An empty display name counts as set in this stub, whereas a real server's item meta treats
	 * empty like null.
	 */
	public boolean hasDisplayName() {
		return displayName != null;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String name) {
		displayName = name;
	}

	public boolean hasLore() {
		return lore != null;
	}

	public List<String> getLore() {
		return lore == null ? null : new ArrayList<String>(lore);
	}

	public void setLore(List<String> lore) {
		this.lore = lore == null || lore.isEmpty() ? null : new ArrayList<String>(lore);
	}

	public boolean isEmpty() {
		return displayName == null && lore == null;
	}

	@Override
	public StandInItemMeta clone() {
		StandInItemMeta copy = new StandInItemMeta();
		copy.displayName = displayName;
		copy.lore = lore;
		return copy;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof StandInItemMeta)) {
			return false;
		}
		StandInItemMeta other = (StandInItemMeta) obj;
		return (displayName == null ? other.displayName == null : displayName.equals(other.displayName))
				&& (lore == null ? other.lore == null : lore.equals(other.lore));
	}

	@Override
	public int hashCode() {
		return displayName == null ? 0 : displayName.hashCode();
	}
}
