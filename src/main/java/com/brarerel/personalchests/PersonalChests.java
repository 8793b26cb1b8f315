/*
 * Turns trapped chests made by a custom recipe into chests that only the player who placed them
 * can open or break. The crafted item carries a byte tag under itemKey. When such an item is
 * placed, the placer's UUID is written into the block's persistent data under ownerKey. The
 * interact and break handlers compare that UUID with the acting player and cancel the event for
 * anyone else, and both explosion handlers spare owned chests. Item name, lore and player messages
 * come from the config through getLocalizedMessage, in the viewing player's language.
 */
package com.brarerel.personalchests;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.block.Block;
import org.bukkit.block.TileState;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockExplodeEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;

public class PersonalChests extends JavaPlugin implements Listener {

    /**
     * Marks a placed block as owned; its value is the owner's UUID as a string, and the block
     * handlers treat its presence as ownership.
     */
    private NamespacedKey ownerKey = new NamespacedKey(this, "owner_chest");
    /**
     * Marks the crafted item; only its presence is ever tested, so the stored byte value does not
     * matter.
     */
    private NamespacedKey itemKey = new NamespacedKey(this, "personal_chest_item");

    @Override
    public void onEnable() {
        // Writes the bundled config only if none exists yet, so edited message translations are
        // kept and the lookup has entries to read.
        saveDefaultConfig();
        getServer().getPluginManager().registerEvents(this, this);
        
        registerCustomRecipe();
        getLogger().info("PersonalChests enabled successfully.");
    }

    private void registerCustomRecipe() {
        // The gray name set here is only the recipe's display result; onCraftItem replaces it with
        // the translated name when the item is actually taken.
        ItemStack personalizedChest = new ItemStack(Material.TRAPPED_CHEST);
        ItemMeta meta = personalizedChest.getItemMeta();
        
        if (meta != null) {
            meta.displayName(MiniMessage.miniMessage().deserialize("<gray>Personal Chest</gray>"));
            meta.getPersistentDataContainer().set(itemKey, PersistentDataType.BYTE, (byte) 1);
            personalizedChest.setItemMeta(meta);
        }

        NamespacedKey recipeKey = new NamespacedKey(this, "personal_chest_recipe");
        ShapedRecipe recipe = new ShapedRecipe(recipeKey, personalizedChest);
        // Eight iron ingots surround one trapped chest in the center slot.
        recipe.shape("III", "ICI", "III"); 
        
        recipe.setIngredient('I', Material.IRON_INGOT);
        recipe.setIngredient('C', Material.TRAPPED_CHEST);

        getServer().addRecipe(recipe);
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        ItemStack item = event.getCurrentItem();
        if (item != null && item.hasItemMeta()) {
            ItemMeta meta = item.getItemMeta();
            if (meta.getPersistentDataContainer().has(itemKey, PersistentDataType.BYTE) && event.getWhoClicked() instanceof Player) {
                Player player = (Player) event.getWhoClicked();
                // Relabel the item on the next tick, in the clicking player's language
                getServer().getScheduler().runTask(this, () -> {
                    // The slot is read again because by the next tick the click has moved items;
                    // if another item now sits there, the repeated tag check keeps it from being
                    // renamed.
                    ItemStack currentItem = event.getCurrentItem();
                    if (currentItem != null && currentItem.hasItemMeta() && currentItem.getItemMeta().getPersistentDataContainer().has(itemKey, PersistentDataType.BYTE)) {
                        ItemMeta currentMeta = currentItem.getItemMeta();
                        Component dynamicName = getLocalizedMessage(player, "item-name");
                        Component dynamicLore = getLocalizedMessage(player, "item-lore");
                        currentMeta.displayName(dynamicName);
                        List<Component> loreList = new ArrayList<>();
                        loreList.add(dynamicLore);
                        currentMeta.lore(loreList);
                        currentItem.setItemMeta(currentMeta);
                        // Resends the inventory so the client shows the new name and lore at once.
                        player.updateInventory();
                    }
                });
            }
        }
    }

