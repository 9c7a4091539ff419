/*
 * Turns a reader of loot JSON into a LootTable, or throws LootConfigException whose message starts
 * with the path of the bad value, such as tiers[0].outcomes[2].count. parse checks the root and
 * version, then hands each tier to parseTier, which hands each outcome to parseOutcome and, for
 * item outcomes, to parseGive. Small helpers hold the shared type checks, range checks and
 * defaults, so every field reports errors in the same words. require, checkKeys, intField and
 * boolField drop the root marker "$", so root errors read "version: ..." and not "$.version: ...".
 * Tiers and outcomes keep their file order.
 */
package com.elvalin.rrgifts.core;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.Reader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Pattern;

/**
 * Parses and strictly validates the loot table JSON. Pure Java: no Minecraft / Fabric types.
 * A bad table fails with a precise JSON path in the message.
 *
 * Unknown keys are rejected on every object: a typo in a key
 * (e.g. {@code hostile_mob_capture}) fails the load instead of being silently ignored.
 */
public final class LootConfigParser {
    /**
     * Exactly one colon, lowercase namespace, and a path that may also hold slashes:
     * "minecraft:stone" and "minecraft:block/stone" pass, while "stone" and "Minecraft:Stone"
     * fail.
     */
    private static final Pattern ID = Pattern.compile("^[a-z0-9_.-]+:[a-z0-9_./-]+$");
    /**
     * Used only to list the valid types in the unknown-type error, so it must match the cases in
     * parseOutcome.
     */
    private static final List<String> TYPES = List.of(
            "give_item", "explode", "spawn_mob", "effect", "drop_block", "cursed", "nested_gift");

    private LootConfigParser() {}

    /**
     * Gson syntax errors are rewrapped so even unreadable input fails at path "$" with the
     * original cause attached.
     */
    public static LootTable parse(Reader reader) {
        JsonElement root;
        try {
            root = JsonParser.parseReader(reader);
        } catch (Exception e) {
            throw new LootConfigException("$: malformed JSON: " + e.getMessage(), e);
        }
        // A root that is not an object, such as a top-level array, fails here with "$: expected an
        // object".
        JsonObject obj = asObject(root, "$");
        checkKeys(obj, "$", Set.of("version", "tiers", "include_empty_gift_feature",
                "hostile_mob_capture", "max_mobs_per_box"));

        // Required, and the range 1..1 means a value such as 2 already fails inside asInt as
        // "version: value 2 out of range 1..1".
        int version = intField(obj, "version", "$", 1, 1, false, 0);
        if (version != 1) throw new LootConfigException("version: unsupported version " + version + " (expected 1)");

        JsonArray tiersArr = asArray(require(obj, "tiers", "$"), "tiers");
        if (tiersArr.isEmpty()) throw new LootConfigException("tiers: must contain at least one tier");

        List<TierDef> tiers = new ArrayList<>();
        Set<String> ids = new HashSet<>();
        // Summed as long so weights near Integer.MAX_VALUE cannot wrap: two tiers of 2147483647
        // total 4294967294.
        long total = 0;
        for (int i = 0; i < tiersArr.size(); i++) {
            String p = "tiers[" + i + "]";
            TierDef t = parseTier(tiersArr.get(i), p);
            // Set.add returns false on a repeat, so the error names the index of the second tier
            // that uses the id; the match is exact and case-sensitive.
            if (!ids.add(t.id())) throw new LootConfigException(p + ".id: duplicate tier id '" + t.id() + "'");
            total += t.weight();
            tiers.add(t);
        }
        // Single tiers may have weight 0, but a table where every tier is 0 fails here.
        if (total <= 0) throw new LootConfigException("tiers: total tier weight must be greater than 0 (got " + total + ")");

        // Each root flag is optional: the two switches default to true, and max_mobs_per_box
        // defaults to 30 and must be within 1..64 when given.
        CaptureSettings capture = new CaptureSettings(
                boolField(obj, "include_empty_gift_feature", "$", true),
                boolField(obj, "hostile_mob_capture", "$", true),
                intField(obj, "max_mobs_per_box", "$", 1, 64, true, CaptureSettings.DEFAULT_MAX_MOBS));
        return new LootTable(tiers, capture);
    }

