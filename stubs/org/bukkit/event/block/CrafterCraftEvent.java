// Paper server API stand-in.
package org.bukkit.event.block;

import org.bukkit.event.Cancellable;
import org.bukkit.inventory.CraftingRecipe;

/**
 * Bukkit's event also carries the block and a result that handlers can set; this one has neither.
 */
public class CrafterCraftEvent extends Cancellable {

    private final CraftingRecipe recipe;

    public CrafterCraftEvent(CraftingRecipe recipe) { this.recipe = recipe; }

    public CraftingRecipe getRecipe() { return recipe; }
}
