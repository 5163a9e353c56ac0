// Paper server API stand-in.
package org.bukkit.command;

import net.kyori.adventure.text.Component;

public interface CommandSender {
    boolean hasPermission(String name);
    void sendMessage(String message);
    void sendMessage(Component message);
}
