/*
 * Drives the plug-in named in plugin.yml through StandInServer and checks what players see. It
 * covers recipe discovery for players who join before or after enabling, and flipping a single
 * music disc into its paired disc and back with its custom name kept. It also checks the refusals:
 * two discs, a disc with its own jukebox song, a result cleared or changed by other handlers, and
 * a crafter block. It then checks that only one instance can be enabled at a time, and the help
 * topic with its delayed follow-up message. JUnit makes a new instance for each test, so each test
 * gets a fresh server and disc from the fields, and most tests begin with enable().
 */
package io.github.quadetec.flipdisc;

import static org.junit.jupiter.api.Assertions.*;

import io.papermc.paper.datacomponent.DataComponentTypes;

import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.StandInServer;
import org.bukkit.StandInServer.OnlinePlayer;
import org.bukkit.event.*;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;

class FlipDiscTest {

    private final StandInServer server = new StandInServer();
    private final ItemStack cat = new ItemStack(Material.MUSIC_DISC_CAT);

    private JavaPlugin enable() throws Exception {
        JavaPlugin plugin = server.load();
        plugin.setEnabled(true);
        return plugin;
    }

    @Test
    void playersOnlineBeforeAndAfterEnableKnowEveryFlip() throws Exception {
        OnlinePlayer before = server.join();
        enable();
        // 14 is the number of recipe keys discovered, so the first check shows that enabling also
        // reaches a player who was online before it.
        assertEquals(14, before.discovered.size());
        assertEquals(14, server.join().discovered.size());
    }

    @Test
    void discFlipsToItsPairKeepingDataAndBack() throws Exception {
        enable();
        cat.setAmount(2);
        cat.setData(DataComponentTypes.CUSTOM_NAME, Component.text("Party"));
        ItemStack tears = server.craft(cat);
        // The slot holds a stack of 2, yet the expected text shows amount 1 with the custom name
        // carried over; the text format is the stub ItemStack's toString.
        assertEquals("1 x MUSIC_DISC_TEARS {custom_name=" + Component.text("Party") + "}", tears.toString());
        assertEquals(Material.MUSIC_DISC_CAT, server.craft(tears).getType());
    }

    @Test
    void noFlipForTwoDiscsCustomSongOrRejectedGrid() throws Exception {
        JavaPlugin plugin = enable();
        assertNull(server.craft(cat, cat));
        ItemStack custom = new ItemStack(Material.MUSIC_DISC_CAT);
        custom.setData(DataComponentTypes.JUKEBOX_PLAYABLE, "custom song");
        assertNull(server.craft(custom));
        // craft returns null as soon as the result is null after the prepare event, so this LOW
        // handler's clearing must survive the plug-in's own handling.
        server.registerEvents(new Listener() {
            @EventHandler(priority = EventPriority.LOW)
            public void reject(PrepareItemCraftEvent event) {
                event.getInventory().setResult(null);
            }
        }, plugin);
        assertNull(server.craft(cat));
    }

    @Test
    void takeIsCancelledWhenTheResultWasChanged() throws Exception {
        // HIGHEST runs after every other priority, so the amount change comes last; the result
        // then is not empty, so the null can only come from a cancelled take.
        server.registerEvents(new Listener() {
            @EventHandler(priority = EventPriority.HIGHEST)
            public void grow(PrepareItemCraftEvent event) {
                event.getInventory().getResult().setAmount(2);
            }
        }, enable());
        assertNull(server.craft(cat));
    }

    @Test
    void crafterMakesNoFlip() throws Exception {
        enable();
        assertNull(server.crafter(cat));
    }

    @Test
    void disableRemovesEveryRecipeWhileASecondEnableFails() throws Exception {
        JavaPlugin first = enable();
        // A second instance fails to enable while the first is enabled; once the first is disabled
        // its recipes no longer match and a new enable succeeds.
        assertThrows(IllegalStateException.class, this::enable);
        first.setEnabled(false);
        assertNull(server.craft(cat));
        enable();
    }

    @Test
    void helpShowsAdminSectionsAndAddresses() throws Exception {
        enable();
        OnlinePlayer player = server.join();
        OnlinePlayer admin = server.join("flipdisc.admin");
        // Topic lookup ignores case because the stub keeps topics in a map ordered by
        // String.CASE_INSENSITIVE_ORDER, so all three spellings find one topic.
        server.help(player, "FLIPDISC");
        server.help(admin, "flipdisc");
        server.help(server.console, "FlipDisc");
        String text = player.messages.get(0).toString();
        String guide = HelpGuide.REPOSITORY + "/tree/main/flipdisc";
        String issues = HelpGuide.REPOSITORY + "/issues";
        assertTrue(text.startsWith("\u00a76") && !text.contains("flip_<disc>"));
        assertTrue(admin.messages.get(0).toString().contains("flip_<disc>"));
        assertTrue(server.console.messages.get(0).toString().endsWith(guide + "\n\u00a76Report an issue: \u00a7f" + issues));
        // The second message arrives only when tick() runs the queued task, and the admin left
        // before the tick, so the admin gets no second message.
        admin.leave();
        assertEquals(1, player.messages.size());
        server.tick();
        String link = player.messages.get(1).toString();
        assertTrue(link.contains(guide) && link.contains(issues));
        assertEquals(1, admin.messages.size());
    }
}
