/*
 * Sends /rrgifts lines through the server's dispatcher and checks the resulting inventory slots
 * and reply text. The run helper starts a fresh game and executes as the player at permission
 * level 4, with replies collected into a list.
 */
package com.elvalin.rrgifts.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.Main;
import net.minecraft.world.entity.player.Inventory;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GiftCommandTest {
    private final List<String> replies = new ArrayList<>();

    private Main game;

    private void run(Path dir, String command) throws Exception {
        game = Main.start(dir);
        // Level 4 clears the root's level-2 requirement, and replies::add receives every message
        // sent to this source.
        game.server().getCommands().getDispatcher().execute(command,
                new CommandSourceStack(game.server(), game.player(), 4, replies::add));
    }

    @Test
    void giveAndBoxFillTheInventory(@TempDir Path dir) throws Exception {
        run(dir, "rrgifts give @s 3");
        // The second command runs on the player's own command source, so its reply is not
        // collected.
        game.server().getCommands().getDispatcher().execute("rrgifts box @s 2", game.player().createCommandSourceStack());
        Inventory inv = game.player().getInventory();
        // The gifts fill slot 0 first and the boxes go into the next slot, 1.
        assertTrue(GiftItems.isGiftProfile(inv.getItem(0).get(DataComponents.PROFILE)));
        assertEquals(3, inv.getItem(0).getCount());
        assertTrue(GiftItems.isEmptyBox(inv.getItem(1)));
        assertEquals(2, inv.getItem(1).getCount());
    }

    @Test
    void reloadAnswersWithLoadedLine(@TempDir Path dir) throws Exception {
        run(dir, "rrgifts reload");
        assertEquals(1, replies.size());
        assertTrue(replies.get(0).startsWith("Loaded loot config from"), replies.get(0));
    }

    @Test
    void countZeroIsRejected(@TempDir Path dir) {
        // The run helper assigns game before executing, so game is set even though the command
        // throws.
        assertThrows(CommandSyntaxException.class, () -> run(dir, "rrgifts give @s 0"));
        assertTrue(game.player().getInventory().getItem(0).isEmpty());
    }
}
