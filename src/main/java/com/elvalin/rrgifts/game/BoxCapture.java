/*
 * Lets a player put a mob into a gift box by using the box on it, and shows the box's fill count
 * when the box is used in the air. register wires two server-side callbacks; the entity one calls
 * capture, which gets a verdict from CaptureRules, writes the mob to a tag, appends it to
 * BoxStorage under the box's id and removes the mob from the world. An empty box has no id yet, so
 * its first capture makes a random UUID and swaps in a filled box carrying it, and later captures
 * reuse that id. Neither callback exists until register has run.
 */
package com.elvalin.rrgifts.game;

import com.elvalin.rrgifts.RussianRouletteGifts;
import com.elvalin.rrgifts.core.CaptureRules;
import com.elvalin.rrgifts.core.CaptureSettings;

import java.util.Optional;
import java.util.UUID;

import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.enderdragon.EnderDragonPart;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.TagValueOutput;

/**
 * Interact with a mob while holding a gift box to capture it inside. The mob is
 * saved as NBT into {@link BoxStorage} under the box's id and removed from the
 * world. Which mobs may be captured is decided by {@code CaptureRules}.
 */
public final class BoxCapture {
    private BoxCapture() {}

    public static void register() {
        UseEntityCallback.EVENT.register((player, level, hand, entity, hit) -> {
            // Only server-side main-hand uses by non-spectators go further; the instanceof
            // patterns also bind the server-side types that capture needs.
            if (level.isClientSide() || hand != InteractionHand.MAIN_HAND || player.isSpectator()
                    || !(level instanceof ServerLevel serverLevel)
                    || !(player instanceof ServerPlayer sp)) {
                return InteractionResult.PASS;
            }
            var cfg = ConfigLoader.current().capture();
            // With capture disabled the click passes on, so the entity's normal interaction still
            // runs.
            if (!cfg.enabled()) return InteractionResult.PASS;

            ItemStack held = player.getMainHandItem();
            Optional<UUID> filledId = GiftItems.boxId(held);
            // Only a filled box (one with an id) or an empty box goes on; for an empty box
            // filledId stays empty and becomes null below.
            if (filledId.isEmpty() && !GiftItems.isEmptyBox(held)) return InteractionResult.PASS;

            capture(sp, serverLevel, entity, held, filledId.orElse(null), cfg);
            // SUCCESS is returned even when capture turns the mob down, so a click with a box
            // never falls through to the entity's own interaction.
            return InteractionResult.SUCCESS;
        });
        // Right-clicking with a box in hand shows its current count; the click itself passes on.
        UseItemCallback.EVENT.register((player, level, hand) -> {
            if (level.isClientSide() || hand != InteractionHand.MAIN_HAND
                    || !(player instanceof ServerPlayer sp) || player.isSpectator()) {
                return InteractionResult.PASS;
            }
            ItemStack held = player.getMainHandItem();
            Optional<UUID> filledId = GiftItems.boxId(held);
            if (filledId.isEmpty() && !GiftItems.isEmptyBox(held)) {
                return InteractionResult.PASS;
            }
            // An empty box has no id, so it reads as 0.
            int n = filledId.map(id -> BoxStorage.get(sp.level().getServer())
                    .count(id)).orElse(0);
            int cap = ConfigLoader.current().capture().maxMobs();
            sp.sendOverlayMessage(countText(n, cap));
            // PASS lets the item's normal use go ahead after the readout.
            return InteractionResult.PASS;
        });
    }

    /** The box's count readout, shown after a capture and when the box is used in the air. */
    private static Component countText(int n, int cap) {
        return Component.literal("\uD83D\uDCE6 " + n + "/" + cap);
    }

