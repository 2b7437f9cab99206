package net.ixrorio.progression.files;

import java.io.File;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

import net.ixrorio.progression.ProgressionPlugin;
import net.ixrorio.progression.enums.FileType;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Loads each file once and hands out that same configuration on every call, since DataManager and
 * PlayerJoin keep the one they first get. Holds its own plugin, because the final save runs after
 * the core is cleared.
 */
public class FileUtils {

    private final ProgressionPlugin plugin;
    private final Map<FileType, FileConfiguration> files = new EnumMap<>(FileType.class);

    public FileUtils(ProgressionPlugin plugin) {
        this.plugin = plugin;
    }

    public FileConfiguration getFileByType(FileType type) {
        return files.computeIfAbsent(type, t -> YamlConfiguration.loadConfiguration(getFile(t)));
    }

    public void saveFileByType(FileType type) {
        try {
            getFileByType(type).save(getFile(type));
        } catch (IOException e) {
            System.out.println("[PlutonProgression] - Error saving " + type.getName() + ".yml!");
        }
    }

    private File getFile(FileType type) {
        return new File(plugin.getDataFolder(), type.getName() + ".yml");
    }
}
