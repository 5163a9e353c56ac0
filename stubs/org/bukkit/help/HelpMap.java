// Paper server API stand-in.
package org.bukkit.help;

public interface HelpMap {
    void addTopic(HelpTopic topic);
}
