// Paper server API stand-in.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapelessRecipe extends CraftingRecipe {

    private final NamespacedKey key;
    private final ItemStack result;
    private final List<Material> ingredients = new ArrayList<>();

    public ShapelessRecipe(NamespacedKey key, ItemStack result) {
        this.key = key;
        this.result = result;
    }

    /**
     * Bukkit rejects more than nine ingredients; this accepts any number.
     */
    public ShapelessRecipe addIngredient(Material ingredient) {
        ingredients.add(ingredient);
        return this;
    }

    public NamespacedKey getKey() { return key; }
    public ItemStack getResult() { return result.withType(result.getType()); }
    public List<Material> getIngredientList() { return ingredients; }
}
