package net.ixrorio.progression.files;

import java.io.File;

import net.ixrorio.progression.ProgressionPlugin;
import net.ixrorio.progression.enums.FileType;

/**
 * Puts each file's default from the jar into the data folder; a file already there is kept, so
 * edits survive a restart.
 */
public class FileManager {

    public FileManager(ProgressionPlugin plugin) {
        for(FileType type : FileType.values()) {
            if(!new File(plugin.getDataFolder(), type.getName() + ".yml").exists()) {
                plugin.saveResource(type.getName() + ".yml", false);
            }
        }
    }
}
