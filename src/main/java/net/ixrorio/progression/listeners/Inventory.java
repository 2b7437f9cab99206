/*
 * Locks the progression menu by cancelling every click on a non-empty slot of any inventory whose
 * title matches, ignoring case, the colorized title from the menu file.
 */
package net.ixrorio.progression.listeners;

import net.ixrorio.progression.ProgressionPlugin;
import net.ixrorio.progression.enums.FileType;
import net.ixrorio.progression.utils.Util;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class Inventory implements Listener {

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        Player player = (Player) event.getWhoClicked();

        FileConfiguration menuConfig = ProgressionPlugin.getCore().getFileUtils().getFileByType(FileType.MENU);

        // Clicks on empty slots or air return before the title check and stay uncancelled.
        if(event.getCurrentItem() == null || event.getCurrentItem().getType().equals(Material.AIR)) {
            return;
        }

        // The menu is recognised only by its title, so any other inventory sharing that title is
        // locked too.
        if(!event.getInventory().getTitle().equalsIgnoreCase(Util.colorize(menuConfig.getString("title")))) {
            return;
        }

        event.setCancelled(true);
    }
}
