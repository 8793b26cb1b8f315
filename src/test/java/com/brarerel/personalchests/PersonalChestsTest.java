/*
 * Drives the plugin in target/classes through the stub Server, one scenario per test. Before each
 * test, a fresh temporary folder gets a config.yml with only some translations, the plugin loads,
 * and its first recipe's result becomes item. The owner then places that item on chest, while
 * unowned stays untouched. Tests fire events with callEvent, run queued tasks with tick and check
 * what the stubs recorded.
 */
package com.brarerel.personalchests;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.*;
import org.bukkit.*;
import org.bukkit.block.*;
import org.bukkit.entity.Player;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.inventory.*;
import org.bukkit.event.player.*;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class PersonalChestsTest {
    @TempDir File dir;
    Server server;
    Player owner = new Player(new Locale("es")), other = new Player(Locale.GERMAN);
    Block chest = new Block(Material.TRAPPED_CHEST, new TileState()), unowned = new Block(Material.TRAPPED_CHEST, new TileState());
    ItemStack item;

    @BeforeEach
    void load() throws Exception {
        // Written before loading so this file is used. item-lore has en alone, so a Spanish player
        // gets Nombre with Lore, and no key has a German entry.
        Files.writeString(Files.createDirectories(dir.toPath().resolve("PersonalChests")).resolve("config.yml"), "messages: {item-name: {en: Name, es: Nombre},"
                + " item-lore: {en: Lore}, chest-placed: {es: Puesto}, cannot-open: {en: Locked}, cannot-break: {en: Kept}}");
        server = new Server(dir);
        server.load(new File("target/classes"));
        item = server.recipes.get(0).getResult();
        server.callEvent(new BlockPlaceEvent(chest, item, owner));
    }

    String label() { return item.getItemMeta().name + item.getItemMeta().lore; }

    @Test
    void enable() throws Exception {
        var log = new ArrayList<String>();
        // add returns true, so each record is collected and still logged.
        java.util.logging.Logger.getLogger("PersonalChests").setFilter(record -> log.add(record.getMessage()));
        new Server(dir).load(new File("target/classes")).onDisable();
        assertEquals(List.of("PersonalChests enabled successfully.", "PersonalChests disabled."), log);
    }

    @Test
    void recipe() {
        var recipe = server.recipes.get(0);
        assertEquals("personal_chest_recipe[III, ICI, III]{C=TRAPPED_CHEST, I=IRON_INGOT}<gray>Personal Chest",
                recipe.getKey().key() + recipe.getShape() + recipe.getIngredients() + item.getItemMeta().name);
    }

    @Test
    void crafting() throws Exception {
        server.callEvent(new CraftItemEvent(item, owner));
        assertEquals("Nombre[Lore]", label());
    }

    @Test
    void inventoryClick() throws Exception {
        server.callEvent(new InventoryClickEvent(item, owner));
        // Still zero: the update is expected only from a task that tick runs.
        assertEquals(0, owner.inventoryUpdates()[0]);
        server.tick();
        server.callEvent(new InventoryClickEvent(item, other));
        item.getItemMeta().clear(); // a swap put an untagged item in the slot
        server.tick();
        // clear drops only the tag map, so the label stands. The 1 and 0 expect only the owner's
        // task to update, not the one that sees the untagged item.
        assertEquals("Nombre[Lore]10", label() + owner.inventoryUpdates()[0] + other.inventoryUpdates()[0]);
    }

    @Test
    void placing() throws Exception {
        var plain = new ItemStack(Material.TRAPPED_CHEST);
        // Meta set but empty: hasItemMeta is true, yet the item carries no tag.
        plain.setItemMeta(plain.getItemMeta());
        server.callEvent(new BlockPlaceEvent(unowned, plain, other));
        // Puesto comes from the setup's placement by owner.
        assertEquals("[" + owner.getUniqueId() + "]{}[Puesto][]", chest.getState().values() + "" + unowned.getState() + owner.messages() + other.messages());
    }

    @Test
    void opening() throws Exception {
        var clicks = List.of(new PlayerInteractEvent(Action.RIGHT_CLICK_BLOCK, chest, other), new PlayerInteractEvent(Action.LEFT_CLICK_BLOCK, chest, other),
                new PlayerInteractEvent(Action.RIGHT_CLICK_BLOCK, chest, owner));
        server.callEvent(clicks.toArray());
        // Expected: other's right click is cancelled with Locked (the en fallback), the left click
        // is not, and owner's right click goes through.
        assertEquals("[true, false, false][Locked]", clicks.stream().map(click -> click.cancelled()[0]).toList() + "" + other.messages());
    }

    @Test
    void breaking() throws Exception {
        BlockBreakEvent byOther = new BlockBreakEvent(chest, other), byOwner = new BlockBreakEvent(chest, owner);
        server.callEvent(byOther, byOwner);
        assertEquals("true false [Kept]", byOther.cancelled()[0] + " " + byOwner.cancelled()[0] + " " + other.messages());
    }

    @Test
    void explosions() throws Exception {
        // Separate mutable lists, since the owned chest is expected to be removed from each list
        // in place.
        List<Block> entityBlast = new ArrayList<>(List.of(chest, unowned)), blockBlast = new ArrayList<>(entityBlast);
        server.callEvent(new EntityExplodeEvent(entityBlast), new BlockExplodeEvent(blockBlast));
        assertEquals(List.of(unowned), entityBlast);
        assertEquals(entityBlast, blockBlast);
    }

    @Test
    void messages() throws Exception {
        server.callEvent(new BlockPlaceEvent(unowned, item, other));
        // chest-placed has only es, and other is German with no en entry either.
        assertEquals(List.of("<red>[Missing translation]"), other.messages());
    }
}
