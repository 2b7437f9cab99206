/*
 * Each test writes any preset files, starts a host that enables the plug-in, and drives it with
 * action lines such as join, break, place, cmd and click. The assertions compare the text those
 * actions print, and the data.yml read back from disk. Counts reach data.yml only on the scheduled
 * save or on "stop", so data checks come after ticks or a stop.
 */
package net.ixrorio.progression;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import consolehost.ConsoleServer;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/**
 * Runs the plug-in in the console host, as a server loads it, on a fresh folder under target/.
 */
class ProgressionPluginTest {

    /**
     * This is the profile key under players for the UUID the host derives from the name Steve,
     * followed by the dot that starts a path below it.
     */
    private static final String STEVE = "players.5627dd98-e6be-3c21-b8a8-e92344183641.";
    /**
     * These are the five counter keys of a profile, each also used under tiers.
     */
    private static final String[] COUNTS = {"wheat", "carrots", "potatoes", "pumpkins", "melons"};
    /**
     * This is how the console player prints the default locked-crop message, prefixed with its
     * name.
     */
    private static final String CANNOT_PLACE = "[Steve] §cYou have not unlocked this crop yet!\n";

    private final File folder;
    private final File dataFolder;
    private ConsoleServer server;

    ProgressionPluginTest() throws IOException {
        // The temporary folder is created inside target/, which must already exist relative to the
        // working directory.
        folder = Files.createTempDirectory(Paths.get("target"), "server").toFile();
        dataFolder = new File(folder, "plugins/PlutonProgression");
    }

    /** Writes the given files, name then content, into the data folder and starts the server. */
    private void start(String... files) throws Exception {
        // Preset files must sit in the data folder before the start, so the plug-in keeps them
        // instead of writing its defaults.
        dataFolder.mkdirs();
        // Arguments come in name-and-content pairs. An odd count throws
        // ArrayIndexOutOfBoundsException on the last name.
        for (int i = 0; i < files.length; i += 2) {
            Files.write(new File(dataFolder, files[i]).toPath(), files[i + 1].getBytes(StandardCharsets.UTF_8));
        }
        // Constructing the host loads and enables the plug-in at once.
        server = new ConsoleServer(folder);
    }

