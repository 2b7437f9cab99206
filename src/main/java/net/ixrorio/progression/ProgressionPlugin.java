/*
 * Entry point of the plugin: on enable it publishes itself through a static accessor, builds the
 * file helpers, registers four listeners, starts a repeating save of the data file and registers
 * the command. The listeners and the command fetch their configuration through
 * getCore().getFileUtils(), and PlayerJoin does so while being constructed. So core must be set,
 * and loadFiles must run, before registerEvents and the command constructor.
 */
package net.ixrorio.progression;

import net.ixrorio.progression.commands.ProgressionsCommand;
import net.ixrorio.progression.enums.FileType;
import net.ixrorio.progression.files.FileManager;
import net.ixrorio.progression.files.FileUtils;
import net.ixrorio.progression.listeners.BreakListener;
import net.ixrorio.progression.listeners.Inventory;
import net.ixrorio.progression.listeners.PlaceListener;
import net.ixrorio.progression.listeners.PlayerJoin;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public final class ProgressionPlugin extends JavaPlugin {

    private FileManager fileManager;
    private FileUtils fileUtils;

    private static ProgressionPlugin core;
    @Override
    public void onEnable() {
        core = this;
        loadFiles();
        registerEvents();
        autoSave();

        new ProgressionsCommand(this);
    }

    @Override
    public void onDisable() {
        core = null;
        fileUtils.saveFileByType(FileType.DATA);
    }

    public void loadFiles() {
        this.fileManager = new FileManager(this);
        this.fileUtils = new FileUtils(this);
    }

    public void registerEvents() {
        getServer().getPluginManager().registerEvents(new PlaceListener(), this);
        getServer().getPluginManager().registerEvents(new BreakListener(), this);
        getServer().getPluginManager().registerEvents(new PlayerJoin(), this);
        getServer().getPluginManager().registerEvents(new Inventory(), this);
    }

    public void autoSave() {
        // The scheduler counts in server ticks: the first save comes 200 ticks after enabling,
        // then one every 60 ticks, which is 10 and 3 seconds at 20 ticks per second.
        Bukkit.getScheduler().scheduleSyncRepeatingTask(this, () -> {
            fileUtils.saveFileByType(FileType.DATA);
        }, 200L, 60L);
    }

    public FileManager getFileManager() {
        return fileManager;
    }

    public FileUtils getFileUtils() {
        return fileUtils;
    }

    public static ProgressionPlugin getCore() {
        return core;
    }
}
