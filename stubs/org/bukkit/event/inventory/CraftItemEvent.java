// Paper server API stand-in.
package org.bukkit.event.inventory;

import org.bukkit.event.Cancellable;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;

public class CraftItemEvent extends Cancellable {

    private final CraftingInventory inventory;
    private final Recipe recipe;

    public CraftItemEvent(CraftingInventory inventory, Recipe recipe) {
        this.inventory = inventory;
        this.recipe = recipe;
    }

    public CraftingInventory getInventory() { return inventory; }
    public Recipe getRecipe() { return recipe; }
    /**
     * Bukkit returns the item in the clicked slot; this always returns the current result.
     */
    public ItemStack getCurrentItem() { return inventory.getResult(); }
}
