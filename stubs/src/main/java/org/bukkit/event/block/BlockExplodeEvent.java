// Paper API stand-in
package org.bukkit.event.block;

import java.util.List;
import org.bukkit.block.Block;

/**
 * Unlike Bukkit's, this event cannot be cancelled.
 */
public record BlockExplodeEvent(List<Block> blockList) {}
