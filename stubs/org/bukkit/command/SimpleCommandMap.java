// Stand-in for the Bukkit 1.12 API (not the real server): commands by name, alias and
// "prefix:name", in any case.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SimpleCommandMap implements CommandMap {

    private final Map<String, Command> knownCommands = new HashMap<>();

    @Override
    public boolean register(String fallbackPrefix, Command command) {
        List<String> labels = new ArrayList<>(command.getAliases());
        labels.add(command.getName());
        for (String label : labels) {
            // A later command replaces an earlier one under the same label, unlike Bukkit, which
            // keeps the first.
            knownCommands.put(label.toLowerCase(), command);
            knownCommands.put((fallbackPrefix + ":" + label).toLowerCase(), command);
        }
        return true;
    }

    @Override
    public boolean dispatch(CommandSender sender, String cmdLine) {
        String[] words = cmdLine.split(" ");
        Command target = knownCommands.get(words[0].toLowerCase());
        if (target == null) {
            return false;
        }
        target.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        return true;
    }
}
