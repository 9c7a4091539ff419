/*
 * Keeps the saved mob tags for each filled box id across server restarts, with one instance per
 * server held in the overworld's data storage. BoxCapture reads and appends through get, count and
 * add; take hands back a box's whole list and forgets it. Each change calls setDirty so the game
 * writes the data out on its next save.
 */
package com.elvalin.rrgifts.game;

import com.elvalin.rrgifts.RussianRouletteGifts;
import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

/**
 * Saved data holding the captured mobs of every filled box, as entity NBT
 * lists keyed by box id.
 */
public final class BoxStorage extends SavedData {
    /**
     * Serialized as a map from the UUID as a string to a tag list; decoding goes through the
     * private constructor, and encoding reads the live map.
     */
    private static final Codec<BoxStorage> CODEC =
            Codec.unboundedMap(UUIDUtil.STRING_CODEC, CompoundTag.CODEC.listOf())
                    .xmap(BoxStorage::new, storage -> storage.boxes);
    /**
     * Ties the "boxes" data under the mod namespace to the no-arg constructor for a fresh world
     * and to CODEC for loading.
     */
    public static final SavedDataType<BoxStorage> TYPE = new SavedDataType<>(
            Identifier.fromNamespaceAndPath(RussianRouletteGifts.MOD_ID, "boxes"),
            BoxStorage::new, CODEC, DataFixTypes.SAVED_DATA_COMMAND_STORAGE);

    private final Map<UUID, List<CompoundTag>> boxes = new HashMap<>();

    public BoxStorage() {}

    /**
     * Loaded lists are copied into ArrayLists so add can append to them whatever list type the
     * codec produced.
     */
    private BoxStorage(Map<UUID, List<CompoundTag>> loaded) {
        loaded.forEach((id, list) -> this.boxes.put(id, new ArrayList<>(list)));
    }

    public static BoxStorage get(MinecraftServer server) {
        // Stored in the overworld, so there is one file for all dimensions.
        return server.overworld().getDataStorage().computeIfAbsent(TYPE);
    }

    /**
     * An id with no entry counts as 0, which is how a box with nothing stored reads.
     */
    public int count(UUID id) {
        List<CompoundTag> l = boxes.get(id);
        return l == null ? 0 : l.size();
    }

    public void add(UUID id, CompoundTag entity) {
        boxes.computeIfAbsent(id, k -> new ArrayList<>()).add(entity);
        setDirty();
    }

    /** Claims (and removes) everything a box has captured. */
    public List<CompoundTag> take(UUID id) {
        // The caller gets the stored list itself; an unknown id returns an empty list and leaves
        // the data unmarked.
        List<CompoundTag> removed = boxes.remove(id);
        if (removed == null) return List.of();
        setDirty();
        return removed;
    }
}
