/*
 * These are static helpers for text shown to players: & colour codes become Bukkit's section-sign
 * codes, placeholders are filled into item lines, and a count is turned into a whole percentage of
 * a target.
 */
package net.ixrorio.progression.utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Util {

    public static String colorize(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    public static void sendStringMessage(Player player, String text) {
        player.sendMessage(colorize(text));
    }

    /**
     * Each pair's left is replaced by its right in every line, and the lines are colourised.
     */
    @SafeVarargs
    public static List<String> translateListWithPlaceholders(List<String> lines, ImmutablePair<String, String>... pairs) {
        List<String> translated = new ArrayList<>();
        for(String line : lines) {
            for(ImmutablePair<String, String> pair : pairs) {
                // Pairs apply in order, so a later pair also matches text that an earlier pair
                // inserted. Colourising runs afterwards, so & codes inside substituted values are
                // coloured as well.
                line = line.replace(pair.getLeft(), pair.getRight());
            }
            translated.add(colorize(line));
        }
        return translated;
    }

    // The whole percentage, rounded down.
    public static long getPercentage(long current, long needed) {
        // A needed of 0 throws ArithmeticException. For example, 3 of 64 gives 300 / 64 = 4, and a
        // current above needed gives more than 100.
        return current * 100 / needed;
    }
}
