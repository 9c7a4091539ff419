package com.elvalin.rrgifts.game;

import com.mojang.serialization.MapCodec;
import com.elvalin.rrgifts.RussianRouletteGifts;
import com.elvalin.rrgifts.core.EmptyGiftFlag;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.fabric.api.resource.conditions.v1.ResourceCondition;
import net.fabricmc.fabric.api.resource.conditions.v1.ResourceConditionType;
import net.fabricmc.fabric.api.resource.conditions.v1.ResourceConditions;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.RegistryOps;

/**
 * Recipe-load gate for the empty-gift-box recipe ({@code "russianroulettegifts:empty_gift_enabled"}).
 * Reads the flag straight from the config file. It fails open: any error reading the config treats
 * the feature as enabled. Runtime validation/fallback lives in {@link ConfigLoader}, not here.
 */
public final class EmptyGiftCondition implements ResourceCondition {

    /**
     * The condition has no fields, so its JSON form carries no data and every instance behaves the
     * same.
     */
    public static final MapCodec<EmptyGiftCondition> CODEC = MapCodec.unit(EmptyGiftCondition::new);
    public static final ResourceConditionType<EmptyGiftCondition> TYPE =
            ResourceConditionType.create(Identifier.fromNamespaceAndPath(RussianRouletteGifts.MOD_ID, "empty_gift_enabled"), CODEC);

    public static void register() {
        ResourceConditions.register(TYPE);
    }

    @Override
    public ResourceConditionType<?> getType() {
        return TYPE;
    }

    @Override
    public boolean test(RegistryOps.RegistryInfoLookup registryInfo) {
        // Read at recipe-load time, independent of ConfigLoader.current(), so a config that fails
        // loot validation can still turn the recipe off.
        Path path = FabricLoader.getInstance().getConfigDir().resolve(ConfigLoader.FILE_NAME);
        if (!Files.exists(path)) return true; // no config yet: default on
        try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            // Any exception here, a parse error included, lands in the catch below and keeps the
            // recipe enabled.
            return EmptyGiftFlag.read(reader);
        } catch (Exception fail) {
            RussianRouletteGifts.LOGGER.warn("Could not read {} for the empty gift recipe condition; assuming enabled", path);
            return true;
        }
    }
}
