// Paper server API stand-in.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.help.HelpMap;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
    boolean addRecipe(Recipe recipe);
    boolean removeRecipe(NamespacedKey key);
    PluginManager getPluginManager();
    Collection<? extends Player> getOnlinePlayers();
    HelpMap getHelpMap();
    BukkitScheduler getScheduler();
}
