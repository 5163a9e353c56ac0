// Paper server API stand-in.
package org.bukkit.plugin.java;

import io.papermc.paper.plugin.configuration.PluginMeta;

import java.io.InputStream;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

    private Server server;
    private PluginMeta meta;
    private boolean enabled;

    public final void init(Server server, PluginMeta meta) {
        this.server = server;
        this.meta = meta;
    }

    public Server getServer() { return server; }
    public String getName() { return meta.getName(); }
    public PluginMeta getPluginMeta() { return meta; }
    public boolean isEnabled() { return enabled; }
    public void onEnable() { }
    public void onDisable() { }

    public InputStream getResource(String filename) {
        return getClass().getClassLoader().getResourceAsStream(filename);
    }

    /**
     * Unlike Bukkit's plugin manager, disabling here keeps the plug-in's listeners and queued
     * tasks.
     */
    public void setEnabled(boolean enabled) {
        if (this.enabled == enabled) return;
        this.enabled = enabled;
        if (enabled) onEnable();
        else onDisable();
    }
}
