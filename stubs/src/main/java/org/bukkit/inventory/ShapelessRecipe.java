// Stand-in for the Bukkit 1.7.9 API (stubs/): a plain replacement, not a real server.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;

public class ShapelessRecipe implements Recipe {
	private final ItemStack output;
	private final List<ItemStack> ingredients = new ArrayList<ItemStack>();

	public ShapelessRecipe(ItemStack result) {
		output = new ItemStack(result);
	}

	public ShapelessRecipe addIngredient(Material ingredient) {
		return addIngredient(ingredient, 0);
	}

	public ShapelessRecipe addIngredient(Material ingredient, int rawdata) {
		// Unlike Bukkit, no cap of nine ingredients is checked.
		ingredients.add(new ItemStack(ingredient, 1, (short) rawdata));
		return this;
	}

	public ItemStack getResult() {
		return output.clone();
	}

	public List<ItemStack> getIngredientList() {
		List<ItemStack> result = new ArrayList<ItemStack>();
		for (ItemStack ingredient : ingredients) {
			result.add(ingredient.clone());
		}
		return result;
	}
}
