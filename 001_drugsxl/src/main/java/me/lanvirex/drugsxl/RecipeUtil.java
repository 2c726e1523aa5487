/*
 * Compares a crafting recipe with one of the plugin's shapeless recipes as a multiset: the results
 * must be equal, and each ingredient of the plugin's recipe must match a separate ingredient of
 * the other recipe.
 */
package me.lanvirex.drugsxl;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapelessRecipe;

/**
 * Tells whether the recipe of a craft in progress is one of the plugin's own. The server hands
 * the craft a copy of the registered recipe, so the two are compared by result and ingredients.
 */
public class RecipeUtil {

	/**
	 * True when both are shapeless recipes with equal results and the same ingredients in any
	 * order. False when the plugin's recipe is null, as it is while automatic-drugs is on.
	 */
	public static boolean areEqual(Recipe recipe, ShapelessRecipe own) {
		if (own == null || !(recipe instanceof ShapelessRecipe) || !own.getResult().equals(recipe.getResult())) {
			return false;
		}
		// The ingredients are copied into a new list, so removals never touch the recipe's own
		// list, and each removal uses up one match, so duplicates count: own [406, 406, 289]
		// against [406, 289, 361] fails at the second 406.
		List<ItemStack> left = new ArrayList<ItemStack>(((ShapelessRecipe) recipe).getIngredientList());
		for (ItemStack ingredient : own.getIngredientList()) {
			if (!left.remove(ingredient)) {
				return false;
			}
		}
		// Leftovers mean the craft has extras the plugin's recipe lacks: own [406] against [406,
		// 353] leaves [353] and gives false.
		return left.isEmpty();
	}
}
