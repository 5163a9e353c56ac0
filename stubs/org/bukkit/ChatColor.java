// Paper server API stand-in.
package org.bukkit;

public enum ChatColor {
    GOLD('6'), WHITE('f');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    /**
     * Bukkit also converts the code x; this pattern does not.
     */
    public static String translateAlternateColorCodes(char alternate, String text) {
        return text.replaceAll("(?i)\\Q" + alternate + "\\E(?=[0-9a-fk-or])", "\u00a7");
    }

    public String toString() {
        return "\u00a7" + code;
    }
}
