// Paper API stand-in
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Unlike Bukkit's, this event cannot be cancelled.
 */
public record InventoryClickEvent(ItemStack getCurrentItem, Player getWhoClicked) {}
