/*
 * Serves the plugin's help.txt as a server help topic. register reads the text once from the jar
 * and adds the topic. On each view, textFor drops admin sections the viewer lacks permission for,
 * and getFullText adds guide and issue links, as clickable chat for players and as plain lines for
 * other senders.
 */
package io.github.quadetec.flipdisc;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextComponent;
import net.kyori.adventure.text.event.ClickEvent;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.help.HelpTopic;
import org.bukkit.plugin.Plugin;

final class HelpGuide extends HelpTopic {

    /**
     * Base address for both the guide link and the issues link.
     */
    static final String REPOSITORY = "https://code.example/minecraft-plugins";
    // [admin:<permission>] ... [/admin] sections shown only to holders of that permission
    private static final Pattern ADMIN_BLOCK =
            Pattern.compile("(?s)\\[admin:([^\\]]+)]\\R?(.*?)\\[/admin]\\R?");

    private final Plugin plugin;
    private final String guideUrl;
    private final String text;

    private HelpGuide(Plugin plugin, String folder, String text) {
        this.plugin = plugin;
        this.guideUrl = REPOSITORY + "/tree/main/" + folder;
        this.text = text;
        this.name = plugin.getName();
        this.shortText = Objects.requireNonNullElse(plugin.getPluginMeta().getDescription(), "");
        // fullText keeps the unfiltered text; getFullText filters it per sender.
        this.fullText = text;
    }

    static HelpGuide register(Plugin plugin, String folder) {
        HelpGuide guide = new HelpGuide(plugin, folder, load(plugin));
        plugin.getServer().getHelpMap().addTopic(guide);
        return guide;
    }

    private static String load(Plugin plugin) {
        try (InputStream stream = plugin.getResource("help.txt")) {
            if (stream == null) throw new IllegalStateException("Missing help.txt in plugin jar");
            String raw = new String(stream.readAllBytes(), StandardCharsets.UTF_8)
                    .replace("\r\n", "\n").strip();
            return ChatColor.translateAlternateColorCodes('&', raw);
        } catch (IOException exception) {
            throw new IllegalStateException("Could not read help.txt", exception);
        }
    }

    String guideUrl() {
        return guideUrl;
    }

    @Override
    public boolean canSee(CommandSender sender) {
        // A null amendedPermission lets every sender see the topic.
        return amendedPermission == null || sender.hasPermission(amendedPermission);
    }

    @Override
    public String getFullText(CommandSender sender) {
        String visible = textFor(sender);
        if (sender instanceof Player player) {
            if (plugin.isEnabled()) {
                // The links go as a separate message on the next server tick, and only if the
                // player is still online then; nothing is scheduled once the plugin is disabled.
                plugin.getServer().getScheduler().runTask(plugin, () -> {
                    if (player.isOnline()) player.sendMessage(links());
                });
            }
            return visible;
        }
        return visible + "\n" + ChatColor.GOLD + "Full guide: " + ChatColor.WHITE + guideUrl
                + "\n" + ChatColor.GOLD + "Report an issue: " + ChatColor.WHITE
                + REPOSITORY + "/issues";
    }

    String textFor(CommandSender sender) {
        // A section is kept, without its tags, when the sender has the trimmed permission, and is
        // otherwise dropped along with the line break after its closing tag; e.g.
        // "A\n[admin:x.y]\nB\n[/admin]\nC" becomes "A\nB\nC" with x.y and "A\nC" without.
        Matcher matcher = ADMIN_BLOCK.matcher(text);
        StringBuilder result = new StringBuilder();
        while (matcher.find()) {
            matcher.appendReplacement(result, sender.hasPermission(matcher.group(1).strip())
                    ? Matcher.quoteReplacement(matcher.group(2)) : "");
        }
        matcher.appendTail(result);
        return result.toString().strip();
    }

    Component links() {
        return Component.text(plugin.getName() + ": ", NamedTextColor.GOLD)
                .append(link("[Full guide on GitHub]", guideUrl, NamedTextColor.AQUA))
                .append(Component.text(" "))
                .append(link("[Report an issue]", REPOSITORY + "/issues", NamedTextColor.YELLOW));
    }

    /**
     * Builds an underlined label that opens the URL on click and shows it on hover.
     */
    private static Component link(String label, String url, NamedTextColor color) {
        return Component.text(label, color)
                .decorate(TextDecoration.UNDERLINED)
                .clickEvent(ClickEvent.openUrl(url))
                .hoverEvent(Component.text(url));
    }
}
