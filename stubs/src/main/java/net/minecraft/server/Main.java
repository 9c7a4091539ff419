// Stand-in for Minecraft's net.minecraft.server.Main: starts the server with the mod and takes one player's lines from the console.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.stream.Collectors;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.component.ResolvableProfile;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SkullBlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public final class Main {
    private final MinecraftServer server;
    private final ServerPlayer player;

    private Main(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        this.player = player;
    }

    /** Loads the mods, starts a server in {@code gameDir} with its recipes, fires SERVER_STARTED and joins one player. */
    public static Main start(Path gameDir) throws Exception {
        FabricLoaderImpl.INSTANCE.load(gameDir);
        MinecraftServer server = new MinecraftServer(gameDir);
        server.loadRecipes();
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
        return new Main(server, server.joinPlayer("Player"));
    }

    public MinecraftServer server() {
        return server;
    }

    public ServerPlayer player() {
        return player;
    }

    /**
     * Unlike Minecraft's Main, this reads console lines until end of input or "stop", then saves
     * through MinecraftServer.stop and exits.
     */
    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        // A server logs at info on its console; mvn -q would otherwise pass its own error level on.
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        Main console = start(Path.of(args.length > 0 ? args[0] : "run"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            console.run(line.trim());
        }
        console.server.stop();
        System.out.println("Server stopped");
    }

    /** One console line: a command if it starts with '/', else what the player does. */
    public void run(String line) {
        if (line.isEmpty()) return;
        System.out.println("> " + line);
        String[] a = line.split("\\s+");
        ServerLevel level = server.overworld();
        try {
            // Only lines starting with / reach the command dispatcher, and they run as the player;
            // Minecraft's console runs every line as a command from the server's own source, with
            // or without a slash.
            if (line.startsWith("/")) {
                server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), line);
                return;
            }
            switch (a[0]) {
                case "slot" -> player.getInventory().setSelectedSlot(Integer.parseInt(a[1]));
                case "inv" -> {
                    Inventory inv = player.getInventory();
                    for (int i = 0; i < inv.getContainerSize(); i++) {
                        if (!inv.getItem(i).isEmpty()) System.out.println("slot " + i + ": " + describe(inv.getItem(i)));
                    }
                }
                case "place" -> place(level, pos(a));
                case "use" -> System.out.println("use -> " + UseBlockCallback.EVENT.invoker()
                        .interact(player, level, InteractionHand.MAIN_HAND, new BlockHitResult(pos(a))));
                case "break" -> breakBlock(level, pos(a));
                case "summon" -> {
                    EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(Identifier.parse(a[1]))
                            .orElseThrow(() -> new IllegalArgumentException("Unknown entity type " + a[1])).value();
                    if (!type.canSummon()) throw new IllegalArgumentException(a[1] + " cannot be summoned");
                    Entity entity = type.create(level);
                    entity.snapTo(Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]), 0, 0);
                    level.addFreshEntity(entity);
                }
                case "hit" -> {
                    ((LivingEntity) entity(level, a[1])).setLastHurtByPlayer(player, 100);
                    System.out.println("[hit] #" + a[1]);
                }
                case "interact" -> {
                    Entity target = entity(level, a[1]);
                    System.out.println("interact -> " + UseEntityCallback.EVENT.invoker()
                            .interact(player, level, InteractionHand.MAIN_HAND, target, new EntityHitResult(target)));
                }
                case "useitem" -> System.out.println("useitem -> " + UseItemCallback.EVENT.invoker()
                        .interact(player, level, InteractionHand.MAIN_HAND));
                case "pickup" -> {
                    ItemEntity item = (ItemEntity) entity(level, a[1]);
                    System.out.println("[pickup] " + describe(item.getItem()));
                    // Adds the stack straight to the inventory, skipping the pickup delay and
                    // owner checks that Minecraft's ItemEntity applies when a player touches it.
                    player.getInventory().add(item.getItem());
                    if (item.getItem().isEmpty()) item.discard();
                }
                case "craft" -> {
                    ItemStack result = server.craft(Identifier.parse(a[1]));
                    if (result == null) {
                        System.out.println("No loaded recipe " + a[1]);
                        return;
                    }
                    System.out.println("[craft] " + describe(result));
                    if (!player.getInventory().add(result)) player.drop(result, false);
                }
                case "entities" -> level.getAllEntities().forEach(e ->
                        System.out.println(e + (e instanceof ItemEntity item ? " " + describe(item.getItem()) : "")));
                default -> System.out.println("Unknown console line: " + line);
            }
        } catch (Exception e) {
            System.out.println("Error: " + e);
        }
    }

    /**
     * Places directly without firing UseBlockCallback, whereas a player's placement in Minecraft
     * goes through that event first.
     */
    private void place(ServerLevel level, BlockPos pos) {
        ItemStack held = player.getMainHandItem();
        if (!held.is(Items.PLAYER_HEAD)) throw new IllegalStateException("Not holding a player head");
        if (!level.getBlockState(pos).isAir()) throw new IllegalStateException("Block " + pos + " is not free");
        level.setBlock(pos, Blocks.PLAYER_HEAD.defaultBlockState(), 3);
        level.setBlockEntity(new SkullBlockEntity(pos, held.get(DataComponents.PROFILE), held.get(DataComponents.CUSTOM_NAME)));
        held.shrink(1);
    }

    /** Breaks the block; a head drops with its profile and name but no lore, as in vanilla. */
    private void breakBlock(ServerLevel level, BlockPos pos) {
        if (level.getBlockState(pos).isAir()) throw new IllegalStateException("Nothing to break at " + pos);
        BlockEntity be = level.getBlockEntity(pos);
        // Removes the block without Fabric's PlayerBlockBreakEvents or any loot table; the only
        // drop built here is a head.
        level.removeBlock(pos, false);
        if (be instanceof SkullBlockEntity skull) {
            ItemStack drop = new ItemStack(Items.PLAYER_HEAD, 1);
            if (skull.getOwnerProfile() != null) drop.set(DataComponents.PROFILE, skull.getOwnerProfile());
            if (skull.getCustomName() != null) drop.set(DataComponents.CUSTOM_NAME, skull.getCustomName());
            Vec3 at = Vec3.atCenterOf(pos);
            level.addFreshEntity(new ItemEntity(level, at.x, at.y, at.z, drop, 0, 0.2, 0));
        }
    }

    private static BlockPos pos(String[] a) {
        return new BlockPos(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]));
    }

    private static Entity entity(ServerLevel level, String number) {
        Entity entity = level.getEntity(Integer.parseInt(number));
        if (entity == null) throw new IllegalArgumentException("No entity #" + number);
        return entity;
    }

    /** Item id, count and every component, for inv, entities, pickup and craft. */
    public static String describe(ItemStack stack) {
        StringBuilder out = new StringBuilder(stack.getItem() + " x" + stack.getCount());
        stack.getComponents().forEach((type, value) -> out.append(' ').append(type).append('=').append(switch (value) {
            case Component c -> "\"" + c.getString() + "\"";
            case ItemLore lore -> lore.lines().stream().map(Component::getString).toList().toString();
            case ResolvableProfile p -> p.partialProfile().id() + p.partialProfile().properties().entries().stream()
                    .filter(e -> !e.getKey().equals("textures")).map(e -> " " + e.getKey() + "=" + e.getValue().value())
                    .collect(Collectors.joining());
            default -> value.toString();
        }));
        return out.toString();
    }
}
