// Paper server API stand-in.
package org.bukkit.help;

import org.bukkit.command.CommandSender;

public abstract class HelpTopic {

    protected String name, shortText, fullText, amendedPermission;

    public abstract boolean canSee(CommandSender sender);

    public String getName() { return name; }
    public String getFullText(CommandSender sender) { return fullText; }
}
