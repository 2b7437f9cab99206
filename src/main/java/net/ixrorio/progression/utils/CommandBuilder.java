/*
 * Subclasses supply onCommand and onTabComplete, and execute and tabComplete pass the server's
 * calls to them unchanged. setCommand and setCommandAliases return the same builder for chaining.
 * Call them before register, because the command map takes the name and aliases the command holds
 * at the moment it is registered.
 */
package net.ixrorio.progression.utils;

import java.lang.reflect.Field;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;

/**
 * A command registered straight into the server's command map, which the API has no getter for,
 * so the server's commandMap field is read by reflection.
 */
public abstract class CommandBuilder extends Command {

    public CommandBuilder(String name) {
        super(name);
    }

    public CommandBuilder setCommand(String name) {
        setName(name);
        return this;
    }

    public CommandBuilder setCommandAliases(List<String> aliases) {
        setAliases(aliases);
        return this;
    }

    public void register() {
        try {
            // getDeclaredField searches only the server's own runtime class, not its superclasses,
            // so a server whose commandMap field sits in a parent class lands in the catch below.
            Field field = Bukkit.getServer().getClass().getDeclaredField("commandMap");
            // The first argument of CommandMap.register is Bukkit's fallback prefix, so the
            // command's own name also serves as its prefix.
            field.setAccessible(true);
            ((CommandMap) field.get(Bukkit.getServer())).register(getName(), this);
        } catch (ReflectiveOperationException e) {
            // The failure is only printed. register still returns normally, and the command stays
            // unregistered.
            System.out.println("[PlutonProgression] - Error registering command " + getName() + "!");
        }
    }

    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {
        return onCommand(sender, label, args);
    }

    @Override
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        return onTabComplete(sender, alias, args);
    }

    public abstract boolean onCommand(CommandSender sender, String label, String[] args);

    public abstract List<String> onTabComplete(CommandSender sender, String label, String[] args);
}
