// Paper API stand-in
package org.bukkit.inventory.meta;

import java.util.List;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;
import org.bukkit.persistence.PersistentDataContainer;

public class ItemMeta extends PersistentDataContainer {
    public String name;
    public List<String> lore;

    /**
     * Stores MiniMessage text rather than a Component, so tests compare strings.
     */
    public void displayName(Component name) { this.name = MiniMessage.miniMessage().serialize(name); }

    public void lore(List<Component> lore) { this.lore = lore.stream().map(MiniMessage.miniMessage()::serialize).toList(); }
}
