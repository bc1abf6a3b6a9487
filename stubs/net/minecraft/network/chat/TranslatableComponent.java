// Stand-in for the game's net.minecraft.network.chat.TranslatableComponent.
package net.minecraft.network.chat;

import java.util.*;

public class TranslatableComponent implements Component {
    public static final Map<String, String> LANG = new HashMap<>();
    private final String key;
    private final Object[] args;
    public TranslatableComponent(String key, Object... args) { this.key = key; this.args = args; }

    /**
     * Uses only the LANG map, not the game's loaded language files.
     */
    @Override
    public String getString() { return String.format(LANG.getOrDefault(key, key), args); }
}
