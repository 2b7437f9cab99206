// Stand-in for the Bukkit 1.12 API (not the real server): only what the plug-in calls.
package org.bukkit.block;

import org.bukkit.Material;

public interface Block {

    Material getType();

    byte getData();
}
