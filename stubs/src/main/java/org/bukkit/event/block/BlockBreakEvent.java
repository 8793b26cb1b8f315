// Paper API stand-in
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public record BlockBreakEvent(Block getBlock, Player getPlayer, boolean[] cancelled) {
    public BlockBreakEvent(Block block, Player player) { this(block, player, new boolean[1]); }

    /**
     * Unlike Bukkit, there is no isCancelled; callers read cancelled()[0].
     */
    public void setCancelled(boolean cancel) { cancelled[0] = cancel; }
}
