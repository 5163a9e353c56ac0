// Paper server API stand-in.
package org.bukkit.event;

/**
 * In Bukkit this is an interface each event implements; here it is a base class holding the flag.
 */
public abstract class Cancellable {

    private boolean cancelled;

    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
