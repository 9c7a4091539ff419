package com.elvalin.rrgifts.game;

import com.elvalin.rrgifts.core.Outcome;
import com.elvalin.rrgifts.core.OutcomeText;
import com.elvalin.rrgifts.core.TierDef;
import com.elvalin.rrgifts.core.TierFeedback;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.phys.Vec3;

/**
 * Everything the opener sees and hears for a resolved gift: the outcome text, the tier message,
 * and a {@linkplain TierFeedback tier-flavored} sound + particle burst. Presentation only -- no
 * rolls. Titles go through the player's connection directly so only the opener sees them.
 */
public final class Feedback {
    private Feedback() {}

    public static void send(ServerPlayer opener, ServerLevel level, Vec3 origin, TierDef tier, Outcome outcome) {
        // Unrecognized tier ids map to UNKNOWN, which takes the white style and the default sound
        // branch below.
        TierFeedback kind = TierFeedback.of(tier.id());
        // Title timing: 5 ticks fade in, 40 ticks stay, 10 ticks fade out.
        opener.connection.send(new ClientboundSetTitlesAnimationPacket(5, 40, 10));
        opener.connection.send(new ClientboundSetSubtitleTextPacket(
                Component.literal(OutcomeText.describe(outcome)).withStyle(ChatFormatting.WHITE)));
        opener.connection.send(new ClientboundSetTitleTextPacket(
                Component.literal(tier.message()).withStyle(styleFor(kind))));

        // Sound + particles keyed to the tier.
        SoundEvent sound;
        ParticleOptions particle;
        int particleCount;
        float pitch = 1.0f;
        switch (kind) {
            case DISASTER -> { sound = SoundEvents.LIGHTNING_BOLT_THUNDER; particle = ParticleTypes.LARGE_SMOKE; particleCount = 30; }
            case CURSED -> { sound = SoundEvents.SOUL_ESCAPE.value(); particle = ParticleTypes.SOUL; particleCount = 25; }
            case JUNK -> { sound = SoundEvents.VILLAGER_NO; particle = ParticleTypes.SMOKE; particleCount = 12; }
            case GOOD -> { sound = SoundEvents.EXPERIENCE_ORB_PICKUP; particle = ParticleTypes.HAPPY_VILLAGER; particleCount = 15; }
            case JACKPOT -> { sound = SoundEvents.PLAYER_LEVELUP; particle = ParticleTypes.TOTEM_OF_UNDYING; particleCount = 60; }
            // UNKNOWN tiers: enchant particles with a lower 0.8 pitch to stand apart from GOOD,
            // which shares the same sound.
            default -> { sound = SoundEvents.EXPERIENCE_ORB_PICKUP; particle = ParticleTypes.ENCHANT; particleCount = 15; pitch = 0.8f; }
        }
        // A null player argument means no player is excluded, so everyone near the origin hears
        // it, the opener included.
        level.playSound(null, origin.x, origin.y, origin.z, sound, SoundSource.BLOCKS, 1.0f, pitch);
        // Lifted 0.3 blocks above the origin; spread is 0.3 on each axis and particle speed 0.05.
        level.sendParticles(particle, origin.x, origin.y + 0.3, origin.z,
                particleCount, 0.3, 0.3, 0.3, 0.05);
    }

    /** Title styling per tier verdict: red/purple/gray/green/gold, white for unknown tiers. */
    public static ChatFormatting[] styleFor(TierFeedback kind) {
        // Covers every enum constant without a default, so adding a TierFeedback value fails to
        // compile until it gets a style here.
        return switch (kind) {
            case DISASTER -> new ChatFormatting[]{ChatFormatting.RED};
            case CURSED -> new ChatFormatting[]{ChatFormatting.DARK_PURPLE};
            case JUNK -> new ChatFormatting[]{ChatFormatting.GRAY};
            case GOOD -> new ChatFormatting[]{ChatFormatting.GREEN};
            case JACKPOT -> new ChatFormatting[]{ChatFormatting.GOLD, ChatFormatting.BOLD};
            case UNKNOWN -> new ChatFormatting[]{ChatFormatting.WHITE};
        };
    }

    /** Push a title + subtitle to ONE player's screen only. */
    public static void title(ServerPlayer player, Component title, Component subtitle) {
        // Same 5/40/10 tick timing as send(), so both kinds of title look alike.
        player.connection.send(new ClientboundSetTitlesAnimationPacket(5, 40, 10));
        player.connection.send(new ClientboundSetSubtitleTextPacket(subtitle));
        player.connection.send(new ClientboundSetTitleTextPacket(title));
    }
}
