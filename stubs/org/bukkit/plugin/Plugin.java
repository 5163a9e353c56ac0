// Paper server API stand-in.
package org.bukkit.plugin;

import io.papermc.paper.plugin.configuration.PluginMeta;

import java.io.InputStream;

import org.bukkit.Server;

public interface Plugin {
    Server getServer();
    String getName();
    PluginMeta getPluginMeta();
    InputStream getResource(String filename);
    boolean isEnabled();
}
