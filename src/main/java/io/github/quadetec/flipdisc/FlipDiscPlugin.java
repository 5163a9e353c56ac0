/*
 * Registers one flip recipe per disc when enabled, hands their keys and ingredient discs to
 * DiscCrafting, and unlocks the recipes for players online now and for each one who joins later.
 * The registered set is shared by enable, join and disable, and disable removes every key in it.
 */
package io.github.quadetec.flipdisc;

import io.papermc.paper.datacomponent.DataComponentTypes;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.plugin.java.JavaPlugin;

public class FlipDiscPlugin extends JavaPlugin implements Listener {

    private final Set<NamespacedKey> registered = new HashSet<>();

    @Override
    public void onEnable() {
        Map<NamespacedKey, Material> recipes = new HashMap<>();
        for (Map.Entry<Material, Material> pair : DiscPairs.OPPOSITES.entrySet()) {
            // Keys come from the ingredient, e.g. MUSIC_DISC_CAT gives flip_music_disc_cat; since
            // OPPOSITES holds both directions, fourteen recipes result.
            NamespacedKey key = new NamespacedKey(this,
                    "flip_" + pair.getKey().name().toLowerCase(Locale.ROOT));
            ShapelessRecipe recipe = new ShapelessRecipe(key, new ItemStack(pair.getValue()));
            recipe.addIngredient(pair.getKey());
            if (!getServer().addRecipe(recipe)) {
                throw new IllegalStateException("Unable to register flip recipe " + key);
            }
            registered.add(key);
            recipes.put(key, pair.getKey());
        }

        // Discs whose jukebox-playable data has been overridden are excluded from flipping.
        getServer().getPluginManager().registerEvents(new DiscCrafting(recipes,
                item -> item.isDataOverridden(DataComponentTypes.JUKEBOX_PLAYABLE)), this);
        getServer().getPluginManager().registerEvents(this, this);
        // Covers players already online when the plugin enables, who get no join event.
        for (Player player : getServer().getOnlinePlayers()) {
            player.discoverRecipes(registered);
        }

        HelpGuide.register(this, "flipdisc");
    }

    @EventHandler
    public void join(PlayerJoinEvent event) {
        event.getPlayer().discoverRecipes(registered);
    }

    @Override
    public void onDisable() {
        for (NamespacedKey key : registered) getServer().removeRecipe(key);
        registered.clear();
    }
}
