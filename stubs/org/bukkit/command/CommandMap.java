// Stand-in for the Bukkit 1.12 API (not the real server): only what the plug-in calls.
package org.bukkit.command;

public interface CommandMap {

    boolean register(String fallbackPrefix, Command command);

    boolean dispatch(CommandSender sender, String cmdLine);
}
