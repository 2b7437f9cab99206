// Stand-in for a Bukkit server (not the real one): the console host, the start of the plug-in.
// It loads the plug-in that plugin.yml names in a fresh class loader, as a server does, enables it
// with its data folder plugins/<name>/, runs the actions read from standard input one a line, with
// the scheduler's ticks between them, and disables it on "stop" or at the end of input.
package consolehost;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer implements Server, BukkitScheduler {

    private static final long TICK_NANOS = 50_000_000L;
    private static final List<String> ACTIONS = Arrays.asList("join", "break", "place", "grant", "cmd", "click");

    private final PluginManager pluginManager = new SimplePluginManager();
    // Read by plug-ins through reflection, as on a real server.
    private final CommandMap commandMap = new SimpleCommandMap();
    private final List<long[]> taskTimes = new ArrayList<>();
    private final List<Runnable> tasks = new ArrayList<>();
    private final Map<String, ConsolePlayer> players = new HashMap<>();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            System.out.println(message);
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };
    private final JavaPlugin plugin;
    private long currentTick;

    /** Loads and enables the plug-in with plugins/<name>/ under the given folder. */
    public ConsoleServer(File folder) throws Exception {
        // The stub Bukkit lets each new host replace the server, unlike Bukkit, whose setServer
        // throws once a server is set. Starting hosts again in one JVM, as each test and the
        // second start do, depends on this.
        Bukkit.setServer(this);
        URL description = ConsoleServer.class.getClassLoader().getResource("plugin.yml");
        Map<String, Object> yml = new Yaml().load(description.openStream());
        String main = (String) yml.get("main");
        String mainPackage = main.substring(0, main.lastIndexOf('.') + 1);
        String base = description.toString();
        URL location = new URL(base.substring(0, base.length() - "plugin.yml".length()));
        // The plug-in's own package is loaded anew from its location; all else comes from the host.
        ClassLoader loader = new URLClassLoader(new URL[] {location}, ConsoleServer.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                synchronized (getClassLoadingLock(name)) {
                    if (!name.startsWith(mainPackage)) {
                        return super.loadClass(name, resolve);
                    }
                    Class<?> loaded = findLoadedClass(name);
                    return loaded != null ? loaded : findClass(name);
                }
            }
        };
        plugin = (JavaPlugin) loader.loadClass(main).newInstance();
        plugin.init(this, new File(folder, "plugins/" + yml.get("name")));
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        ConsoleServer server = new ConsoleServer(new File("."));
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    lines.put(line);
                }
            } catch (Exception e) {
                System.out.println("Cannot read input: " + e);
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        long nextTick = System.nanoTime() + TICK_NANOS;
        while (true) {
            long wait = nextTick - System.nanoTime();
            if (wait <= 0) {
                server.tick();
                nextTick += TICK_NANOS;
                continue;
            }
            String line = lines.poll(wait, TimeUnit.NANOSECONDS);
            if (line != null && !server.perform(line)) {
                break;
            }
        }
    }

    /** Runs one action line; false after "stop", which disables the plug-in. */
    public boolean perform(String line) {
        String[] words = line.trim().split("\\s+");
        if (words[0].equals("stop")) {
            // Only onDisable is called here. Bukkit's plug-in manager, when it disables a plug-in,
            // also cancels that plug-in's scheduled tasks and unregisters its listeners, which
            // this host leaves in place.
            plugin.onDisable();
            return false;
        }
        if (!ACTIONS.contains(words[0]) || words.length < 2) {
            System.out.println("Unknown action: " + line);
            return true;
        }
        if (words[0].equals("join")) {
            players.put(words[1], new ConsolePlayer(words[1]));
        }
        ConsolePlayer player = players.get(words[1]);
        CommandSender sender = words[0].equals("cmd") && words[1].equals("console") ? console : player;
        if (sender == null) {
            System.out.println(words[1] + " has not joined");
            return true;
        }
        try {
            switch (words[0]) {
                case "join":
                    pluginManager.callEvent(new PlayerJoinEvent(player));
                    break;
                case "break":
                    pluginManager.callEvent(new BlockBreakEvent(block(words[2], words.length > 3 ? Byte.parseByte(words[3]) : 0), player));
                    break;
                case "place":
                    BlockPlaceEvent place = new BlockPlaceEvent(block(words[2], (byte) 0), player);
                    pluginManager.callEvent(place);
                    System.out.println("place " + words[2] + " by " + words[1] + ": " + (place.isCancelled() ? "cancelled" : "placed"));
                    break;
                case "grant":
                    player.permissions.add(words[2]);
                    break;
                case "cmd":
                    String command = line.trim().split("\\s+", 3)[2];
                    if (!commandMap.dispatch(sender, command)) {
                        System.out.println("Unknown command: " + command);
                    }
                    break;
                case "click":
                    if (player.open == null) {
                        System.out.println(words[1] + " has no inventory open");
                        break;
                    }
                    InventoryClickEvent click = new InventoryClickEvent(player, player.open, Integer.parseInt(words[2]));
                    pluginManager.callEvent(click);
                    System.out.println("click " + words[2] + " by " + words[1] + ": " + (click.isCancelled() ? "cancelled" : "allowed"));
            }
        } catch (RuntimeException e) {
            System.out.println("Cannot do \"" + line + "\": " + e);
        }
        return true;
    }

    /** Advances the server one tick and runs the tasks that are due. */
    public void tick() {
        currentTick++;
        for (int i = 0; i < tasks.size(); i++) {
            long[] times = taskTimes.get(i);
            if (times[0] <= currentTick) {
                times[0] += times[1];
                tasks.get(i).run();
            }
        }
    }

    public ConsolePlayer player(String name) {
        return players.get(name);
    }

    /** A block of the named material and data. */
    public static Block block(String material, byte data) {
        Material type = Material.valueOf(material);
        return new Block() {
            @Override
            public Material getType() {
                return type;
            }

            @Override
            public byte getData() {
                return data;
            }
        };
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    /**
     * The plugin argument is ignored, so tasks are not cancelled along with their plug-in as they
     * are on a server. A task first runs on the tick that reaches currentTick + delay, then every
     * period ticks after that.
     */
    @Override
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        taskTimes.add(new long[] {currentTick + delay, period});
        tasks.add(task);
        return tasks.size();
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        ItemStack[] slots = new ItemStack[size];
        return new Inventory() {
            @Override
            public String getTitle() {
                return title;
            }

            @Override
            public int getSize() {
                return size;
            }

            @Override
            public ItemStack getItem(int index) {
                return slots[index];
            }

            @Override
            public void setItem(int index, ItemStack item) {
                slots[index] = item;
            }
        };
    }

    /** A player whose messages and opened inventories print on standard output. */
    public static class ConsolePlayer implements Player {

        private final String name;
        private final Set<String> permissions = new HashSet<>();
        private Inventory open;

        ConsolePlayer(String name) {
            this.name = name;
        }

        @Override
        public UUID getUniqueId() {
            return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public boolean hasPermission(String permission) {
            return permissions.contains(permission);
        }

        @Override
        public void sendMessage(String message) {
            System.out.println("[" + name + "] " + message);
        }

        @Override
        public void openInventory(Inventory inventory) {
            open = inventory;
            System.out.println("[" + name + "] opens \"" + inventory.getTitle() + "\" (" + inventory.getSize() + " slots)");
            for (int i = 0; i < inventory.getSize(); i++) {
                ItemStack item = inventory.getItem(i);
                if (item != null) {
                    ItemMeta meta = item.getItemMeta();
                    StringBuilder text = new StringBuilder("  " + i + ": " + item.getType() + ":" + item.getDurability() + " " + meta.getDisplayName());
                    for (String lore : meta.getLore() == null ? new ArrayList<String>() : meta.getLore()) {
                        text.append(" | ").append(lore);
                    }
                    System.out.println(text);
                }
            }
        }
    }
}
