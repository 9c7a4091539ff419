/*
 * Turns a right-click on a placed gift head into its reward on the server. The listener added by
 * register passes on client-side, off-hand, spectator, non-gift and disallowed clicks, and hands
 * every other click to open together with the head's profile. open removes the head first, then
 * either releases a mob box's stored captives or rolls a tier and outcome from the current config
 * and applies that outcome followed by the tier's bonus outcomes. If applying fails, a fresh gift
 * is dropped in place of the removed head, while feedback failures are only logged. Releasing a
 * box places each stored mob at a spiral offset checked by freeSpot, and every mob that fails to
 * spawn is stored again under the same box id.
 */
package com.elvalin.rrgifts.game;

import com.elvalin.rrgifts.RussianRouletteGifts;
import com.elvalin.rrgifts.core.GiftRoller;
import com.elvalin.rrgifts.core.SpreadOffsets;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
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
import net.minecraft.world.entity.EntityProcessor;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.item.component.ResolvableProfile;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SkullBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.phys.Vec3;

public final class GiftOpenHandler {

    private GiftOpenHandler() {
    }

    /**
     * Adds one listener to the block-use event. Returning PASS leaves the click to the normal
     * interaction, while SUCCESS after open consumes it.
     */
    public static void register() {
        UseBlockCallback.EVENT.register((player, level, hand, hit) -> {
            // Only the server's main-hand call can open a gift; the client-side call and any
            // off-hand call fall through untouched.
            if (level.isClientSide() || hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;
            if (player.isSpectator()) return InteractionResult.PASS;
            // The pattern bindings give the server-side types that open and the permission check
            // need.
            if (!(level instanceof ServerLevel serverLevel)) return InteractionResult.PASS;
            if (!(player instanceof ServerPlayer opener)) return InteractionResult.PASS;

            // Sneaking with an item in hand keeps the normal interaction.
            if (player.isShiftKeyDown() && !player.getMainHandItem().isEmpty()) {
                return InteractionResult.PASS;
            }

            BlockPos pos = hit.getBlockPos();
            BlockState state = serverLevel.getBlockState(pos);
            // Both the standing and the wall variant of the player head qualify; any other block
            // keeps its own behaviour.
            if (!state.is(Blocks.PLAYER_HEAD) && !state.is(Blocks.PLAYER_WALL_HEAD)) {
                return InteractionResult.PASS;
            }

            BlockEntity be = serverLevel.getBlockEntity(pos);
            if (!(be instanceof SkullBlockEntity skull)) return InteractionResult.PASS;
            ResolvableProfile profile = skull.getOwnerProfile();
            // The owner profile is what marks a head as a gift, so ordinary player heads pass
            // through and behave normally.
            if (!GiftItems.isGiftProfile(profile)) return InteractionResult.PASS;

            // A player without build rights, or one the level will not let interact at this
            // position, gets the normal interaction instead of opening the gift.
            if (!opener.mayBuild() || !serverLevel.mayInteract(opener, pos)) {
                return InteractionResult.PASS;
            }

            open(serverLevel, pos, opener, profile);
            return InteractionResult.SUCCESS;
        });
    }

    private static void open(ServerLevel level, BlockPos pos, ServerPlayer opener, ResolvableProfile profile) {
        // Remove the head.
        level.removeBlock(pos, false);

        // Mob box: the stored capture becomes the mob, not a loot roll.
        Optional<UUID> boxId = GiftItems.boxId(profile);
        // A mob box skips the loot roll entirely; its contents come only from box storage.
        if (boxId.isPresent()) {
            releaseBox(level, pos, opener, boxId.get());
            return;
        }

        ThreadLocalRandom rng = ThreadLocalRandom.current();
        // The config is fetched at each opening, and the roll yields both the chosen outcome and
        // the tier it came from.
        var rolled = GiftRoller.roll(ConfigLoader.current(), rng);
        Vec3 origin = Vec3.atCenterOf(pos);

        // Applying an outcome must never eat the gift (the head is already
        // gone). Catch everything and hand the gift back.
        try {
            OutcomeApplier.apply(rolled.outcome(), level, pos, opener, rng);
            // Bonus outcomes run after the main one, in list order. Nothing that already ran is
            // undone, so if a later bonus throws, the effects of the main outcome and of earlier
            // bonuses stay in place alongside the returned gift.
            for (var bonus : rolled.tier().bonus()) {
                OutcomeApplier.apply(bonus, level, pos, opener, rng);
            }
        } catch (Exception e) {
            RussianRouletteGifts.LOGGER.error("Failed to apply gift outcome {} (tier {}); returning the gift",
                    rolled.outcome(), rolled.tier().id(), e);
            // The head is already gone, so drop a fresh gift in its place.
            var returned = new ItemEntity(level, origin.x, origin.y, origin.z, GiftItems.create(1), 0, 0.2, 0);
            level.addFreshEntity(returned);
            return;
        }

        // Feedback failures are only logged; the outcome has already been applied.
        try {
            Feedback.send(opener, level, origin, rolled.tier(), rolled.outcome());
        } catch (Exception e) {
            RussianRouletteGifts.LOGGER.error("Gift feedback failed for tier {}", rolled.tier().id(), e);
        }
    }

    /** Pop every stored mob out of a mob box at {@code pos}. */
    private static void releaseBox(ServerLevel level, BlockPos pos, ServerPlayer opener, UUID boxId) {
        BoxStorage storage = BoxStorage.get(level.getServer());
        // If the list is empty, the head is already gone, so the box is used up with only a title
        // and a refusal sound.
        List<CompoundTag> mobs = storage.take(boxId);
        if (mobs.isEmpty()) {
            Feedback.title(opener,
                    Component.literal("Empty...")
                            .withStyle(ChatFormatting.GRAY),
                    Component.literal("They escaped!")
                            .withStyle(ChatFormatting.WHITE));
            level.playSound(null, pos, SoundEvents.VILLAGER_NO, SoundSource.BLOCKS, 1.0F, 1.0F);
            return;
        }

        Vec3 origin = Vec3.atCenterOf(pos);
        // One offset is requested per stored mob within radius 3.0. If the returned list were
        // shorter than the mob list, get(i) would throw inside the per-mob try, and that mob would
        // be kept in the box.
        List<SpreadOffsets.Offset> offsets = SpreadOffsets.spiral(mobs.size(), 3.0);
        List<CompoundTag> failed = new ArrayList<>();
        int released = 0;
        for (int i = 0; i < mobs.size(); i++) {
            CompoundTag mobTag = mobs.get(i);
            try {
                Vec3 at = freeSpot(level, origin, offsets.get(i));
                // The discarding reporter drops read problems silently, so a partly unreadable tag
                // still loads whatever it can.
                ValueInput in = TagValueInput.create(ProblemReporter.DISCARDING, level.registryAccess(), mobTag);
                // The recursive load also rebuilds passengers. A null result means the tag could
                // not become an entity, and the exception routes it to the failed list.
                Entity entity = EntityType.loadEntityRecursive(in, level, EntitySpawnReason.LOAD, EntityProcessor.NOP);
                if (entity == null) {
                    throw new IllegalStateException("saved entity could not be loaded");
                }
                // Position comes from the spread grid, never from the saved NBT.
                entity.snapTo(at.x, at.y, at.z, level.getRandom().nextFloat() * 360.0F, 0.0F);
                // Clearing the saved motion and fall distance stops a mob that was stored mid-fall
                // or mid-flight from carrying that into the release.
                entity.setDeltaMovement(Vec3.ZERO);
                entity.resetFallDistance();
                // Only mobs that are also enemies are set to target the opener; passive mobs are
                // left alone.
                if (entity instanceof Mob mob && entity instanceof Enemy) {
                    mob.setTarget(opener); // hostile mobs go for the opener
                }
                // A false return means the level refused the entity and its passengers, so the mob
                // counts as failed and its tag is kept.
                if (!level.tryAddFreshEntityWithPassengers(entity)) {
                    throw new IllegalStateException("world refused the entity");
                }
                released++;
            } catch (Exception e) {
                RussianRouletteGifts.LOGGER.error("Failed to release a boxed mob ({}); keeping it in the box",
                        mobTag, e);
                failed.add(mobTag);
            }
        }

        // Failed tags go back under the same box id, and a filled box item with that id is
        // dropped, so reopening it retries only those mobs. For example, with three stored mobs
        // and one failure, the title reads "2 mobs!" and a box holding one mob is dropped.
        if (!failed.isEmpty()) {
            // Never lose a captive. Failed mobs go back into a box that is
            // dropped where the opened one stood.
            failed.forEach(t -> storage.add(boxId, t));
            level.addFreshEntity(new ItemEntity(level, origin.x, origin.y, origin.z,
                    GiftItems.createFilledBox(boxId), 0, 0.2, 0));
        }

        // If every mob fails, released is 0 and the title still shows, reading "0 mobs!".
        try {
            // The count covers only mobs that really spawned.
            Feedback.title(opener,
                    Component.literal("SURPRISE!")
                            .withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD),
                    Component.literal(released + (released == 1 ? " mob!" : " mobs!"))
                            .withStyle(ChatFormatting.WHITE));
            level.playSound(null, origin.x, origin.y, origin.z,
                    SoundEvents.FIREWORK_ROCKET_LARGE_BLAST, SoundSource.BLOCKS, 1.0F, 1.0F);
            // Both bursts start 0.3 above the block centre: 40 firework sparks over a small
            // spread, then 30 poof particles over a wider 1.5 horizontal spread.
            level.sendParticles(ParticleTypes.FIREWORK,
                    origin.x, origin.y + 0.3, origin.z, 40, 0.8, 0.5, 0.8, 0.1);
            level.sendParticles(ParticleTypes.POOF,
                    origin.x, origin.y + 0.3, origin.z, 30, 1.5, 0.3, 1.5, 0.05);
        } catch (Exception e) {
            RussianRouletteGifts.LOGGER.error("Box feedback failed", e);
        }
    }

    /**
     * The requested offset if its feet and head blocks have no collision shape,
     * else a spot below the origin itself.
     */
    private static Vec3 freeSpot(ServerLevel level, Vec3 origin, SpreadOffsets.Offset off) {
        // origin is the block centre, so subtracting 0.5 puts the spot on the block's floor. For
        // example, with pos y 64, origin.y is 64.5 and the spot is at y 64.0.
        Vec3 spot = new Vec3(origin.x + off.dx(), origin.y - 0.5, origin.z + off.dz());
        BlockPos feet = BlockPos.containing(spot);
        // Both the feet block and the block above must lack a collision shape, which leaves room
        // for a two-block-tall mob. The fallback spot is not checked; it is the floor of the block
        // whose head was removed just before.
        boolean free = level.getBlockState(feet).getCollisionShape(level, feet).isEmpty()
                && level.getBlockState(feet.above()).getCollisionShape(level, feet.above()).isEmpty();
        return free ? spot : new Vec3(origin.x, origin.y - 0.5, origin.z);
    }
}
