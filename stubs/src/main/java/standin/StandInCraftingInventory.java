// Stand-in for a Bukkit 1.7.9 server (stubs/): a plain replacement, not a real server.
package standin;

import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;

/** The crafting grid: the ingredients, and the recipe and result they make. */
public class StandInCraftingInventory extends StandInInventory implements CraftingInventory {
	private final Recipe recipe;
	private ItemStack result;

	public StandInCraftingInventory(ItemStack[] matrix, Recipe recipe) {
		// Size and slots here are the matrix only; Bukkit also counts the result slot, as slot 0.
		super(matrix.length, 0, "Crafting");
		setContents(matrix);
		this.recipe = recipe;
		result = recipe == null ? null : recipe.getResult();
	}

	public ItemStack getResult() {
		return result;
	}

	public void setResult(ItemStack newResult) {
		result = newResult;
	}

	public Recipe getRecipe() {
		return recipe;
	}
}
