// Paper API stand-in
package org.bukkit;

public enum Material { TRAPPED_CHEST, IRON_INGOT, STONE }
