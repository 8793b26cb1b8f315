// Paper API stand-in
package org.bukkit.entity;

import java.util.*;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;

public record Player(UUID getUniqueId, Locale locale, List<String> messages, int[] inventoryUpdates) {
    public Player(Locale locale) { this(UUID.randomUUID(), locale, new ArrayList<>(), new int[1]); }

    /**
     * Records the MiniMessage text instead of sending anything to a client.
     */
    public void sendMessage(Component message) { messages.add(MiniMessage.miniMessage().serialize(message)); }

    public void updateInventory() { inventoryUpdates[0]++; }
}
