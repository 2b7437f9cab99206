// Stand-in for the Bukkit 1.12 API (not the real server): only what the plug-in calls.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends HumanEntity, CommandSender {
}
