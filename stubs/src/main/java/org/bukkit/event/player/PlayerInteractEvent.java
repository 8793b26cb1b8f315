// Paper API stand-in
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;

public record PlayerInteractEvent(Action getAction, Block getClickedBlock, Player getPlayer, boolean[] cancelled) {
    public PlayerInteractEvent(Action action, Block block, Player player) { this(action, block, player, new boolean[1]); }

    /**
     * Only sets a flag; Bukkit's also denies both block use and item use.
     */
    public void setCancelled(boolean cancel) { cancelled[0] = cancel; }
}
