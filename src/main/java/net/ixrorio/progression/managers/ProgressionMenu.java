/*
 * Builds and opens a player's crop progression inventory from three configurations: layout, names
 * and lore come from the menu config, thresholds come from the settings config, and unlock flags
 * come from the data config, while crop counts are read through DataManager. Each tier after wheat
 * shows progress toward its threshold counted in the crop before it, so carrots depend on wheat,
 * potatoes on carrots, pumpkins on potatoes and melons on pumpkins. The five items are placed at
 * their configured slots, the remaining empty slots get a border item, and only then is the
 * inventory shown.
 */
package net.ixrorio.progression.managers;

import java.util.Objects;

import net.ixrorio.progression.ProgressionPlugin;
import net.ixrorio.progression.enums.FileType;
import net.ixrorio.progression.utils.ItemBuilder;
import net.ixrorio.progression.utils.MenuBuilder;
import net.ixrorio.progression.utils.Util;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class ProgressionMenu {

    //open menu
    public static void open(Player player) {
        //plugin
        ProgressionPlugin plugin = ProgressionPlugin.getCore();
        //config
        FileConfiguration settingsConfig = plugin.getFileUtils().getFileByType(FileType.SETTINGS);
        // Material.getMaterial returns null for a name it does not recognise, and requireNonNull
        // only guards against a missing material key, not an unknown name; the id is cast to byte,
        // so an id of 300 becomes 44.
        FileConfiguration menuConfig = plugin.getFileUtils().getFileByType(FileType.MENU);
        // Wheat's lore is fixed to status "true" and percentage "100" regardless of data and gets
        // no %current% or %needed%. For later tiers %needed% is the threshold minus the count, so
        // 500 carrots-needed with 320 wheat shows 180, and it turns negative once the count passes
        // the threshold (620 wheat shows -120). Each DataManager getter runs three times per item,
        // so a player without data triggers the console message repeatedly on every open.
        FileConfiguration dataConfig = plugin.getFileUtils().getFileByType(FileType.DATA);
        //menu
        Inventory menu = MenuBuilder.createInventory(player, menuConfig.getInt("size"), menuConfig.getString("title"));
        //item wheat
        ItemStack wheat = new ItemBuilder(
                Material.getMaterial(Objects.requireNonNull(menuConfig.getString("items.wheat.material"))),
                1, (byte) menuConfig.getInt("items.wheat.id"))
                .setLore(Util.translateListWithPlaceholders(menuConfig.getStringList("items.wheat.lore"),
                        new ImmutablePair<>("%status%", "true"),
                        new ImmutablePair<>("%percentage%", "100")))
                .setName(menuConfig.getString("items.wheat.name"))
                .build();
        //item carrot
        ItemStack carrot = new ItemBuilder(
                Material.getMaterial(Objects.requireNonNull(menuConfig.getString("items.carrot.material"))),
                1, (byte) menuConfig.getInt("items.carrot.id"))
                .setLore(Util.translateListWithPlaceholders(menuConfig.getStringList("items.carrot.lore"),
                        new ImmutablePair<>("%status%", String.valueOf(dataConfig.getBoolean("players." + player.getUniqueId() + ".tiers.carrots"))),
                        new ImmutablePair<>("%percentage%", String.valueOf(Util.getPercentage(DataManager.getWheat(player.getUniqueId()), settingsConfig.getLong("crops.carrot.wheat-needed")))),
                        new ImmutablePair<>("%current%", String.valueOf(DataManager.getWheat(player.getUniqueId()))),
                        new ImmutablePair<>("%needed%", String.valueOf(settingsConfig.getLong("crops.carrot.wheat-needed") - DataManager.getWheat(player.getUniqueId())))))
                .setName(menuConfig.getString("items.carrot.name")).build();
        //item potato
        ItemStack potato = new ItemBuilder(
                Material.getMaterial(Objects.requireNonNull(menuConfig.getString("items.potato.material"))),
                1, (byte) menuConfig.getInt("items.potato.id"))
                .setLore(Util.translateListWithPlaceholders(menuConfig.getStringList("items.potato.lore"),
                        new ImmutablePair<>("%status%", String.valueOf(dataConfig.getBoolean("players." + player.getUniqueId() + ".tiers.potatoes"))),
                        new ImmutablePair<>("%percentage%", String.valueOf(Util.getPercentage(DataManager.getCarrot(player.getUniqueId()), settingsConfig.getLong("crops.potato.carrots-needed")))),
                        new ImmutablePair<>("%current%", String.valueOf(DataManager.getCarrot(player.getUniqueId()))),
                        new ImmutablePair<>("%needed%", String.valueOf(settingsConfig.getLong("crops.potato.carrots-needed") - DataManager.getCarrot(player.getUniqueId())))))
                .setName(menuConfig.getString("items.potato.name")).build();
        //item pumpkin
        ItemStack pumpkin = new ItemBuilder(
                Material.getMaterial(Objects.requireNonNull(menuConfig.getString("items.pumpkin.material"))),
                1, (byte) menuConfig.getInt("items.pumpkin.id"))
                .setLore(Util.translateListWithPlaceholders(menuConfig.getStringList("items.pumpkin.lore"),
                        new ImmutablePair<>("%status%", String.valueOf(dataConfig.getBoolean("players." + player.getUniqueId() + ".tiers.pumpkins"))),
                        new ImmutablePair<>("%percentage%", String.valueOf(Util.getPercentage(DataManager.getPotato(player.getUniqueId()), settingsConfig.getLong("crops.pumpkin.potatoes-needed")))),
                        new ImmutablePair<>("%current%", String.valueOf(DataManager.getPotato(player.getUniqueId()))),
                        new ImmutablePair<>("%needed%", String.valueOf(settingsConfig.getLong("crops.pumpkin.potatoes-needed") - DataManager.getPotato(player.getUniqueId())))))
                .setName(menuConfig.getString("items.pumpkin.name")).build();
        //item melon
        ItemStack melon = new ItemBuilder(
                Material.getMaterial(Objects.requireNonNull(menuConfig.getString("items.melon.material"))),
                1, (byte) menuConfig.getInt("items.melon.id"))
                .setLore(Util.translateListWithPlaceholders(menuConfig.getStringList("items.melon.lore"),
                        new ImmutablePair<>("%status%", String.valueOf(dataConfig.getBoolean("players." + player.getUniqueId() + ".tiers.melons"))),
                        new ImmutablePair<>("%percentage%", String.valueOf(Util.getPercentage(DataManager.getPumpkin(player.getUniqueId()), settingsConfig.getLong("crops.melon.pumpkins-needed")))),
                        new ImmutablePair<>("%current%", String.valueOf(DataManager.getPumpkin(player.getUniqueId()))),
                        new ImmutablePair<>("%needed%", String.valueOf(settingsConfig.getLong("crops.melon.pumpkins-needed") - DataManager.getPumpkin(player.getUniqueId())))))
                .setName(menuConfig.getString("items.melon.name")).build();

        // Items are set in this order, so if two share a configured slot, the later one (melon
        // last) replaces the earlier.
        menu.setItem(menuConfig.getInt("items.wheat.slot"), wheat);
        menu.setItem(menuConfig.getInt("items.carrot.slot"), carrot);
        menu.setItem(menuConfig.getInt("items.potato.slot"), potato);
        menu.setItem(menuConfig.getInt("items.pumpkin.slot"), pumpkin);
        menu.setItem(menuConfig.getInt("items.melon.slot"), melon);

        // The loop runs after the crop items are placed so that only slots left empty receive a
        // border; the border colour is re-read from config for each slot it fills.
        for(int i = 0; i < menu.getSize(); i++) {
            // Slots holding AIR count as empty as well as null ones, so both are covered by the
            // border.
            if(menu.getItem(i) == null || menu.getItem(i).getType() == Material.AIR) {
                menu.setItem(i, MenuBuilder.createBorder(menuConfig.getInt("border-color")));
            }
        }

        // Opening comes last so the player sees the finished layout with every slot filled.
        player.openInventory(menu);

    }
    
}
