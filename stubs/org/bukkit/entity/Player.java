// Paper server API stand-in.
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.NamespacedKey;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
    int discoverRecipes(Collection<NamespacedKey> recipes);
    boolean isOnline();
}
