/*
 * Fabric mod entry point: on initialization it runs the register hooks of the game classes in a
 * fixed sequence, then writes one info line to confirm startup.
 */
package com.elvalin.rrgifts;

import com.elvalin.rrgifts.game.BoxCapture;
import com.elvalin.rrgifts.game.ConfigLoader;
import com.elvalin.rrgifts.game.EmptyGiftCondition;
import com.elvalin.rrgifts.game.GiftCommand;
import com.elvalin.rrgifts.game.GiftItems;
import com.elvalin.rrgifts.game.GiftOpenHandler;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RussianRouletteGifts implements ModInitializer {
    public static final String MOD_ID = "russianroulettegifts";
    /**
     * Shared logger named after the mod id, used for the startup message below.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        EmptyGiftCondition.register();
        ConfigLoader.register();
        GiftOpenHandler.register();
        BoxCapture.register();
        GiftCommand.register();
        GiftItems.registerLoreRestore();

        LOGGER.info("Russian Roulette Gifts initialized");
    }
}
