/*
 * Builds one Brigadier tree on Fabric's registration callback. Give and box both go through
 * handOut and differ only in the item factory and the noun used in the reply, while reload passes
 * the server to ConfigLoader. Each hand-out makes a fresh stack for every target and drops
 * whatever the inventory cannot hold, then sends a single reply covering all targets.
 */
package com.elvalin.rrgifts.game;

import com.elvalin.rrgifts.core.GiftConstants;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.function.IntFunction;
import java.util.stream.Collectors;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/**
 * {@code /rrgifts give <targets> [count]} and {@code /rrgifts box <targets> [count]} hand out mystery
 * gifts and empty gift boxes; {@code /rrgifts reload} re-reads the loot config and answers with
 * {@link ConfigLoader#reload}'s status line. Ops only (permission level 2).
 */
public final class GiftCommand {
    private GiftCommand() {}

    public static void register() {
        // The permission check sits on the root literal, so one requirement gates all three
        // subcommands.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> dispatcher.register(
                Commands.literal("rrgifts")
                        .requires(source -> source.hasPermission(2))
                        .then(handOut("give", GiftConstants.GIFT_NAME, GiftItems::create))
                        .then(handOut("box", GiftConstants.EMPTY_BOX_NAME, GiftItems::createEmptyBox))
                        .then(Commands.literal("reload").executes(ctx -> {
                            String status = ConfigLoader.reload(ctx.getSource().getServer());
                            // The true flag lets Minecraft also show the status line to other ops
                            // and write it to the server log.
                            ctx.getSource().sendSuccess(() -> Component.literal(status), true);
                            return 1;
                        }))));
    }

    /** {@code <name> <targets> [count]}: the count runs 1 to 64 and defaults to 1. */
    private static LiteralArgumentBuilder<CommandSourceStack> handOut(String name, String what, IntFunction<ItemStack> items) {
        // The count node hangs below targets. Omitting it therefore runs the targets node's own
        // executes with 1, and a count such as 0 or 65 fails while parsing, before give runs.
        return Commands.literal(name)
                .then(Commands.argument("targets", EntityArgument.players())
                        .executes(ctx -> give(ctx, what, items, 1))
                        .then(Commands.argument("count", IntegerArgumentType.integer(1, 64))
                                .executes(ctx -> give(ctx, what, items, IntegerArgumentType.getInteger(ctx, "count")))));
    }

    private static int give(CommandContext<CommandSourceStack> ctx, String what, IntFunction<ItemStack> items, int count)
            throws CommandSyntaxException {
        Collection<ServerPlayer> targets = EntityArgument.getPlayers(ctx, "targets");
        for (ServerPlayer target : targets) {
            // A new stack is made for each target because Inventory.add takes items out of the
            // stack it is given, so reusing one stack would leave later targets short.
            ItemStack stack = items.apply(count);
            target.getInventory().add(stack);
            // Inventory.add empties the stack it places, so anything left over had no room.
            if (!stack.isEmpty()) {
                target.drop(stack, false);
            }
        }
        // The names are joined with ", ", for example "Gave 3 mystery gifts to Alex, Sam",
        // assuming GIFT_NAME reads that way.
        String names = targets.stream().map(p -> p.getName().getString()).collect(Collectors.joining(", "));
        ctx.getSource().sendSuccess(() -> Component.literal("Gave " + count + " " + what + " to " + names), true);
        // Returns the number of players served as the command's success value.
        return targets.size();
    }
}
