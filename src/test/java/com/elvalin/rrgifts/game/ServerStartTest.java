/*
 * Redirects System.err during Main.start and checks that the startup line was written there.
 */
package com.elvalin.rrgifts.game;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import net.minecraft.server.Main;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServerStartTest {
    @Test
    void startLogsInitialized(@TempDir Path dir) throws Exception {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Autoflush is on so each println reaches the buffer, and the finally block restores the
        // real stream even if start throws.
        System.setErr(new PrintStream(log, true, UTF_8));
        try {
            Main.start(dir);
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString(UTF_8).contains("Russian Roulette Gifts initialized"), log.toString(UTF_8));
    }
}
