// Paper API stand-in
package org.bukkit.event.entity;

import java.util.List;
import org.bukkit.block.Block;

/**
 * Unlike Bukkit's, this event cannot be cancelled.
 */
public record EntityExplodeEvent(List<Block> blockList) {}
