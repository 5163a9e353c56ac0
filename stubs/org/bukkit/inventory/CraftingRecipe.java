// Paper server API stand-in.
package org.bukkit.inventory;

public abstract class CraftingRecipe implements Recipe { }
