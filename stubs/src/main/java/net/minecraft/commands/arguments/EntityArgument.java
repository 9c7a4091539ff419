// Stand-in for Minecraft's net.minecraft.commands.arguments.EntityArgument: a player name or @s, @a, @p.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.Collection;
import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<EntitySelector> {
    private static final List<String> SELECTORS = List.of("@s", "@a", "@p");

    public static EntityArgument players() {
        return new EntityArgument();
    }

    public static Collection<ServerPlayer> getPlayers(CommandContext<CommandSourceStack> context, String name)
            throws CommandSyntaxException {
        List<ServerPlayer> players = context.getArgument(name, EntitySelector.class).findPlayers(context.getSource());
        if (players.isEmpty()) throw new CommandSyntaxException("No player was found");
        return players;
    }

    @Override
    public EntitySelector parse(String word) throws CommandSyntaxException {
        // Only @s, @a, @p and bare names; Minecraft also takes @e, @r, bracketed filters and
        // UUIDs.
        if (word.startsWith("@") && !SELECTORS.contains(word)) throw new CommandSyntaxException("Unknown selector type '" + word + "'");
        if (!word.startsWith("@") && !word.matches("[A-Za-z0-9_]{1,16}")) throw new CommandSyntaxException("Invalid name or UUID");
        return new EntitySelector(word);
    }
}
