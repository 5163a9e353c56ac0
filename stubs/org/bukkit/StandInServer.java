// Paper server API stand-in, with the host part that loads and drives a plug-in.
package org.bukkit;

import io.papermc.paper.plugin.configuration.PluginMeta;

import java.lang.reflect.Method;
import java.util.*;

import net.kyori.adventure.text.Component;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.block.CrafterCraftEvent;
import org.bukkit.event.inventory.*;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.help.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.*;

public class StandInServer implements Server, PluginManager, HelpMap, BukkitScheduler {

    public final Sender console = new Sender();
    private final Map<NamespacedKey, ShapelessRecipe> recipes = new LinkedHashMap<>();
    private final List<OnlinePlayer> players = new ArrayList<>();
    private final List<Handler> handlers = new ArrayList<>();
    private final Map<String, HelpTopic> topics = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final List<Runnable> tasks = new ArrayList<>();

    private record Handler(EventHandler settings, Listener listener, Method method) { }

    private record Meta(String getName, String getDescription) implements PluginMeta { }

    // The console holds every permission.
    public static class Sender implements CommandSender {

        public final List<Object> messages = new ArrayList<>();

        public boolean hasPermission(String name) { return true; }
        public void sendMessage(String message) { messages.add(message); }
        public void sendMessage(Component message) { messages.add(message); }
    }

    public static class OnlinePlayer extends Sender implements Player {

        public final Set<NamespacedKey> discovered = new HashSet<>();
        private final Set<String> permissions;
        private boolean online = true;

        OnlinePlayer(Set<String> permissions) { this.permissions = permissions; }

        public boolean hasPermission(String name) { return permissions.contains(name); }
        public boolean isOnline() { return online; }
        public void leave() { online = false; }

        public int discoverRecipes(Collection<NamespacedKey> recipes) {
            return (int) recipes.stream().filter(discovered::add).count();
        }
    }

    // The caller enables the plug-in.
    public JavaPlugin load() throws Exception {
        Properties yml = new Properties();
        yml.load(StandInServer.class.getClassLoader().getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(yml.getProperty("main"))
                .getConstructor().newInstance();
        plugin.init(this, new Meta(yml.getProperty("name"), yml.getProperty("description")));
        return plugin;
    }

    public OnlinePlayer join(String... permissions) {
        OnlinePlayer player = new OnlinePlayer(Set.of(permissions));
        players.add(player);
        callEvent(new PlayerJoinEvent(player));
        return player;
    }

    // What the player takes, or null.
    public ItemStack craft(ItemStack... grid) {
        ShapelessRecipe recipe = match(grid);
        if (recipe == null) return null;
        CraftingInventory inventory = new CraftingInventory() {
            private ItemStack result = recipe.getResult();

            public ItemStack[] getMatrix() { return grid; }
            public ItemStack getResult() { return result; }
            public void setResult(ItemStack result) { this.result = result; }
        };
        callEvent(new PrepareItemCraftEvent(inventory, recipe));
        if (inventory.getResult() == null || inventory.getResult().isEmpty()) return null;
        // The take is simulated right after preparation, whereas a real server fires the craft
        // event only when a player clicks the result slot.
        CraftItemEvent take = new CraftItemEvent(inventory, recipe);
        callEvent(take);
        return take.isCancelled() ? null : inventory.getResult();
    }

    // What a crafter block makes, or null.
    public ItemStack crafter(ItemStack... grid) {
        ShapelessRecipe recipe = match(grid);
        if (recipe == null) return null;
        CrafterCraftEvent event = new CrafterCraftEvent(recipe);
        callEvent(event);
        return event.isCancelled() ? null : recipe.getResult();
    }

    private ShapelessRecipe match(ItemStack[] grid) {
        List<Material> items = Arrays.stream(grid).filter(item -> item != null && !item.isEmpty())
                .map(ItemStack::getType).sorted().toList();
        return recipes.values().stream()
                .filter(recipe -> recipe.getIngredientList().stream().sorted().toList().equals(items))
                .findFirst().orElse(null);
    }

    // Answers /help topic.
    public void help(CommandSender sender, String topic) {
        HelpTopic found = topics.get(topic);
        sender.sendMessage(found == null || !found.canSee(sender)
                ? "No help for " + topic : found.getFullText(sender));
    }

    public void tick() {
        List<Runnable> due = List.copyOf(tasks);
        tasks.clear();
        due.forEach(Runnable::run);
    }

    public boolean addRecipe(Recipe recipe) {
        return recipes.putIfAbsent(((ShapelessRecipe) recipe).getKey(), (ShapelessRecipe) recipe) == null;
    }

    public boolean removeRecipe(NamespacedKey key) { return recipes.remove(key) != null; }

    public PluginManager getPluginManager() { return this; }
    public HelpMap getHelpMap() { return this; }
    public BukkitScheduler getScheduler() { return this; }

    public Collection<? extends Player> getOnlinePlayers() {
        return players.stream().filter(Player::isOnline).toList();
    }

    /**
     * Unlike Bukkit, this ignores the plugin argument, where the real plugin manager throws for a
     * plug-in that is not enabled; it also scans only declared methods, so inherited public
     * handlers are missed.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getDeclaredMethods()) {
            EventHandler settings = method.getAnnotation(EventHandler.class);
            if (settings == null) continue;
            method.setAccessible(true);
            handlers.add(new Handler(settings, listener, method));
        }
        // Stable: registration order stays within a priority.
        handlers.sort(Comparator.comparing(handler -> handler.settings().priority()));
    }

    public void callEvent(Object event) {
        for (Handler handler : handlers) {
            if (!handler.method().getParameterTypes()[0].isInstance(event) || handler.settings().ignoreCancelled()
                    && event instanceof Cancellable cancellable && cancellable.isCancelled()) continue;
            try {
                handler.method().invoke(handler.listener(), event);
            } catch (ReflectiveOperationException exception) {
                throw new IllegalStateException(exception);
            }
        }
    }

    public void addTopic(HelpTopic topic) { topics.putIfAbsent(topic.getName(), topic); }

    public BukkitTask runTask(Plugin plugin, Runnable task) {
        // Bukkit throws IllegalPluginAccessException here, not IllegalStateException.
        if (!plugin.isEnabled()) throw new IllegalStateException(plugin.getName() + " is disabled");
        tasks.add(task);
        return new BukkitTask() { };
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer();
        JavaPlugin plugin = server.load();
        plugin.setEnabled(true);
        OnlinePlayer player = server.join();
        System.out.println("Player knows " + player.discovered.size() + " recipes");
        ItemStack[] grid = Arrays.stream(args).map(name -> new ItemStack(Material.valueOf(name)))
                .toArray(ItemStack[]::new);
        System.out.println("Crafting grid gives: " + Objects.toString(server.craft(grid), "nothing"));
        System.out.println("Crafter gives: " + Objects.toString(server.crafter(grid), "nothing"));
        server.help(server.console, "FlipDisc");
        server.help(player, "FlipDisc");
        server.tick();
        System.out.println("Console got: " + server.console.messages + "\nPlayer got: " + player.messages);
        plugin.setEnabled(false);
        System.out.println(server.recipes.size() + " recipes left");
    }
}