    private static void capture(ServerPlayer player, ServerLevel level, Entity target,
                                ItemStack held, UUID filledId,
                                CaptureSettings cfg) {
        var storage = BoxStorage.get(level.getServer());
        // The count is the box's size before this capture, and 0 for an empty box.
        int count = filledId == null ? 0 : storage.count(filledId);
        // Only counts if this player is the one who recently hit the mob.
        boolean hit = false;
        // Only a Mob tracks who last hurt it, so any other entity keeps hit false; the memory time
        // must also still be above zero for the hit to count as recent.
        if (target instanceof Mob hurtMob) {
            Player lastHurtBy = hurtMob.getLastHurtByPlayer();
            hit = lastHurtBy != null && lastHurtBy.getUUID().equals(player.getUUID())
                    && hurtMob.getLastHurtByPlayerMemoryTime() > 0;
        }
        // The game-type checks are done here and passed in as plain flags, together with the
        // hostile setting, the hit flag, the current count and the cap.
        var result = CaptureRules.check(
                target instanceof Player,
                target instanceof EnderDragon
                        || target instanceof EnderDragonPart,
                target instanceof Mob,
                target.isPassenger() || target.isVehicle(),
                target instanceof Enemy,
                cfg.hostileCapture(),
                hit, count, cfg.maxMobs());
        if (result != CaptureRules.Result.OK) {
            String msg = switch (result) {
                case HOSTILE_DISABLED -> "Hostile mobs can't be boxed on this server";
                case FULL -> "This box is full (" + count + "/" + cfg.maxMobs() + ")";
                case NOT_HIT_RECENTLY -> "Hit it first!";
                // Any other refusal gets the generic message.
                default -> "That one won't fit in a box";
            };
            player.sendOverlayMessage(Component.literal(msg));
            return;
        }
        Mob mob = (Mob) target;

        CompoundTag tag;
        try {
            // The mob is written out before anything else changes, so a failed or thrown save
            // leaves the world, the box and storage as they were; problems the writer reports are
            // discarded.
            var out = TagValueOutput.createWithContext(ProblemReporter.DISCARDING,
                    level.registryAccess());
            if (!mob.save(out)) { // false: the mob could not be saved
                player.sendOverlayMessage(Component.literal(
                        "That one won't fit in a box"));
                return;
            }
            tag = out.buildResult();
        } catch (Exception e) {
            RussianRouletteGifts.LOGGER.error("Could not save {} for a gift box", mob.getType(), e);
            player.sendOverlayMessage(Component.literal(
                    "That one won't fit in a box"));
            return;
        }

        // Storage gets the tag before the mob leaves the world.
        UUID id = filledId != null ? filledId : UUID.randomUUID();
        storage.add(id, tag);
        // The effect position is read before discard; y is mid-body, so a mob at y 64 with a
        // height of 1.8 gets its effects at y 64.9.
        double x = mob.getX();
        double y = mob.getY() + mob.getBbHeight() / 2.0;
        double z = mob.getZ();
        if (mob.isLeashed()) {
            mob.dropLeash(); // release the leash before discarding
        }
        mob.discard();

        if (filledId == null) { // first capture turns an empty box into a filled box
            ItemStack filled = GiftItems.createFilledBox(id);
            // A lone box is replaced in place; from a stack, one empty box is used up and the
            // filled box goes into the inventory separately.
            if (held.getCount() == 1) {
                player.setItemInHand(InteractionHand.MAIN_HAND, filled);
            } else {
                held.shrink(1);
                player.getInventory().add(filled);
                // Inventory.add shrinks the stack by what it stores, so anything left over did not
                // fit.
                if (!filled.isEmpty()) {
                    player.drop(filled, false); // inventory full: drop it
                }
            }
        }

        level.playSound(null, x, y, z, SoundEvents.BUNDLE_INSERT, SoundSource.PLAYERS, 1.0f, 0.8f);
        level.sendParticles(ParticleTypes.POOF, x, y, z, 12, 0.3, 0.3, 0.3, 0.05);
        // count was read before add, so a box that held 2 with a cap of 5 now shows 3/5.
        player.sendOverlayMessage(countText(count + 1, cfg.maxMobs()));
    }
}
