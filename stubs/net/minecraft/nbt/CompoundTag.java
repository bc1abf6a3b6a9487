// Stand-in for the game's net.minecraft.nbt.CompoundTag.
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();
    public boolean m_128471_(String key) { return Boolean.TRUE.equals(values.get(key)); }
    public void m_128379_(String key, boolean value) { values.put(key, value); }
    public long m_128454_(String key) { return values.get(key) instanceof Long value ? value : 0L; }
    public void m_128356_(String key, long value) { values.put(key, value); }
    public boolean m_128441_(String key) { return values.containsKey(key); }
    /**
     * The game stores a UUID as an int array tag; this stub keeps the UUID object itself.
     */
    public void m_128362_(String key, UUID value) { values.put(key, value); }
    public boolean m_128403_(String key) { return values.get(key) instanceof UUID; }
    public UUID m_128342_(String key) { return (UUID) values.get(key); }
}
