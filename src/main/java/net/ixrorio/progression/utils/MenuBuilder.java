package net.ixrorio.progression.utils;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class MenuBuilder {

    // The title is colourised here, and the Inventory listener knows the menu by that same title.
    public static Inventory createInventory(Player player, int size, String title) {
        return Bukkit.createInventory(player, size, Util.colorize(title));
    }

    // A stained glass pane whose durability is its colour, with a blank name.
    public static ItemStack createBorder(int color) {
        return new ItemBuilder(Material.STAINED_GLASS_PANE, 1, (byte) color).setName(" ").build();
    }
}
