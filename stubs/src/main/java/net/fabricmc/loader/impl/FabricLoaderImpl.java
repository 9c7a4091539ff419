// Stand-in for Fabric Loader's net.fabricmc.loader.impl.FabricLoaderImpl: reads fabric.mod.json and calls each main entrypoint.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Collections;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

public final class FabricLoaderImpl implements FabricLoader {
    public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();
    private Path gameDir = Path.of("run");
    private boolean modsLoaded;

    @Override
    public Path getConfigDir() {
        // Unlike Fabric Loader, this does not create the directory when it is missing.
        return gameDir.resolve("config");
    }

    /** Points the loader at a game dir; the mods are initialized once per process, as in the real loader. */
    public void load(Path gameDir) throws Exception {
        this.gameDir = gameDir;
        if (modsLoaded) return;
        modsLoaded = true;
        for (URL url : Collections.list(getClass().getClassLoader().getResources("fabric.mod.json"))) {
            JsonObject mod;
            try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                mod = JsonParser.parseReader(r).getAsJsonObject();
            }
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints == null || !entrypoints.has("main")) continue;
            for (JsonElement e : entrypoints.getAsJsonArray("main")) {
                // Object entries ignore "adapter", and "Class::member" references are not handled,
                // unlike Fabric Loader's default adapter.
                String name = e.isJsonObject() ? e.getAsJsonObject().get("value").getAsString() : e.getAsString();
                ((ModInitializer) Class.forName(name).getDeclaredConstructor().newInstance()).onInitialize();
            }
        }
    }
}
