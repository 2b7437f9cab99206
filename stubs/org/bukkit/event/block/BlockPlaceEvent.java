// Stand-in for the Bukkit 1.12 API (not the real server): only what the plug-in calls.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class BlockPlaceEvent extends Event implements Cancellable {

    private final Block placedBlock;
    private final Player player;
    private boolean cancel;

    /**
     * Bukkit's constructor also takes replaced state, placed-against block, held item and
     * canBuild; this stub doesn't.
     */
    public BlockPlaceEvent(Block placedBlock, Player thePlayer) {
        this.placedBlock = placedBlock;
        this.player = thePlayer;
    }

    public Block getBlock() {
        return placedBlock;
    }

    public Player getPlayer() {
        return player;
    }

    @Override
    public boolean isCancelled() {
        return cancel;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancel = cancel;
    }
}