    @EventHandler
    public void onCraftItem(CraftItemEvent event) {
        // On a craft event the current item is the result slot's stack, so the tag set in
        // registerCustomRecipe is present here.
        ItemStack result = event.getCurrentItem();
        if (result != null && result.hasItemMeta()) {
            ItemMeta meta = result.getItemMeta();
            if (meta.getPersistentDataContainer().has(itemKey, PersistentDataType.BYTE) && event.getWhoClicked() instanceof Player) {
                Player player = (Player) event.getWhoClicked();
                
                Component translatedName = getLocalizedMessage(player, "item-name");
                Component translatedLore = getLocalizedMessage(player, "item-lore");
                
                meta.displayName(translatedName);
                List<Component> loreList = new ArrayList<>();
                loreList.add(translatedLore);
                meta.lore(loreList);
                // Item meta is handed out as a copy, so the renamed meta must be set back for the
                // crafted stack to change.
                result.setItemMeta(meta);
            }
        }
    }

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent event) {
        Block block = event.getBlockPlaced();
        if (block.getType() == Material.TRAPPED_CHEST) {
            ItemStack itemInHand = event.getItemInHand();
            if (itemInHand.hasItemMeta()) {
                ItemMeta meta = itemInHand.getItemMeta();
                // A plain trapped chest has no item tag and stays unowned, which leaves it usable
                // by everyone in the handlers below.
                if (meta.getPersistentDataContainer().has(itemKey, PersistentDataType.BYTE) && block.getState() instanceof TileState) {
                    // getState gives a snapshot; without update() the UUID would never reach the
                    // placed block.
                    TileState state = (TileState) block.getState();
                    String playerUuid = event.getPlayer().getUniqueId().toString();
                    state.getPersistentDataContainer().set(ownerKey, PersistentDataType.STRING, playerUuid);
                    state.update();
                    
                    event.getPlayer().sendMessage(getLocalizedMessage(event.getPlayer(), "chest-placed"));
                }
            }
        }
    }

    @EventHandler
    public void onBlockInteract(PlayerInteractEvent event) {
        if (event.getAction() == Action.RIGHT_CLICK_BLOCK && event.getClickedBlock() != null) {
            Block block = event.getClickedBlock();
            if (block.getType() == Material.TRAPPED_CHEST && block.getState() instanceof TileState) {
                TileState state = (TileState) block.getState();
                String ownerUuid = state.getPersistentDataContainer().get(ownerKey, PersistentDataType.STRING);
                // A chest with no owner key yields null and opens normally; the owner's own UUID
                // also passes, so only other players are blocked.
                if (ownerUuid != null && !ownerUuid.equals(event.getPlayer().getUniqueId().toString())) {
                    event.setCancelled(true);
                    event.getPlayer().sendMessage(getLocalizedMessage(event.getPlayer(), "cannot-open"));
                }
            }
        }
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        Block block = event.getBlock();
        if (block.getType() == Material.TRAPPED_CHEST && block.getState() instanceof TileState) {
            TileState state = (TileState) block.getState();
            String ownerUuid = state.getPersistentDataContainer().get(ownerKey, PersistentDataType.STRING);
            // Same ownership test as for opening: unowned chests and the owner may break the
            // block, and anyone else's break is cancelled.
            if (ownerUuid != null && !ownerUuid.equals(event.getPlayer().getUniqueId().toString())) {
                event.setCancelled(true);
                event.getPlayer().sendMessage(getLocalizedMessage(event.getPlayer(), "cannot-break"));
            }
        }
    }

    // Owned chests are kept out of explosion damage
    @EventHandler
    public void onEntityExplode(EntityExplodeEvent event) {
        // Removing a block from this list keeps it intact while the rest of the explosion still
        // happens; chests are matched by the owner key, not by who caused the blast.
        event.blockList().removeIf(block -> {
            if (block.getType() == Material.TRAPPED_CHEST && block.getState() instanceof TileState) {
                TileState state = (TileState) block.getState();
                return state.getPersistentDataContainer().has(ownerKey, PersistentDataType.STRING);
            }
            return false;
        });
    }

    @EventHandler
    public void onBlockExplode(BlockExplodeEvent event) {
        // Applies the same filter to explosions started by blocks rather than entities.
        event.blockList().removeIf(block -> {
            if (block.getType() == Material.TRAPPED_CHEST && block.getState() instanceof TileState) {
                TileState state = (TileState) block.getState();
                return state.getPersistentDataContainer().has(ownerKey, PersistentDataType.STRING);
            }
            return false;
        });
    }

    @Override
    public void onDisable() {
        getLogger().info("PersonalChests disabled.");
    }

    // Looks up the message for the player's language, falling back to English
    private Component getLocalizedMessage(Player player, String messageKey) {
        // A locale such as German in Germany gives the language code de, so the lookup path
        // becomes messages.item-name.de.
        String language = player.locale().getLanguage().toLowerCase();
        String configPath = "messages." + messageKey + "." + language;
        // Falls back in two steps: the player's language entry, then the en entry, then a red
        // missing-translation text when neither exists.
        String rawMessage = getConfig().getString(configPath, getConfig().getString("messages." + messageKey + ".en", "<red>[Missing translation]</red>"));
        // The config text is parsed as MiniMessage, so tags like gray or red in it become
        // formatting.
        return MiniMessage.miniMessage().deserialize(rawMessage);
    }
}
