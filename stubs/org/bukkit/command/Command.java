// Stand-in for the Bukkit 1.12 API (not the real server): only what the plug-in calls.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public abstract class Command {

    private String name;
    private List<String> aliases = new ArrayList<>();

    protected Command(String name) {
        this.name = name;
    }

    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);

    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        return new ArrayList<>();
    }

    public String getName() {
        return name;
    }

    /**
     * Always renames here; Bukkit returns false and keeps the name once registered.
     */
    public boolean setName(String name) {
        this.name = name;
        return true;
    }

    public List<String> getAliases() {
        return aliases;
    }

    public Command setAliases(List<String> aliases) {
        this.aliases = aliases;
        return this;
    }
}
