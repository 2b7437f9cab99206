// Stand-in for the Bukkit 1.12 API (not the real server): only what the plug-in calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerJoinEvent extends Event {

    private final Player player;

    public PlayerJoinEvent(Player playerJoined) {
        this.player = playerJoined;
    }

    public Player getPlayer() {
        return player;
    }
}
