// Stand-in for Minecraft's net.minecraft.server.MinecraftServer: registries, the overworld, players, commands and recipes.
package net.minecraft.server;

import com.google.common.collect.ImmutableMultimap;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import com.mojang.authlib.properties.PropertyMap;
import java.io.IOException;
import java.io.Reader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;
import net.fabricmc.fabric.api.resource.conditions.v1.ResourceConditions;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.Commands;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.UUIDUtil;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.RegistryOps;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.component.ResolvableProfile;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class MinecraftServer {
    private final RegistryAccess registryAccess;
    private final ServerLevel overworld;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Commands commands;
    private final Map<Identifier, JsonObject> recipes = new LinkedHashMap<>();

    public MinecraftServer(Path gameDir) {
        MappedRegistry<Enchantment> enchantments = new MappedRegistry<>(Registries.ENCHANTMENT);
        Enchantments.bootstrap(enchantments);
        registryAccess = RegistryAccess.of(List.of(enchantments));
        overworld = new ServerLevel(this, new DimensionDataStorage(gameDir.resolve("world").resolve("data")));
        commands = new Commands(Commands.CommandSelection.DEDICATED, new CommandBuildContext() {});
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public Commands getCommands() {
        return commands;
    }

    public List<ServerPlayer> getPlayers() {
        return Collections.unmodifiableList(players);
    }

    /** Joins an op with an offline-mode profile at 0 64 0. */
    public ServerPlayer joinPlayer(String name) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        ServerPlayer player = new ServerPlayer(this, overworld, new GameProfile(id, name, new PropertyMap(ImmutableMultimap.of())), 4);
        player.setPos(0, 64, 0);
        players.add(player);
        overworld.addFreshEntity(player);
        return player;
    }

    /** Loads data/NAMESPACE/recipe/*.json from the classpath, skipping those whose load conditions fail. */
    public void loadRecipes() throws IOException, URISyntaxException {
        for (URL url : Collections.list(getClass().getClassLoader().getResources("data"))) {
            if (!url.getProtocol().equals("file")) continue;
            Path root = Path.of(url.toURI());
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(f -> f.toString().endsWith(".json")).toList()) {
                    Path rel = root.relativize(file);
                    if (rel.getNameCount() < 3 || !rel.getName(1).toString().equals("recipe")) continue;
                    String path = rel.subpath(2, rel.getNameCount()).toString().replace('\\', '/');
                    Identifier id = Identifier.fromNamespaceAndPath(rel.getName(0).toString(), path.substring(0, path.length() - 5));
                    JsonObject recipe;
                    try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                        recipe = JsonParser.parseReader(reader).getAsJsonObject();
                    }
                    if (ResourceConditions.objectMatchesConditions(recipe, new RegistryOps.RegistryInfoLookup() {})) {
                        recipes.put(id, recipe);
                    } else {
                        System.out.println("[recipes] skipped " + id + ": its load conditions are not met");
                    }
                }
            }
        }
        System.out.println("[recipes] loaded " + recipes.size() + " recipes " + recipes.keySet());
    }

    /** The result of a loaded recipe, with its components; null if no such recipe was loaded. */
    public ItemStack craft(Identifier id) {
        JsonObject recipe = recipes.get(id);
        if (recipe == null) return null;
        JsonObject result = recipe.getAsJsonObject("result");
        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(Identifier.parse(result.get("id").getAsString())).orElseThrow().value(),
                result.has("count") ? result.get("count").getAsInt() : 1);
        JsonObject components = result.has("components") ? result.getAsJsonObject("components") : new JsonObject();
        for (Map.Entry<String, JsonElement> e : components.entrySet()) {
            switch (e.getKey()) {
                case "minecraft:custom_name" -> stack.set(DataComponents.CUSTOM_NAME, Component.literal(e.getValue().getAsString()));
                case "minecraft:lore" -> stack.set(DataComponents.LORE, new ItemLore(e.getValue().getAsJsonArray().asList().stream()
                        .<Component>map(line -> Component.literal(line.getAsString())).toList()));
                case "minecraft:profile" -> stack.set(DataComponents.PROFILE, profile(e.getValue().getAsJsonObject()));
                default -> throw new IllegalArgumentException("Unsupported component " + e.getKey() + " in recipe " + id);
            }
        }
        return stack;
    }

    private static ResolvableProfile profile(JsonObject json) {
        int[] id = json.getAsJsonArray("id").asList().stream().mapToInt(JsonElement::getAsInt).toArray();
        ImmutableMultimap.Builder<String, Property> properties = ImmutableMultimap.builder();
        if (json.has("properties")) {
            for (JsonElement p : json.getAsJsonArray("properties")) {
                String name = p.getAsJsonObject().get("name").getAsString();
                properties.put(name, new Property(name, p.getAsJsonObject().get("value").getAsString()));
            }
        }
        return ResolvableProfile.createResolved(new GameProfile(UUIDUtil.uuidFromIntArray(id),
                json.has("name") ? json.get("name").getAsString() : "", new PropertyMap(properties.build())));
    }

    /** Saves the world's dirty data. */
    public void stop() throws IOException {
        overworld.getDataStorage().saveAndJoin();
    }
}
