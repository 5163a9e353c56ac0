// Paper server API stand-in.
package org.bukkit.event.inventory;

import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.Recipe;

/**
 * A plain record here, unlike Bukkit's cancellable inventory event class.
 */
public record PrepareItemCraftEvent(CraftingInventory getInventory, Recipe getRecipe) { }
