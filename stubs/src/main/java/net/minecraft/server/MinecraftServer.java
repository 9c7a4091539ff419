// Stand-in for Minecraft's net.minecraft.server.MinecraftServer: registries, the overworld, players, commands and recipes.
package net.minecraft.server;

import com.google.common.collect.ImmutableMultimap;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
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
import net.minecraft.core.Registry;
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
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.component.ResolvableProfile;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class MinecraftServer {
    private final Path gameDir;
    private final RegistryAccess registryAccess;
    private final ServerLevel overworld;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Commands commands;
    private final Map<Identifier, JsonObject> recipes = new LinkedHashMap<>();

    public MinecraftServer(Path gameDir) {
        this.gameDir = gameDir;
        MappedRegistry<Enchantment> enchantments = new MappedRegistry<>(Registries.ENCHANTMENT);
        Enchantments.bootstrap(enchantments);
        // Registry access holds the enchantment registry alone, while Minecraft's server loads
        // every data-driven registry from its data packs.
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

    /** Joins an op with an offline-mode profile at 0 64 0, with the inventory it had at the last stop. */
    public ServerPlayer joinPlayer(String name) throws IOException {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        ServerPlayer player = new ServerPlayer(this, overworld, new GameProfile(id, name, new PropertyMap(ImmutableMultimap.of())), 4);
        // Every join starts at 0 64 0; position is neither saved nor loaded, whereas Minecraft
        // restores it from player data.
        player.setPos(0, 64, 0);
        if (Files.exists(playerFile(id))) {
            try (Reader reader = Files.newBufferedReader(playerFile(id), StandardCharsets.UTF_8)) {
                JsonObject data = JsonParser.parseReader(reader).getAsJsonObject();
                player.getInventory().setSelectedSlot(data.get("selected").getAsInt());
                for (JsonElement slot : data.getAsJsonArray("inventory")) {
                    player.getInventory().setItem(slot.getAsJsonObject().get("slot").getAsInt(), loadStack(slot.getAsJsonObject()));
                }
            }
        }
        players.add(player);
        overworld.addFreshEntity(player);
        return player;
    }

    /** Loads data/NAMESPACE/recipe/*.json from the classpath, skipping those whose load conditions fail. */
    public void loadRecipes() throws IOException, URISyntaxException {
        for (URL url : Collections.list(getClass().getClassLoader().getResources("data"))) {
            // Resources inside jars are skipped and only classpath directories count, while
            // Minecraft's data packs also come from mod jars.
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
                        // The recipe is kept as raw JSON and never checked against a recipe codec,
                        // unlike Minecraft, which rejects a malformed recipe at load.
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
        // Only the result is read; ingredients, pattern and type are ignored and nothing is taken
        // from the player, unlike Minecraft's crafting.
        return recipe == null ? null : loadStack(recipe.getAsJsonObject("result"));
    }

    /** An item stack in the game's JSON form: id, count and components. */
    public ItemStack loadStack(JsonObject json) {
        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(Identifier.parse(json.get("id").getAsString())).orElseThrow().value(),
                json.has("count") ? json.get("count").getAsInt() : 1);
        JsonObject components = json.has("components") ? json.getAsJsonObject("components") : new JsonObject();
        for (Map.Entry<String, JsonElement> e : components.entrySet()) {
            JsonElement value = e.getValue();
            switch (e.getKey()) {
                // Custom name and lore lines must be plain strings here, as getAsString fails on
                // an object, whereas Minecraft accepts any text component form.
                case "minecraft:custom_name" -> stack.set(DataComponents.CUSTOM_NAME, Component.literal(value.getAsString()));
                case "minecraft:lore" -> stack.set(DataComponents.LORE, new ItemLore(value.getAsJsonArray().asList().stream()
                        .<Component>map(line -> Component.literal(line.getAsString())).toList()));
                case "minecraft:profile" -> stack.set(DataComponents.PROFILE, loadProfile(value.getAsJsonObject()));
                case "minecraft:enchantments" -> stack.set(DataComponents.ENCHANTMENTS, loadEnchantments(value.getAsJsonObject()));
                case "minecraft:stored_enchantments" -> stack.set(DataComponents.STORED_ENCHANTMENTS, loadEnchantments(value.getAsJsonObject()));
                // Only five component types are read; Minecraft's item codec accepts every
                // registered component instead of throwing.
                default -> throw new IllegalArgumentException("Unsupported item component " + e.getKey());
            }
        }
        return stack;
    }

    public JsonObject saveStack(ItemStack stack) {
        JsonObject json = new JsonObject();
        JsonObject components = new JsonObject();
        json.addProperty("id", stack.getItem().toString());
        json.addProperty("count", stack.getCount());
        stack.getComponents().forEach((type, value) -> components.add(type.toString(), switch (value) {
            case Component c -> new JsonPrimitive(c.getString());
            case ItemLore lore -> {
                JsonArray lines = new JsonArray();
                lore.lines().forEach(line -> lines.add(line.getString()));
                yield lines;
            }
            case ResolvableProfile p -> {
                JsonObject profile = new JsonObject();
                JsonArray id = new JsonArray();
                for (int part : UUIDUtil.uuidToIntArray(p.partialProfile().id())) id.add(part);
                profile.add("id", id);
                profile.addProperty("name", p.partialProfile().name());
                JsonArray properties = new JsonArray();
                p.partialProfile().properties().values().forEach(property -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("name", property.name());
                    // Signatures are not written; Minecraft's profile codec keeps a property's
                    // signature when it has one.
                    o.addProperty("value", property.value());
                    properties.add(o);
                });
                profile.add("properties", properties);
                yield profile;
            }
            case ItemEnchantments enchantments -> {
                JsonObject levels = new JsonObject();
                enchantments.levels().forEach((h, level) -> levels.addProperty(h.unwrapKey().orElseThrow().identifier().toString(), level));
                yield levels;
            }
            default -> throw new IllegalArgumentException("Unsupported item component " + type);
        }));
        json.add("components", components);
        return json;
    }

    private static ResolvableProfile loadProfile(JsonObject json) {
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

    private ItemEnchantments loadEnchantments(JsonObject json) {
        Registry<Enchantment> registry = registryAccess.lookupOrThrow(Registries.ENCHANTMENT);
        ItemEnchantments.Mutable enchantments = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
        json.entrySet().forEach(e -> enchantments.set(registry.get(Identifier.parse(e.getKey())).orElseThrow(), e.getValue().getAsInt()));
        return enchantments.toImmutable();
    }

    private Path playerFile(UUID id) {
        // Player data is JSON here; Minecraft keeps compressed NBT in a .dat file per player.
        return gameDir.resolve("world").resolve("playerdata").resolve(id + ".json");
    }

    /** Saves the world's dirty data and each player's inventory. */
    public void stop() throws IOException {
        // Only dimension data and inventories with the selected slot are saved; chunks, positions
        // and other player state are not, unlike Minecraft's stop.
        overworld.getDataStorage().saveAndJoin();
        for (ServerPlayer player : players) {
            JsonObject data = new JsonObject();
            JsonArray slots = new JsonArray();
            Inventory inventory = player.getInventory();
            data.addProperty("selected", inventory.getSelectedSlot());
            for (int i = 0; i < inventory.getContainerSize(); i++) {
                if (inventory.getItem(i).isEmpty()) continue;
                JsonObject slot = saveStack(inventory.getItem(i));
                slot.addProperty("slot", i);
                slots.add(slot);
            }
            data.add("inventory", slots);
            Files.createDirectories(playerFile(player.getUUID()).getParent());
            Files.writeString(playerFile(player.getUUID()), data.toString(), StandardCharsets.UTF_8);
        }
    }
}
