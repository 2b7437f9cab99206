/*
 * The constructor fetches the meta once, and setName and setLore edit it in place. Only build
 * writes it back onto the item, so edits without a later build never reach it.
 */
package net.ixrorio.progression.utils;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Builds an item whose data value becomes its durability, with a colourised name and lore.
 */
public class ItemBuilder {

    private final ItemStack item;
    private final ItemMeta meta;

    public ItemBuilder(Material material, int amount, byte data) {
        this.item = new ItemStack(material, amount, data);
        this.meta = item.getItemMeta();
    }

    public ItemBuilder setLore(List<String> lore) {
        // Lore is stored as given, with no colour codes translated, unlike the name.
        meta.setLore(lore);
        return this;
    }

    public ItemBuilder setName(String name) {
        meta.setDisplayName(Util.colorize(name));
        return this;
    }

    public ItemStack build() {
        item.setItemMeta(meta);
        return item;
    }
}
