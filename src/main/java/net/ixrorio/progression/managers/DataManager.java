/*
 * Per-player crop counts and tier unlock flags are kept in the plugin's data configuration under
 * "players.<uuid>.", with one count key per crop (wheat, carrots, potatoes, pumpkins, melons) and
 * a matching boolean under "tiers.". Each crop has a getter, a setter and an adder, and the adder
 * reads through the getter and writes through the setter. All three print a console line when the
 * crop's key is absent. setProfile creates or resets a player's whole entry; nothing in this class
 * saves the file, so every change stays in the shared in-memory configuration.
 */
package net.ixrorio.progression.managers;

import java.util.UUID;

import net.ixrorio.progression.ProgressionPlugin;
import net.ixrorio.progression.enums.FileType;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * Both static fields are resolved once, when the class is first initialised, so
 * ProgressionPlugin.getCore() and its file utilities must already be ready by then, and every
 * later call keeps using that same configuration object.
 */
public class DataManager {

    //plugin
    public static ProgressionPlugin plugin = ProgressionPlugin.getCore();

    //config
    public static FileConfiguration dataConfig = plugin.getFileUtils().getFileByType(FileType.DATA);

    //wheat
    public static long getWheat(UUID player) {
        // A missing key is only reported; the returned value still comes from getLong, which
        // yields 0 for an absent path, so a player with no profile reads as 0 wheat.
        if(dataConfig.contains("players."+player+".wheat")) {
            dataConfig.getLong("players."+player+".wheat");
        } else {
            System.out.println("[PlutonProgression] - Error parsing data!");
        }
        return dataConfig.getLong("players."+player+".wheat");
    }

    public static void setWheat(UUID player, long amount) {
        // Both branches store the amount, so a missing key is created here too; the only
        // difference is the console message, and the value is stored as given, negatives included.
        if(dataConfig.contains("players."+player+".wheat")) {
            dataConfig.set("players."+player+".wheat", amount);
        } else {
            System.out.println("[PlutonProgression] - Error setting data!");
            dataConfig.set("players."+player+".wheat", amount);
        }
    }

    public static void addWheat(UUID player, long amount) {
        // Adding needs an existing key: with wheat at 40, addWheat(id, 15) reads 40 through
        // getWheat and stores 55 through setWheat, and the long sum wraps on overflow without any
        // check.
        if(dataConfig.contains("players."+player+".wheat")) {
            setWheat(player, getWheat(player)+amount);
        } else {
            System.out.println("[PlutonProgression] - Error adding data!");
            // When the key is absent the count is set to 0 and this call's amount is dropped, so
            // only a later add actually counts.
            dataConfig.set("players."+player+".wheat", 0);
        }
    }

    //carrot
    public static long getCarrot(UUID player) {
        // Carrots use the plural key "carrots", unlike "wheat", and the menu's tier lookups rely
        // on these exact spellings.
        if(dataConfig.contains("players."+player+".carrots")) {
            dataConfig.getLong("players."+player+".carrots");
        } else {
            System.out.println("[PlutonProgression] - Error parsing data!");
        }
        return dataConfig.getLong("players."+player+".carrots");
    }

    public static void setCarrot(UUID player, long amount) {
        if(dataConfig.contains("players."+player+".carrots")) {
            dataConfig.set("players."+player+".carrots", amount);
        } else {
            System.out.println("[PlutonProgression] - Error setting data!");
            dataConfig.set("players."+player+".carrots", amount);
        }
    }

    public static void addCarrot(UUID player, long amount) {
        if(dataConfig.contains("players."+player+".carrots")) {
            setCarrot(player, getCarrot(player)+amount);
        } else {
            System.out.println("[PlutonProgression] - Error adding data!");
            dataConfig.set("players."+player+".carrots", 0);
        }
    }

