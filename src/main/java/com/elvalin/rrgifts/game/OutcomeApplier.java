/*
 * Turns one rolled outcome into changes in the world at an opened gift's position. apply
 * dispatches on the outcome kind. Item outcomes go through buildStack and drop, and a cursed
 * outcome builds the same stack and then adds one curse. The other kinds prime TNT, spawn
 * entities, give the opener an effect, drop a falling block, or drop more gifts. Unknown item,
 * entity, effect or block ids throw IllegalStateException to the caller, while an unknown
 * enchantment is only logged and skipped.
 */
package com.elvalin.rrgifts.game;

import com.elvalin.rrgifts.RussianRouletteGifts;
import com.elvalin.rrgifts.core.CurseRule;
import com.elvalin.rrgifts.core.DropSearch;
import com.elvalin.rrgifts.core.EnchantDef;
import com.elvalin.rrgifts.core.EnchantPicker;
import com.elvalin.rrgifts.core.Outcome;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.random.RandomGenerator;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityReference;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;

/**
 * Executes an {@link Outcome} against the live world.
 */
public final class OutcomeApplier {

    private OutcomeApplier() {
    }

    /**
     * The shared rng drives item counts, random enchantment picks and the curse choice.
     */
    public static void apply(Outcome outcome, ServerLevel level, BlockPos pos, ServerPlayer opener, RandomGenerator rng) {
        Vec3 origin = Vec3.atCenterOf(pos);
        switch (outcome) {
            case Outcome.GiveItem give -> drop(level, origin, buildStack(give, level, rng));
            case Outcome.Cursed cursed -> applyCursed(cursed, level, origin, rng);
            case Outcome.Explode explode -> {
                // The TNT is centred on x and z but sits on the block floor at pos.getY(), and the
                // opener is passed as its igniter.
                PrimedTnt tnt = new PrimedTnt(level, origin.x, pos.getY(), origin.z, opener);
                tnt.setFuse(explode.fuseTicks());
                level.addFreshEntity(tnt);
            }
            case Outcome.SpawnMob spawn -> spawnMobs(spawn, level, pos, opener);
            case Outcome.Effect effect -> {
                Holder<MobEffect> holder = BuiltInRegistries.MOB_EFFECT
                        .get(Identifier.parse(effect.effect()))
                        .orElseThrow(() -> new IllegalStateException("Unknown effect " + effect.effect()));
                // The duration is in ticks, and amplifier 0 is effect level I.
                opener.addEffect(new MobEffectInstance(holder, effect.durationTicks(), effect.amplifier()));
            }
            case Outcome.DropBlock drop -> dropBlock(drop, level, pos);
            // The nested gifts arrive as a single stack of the configured count.
            case Outcome.NestedGift nested -> drop(level, origin, GiftItems.create(nested.count()));
        }
    }

    private static void drop(ServerLevel level, Vec3 origin, ItemStack stack) {
        ItemEntity entity = new ItemEntity(level, origin.x, origin.y, origin.z, stack, 0, 0.2, 0);
        // The default pickup delay stops the item from being picked up the instant it spawns.
        entity.setDefaultPickUpDelay();
        level.addFreshEntity(entity);
    }

    /** Builds the clean reward stack described by an outcome (no cursed wrapper). */
    static ItemStack buildStack(Outcome.GiveItem give, ServerLevel level, RandomGenerator rng) {
        Item item = BuiltInRegistries.ITEM.get(Identifier.parse(give.item()))
                .orElseThrow(() -> new IllegalStateException("Unknown item " + give.item()))
                .value();

        // The range is inclusive at both ends: count 2 and maxCount 5 give nextInt(4), so 0 to 3
        // extra and 2 to 5 items in total. A maxCount at or below count gives exactly count.
        int count = give.count() + (give.maxCount() > give.count()
                ? rng.nextInt(give.maxCount() - give.count() + 1) : 0);

        ItemStack stack = new ItemStack(item, 1);
        // The count is clamped to one stack; 20 ender pearls become 16. Math.max keeps the cap at
        // least 1.
        count = Math.min(count, Math.max(1, stack.getMaxStackSize()));
        stack.setCount(count);

        // Enchanted books keep enchantments in the stored component rather than the active one, so
        // they act as books and not as enchanted gear.
        DataComponentType<ItemEnchantments> type = stack.is(Items.ENCHANTED_BOOK)
                ? DataComponents.STORED_ENCHANTMENTS
                : DataComponents.ENCHANTMENTS;

        // The copy keeps config order and leaves the outcome's own map untouched. Its keys are
        // passed in as existing, so fixed enchantments stay candidates even when the item does not
        // support them.
        Map<String, Integer> levels = new LinkedHashMap<>(give.enchantments());
        if (give.randomEnchants() != null) {
            List<EnchantDef> defs = McEnchantAdapter.applicableTo(stack, level.registryAccess(), levels.keySet());
            // From here on the picker's returned map replaces the fixed levels entirely.
            levels = EnchantPicker.pickRandom(defs, levels, give.randomEnchants(), rng);
        }
        if (!levels.isEmpty()) {
            Registry<Enchantment> registry = level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
            // Starting from the stack's current component merges with any enchantments the item
            // already carries rather than wiping them.
            ItemEnchantments.Mutable mutable = new ItemEnchantments.Mutable(
                    stack.getOrDefault(type, ItemEnchantments.EMPTY));
            for (var e : levels.entrySet()) {
                Optional<Holder.Reference<Enchantment>> h =
                        registry.get(ResourceKey.create(Registries.ENCHANTMENT, Identifier.parse(e.getKey())));
                if (h.isPresent()) {
                    // Levels are capped at 255, for example a configured 1000 becomes 255.
                    mutable.set(h.get(), Math.min(255, e.getValue()));
                } else {
                    RussianRouletteGifts.LOGGER.warn("Unknown enchantment '{}' skipped", e.getKey());
                }
            }
            stack.set(type, mutable.toImmutable());
        }

        if (give.name() != null) {
            // Literal text is used, so the name is shown exactly as configured and is not
            // translated.
            stack.set(DataComponents.CUSTOM_NAME, Component.literal(give.name()));
        }
        if (!give.lore().isEmpty()) {
            stack.set(DataComponents.LORE, new ItemLore(
                    give.lore().stream().<Component>map(Component::literal).toList()));
        }

        return stack;
    }

