// Stand-in for the Bukkit 1.12 API (not the real server): only what the plug-in calls, and init,
// by which the console host hands the plug-in its server and data folder.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

    private Server server;
    private File dataFolder;

    public final void init(Server server, File dataFolder) {
        this.server = server;
        this.dataFolder = dataFolder;
    }

    @Override
    public final Server getServer() {
        return server;
    }

    @Override
    public final File getDataFolder() {
        return dataFolder;
    }

    public void saveResource(String resourcePath, boolean replace) {
        File outFile = new File(dataFolder, resourcePath);
        // An existing file is skipped silently here, where Bukkit logs a warning.
        if (outFile.exists() && !replace) {
            return;
        }
        outFile.getParentFile().mkdirs();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(resourcePath)) {
            if (in == null) {
                throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found");
            }
            Files.copy(in, outFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            // Bukkit logs a failed copy instead of throwing.
            throw new IllegalStateException("Could not save " + outFile, e);
        }
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }
}
