/*
 * Drives a whole game through Main.run text commands to test the empty gift box. A mob that is hit
 * and then interacted with leaves the world and is stored under the box's UUID, and placing then
 * using the box brings back the same entities, also after a restart in the same directory. A mob
 * that was not hit stays in place and the player gets an action-bar hint.
 */
package com.elvalin.rrgifts.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.UUID;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.server.Main;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BoxTest {
    /**
     * Summons the mob, hits it, then interacts with it while holding the box. The entity object is
     * returned so its UUID can be compared after release.
     */
    private static Entity capture(Main game, String type, EntityType<?> kind) {
        game.run("summon " + type + " 2 64 0");
        Entity mob = Game.find(game, kind);
        game.run("hit " + mob.getId());
        game.run("interact " + mob.getId());
        return mob;
    }

    /**
     * Places the held box one block away and uses it, which releases its contents.
     */
    private static void open(Main game) {
        game.run("place 0 64 1");
        game.run("use 0 64 1");
    }

    @Test
    void boxCapturesAndReleasesMobs(@TempDir Path dir) throws Exception {
        Main game = Main.start(dir);
        game.run("/rrgifts box @s 1");
        Entity cow = capture(game, "minecraft:cow", EntityType.COW);
        Entity zombie = capture(game, "minecraft:zombie", EntityType.ZOMBIE);
        // The box id is read from the held stack, and BoxStorage counts the two mobs under that
        // id.
        UUID box = GiftItems.boxId(game.player().getMainHandItem()).orElseThrow();
        assertEquals(2, BoxStorage.get(game.server()).count(box));
        assertNull(Game.find(game, EntityType.COW));
        assertNull(Game.find(game, EntityType.ZOMBIE));

        open(game);
        assertEquals(cow.getUUID(), Game.find(game, EntityType.COW).getUUID());
        Mob released = (Mob) Game.find(game, EntityType.ZOMBIE);
        assertEquals(zombie.getUUID(), released.getUUID());
        // A released hostile targets the player who opened the box.
        assertSame(game.player(), released.getTarget());
    }

    @Test
    void filledBoxSurvivesRestart(@TempDir Path dir) throws Exception {
        Main game = Main.start(dir);
        game.run("/rrgifts box @s 1");
        Entity cow = capture(game, "minecraft:cow", EntityType.COW);
        UUID box = GiftItems.boxId(game.player().getMainHandItem()).orElseThrow();
        // Stops the server so the next start in the same directory reloads the saved state.
        game.server().stop();

        Main again = Main.start(dir);
        // The held item keeps its box UUID after the restart, which links it to the stored cow.
        assertEquals(box, GiftItems.boxId(again.player().getMainHandItem()).orElseThrow());
        open(again);
        assertEquals(cow.getUUID(), Game.find(again, EntityType.COW).getUUID());
    }

    @Test
    void unhitMobStaysAndPlayerIsTold(@TempDir Path dir) throws Exception {
        Main game = Main.start(dir);
        game.run("/rrgifts box @s 1");
        game.run("summon minecraft:cow 2 64 0");
        Entity cow = Game.find(game, EntityType.COW);
        game.run("interact " + cow.getId());
        assertSame(cow, Game.find(game, EntityType.COW));
        // The box stays empty after the failed capture.
        assertTrue(GiftItems.isEmptyBox(game.player().getMainHandItem()));
        assertTrue(game.player().connection.sent.stream().anyMatch(p ->
                p instanceof ClientboundSetActionBarTextPacket a && a.text().getString().equals("Hit it first!")));
    }
}
