// Stand-in for the Bukkit 1.12 API (not the real server): only what the plug-in calls.
package org.bukkit.plugin;

import java.io.File;

import org.bukkit.Server;

public interface Plugin {

    File getDataFolder();

    Server getServer();

    void onEnable();

    void onDisable();
}
