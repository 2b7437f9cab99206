/*
 * Counts a player's crop harvests and unlocks the next crop tier: grown wheat unlocks carrots,
 * carrots unlock potatoes, potatoes unlock pumpkins, pumpkins unlock melons, and melons are only
 * counted. Counts go through DataManager, while tier flags are written into the in-memory data
 * configuration. The plugin's timed save and its shutdown save write that configuration out.
 */
package net.ixrorio.progression.listeners;

import java.util.UUID;

import net.ixrorio.progression.ProgressionPlugin;
import net.ixrorio.progression.enums.FileType;
import net.ixrorio.progression.managers.DataManager;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class BreakListener implements Listener {

    /**
     * Breaks already cancelled by another listener are skipped, so they add nothing to any count.
     */
    @EventHandler(ignoreCancelled = true)
    public void onBreak(BlockBreakEvent event) {

        ProgressionPlugin plugin = ProgressionPlugin.getCore();

        FileConfiguration settingsConfig = plugin.getFileUtils().getFileByType(FileType.SETTINGS);
        FileConfiguration dataConfig = plugin.getFileUtils().getFileByType(FileType.DATA);

        Player player = event.getPlayer();
        UUID uuid = player.getUniqueId();

        if(event.getBlock().getType() == Material.CROPS) {
            // fully grown wheat only
            if(event.getBlock().getData() == 7) {
                DataManager.addWheat(uuid, 1L);
                // The check is an exact equality, so the unlock happens on the one break that
                // brings the count to the threshold; with a threshold of 50, the 50th grown wheat
                // sets the carrot flag and later breaks leave it as it is.
                if(DataManager.getWheat(uuid) == settingsConfig.getLong("crops.carrot.wheat-needed")) {
                    dataConfig.set("players." + uuid + ".tiers.carrots", true);
                }
            }
        }
        else if(event.getBlock().getType() == Material.CARROT) {
            // Unlike wheat, carrot and potato crops are counted at any growth stage.
            DataManager.addCarrot(uuid, 1L);
            if(DataManager.getCarrot(uuid) == settingsConfig.getLong("crops.potato.carrots-needed")) {
                dataConfig.set("players." + uuid + ".tiers.potatoes", true);
            }
        }
        else if(event.getBlock().getType() == Material.POTATO) {
            DataManager.addPotato(uuid, 1L);
            if(DataManager.getPotato(uuid) == settingsConfig.getLong("crops.pumpkin.potatoes-needed")) {
                dataConfig.set("players." + uuid + ".tiers.pumpkins", true);
            }
        }
        else if(event.getBlock().getType() == Material.PUMPKIN) {
            DataManager.addPumpkin(uuid, 1L);
            if(DataManager.getPumpkin(uuid) == settingsConfig.getLong("crops.melon.pumpkins-needed")) {
                dataConfig.set("players." + uuid + ".tiers.melons", true);
            }
        }
        else if(event.getBlock().getType() == Material.MELON || event.getBlock().getType() == Material.MELON_BLOCK) {
            DataManager.addMelon(uuid, 1L);
        }
    }
}
