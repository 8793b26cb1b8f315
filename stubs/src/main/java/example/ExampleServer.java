// Example server: loads the given jar and plays players' actions.
package example;

import java.io.File;
import java.util.*;
import org.bukkit.*;
import org.bukkit.block.*;
import org.bukkit.entity.Player;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.inventory.*;
import org.bukkit.event.player.*;

public class ExampleServer {
    public static void main(String[] args) throws Exception {
        var server = new Server(new File("plugins"));
        var plugin = server.load(new File(args[0]));
        var item = server.recipes.get(0).getResult();
        Player spanish = new Player(new Locale("es")), german = new Player(Locale.GERMAN);
        var chest = new Block(Material.TRAPPED_CHEST, new TileState());
        List<Block> blast = new ArrayList<>(List.of(chest, new Block(Material.STONE, null))), blockBlast = new ArrayList<>(blast);
        server.callEvent(new CraftItemEvent(item, spanish), new InventoryClickEvent(item, spanish));
        server.tick();
        server.callEvent(new BlockPlaceEvent(chest, item, spanish), new EntityExplodeEvent(blast), new BlockExplodeEvent(blockBlast));
        System.out.println("Item: " + item.getItemMeta().name + item.getItemMeta().lore + "\nLeft in the blasts: " + blast + blockBlast);
        for (Player player : List.of(german, spanish)) {
            var open = new PlayerInteractEvent(Action.RIGHT_CLICK_BLOCK, chest, player);
            var breaking = new BlockBreakEvent(chest, player);
            server.callEvent(open, breaking);
            System.out.println(player.locale() + " player: open cancelled " + open.cancelled()[0] + ", break cancelled " + breaking.cancelled()[0] + ", got " + player.messages());
        }
        plugin.onDisable();
    }
}
