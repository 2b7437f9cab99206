// Stand-in for the Bukkit 1.12 API (not the real server): only what the plug-in calls.
package org.bukkit.inventory;

public interface Inventory {

    String getTitle();

    int getSize();

    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);
}
