// Paper API stand-in
package org.bukkit.inventory;

import java.util.*;
import org.bukkit.*;

public record ShapedRecipe(NamespacedKey getKey, ItemStack getResult, List<String> getShape, Map<Character, Material> getIngredients) {
    public ShapedRecipe(NamespacedKey key, ItemStack result) { this(key, result, new ArrayList<>(), new HashMap<>()); }

    public void shape(String... rows) { getShape.addAll(List.of(rows)); }

    /**
     * Accepts any symbol; Bukkit throws when the shape lacks it.
     */
    public void setIngredient(char symbol, Material material) { getIngredients.put(symbol, material); }
}
