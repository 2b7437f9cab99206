/*
 * Creates a data profile for a joining player whose record lacks any of the five harvest counters.
 */
package net.ixrorio.progression.listeners;

import java.util.UUID;

import net.ixrorio.progression.ProgressionPlugin;
import net.ixrorio.progression.enums.FileType;
import net.ixrorio.progression.managers.DataManager;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoin implements Listener {

    /**
     * Both fields are set when the listener is built inside registerEvents, so the plugin core and
     * its file helpers must exist by then; the data configuration reference is kept from that
     * moment.
     */
    public ProgressionPlugin plugin = ProgressionPlugin.getCore();
    public FileConfiguration dataConfig = plugin.getFileUtils().getFileByType(FileType.DATA);

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        UUID uuid = player.getUniqueId();

        // One missing counter is enough to call setProfile, even if the other four are present.
        if(!dataConfig.contains("players." + uuid + ".wheat") || !dataConfig.contains("players." + uuid + ".carrots") ||
        !dataConfig.contains("players." + uuid + ".potatoes") || !dataConfig.contains("players." + uuid + ".pumpkins")
        || !dataConfig.contains("players." + uuid + ".melons")) {
            DataManager.setProfile(uuid);
        }
    }

}
