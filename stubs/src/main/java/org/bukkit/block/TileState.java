// Paper API stand-in
package org.bukkit.block;

import org.bukkit.persistence.PersistentDataContainer;

public class TileState extends PersistentDataContainer {
    /**
     * Does nothing and returns true; Paper's update writes the snapshot back.
     */
    public boolean update() { return true; }
}
