/*
 * Registers the command that opens the progression menu, taking its name and aliases from the
 * settings file, and sends a player sender to ProgressionMenu while refusing the console.
 */
package net.ixrorio.progression.commands;

import java.util.List;

import net.ixrorio.progression.ProgressionPlugin;
import net.ixrorio.progression.enums.FileType;
import net.ixrorio.progression.managers.ProgressionMenu;
import net.ixrorio.progression.utils.CommandBuilder;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class ProgressionsCommand extends CommandBuilder {

    public ProgressionPlugin plugin;
    public FileConfiguration settingsConfig;
    public FileConfiguration messagesConfig;
    public FileConfiguration menuConfig;
    public ProgressionsCommand(ProgressionPlugin main) {
        super("pass");
        plugin = main;
        // The three configurations are read once here, so getFileUtils must already be built,
        // which onEnable does by calling loadFiles first.
        this.settingsConfig = plugin.getFileUtils().getFileByType(FileType.SETTINGS);
        this.messagesConfig = plugin.getFileUtils().getFileByType(FileType.MESSAGES);
        this.menuConfig = plugin.getFileUtils().getFileByType(FileType.MENU);

        // The name falls back to "progression" when the settings file has no command key;
        // getStringList gives an empty list when aliases is absent, so no aliases are set then.
        this.setCommand(settingsConfig.getString("command", "progression"))
                .setCommandAliases(settingsConfig.getStringList("aliases"))
                .register();
    }

    @Override
    public boolean onCommand(CommandSender sender, String label, String[] args) {
        if (sender instanceof Player) {
            Player player = (Player) sender;
            ProgressionMenu.open(player);
        }
        else {
            // The refusal goes to standard output rather than back to the sender.
            System.out.println("Console cannot execute this!");
        }
        return false;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, String label, String[] args) {
        return null;
    }
}