    //potato
    public static long getPotato(UUID player) {
        // Same behaviour as getWheat, on the "potatoes" key.
        if(dataConfig.contains("players."+player+".potatoes")) {
            dataConfig.getLong("players."+player+".potatoes");
        } else {
            System.out.println("[PlutonProgression] - Error parsing data!");
        }
        return dataConfig.getLong("players."+player+".potatoes");
    }

    public static void setPotato(UUID player, long amount) {
        if(dataConfig.contains("players."+player+".potatoes")) {
            dataConfig.set("players."+player+".potatoes", amount);
        } else {
            System.out.println("[PlutonProgression] - Error setting data!");
            dataConfig.set("players."+player+".potatoes", amount);
        }
    }

    public static void addPotato(UUID player, long amount) {
        if(dataConfig.contains("players."+player+".potatoes")) {
            setPotato(player, getPotato(player)+amount);
        } else {
            System.out.println("[PlutonProgression] - Error adding data!");
            dataConfig.set("players."+player+".potatoes", 0);
        }
    }

    //pumpkin
    public static long getPumpkin(UUID player) {
        // Same behaviour as getWheat, on the "pumpkins" key.
        if(dataConfig.contains("players."+player+".pumpkins")) {
            dataConfig.getLong("players."+player+".pumpkins");
        } else {
            System.out.println("[PlutonProgression] - Error parsing data!");
        }
        return dataConfig.getLong("players."+player+".pumpkins");
    }

    public static void setPumpkin(UUID player, long amount) {
        if(dataConfig.contains("players."+player+".pumpkins")) {
            dataConfig.set("players."+player+".pumpkins", amount);
        } else {
            System.out.println("[PlutonProgression] - Error setting data!");
            dataConfig.set("players."+player+".pumpkins", amount);
        }
    }

    public static void addPumpkin(UUID player, long amount) {
        if(dataConfig.contains("players."+player+".pumpkins")) {
            setPumpkin(player, getPumpkin(player)+amount);
        } else {
            System.out.println("[PlutonProgression] - Error adding data!");
            dataConfig.set("players."+player+".pumpkins", 0);
        }
    }

    //melon
    public static long getMelon(UUID player) {
        // Same behaviour as getWheat, on the "melons" key.
        if(dataConfig.contains("players."+player+".melons")) {
            dataConfig.getLong("players."+player+".melons");
        } else {
            System.out.println("[PlutonProgression] - Error parsing data!");
        }
        return dataConfig.getLong("players."+player+".melons");
    }

    public static void setMelon(UUID player, long amount) {
        if(dataConfig.contains("players."+player+".melons")) {
            dataConfig.set("players."+player+".melons", amount);
        } else {
            System.out.println("[PlutonProgression] - Error setting data!");
            dataConfig.set("players."+player+".melons", amount);
        }
    }

    public static void addMelon(UUID player, long amount) {
        if(dataConfig.contains("players."+player+".melons")) {
            setMelon(player, getMelon(player)+amount);
        } else {
            System.out.println("[PlutonProgression] - Error adding data!");
            dataConfig.set("players."+player+".melons", 0);
        }
    }

    //profile
    public static void setProfile(UUID player) {
        // Every count is overwritten with 0 whatever it held before, so calling this for a player
        // who already has data erases their progress.
        dataConfig.set("players."+player+".wheat", 0);
        dataConfig.set("players."+player+".carrots", 0);
        dataConfig.set("players."+player+".potatoes", 0);
        dataConfig.set("players."+player+".pumpkins", 0);
        dataConfig.set("players."+player+".melons", 0);
        // Only the wheat tier starts unlocked; the other four flags start false, and nothing in
        // this class sets them to true.
        dataConfig.set("players."+player+".tiers.wheat", true);
        dataConfig.set("players."+player+".tiers.carrots", false);
        dataConfig.set("players."+player+".tiers.potatoes", false);
        dataConfig.set("players."+player+".tiers.pumpkins", false);
        dataConfig.set("players."+player+".tiers.melons", false);
    }

}