    private static void applyCursed(Outcome.Cursed cursed, ServerLevel level, Vec3 origin, RandomGenerator rng) {
        // Build the reward first so curse resolution can see whether the
        // binding curse is even legal on this item.
        ItemStack stack = buildStack(cursed.item(), level, rng);
        Registry<Enchantment> registry = level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        // The item counts as wearable when the binding curse supports it; if binding is missing
        // from the registry, the item counts as not wearable.
        boolean wearable = registry.get(Enchantments.BINDING_CURSE)
                .map(h -> h.value().isSupportedItem(stack))
                .orElse(false);

        String curseId;
        try {
            // When resolve rejects the combination, vanishing is used, so a cursed outcome still
            // produces a curse.
            curseId = CurseRule.resolve(cursed.curse(), wearable, rng);
        } catch (IllegalArgumentException ex) {
            RussianRouletteGifts.LOGGER.warn("Binding curse not applicable to {}; using vanishing",
                    cursed.item().item());
            curseId = CurseRule.VANISHING;
        }

        Optional<Holder.Reference<Enchantment>> curse =
                registry.get(ResourceKey.create(Registries.ENCHANTMENT, Identifier.parse(curseId)));
        // If the curse id is not registered, the item is still dropped, just without a curse.
        if (curse.isPresent()) {
            DataComponentType<ItemEnchantments> type = stack.is(Items.ENCHANTED_BOOK)
                    ? DataComponents.STORED_ENCHANTMENTS
                    : DataComponents.ENCHANTMENTS;
            ItemEnchantments.Mutable mutable = new ItemEnchantments.Mutable(
                    stack.getOrDefault(type, ItemEnchantments.EMPTY));
            // The curse is set at level 1, replacing any level the same curse already had on the
            // stack.
            mutable.set(curse.get(), 1);
            stack.set(type, mutable.toImmutable());
        }

        drop(level, origin, stack);
    }

    private static void spawnMobs(Outcome.SpawnMob spawn, ServerLevel level, BlockPos pos, ServerPlayer opener) {
        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE
                .get(Identifier.parse(spawn.entity()))
                .orElseThrow(() -> new IllegalStateException("Unknown entity " + spawn.entity()))
                .value();
        // Each spawn is independent: a null result is logged and skipped, and the loop goes on. A
        // count of zero or less spawns nothing.
        for (int i = 0; i < spawn.count(); i++) {
            Entity e = type.spawn(level, pos, EntitySpawnReason.EVENT);
            if (e == null) {
                RussianRouletteGifts.LOGGER.warn("Could not spawn {} at {}", spawn.entity(), pos);
                continue;
            }
            // "angry" means hostile to the opener, not "enabled".
            if (spawn.angry() && e instanceof Mob mob) {
                mob.setTarget(opener);
                if (mob instanceof NeutralMob neutral) {
                    // Neutral mobs also get a persistent anger target and timer on top of the
                    // plain target.
                    neutral.setPersistentAngerTarget(EntityReference.of(opener));
                    neutral.startPersistentAngerTimer();
                }
            }
        }
    }

    private static void dropBlock(Outcome.DropBlock drop, ServerLevel level, BlockPos origin) {
        Block block = BuiltInRegistries.BLOCK
                .get(Identifier.parse(drop.block()))
                .orElseThrow(() -> new IllegalStateException("Unknown block " + drop.block()))
                .value();
        // DropSearch picks the offset from the configured height and an air test at each offset
        // above the opened position. The block starts falling from that offset.
        int h = DropSearch.highestClear(drop.height(),
                off -> level.getBlockState(origin.above(off)).isAir());
        // The block's default state is used, so no block properties are applied from config.
        FallingBlockEntity.fall(level, origin.above(h), block.defaultBlockState());
    }
}
