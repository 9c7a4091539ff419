// Stand-in for Minecraft's net.minecraft.world.level.storage.DimensionDataStorage: saved data as JSON files under world/data.
package net.minecraft.world.level.storage;

import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public class DimensionDataStorage {
    private final Path dir;
    private final Map<SavedDataType<?>, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Path dir) {
        this.dir = dir;
    }

    private Path file(SavedDataType<?> type) {
        // Data is kept as JSON files; Minecraft writes compressed NBT files.
        return dir.resolve(type.id().getNamespace()).resolve(type.id().getPath() + ".json");
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
        return (T) cache.computeIfAbsent(type, t -> {
            Path file = file(type);
            if (!Files.exists(file)) return type.constructor().get();
            try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                // No data fixing is applied on read, though Minecraft upgrades old data through
                // the type's DataFixTypes.
                return type.codec().decode(JsonParser.parseReader(reader));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    /** Writes every dirty entry through its type's codec. */
    @SuppressWarnings("unchecked")
    public void saveAndJoin() throws IOException {
        for (Map.Entry<SavedDataType<?>, SavedData> e : cache.entrySet()) {
            if (!e.getValue().isDirty()) continue;
            SavedDataType<SavedData> type = (SavedDataType<SavedData>) e.getKey();
            Path file = file(type);
            Files.createDirectories(file.getParent());
            Files.writeString(file, type.codec().encode(e.getValue()).toString(), StandardCharsets.UTF_8);
            e.getValue().setDirty(false);
            System.out.println("[saved] " + file);
        }
    }
}
