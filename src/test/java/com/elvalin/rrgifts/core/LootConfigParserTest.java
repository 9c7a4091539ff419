/*
 * Checks that each LootConfigParser error starts with the JSON path of the bad value, and that a
 * small valid table picks up defaults. Test JSON uses single quotes, which fails swaps for double
 * quotes before parsing so the strings stay readable in Java.
 */
package com.elvalin.rrgifts.core;

import static org.junit.jupiter.api.Assertions.*;

import java.io.StringReader;
import org.junit.jupiter.api.Test;

class LootConfigParserTest {
    /**
     * The %s is replaced by the comma-joined tier objects.
     */
    private static final String TIERS = "{'version':1,'tiers':[%s]}";
    /**
     * One valid tier with weight 1 and one outcome; other cases change it by string replacement.
     */
    private static final String BOOM = "{'id':'a','weight':1,'outcomes':[{'type':'explode'}]}";

    /** A one-tier table around one outcome body. */
    private static String out(String outcome) {
        return TIERS.formatted("{'id':'a','weight':1,'outcomes':[{" + outcome + "}]}");
    }

    private static void fails(String prefix, String json) {
        String msg = assertThrows(LootConfigException.class,
                () -> LootConfigParser.parse(new StringReader(json.replace('\'', '"')))).getMessage();
        // Only the prefix is pinned, so the wording after the path and reason can change; the full
        // message is shown on failure.
        assertTrue(msg.startsWith(prefix), msg);
    }

    @Test
    void structuralErrorsNameTheirPath() {
        fails("$: malformed JSON", "{'version':1,");
        fails("hostile_mob_captur: unknown key", "{'hostile_mob_captur':true,'version':1,'tiers':[" + BOOM + "]}");
        fails("tiers: missing required field", "{'version':1}");
        fails("tiers[0].weight: missing required field", TIERS.formatted("{'id':'a','outcomes':[{'type':'explode'}]}"));
        // With two identical tiers, the error points at index 1, because the first tier already
        // claimed the id.
        fails("tiers[1].id: duplicate tier id 'a'", TIERS.formatted(BOOM + "," + BOOM));
        fails("tiers: total tier weight must be greater than 0", TIERS.formatted(BOOM.replace("'weight':1", "'weight':0")));
        // A bonus entry that carries a weight is rejected at its own path; only the word "bonus"
        // of the reason is checked.
        fails("tiers[0].bonus[0].weight: bonus", TIERS.formatted(BOOM.replace("}]}", "}],'bonus':[{'type':'explode','weight':1}]}")));
    }

    @Test
    void outcomeErrorsNameTheirPath() {
        String stone = "'type':'give_item','item':'minecraft:stone'";
        String p = "tiers[0].outcomes[0].";
        fails(p + "colour: unknown key 'colour'", out(stone + ",'colour':1"));
        fails(p + "height: missing required field", out("'type':'drop_block','block':'minecraft:sand'"));
        fails(p + "count: value 65 out of range 1..64", out(stone + ",'count':65"));
        fails(p + "count: expected an integer, got 2.5", out(stone + ",'count':2.5"));
        fails(p + "max_count: must be >= count", out(stone + ",'count':5,'max_count':4"));
        fails(p + "random_enchants.max: must be >= min", out(stone + ",'random_enchants':{'min':3,'max':1}"));
        fails(p + "type: unknown outcome type 'explosion'", out("'type':'explosion'"));
        fails(p + "curse: unknown curse 'rot'", out("'type':'cursed','curse':'rot','item':{'item':'minecraft:stone'}"));
        fails(p + "item: invalid id 'Minecraft:Stone'", out("'type':'give_item','item':'Minecraft:Stone'"));
    }

    @Test
    void validTableTakesDefaults() {
        LootTable t = LootConfigParser.parse(new StringReader("""
                {"version": 1, "tiers": [{"id": "junk", "weight": 1e1, "outcomes": [
                  {"type": "give_item", "item": "minecraft:stone", "count": 3.0}]}]}"""));
        TierDef tier = t.tiers().get(0);
        // With no message, tier, outcome weight or max_count given, the tier message falls back to
        // the id, the outcome weight to 1, max_count to count, and capture to (true, true, 30).
        assertEquals("junk", tier.message());
        // The values 1e1 and 3.0 show that whole-valued numbers are taken as integers, while 2.5
        // in the earlier test is rejected.
        assertEquals(10, tier.weight());
        assertEquals(1, tier.outcomes().get(0).weight());
        assertEquals(3, ((Outcome.GiveItem) tier.outcomes().get(0).outcome()).maxCount());
        assertEquals(new CaptureSettings(true, true, 30), t.capture());
    }
}
