// Stand-in for the Bukkit 1.12 API (not the real server): only what the plug-in calls.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public interface HumanEntity extends InventoryHolder {

    UUID getUniqueId();

    void openInventory(Inventory inventory);
}
