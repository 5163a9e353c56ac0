// Paper server API stand-in.
package io.papermc.paper.datacomponent;

import net.kyori.adventure.text.Component;

public final class DataComponentTypes {

    /**
     * In Paper this component holds a JukeboxPlayable, not a String.
     */
    public static final DataComponentType.Valued<String> JUKEBOX_PLAYABLE = valued("jukebox_playable");
    public static final DataComponentType.Valued<Component> CUSTOM_NAME = valued("custom_name");

    private static <T> DataComponentType.Valued<T> valued(String name) {
        return new DataComponentType.Valued<>() {
            public String toString() { return name; }
        };
    }
}
