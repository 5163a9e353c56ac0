/*
 * Turns a single music disc in a crafting grid into its paired disc, for the shapeless recipes
 * whose keys are given at construction. owns picks out those recipes and flip recomputes the
 * result from the grid. prepare puts that result in the output slot, craft cancels a take that
 * differs from it, and automate stops crafter blocks from using the recipes at all.
 */
package io.github.quadetec.flipdisc;

import java.util.Map;
import java.util.function.Predicate;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.CrafterCraftEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapelessRecipe;

final class DiscCrafting implements Listener {

    /**
     * Maps each recipe key to the disc the grid must hold, not to the disc the recipe yields.
     */
    private final Map<NamespacedKey, Material> recipes;
    /**
     * A disc for which this returns true never flips.
     */
    private final Predicate<ItemStack> customPlayback;

    DiscCrafting(Map<NamespacedKey, Material> recipes, Predicate<ItemStack> customPlayback) {
        this.recipes = Map.copyOf(recipes);
        this.customPlayback = customPlayback;
    }

    boolean owns(Recipe recipe) {
        return recipe instanceof ShapelessRecipe shapeless
                && recipes.containsKey(shapeless.getKey());
    }

    /**
     * Returns null unless the grid holds exactly one non-empty stack and it is the expected disc;
     * e.g. one MUSIC_DISC_CAT gives one MUSIC_DISC_TEARS, while two discs, or a disc plus any
     * other item, give null.
     */
    ItemStack flip(Recipe recipe, ItemStack[] matrix) {
        if (!(recipe instanceof ShapelessRecipe shapeless)) return null;

        Material expected = recipes.get(shapeless.getKey());
        if (expected == null) return null;

        ItemStack disc = null;
        for (ItemStack item : matrix) {
            if (item == null || item.isEmpty()) continue;
            if (disc != null || item.getType() != expected) return null;
            disc = item;
        }
        if (disc == null || customPlayback.test(disc)) return null;

        ItemStack result = disc.withType(DiscPairs.OPPOSITES.get(expected));
        // Keeps the output at one disc even if the matched stack holds several.
        result.setAmount(1);
        return result;
    }

    @EventHandler(priority = EventPriority.HIGH)
    public void prepare(PrepareItemCraftEvent event) {
        if (!owns(event.getRecipe())) return;

        ItemStack current = event.getInventory().getResult();
        // Leaves an empty output alone, so only a result the server already matched is replaced; a
        // null from flip clears it.
        if (current == null || current.isEmpty()) return;

        event.getInventory().setResult(flip(event.getRecipe(), event.getInventory().getMatrix()));
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void craft(CraftItemEvent event) {
        if (!owns(event.getRecipe())) return;

        ItemStack expected = flip(event.getRecipe(), event.getInventory().getMatrix());
        ItemStack actual = event.getCurrentItem();
        // Cancels unless the taken item is exactly one disc similar to the recomputed result.
        if (expected == null || actual == null || actual.getAmount() != 1
                || !expected.isSimilar(actual)) {
            event.setCancelled(true);
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void automate(CrafterCraftEvent event) {
        if (owns(event.getRecipe())) event.setCancelled(true);
    }
}
