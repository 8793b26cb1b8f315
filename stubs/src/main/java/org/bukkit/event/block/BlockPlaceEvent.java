// Paper API stand-in
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Lacks the setCancelled that Bukkit's event has.
 */
public record BlockPlaceEvent(Block getBlockPlaced, ItemStack getItemInHand, Player getPlayer) {}