    /** What the actions print. */
    private String run(String... lines) {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // System.out is swapped so the plug-in's own prints are captured too. The finally block
        // restores it even if an action throws.
        System.setOut(new PrintStream(out, true));
        try {
            for (String line : lines) {
                server.perform(line);
            }
        } finally {
            System.setOut(console);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private void runTimes(int times, String line) {
        for (int i = 0; i < times; i++) {
            // The output is discarded, because only the effect on the plug-in's state matters
            // here.
            run(line);
        }
    }

    private void ticks(int ticks) {
        for (int i = 0; i < ticks; i++) {
            // Each tick runs the scheduled tasks that are due, such as the data save.
            server.tick();
        }
    }

    private FileConfiguration data() {
        // The file is reloaded from disk on each call, so it shows only what was saved, not the
        // plug-in's in-memory counts.
        return YamlConfiguration.loadConfiguration(new File(dataFolder, "data.yml"));
    }

    private String read(String file) throws IOException {
        return new String(Files.readAllBytes(new File(dataFolder, file).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    void enableWritesTheDefaultFilesAndKeepsOnesAlreadyThere() throws Exception {
        // Only messages.yml is preset here, so the other three files must equal their bundled
        // defaults.
        start("messages.yml", "cannot-place: '&4Not yet'\n");

        for (String file : new String[] {"settings.yml", "menu.yml", "data.yml"}) {
            assertEquals(read(file), new String(Files.readAllBytes(Paths.get("src/main/resources", file)), StandardCharsets.UTF_8));
        }
        assertEquals("cannot-place: '&4Not yet'\n", read("messages.yml"));
        // The locked-crop message comes from the kept file, proving the plug-in reads the kept
        // file rather than the default.
        assertEquals("[Steve] §4Not yet\nplace CARROT by Steve: cancelled\n", run("join Steve", "place Steve CARROT"));
    }

    @Test
    void joinGivesANewPlayerAProfile() throws Exception {
        start();
        // "stop" disables the plug-in, which saves the new profile to disk.
        run("join Steve", "stop");

        for (String count : COUNTS) {
            // YAML loads whole numbers as Integer, so the boxed 0 compares equal.
            assertEquals(0, data().get(STEVE + count));
            // A new profile has only the wheat tier set to true.
            assertEquals(count.equals("wheat"), data().get(STEVE + "tiers." + count));
        }
    }

    @Test
    void grownWheatAndEveryOtherCropAreCounted() throws Exception {
        start();
        // Only one of the three CROPS breaks counts, so wheat ends at 1. Carrots at data 2 and
        // melons at data 1 are each counted, and DIRT counts nothing.
        run("join Steve", "break Steve CROPS 6", "break Steve CROPS", "break Steve CROPS 7", "break Steve CARROT 2",
                "break Steve POTATO", "break Steve PUMPKIN", "break Steve MELON 1", "break Steve DIRT", "stop");

        for (String count : COUNTS) {
            assertEquals(1, data().get(STEVE + count), count);
        }
    }

    @Test
    void eachTierUnlocksExactlyWhenTheCropBeforeReachesItsThreshold() throws Exception {
        start();
        run("join Steve");

        // Each pair is the crop to break and the crop whose tier that unlocks.
        String[][] chain = {{"CROPS 7", "CARROT"}, {"CARROT", "POTATO"}, {"POTATO", "PUMPKIN"}, {"PUMPKIN", "MELON"}};
        for (String[] step : chain) {
            // 63 breaks leave the counter one short of the threshold of 64, so the next place is
            // still refused.
            runTimes(63, "break Steve " + step[0]);
            assertEquals(CANNOT_PLACE + "place " + step[1] + " by Steve: cancelled\n", run("place Steve " + step[1]));
            // The 64th break reaches the threshold, and the same place now succeeds.
            run("break Steve " + step[0]);
            assertEquals("place " + step[1] + " by Steve: placed\n", run("place Steve " + step[1]));
        }
    }

    @Test
    void lockedCropsAreNotPlantedButOtherBlocksAndBypassHoldersAre() throws Exception {
        start();
        run("join Steve");

        // MELON_BLOCK is refused as well while the melon tier is locked.
        for (String crop : new String[] {"CARROT", "POTATO", "PUMPKIN", "MELON", "MELON_BLOCK"}) {
            assertEquals(CANNOT_PLACE + "place " + crop + " by Steve: cancelled\n", run("place Steve " + crop));
        }
        assertEquals("place DIRT by Steve: placed\n", run("place Steve DIRT"));
        // The bypass permission lets even a locked melon be placed.
        assertEquals("place MELON by Steve: placed\n", run("grant Steve progression.bypass", "place Steve MELON"));
    }

    @Test
    void eventsThatAnotherPluginCancelledStayCancelledAndCountNothing() throws Exception {
        // The carrot tier is preset to unlocked, so the place event would otherwise go through.
        start("data.yml", "players:\n  5627dd98-e6be-3c21-b8a8-e92344183641: {wheat: 0, carrots: 0, potatoes: 0, pumpkins: 0, melons: 0,"
                + " tiers: {carrots: true}}\n");
        run("join Steve");
        // These events are built directly because they must already be cancelled before the
        // plug-in sees them, which action lines cannot do.
        Block carrot = ConsoleServer.block("CARROT", (byte) 0);
        BlockPlaceEvent place = new BlockPlaceEvent(carrot, server.player("Steve"));
        BlockBreakEvent breaking = new BlockBreakEvent(carrot, server.player("Steve"));

        for (Cancellable event : new Cancellable[] {place, breaking}) {
            event.setCancelled(true);
            Bukkit.getServer().getPluginManager().callEvent((Event) event);
            // The plug-in must not un-cancel an event that another listener cancelled.
            assertTrue(event.isCancelled());
        }
        run("stop");
        // The cancelled break added nothing to the carrot count.
        assertEquals(0, data().get(STEVE + "carrots"));
    }

    @Test
    void theCommandAndItsAliasesOpenTheMenuForPlayersOnly() throws Exception {
        start();
        run("join Steve");

        // Each entry is type:durability, the display name, then each lore line after " | ", as the
        // host's openInventory prints them.
        String[] items = {
                "WHEAT:0 §eWheat | §7Unlocked: §ftrue | §7Progress: §f100%",
                "CARROT_ITEM:0 §6Carrots | §7Unlocked: §ffalse | §7Progress: §f0% | §7Wheat: §f0 §7(64 to go)",
                "POTATO_ITEM:0 §ePotatoes | §7Unlocked: §ffalse | §7Progress: §f0% | §7Carrots: §f0 §7(64 to go)",
                "PUMPKIN:0 §6Pumpkins | §7Unlocked: §ffalse | §7Progress: §f0% | §7Potatoes: §f0 §7(64 to go)",
                "MELON:0 §aMelons | §7Unlocked: §ffalse | §7Progress: §f0% | §7Pumpkins: §f0 §7(64 to go)"};
        StringBuilder menu = new StringBuilder("[Steve] opens \"§2Crop Progression\" (27 slots)\n");
        for (int slot = 0; slot < 27; slot++) {
            // Slots 11 to 15 hold the five crops. Every other slot holds a pane of durability 7
            // whose name is a single space, so two spaces follow the durability.
            menu.append("  ").append(slot).append(": ").append(slot >= 11 && slot <= 15 ? items[slot - 11] : "STAINED_GLASS_PANE:7  ").append("\n");
        }
        // The command name and both aliases must open the same menu, including the upper-case
        // alias.
        for (String command : new String[] {"progression", "progressions", "CROPS"}) {
            assertEquals(menu.toString(), run("cmd Steve " + command));
        }
        // The console may dispatch the command but gets only this message and no menu.
        assertEquals("Console cannot execute this!\n", run("cmd console progression"));
    }

    @Test
    void clicksOnTheMenuAreCancelled() throws Exception {
        start();
        run("join Steve", "cmd Steve progression");

        // Clicks are cancelled on a crop item in slot 11 and on a border pane in slot 0 alike.
        assertEquals("click 11 by Steve: cancelled\nclick 0 by Steve: cancelled\n", run("click Steve 11", "click Steve 0"));
    }

    @Test
    void clicksOnAnEmptySlotOrInAnotherInventoryAreLeftAlone() throws Exception {
        start();
        run("join Steve");
        // This inventory is created through the host, not through the plug-in's menu command.
        Inventory chest = Bukkit.createInventory(null, 9, "Chest");
        chest.setItem(0, new ItemStack(Material.WHEAT, 1, (short) 0));

        // The chest has a different title. The second inventory has the menu's title, but its slot
        // 0 is empty. Each click must stay allowed.
        for (Inventory inventory : new Inventory[] {chest, Bukkit.createInventory(null, 9, "§2Crop Progression")}) {
            server.player("Steve").openInventory(inventory);
            assertEquals("click 0 by Steve: allowed\n", run("click Steve 0"));
        }
    }

    @Test
    void dataIsSavedOnScheduleAndOnStopAndReadBackAtTheNextStart() throws Exception {
        start();
        run("join Steve", "break Steve PUMPKIN");
        // The first save happens 200 ticks after enabling. After tick 199 the bundled empty
        // data.yml is unchanged, and tick 200 writes the count of 1.
        ticks(199);
        assertEquals("", read("data.yml"));
        ticks(1);
        assertEquals(1, data().get(STEVE + "pumpkins"));
        run("break Steve PUMPKIN");
        // Later saves come every 60 ticks, at tick 260, so 59 more ticks still show 1.
        ticks(59);
        assertEquals(1, data().get(STEVE + "pumpkins"));
        ticks(1);
        assertEquals(2, data().get(STEVE + "pumpkins"));
        // "stop" saves the third pumpkin at once, without waiting for the next scheduled save.
        run("break Steve PUMPKIN", "stop");
        assertEquals(3, data().get(STEVE + "pumpkins"));

        // The second start reuses the folder, so the saved counts are read back.
        start();
        // 3 pumpkins give 300 / 64 = 4% toward melons, with 64 - 3 = 61 to go.
        assertTrue(run("join Steve", "cmd Steve progression").contains("  15: MELON:0 §aMelons | §7Unlocked: §ffalse | §7Progress: §f4% | §7Pumpkins: §f3 §7(61 to go)\n"));
    }

    @Test
    void aDataFileEditedBeforeStartIsReadAndOnlyIncompleteProfilesAreReset() throws Exception {
        // The first profile has all five counts but no tiers. The second lacks carrots.
        String data = "players:\n"
                + "  5627dd98-e6be-3c21-b8a8-e92344183641: {wheat: 10, carrots: 0, potatoes: 0, pumpkins: 0, melons: 0}\n"
                + "  36532b5e-c442-3dbb-a24c-c7e55d0f979a: {wheat: 10, potatoes: 0, pumpkins: 0, melons: 0}\n";
        start("data.yml", data);
        // Starting the plug-in must leave an existing data.yml untouched.
        assertEquals(data, read("data.yml"));

        String menus = run("join Steve", "join Alex", "cmd Steve progression", "cmd Alex progression");
        // 10 wheat gives 1000 / 64 = 15%, with 54 to go, so this profile's count is kept. The 0%
        // line shows the incomplete profile was reset.
        assertTrue(menus.contains("§7Progress: §f15% | §7Wheat: §f10 §7(54 to go)"));
        assertTrue(menus.contains("§7Progress: §f0% | §7Wheat: §f0 §7(64 to go)"));
    }
}
