/*
 * Stops players from planting crops they have not unlocked. Four handlers each watch every block
 * placement but act only on their own crop, and each checks the matching tier flag that
 * BreakListener sets in the data file. When that flag is missing, the handler cancels the
 * placement and sends the cannot-place message. Players holding the bypass permission named in the
 * settings file are never checked, and wheat placement is not gated.
 */
package net.ixrorio.progression.listeners;

import java.util.UUID;

import net.ixrorio.progression.ProgressionPlugin;
import net.ixrorio.progression.enums.FileType;
import net.ixrorio.progression.utils.Util;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;

public class PlaceListener implements Listener {

    /**
     * Handles carrot placement; the carrots tier is set once a player has broken enough fully
     * grown wheat.
     */
    @EventHandler(ignoreCancelled = true)
    public void onCarrotPlace(BlockPlaceEvent event) {

        ProgressionPlugin plugin = ProgressionPlugin.getCore();
        FileConfiguration settingsConfig = plugin.getFileUtils().getFileByType(FileType.SETTINGS);
        FileConfiguration messagesConfig = plugin.getFileUtils().getFileByType(FileType.MESSAGES);
        FileConfiguration dataConfig = plugin.getFileUtils().getFileByType(FileType.DATA);

        Player player = event.getPlayer();
        UUID uuid = player.getUniqueId();

        // The bypass check runs before the material check, so a bypassing player leaves every
        // handler early, whatever block is placed.
        if(player.hasPermission(settingsConfig.getString("bypass-permission"))) {
            return;
        }

        if(event.getBlock().getType() == Material.CARROT) {
            // getBoolean yields false for a missing key, so a player whose data has no tier entry
            // yet is blocked.
            if(!dataConfig.getBoolean("players." + uuid + ".tiers.carrots")) {
                event.setCancelled(true);
                // The message text comes straight from the messages file under cannot-place,
                // shared by all four crops.
                Util.sendStringMessage(player, messagesConfig.getString("cannot-place"));
            }
            else {
                // Cancelled events never reach this handler, so no other listener's cancellation
                // is undone here.
                event.setCancelled(false);
            }
        }
    }

    /**
     * Same flow as the carrot handler, for potatoes, which are unlocked by carrot harvests.
     */
    @EventHandler(ignoreCancelled = true)
    public void onPotatoPlace(BlockPlaceEvent event) {

        ProgressionPlugin plugin = ProgressionPlugin.getCore();
        FileConfiguration settingsConfig = plugin.getFileUtils().getFileByType(FileType.SETTINGS);
        FileConfiguration messagesConfig = plugin.getFileUtils().getFileByType(FileType.MESSAGES);
        FileConfiguration dataConfig = plugin.getFileUtils().getFileByType(FileType.DATA);

        Player player = event.getPlayer();
        UUID uuid = player.getUniqueId();

        if(player.hasPermission(settingsConfig.getString("bypass-permission"))) {
            return;
        }

        if(event.getBlock().getType() == Material.POTATO) {
            if(!dataConfig.getBoolean("players." + uuid + ".tiers.potatoes")) {
                event.setCancelled(true);
                Util.sendStringMessage(player, messagesConfig.getString("cannot-place"));
            }
            else {
                // As in the carrot handler, ignoreCancelled means this only confirms an event that
                // is not cancelled.
                event.setCancelled(false);
            }
        }
    }

    /**
     * Same flow for pumpkins, which are unlocked by potato harvests.
     */
    @EventHandler(ignoreCancelled = true)
    public void onPumpkinPlace(BlockPlaceEvent event) {

        ProgressionPlugin plugin = ProgressionPlugin.getCore();
        FileConfiguration settingsConfig = plugin.getFileUtils().getFileByType(FileType.SETTINGS);
        FileConfiguration messagesConfig = plugin.getFileUtils().getFileByType(FileType.MESSAGES);
        FileConfiguration dataConfig = plugin.getFileUtils().getFileByType(FileType.DATA);

        Player player = event.getPlayer();
        UUID uuid = player.getUniqueId();

        if(player.hasPermission(settingsConfig.getString("bypass-permission"))) {
            return;
        }

        if(event.getBlock().getType() == Material.PUMPKIN) {
            if(!dataConfig.getBoolean("players." + uuid + ".tiers.pumpkins")) {
                event.setCancelled(true);
                Util.sendStringMessage(player, messagesConfig.getString("cannot-place"));
            }
            else {
                event.setCancelled(false);
            }
        }
    }

    /**
     * Same flow for melons, which are unlocked by pumpkin harvests; the flag is stored as
     * tiers.melons.
     */
    @EventHandler(ignoreCancelled = true)
    public void onMelonPlace(BlockPlaceEvent event) {

        ProgressionPlugin plugin = ProgressionPlugin.getCore();
        FileConfiguration settingsConfig = plugin.getFileUtils().getFileByType(FileType.SETTINGS);
        FileConfiguration messagesConfig = plugin.getFileUtils().getFileByType(FileType.MESSAGES);
        FileConfiguration dataConfig = plugin.getFileUtils().getFileByType(FileType.DATA);

        Player player = event.getPlayer();
        UUID uuid = player.getUniqueId();

        if(player.hasPermission(settingsConfig.getString("bypass-permission"))) {
            return;
        }

        // Both the MELON and MELON_BLOCK materials are gated by the same flag, matching the two
        // types BreakListener counts as melons.
        if(event.getBlock().getType() == Material.MELON || event.getBlock().getType() == Material.MELON_BLOCK) {
            if(!dataConfig.getBoolean("players." + uuid + ".tiers.melons")) {
                event.setCancelled(true);
                Util.sendStringMessage(player, messagesConfig.getString("cannot-place"));
            }
            else {
                event.setCancelled(false);
            }
        }
    }
}
