// Stand-in for Minecraft's net.minecraft.commands.arguments.selector.EntitySelector: resolves a parsed selector to players.
package net.minecraft.commands.arguments.selector;

import java.util.Comparator;
import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class EntitySelector {
    private final String selector;

    public EntitySelector(String selector) {
        this.selector = selector;
    }

    public List<ServerPlayer> findPlayers(CommandSourceStack source) {
        List<ServerPlayer> all = source.getServer().getPlayers();
        ServerPlayer self = source.getPlayer();
        return switch (selector) {
            case "@s" -> self == null ? List.of() : List.of(self);
            case "@a" -> all;
            // Without a source player every distance is 0, so the first player wins; Minecraft
            // measures from the source position.
            case "@p" -> all.stream().min(Comparator.comparingDouble(p -> self == null ? 0
                    : Math.pow(p.getX() - self.getX(), 2) + Math.pow(p.getY() - self.getY(), 2) + Math.pow(p.getZ() - self.getZ(), 2)))
                    .stream().toList();
            default -> all.stream().filter(p -> p.getName().getString().equalsIgnoreCase(selector)).toList();
        };
    }
}