    /**
     * id must be a non-empty string, weight is required within 0..Integer.MAX_VALUE, and message
     * falls back to the id.
     */
    private static TierDef parseTier(JsonElement el, String p) {
        JsonObject o = asObject(el, p);
        checkKeys(o, p, Set.of("id", "weight", "message", "outcomes", "bonus"));
        String id = stringField(o, "id", p, null);
        if (id.isEmpty()) throw new LootConfigException(p + ".id: must not be empty (got '')");
        int weight = intField(o, "weight", p, 0, Integer.MAX_VALUE, false, 0);
        String message = o.has("message") ? stringField(o, "message", p, null) : id;

        JsonArray arr = asArray(require(o, "outcomes", p), p + ".outcomes");
        if (arr.isEmpty()) throw new LootConfigException(p + ".outcomes: tier needs at least one outcome");
        List<WeightedOutcome> outs = new ArrayList<>();
        long total = 0;
        for (int i = 0; i < arr.size(); i++) {
            String op = p + ".outcomes[" + i + "]";
            JsonObject oo = asObject(arr.get(i), op);
            Outcome outcome = parseOutcome(oo, op);
            // Outcome weight is optional and defaults to 1; it is read after parseOutcome, so a
            // bad type or key is reported before a bad weight.
            int w = oo.has("weight") ? intField(oo, "weight", op, 0, Integer.MAX_VALUE, true, 1) : 1;
            total += w;
            outs.add(new WeightedOutcome(outcome, w));
        }
        // A zero total outcome weight is only allowed in a weight-0 tier.
        if (weight > 0 && total <= 0) {
            throw new LootConfigException(p + ".outcomes: total outcome weight must be greater than 0 (got " + total + ")");
        }

        List<Outcome> bonus = new ArrayList<>();
        if (o.has("bonus")) {
            // An empty bonus array is allowed and yields an empty list.
            JsonArray barr = asArray(o.get("bonus"), p + ".bonus");
            for (int i = 0; i < barr.size(); i++) {
                String bp = p + ".bonus[" + i + "]";
                JsonObject bo = asObject(barr.get(i), bp);
                // Checked before parseOutcome because every outcome key set in parseOutcome allows
                // "weight" and would accept it.
                if (bo.has("weight")) throw new LootConfigException(bp + ".weight: bonus outcomes always apply and take no weight");
                bonus.add(parseOutcome(bo, bp));
            }
        }
        return new TierDef(id, weight, message, outs, bonus);
    }

    /**
     * type is required; each case first rejects unknown keys, then builds its record. "weight" is
     * in every allowed set because the caller reads it from the same object.
     */
    private static Outcome parseOutcome(JsonObject o, String p) {
        String type = stringField(o, "type", p, null);
        return switch (type) {
            case "give_item" -> {
                checkKeys(o, p, Set.of("type", "weight", "item", "count", "max_count", "enchantments", "random_enchants", "name", "lore"));
                yield parseGive(o, p);
            }
            case "explode" -> {
                checkKeys(o, p, Set.of("type", "weight", "fuse_ticks"));
                // fuse_ticks is optional, default 40, range 0..200.
                yield new Outcome.Explode(intField(o, "fuse_ticks", p, 0, 200, true, 40));
            }
            case "spawn_mob" -> {
                checkKeys(o, p, Set.of("type", "weight", "entity", "count", "angry"));
                // count defaults to 1 within 1..64, and angry defaults to false.
                yield new Outcome.SpawnMob(idField(o, "entity", p), intField(o, "count", p, 1, 64, true, 1),
                        boolField(o, "angry", p, false));
            }
            case "effect" -> {
                checkKeys(o, p, Set.of("type", "weight", "effect", "duration_ticks", "amplifier"));
                // duration_ticks is required within 1..72000; amplifier defaults to 0 within
                // 0..255.
                yield new Outcome.Effect(idField(o, "effect", p),
                        intField(o, "duration_ticks", p, 1, 72000, false, 0),
                        intField(o, "amplifier", p, 0, 255, true, 0));
            }
            case "drop_block" -> {
                checkKeys(o, p, Set.of("type", "weight", "block", "height"));
                // height is required, within 1..64.
                yield new Outcome.DropBlock(idField(o, "block", p), intField(o, "height", p, 1, 64, false, 0));
            }
            case "cursed" -> {
                checkKeys(o, p, Set.of("type", "weight", "curse", "item"));
                // The curse name is validated before the nested item is read, so a bad curse is
                // reported first.
                String c = stringField(o, "curse", p, null);
                Outcome.Curse curse = switch (c) {
                    case "vanishing" -> Outcome.Curse.VANISHING;
                    case "binding" -> Outcome.Curse.BINDING;
                    case "any" -> Outcome.Curse.ANY;
                    default -> throw new LootConfigException(p + ".curse: unknown curse '" + c +
                            "' (expected one of vanishing, binding, any)");
                };
                // The nested item takes give_item's fields without type or weight; parseGive gets
                // the path p.item, so errors read like tiers[0].outcomes[1].item.count.
                JsonObject item = asObject(require(o, "item", p), p + ".item");
                checkKeys(item, p + ".item", Set.of("item", "count", "max_count", "enchantments", "random_enchants", "name", "lore"));
                yield new Outcome.Cursed(parseGive(item, p + ".item"), curse);
            }
            case "nested_gift" -> {
                checkKeys(o, p, Set.of("type", "weight", "count"));
                // count defaults to 1, within 1..16.
                yield new Outcome.NestedGift(intField(o, "count", p, 1, 16, true, 1));
            }
            default -> throw new LootConfigException(p + ".type: unknown outcome type '" + type +
                    "' (expected one of " + String.join(", ", TYPES) + ")");
        };
    }

