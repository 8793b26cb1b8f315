// Paper API stand-in
package org.bukkit.persistence;

import java.util.HashMap;
import org.bukkit.NamespacedKey;

public class PersistentDataContainer extends HashMap<NamespacedKey, Object> {
    public PersistentDataContainer getPersistentDataContainer() { return this; }

    /**
     * The type is ignored, unlike Paper, which converts and type-checks values with it.
     */
    public void set(NamespacedKey key, PersistentDataType type, Object value) { put(key, value); }

    public boolean has(NamespacedKey key, PersistentDataType type) { return containsKey(key); }

    public <T> T get(NamespacedKey key, PersistentDataType type) { return (T) get(key); }
}
