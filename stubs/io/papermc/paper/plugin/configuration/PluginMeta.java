// Paper server API stand-in.
package io.papermc.paper.plugin.configuration;

public interface PluginMeta {
    String getName();
    String getDescription();
}