    /**
     * count defaults to 1; max_count defaults to count and, when given, must not be below it:
     * count 5 with max_count 3 fails.
     */
    private static Outcome.GiveItem parseGive(JsonObject o, String p) {
        String item = idField(o, "item", p);
        int count = intField(o, "count", p, 1, 64, true, 1);
        int max = count;
        if (o.has("max_count")) {
            max = intField(o, "max_count", p, 1, 64, false, 0);
            if (max < count) throw new LootConfigException(p + ".max_count: must be >= count (" + count + "), got " + max);
        }
        // Fixed enchantments map id to level 1..255. LinkedHashMap keeps file order, and levels
        // above an enchantment's usual maximum are accepted.
        Map<String, Integer> ench = new LinkedHashMap<>();
        if (o.has("enchantments")) {
            String ep = p + ".enchantments";
            JsonObject eo = asObject(o.get("enchantments"), ep);
            for (String k : eo.keySet()) {
                if (!ID.matcher(k).matches()) throw new LootConfigException(ep + "." + k + ": invalid id '" + k + "'");
                ench.put(k, asInt(eo.get(k), ep + "." + k, 1, 255));
            }
        }
        Outcome.RandomEnchants re = null;
        // Stays null when absent. max >= min keeps EnchantPicker's bound max - min + 1 positive:
        // min 1 and max 3 gives nextInt(3), which adds 1 to 3 enchantments.
        if (o.has("random_enchants")) {
            String rp = p + ".random_enchants";
            JsonObject ro = asObject(o.get("random_enchants"), rp);
            checkKeys(ro, rp, Set.of("min", "max", "over_max"));
            int min = intField(ro, "min", rp, 0, 10, false, 0);
            int mx = intField(ro, "max", rp, 0, 10, false, 0);
            if (mx < min) throw new LootConfigException(rp + ".max: must be >= min (" + min + "), got " + mx);
            re = new Outcome.RandomEnchants(min, mx, intField(ro, "over_max", rp, 0, 10, true, 0));
        }
        // name is null when absent; lore is an empty list when absent.
        String name = o.has("name") ? stringField(o, "name", p, null) : null;
        List<String> lore = new ArrayList<>();
        if (o.has("lore")) {
            JsonArray la = asArray(o.get("lore"), p + ".lore");
            for (int i = 0; i < la.size(); i++) {
                JsonElement e = la.get(i);
                if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isString()) {
                    throw new LootConfigException(p + ".lore[" + i + "]: expected a string, got " + describe(e));
                }
                lore.add(e.getAsString());
            }
        }
        return new Outcome.GiveItem(item, count, max, ench, re, name, lore);
    }

    /**
     * Primitives print as JSON, so a quoted string like "5" shows its quotes and the user can see
     * a string was given where a number was wanted.
     */
    private static String describe(JsonElement e) {
        if (e == null || e.isJsonNull()) return "null";
        if (e.isJsonArray()) return "an array";
        if (e.isJsonObject()) return "an object";
        return e.toString();
    }

    private static JsonObject asObject(JsonElement e, String p) {
        if (e == null || !e.isJsonObject()) throw new LootConfigException(p + ": expected an object, got " + describe(e));
        return e.getAsJsonObject();
    }

    private static JsonArray asArray(JsonElement e, String p) {
        if (e == null || !e.isJsonArray()) throw new LootConfigException(p + ": expected an array, got " + describe(e));
        return e.getAsJsonArray();
    }

    /**
     * An explicit JSON null is stored as a JsonNull element and so counts as present here; it then
     * fails the caller's type check with "got null".
     */
    private static JsonElement require(JsonObject o, String key, String p) {
        JsonElement e = o.get(key);
        if (e == null) throw new LootConfigException((p.equals("$") ? key : p + "." + key) + ": missing required field");
        return e;
    }

    /**
     * The allowed keys are sorted through a TreeSet so the error lists them in a stable
     * alphabetical order.
     */
    private static void checkKeys(JsonObject o, String p, Set<String> allowed) {
        for (String k : o.keySet()) {
            if (!allowed.contains(k)) {
                throw new LootConfigException((p.equals("$") ? k : p + "." + k) + ": unknown key '" + k +
                        "' (allowed: " + String.join(", ", new TreeSet<>(allowed)) + ")");
            }
        }
    }

    /**
     * Accepts only JSON numbers, so the string "5" fails. BigDecimal keeps huge or fractional
     * values exact: 3.0 and 1e2 pass as 3 and 100, and 2.50 fails. The range check comes before
     * intValueExact, so that call cannot throw.
     */
    private static int asInt(JsonElement e, String path, int min, int max) {
        if (e == null || !e.isJsonPrimitive() || !e.getAsJsonPrimitive().isNumber()) {
            throw new LootConfigException(path + ": expected an integer, got " + describe(e));
        }
        JsonPrimitive prim = e.getAsJsonPrimitive();
        BigDecimal bd;
        try {
            bd = new BigDecimal(prim.getAsString());
        } catch (NumberFormatException ex) {
            throw new LootConfigException(path + ": expected an integer, got " + prim);
        }
        if (bd.stripTrailingZeros().scale() > 0) throw new LootConfigException(path + ": expected an integer, got " + prim);
        if (bd.compareTo(BigDecimal.valueOf(min)) < 0 || bd.compareTo(BigDecimal.valueOf(max)) > 0) {
            throw new LootConfigException(path + ": value " + bd.toPlainString() + " out of range " + min + ".." + max);
        }
        return bd.intValueExact();
    }

    /**
     * A missing optional key returns def without a range check. A missing required key makes
     * require throw, so the call after it is reached only when the key is present.
     */
    private static int intField(JsonObject o, String key, String p, int min, int max, boolean optional, int def) {
        if (!o.has(key)) {
            if (optional) return def;
            require(o, key, p); // throws "missing required field"
        }
        return asInt(o.get(key), (p.equals("$") ? "" : p + ".") + key, min, max);
    }

    /**
     * A null def marks the field as required. Unlike the other helpers, the error path always
     * prefixes p, even at the root.
     */
    private static String stringField(JsonObject o, String key, String p, String def) {
        JsonElement e = (def == null) ? require(o, key, p) : o.get(key);
        String path = p + "." + key;
        if (e == null) return def;
        if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isString()) {
            throw new LootConfigException(path + ": expected a string, got " + describe(e));
        }
        return e.getAsString();
    }

    /**
     * Only JSON booleans count, so the string "true" fails.
     */
    private static boolean boolField(JsonObject o, String key, String p, boolean def) {
        if (!o.has(key)) return def;
        JsonElement e = o.get(key);
        if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isBoolean()) {
            throw new LootConfigException((p.equals("$") ? "" : p + ".") + key + ": expected true or false, got " + describe(e));
        }
        return e.getAsBoolean();
    }

    /**
     * Required string that must match ID; the error shows the expected form.
     */
    private static String idField(JsonObject o, String key, String p) {
        String v = stringField(o, key, p, null);
        if (!ID.matcher(v).matches()) {
            throw new LootConfigException(p + "." + key + ": invalid id '" + v
                    + "' (expected namespace:path, e.g. minecraft:stone)");
        }
        return v;
    }
}
