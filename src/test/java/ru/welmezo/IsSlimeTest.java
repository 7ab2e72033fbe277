/*
 * Runs the mod end to end through the host's Main, which loads it from its mod json once before
 * all tests and then plays world joins, teleports, commands, slime spawns, frames and F3 screens,
 * checking the chat and log text captured from standard output and error. A @BeforeEach turns the
 * mod's tracker and highlight switches off and clears the renderer's chunk list, because the
 * loaded mod and the Minecraft instance persist from test to test. The highlight list is read by
 * reflection from a private static field of SlimeRenderer, so renaming that field breaks these
 * tests.
 */
package ru.welmezo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.world.level.ChunkPos;

import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

import ru.welmezo.slime.ModCommands;
import ru.welmezo.slime.SlimeRenderer;

/** Drives the mod through the stand-in host, as a player would, and reads what it prints. */
class IsSlimeTest {
    /**
     * Kept from the single load() call, because loading again would register every handler a
     * second time on the shared events.
     */
    private static String loadOutput;

    /** Everything printed, chat and log alike, while the actions run. */
    private static String capture(Executable actions) throws Throwable {
        // Saved so the finally block restores them even when the actions throw; otherwise every
        // later test would print into a dead buffer.
        PrintStream out = System.out, err = System.err;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Autoflushing and UTF-8 on both ends, so non-ASCII chat text reads back intact through
        // toString(UTF_8).
        PrintStream both = new PrintStream(buffer, true, StandardCharsets.UTF_8);
        // Both streams feed one buffer, so chat lines and logger lines come back interleaved in
        // the order they were printed.
        System.setOut(both);
        System.setErr(both);
        try {
            actions.execute();
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        return buffer.toString(StandardCharsets.UTF_8);
    }

    /** The list the renderer draws, which it keeps to itself. */
    @SuppressWarnings("unchecked")
    private static List<ChunkPos> highlighted() throws ReflectiveOperationException {
        // get(null) works because the field is static; the list returned is the renderer's own
        // object, which lets tickRescansOnlyInAnotherChunk compare it by identity.
        var field = SlimeRenderer.class.getDeclaredField("highlightedChunks");
        field.setAccessible(true);
        return (List<ChunkPos>) field.get(null);
    }

    private static String chunks(List<ChunkPos> list) {
        // Writes each chunk as x,z inside the list's brackets, so chunks 0,-2 and 3,0 give "[0,-2,
        // 3,0]" and a whole expected list compares as one string.
        return list.stream().map(c -> c.x + "," + c.z).toList().toString();
    }

    @BeforeAll
    static void load() throws Throwable {
        loadOutput = capture(Main::load);
    }

    @BeforeEach
    void switchOff() {
        ModCommands.trackerEnabled = false;
        ModCommands.renderEnabled = false;
        SlimeRenderer.setHighlightedChunks(List.of());
    }

    @Test
    void loadsThroughFabricModJsonAndRegistersTheCommand() throws Throwable {
        // The main entrypoint's greeting must come before the client one, since Main runs a mod's
        // main entrypoints before its client ones.
        int main = loadOutput.indexOf("Hello Fabric world!");
        assertTrue(main >= 0 && loadOutput.indexOf("Hello from Client!") > main, loadOutput);
        String help = capture(() -> {
            Main.world(1);
            Main.command("/isslime help");
        });
        // An unregistered root would print "Unknown or incomplete command", so its absence shows
        // /isslime was registered on join.
        assertFalse(help.contains("Unknown"), help);
    }

    @Test
    void joinLogsTheSeedOrWarns() throws Throwable {
        // world() sets up a local server, so the seed and salt are logged; server() leaves none,
        // so only the warning may appear.
        String single = capture(() -> Main.world(12345));
        assertTrue(single.contains("Player has joined the world!") && single.contains("World Seed: 12345")
                && single.contains("Salt: 987234911"), single);
        String server = capture(Main::server);
        assertTrue(server.contains("Player has joined the world!") && server.contains("Unable to retrieve the world seed."), server);
        assertFalse(server.contains("World Seed"), server);
    }

    @Test
    void isslimeTellsTheChunkAndWhetherItIsASlimeChunk() throws Throwable {
        String out = capture(() -> {
            Main.world(12345);
            // Block z -20 is in chunk -2, because -20 >> 4 floors to -2; x 0 is chunk 0.
            Main.tp(0, 64, -20);
            Main.command("/isslime");
            Main.tp(5, 64, 5);
            Main.command("/isslime");
            // Blocks -1 and 17 fall in chunks -1 and 1; only the chunk line is checked here, not
            // the verdict.
            Main.tp(-1, 64, 17);
            Main.command("/isslime");
            Main.server();
            Main.command("/isslime");
        });
        assertTrue(out.contains("[CHAT] Chunk: 0 -2\n[CHAT] This is a slime chunk."), out);
        assertTrue(out.contains("[CHAT] Chunk: 0 0\n[CHAT] This is not a slime chunk."), out);
        assertTrue(out.contains("[CHAT] Chunk: -1 1\n"), out);
        assertTrue(out.endsWith("[CHAT] Unable to retrieve the world seed: it can only be read in singleplayer.\n"), out);
        // No raw translation key may leak, so every message must have resolved through the lang
        // file.
        assertFalse(out.contains("message.isslime"), out);
    }

    @Test
    void helpPrintsSixTranslatedLinesAndUnknownSubcommandsAreRefused() throws Throwable {
        Main.world(1);
        String help = capture(() -> Main.command("/isslime help"));
        // Only lines prefixed "[CHAT] " count, so log lines in the capture do not change the total
        // of six.
        assertEquals(6, help.lines().filter(l -> l.startsWith("[CHAT] ")).count(), help);
        assertFalse(help.contains("message.isslime"), help);
        // "nope" is no child of isslime, so the dispatcher refuses it and Main prints the refusal
        // as chat.
        assertTrue(capture(() -> Main.command("/isslime nope")).contains("Unknown or incomplete command"));
    }

    @Test
    void trackerReportsSpawnedSlimesOnlyWhileOn() throws Throwable {
        String out = capture(() -> {
            Main.world(1);
            // Spawned while the tracker is still off, so it must not be reported.
            Main.slime(10, 30, -7, 0, true);
            Main.command("/isslime tracker");
            Main.slime(-3, 12, 40, 9, true);
            // Loaded from a saved chunk, so it never passes addFreshEntity and is not reported
            // though the tracker is on.
            Main.slime(5, 20, 5, 3, false);
            // A fresh entity that is not a slime, which the tracker must ignore.
            Main.addEntity(Minecraft.getInstance().player, Minecraft.getInstance().getSingleplayerServer().overworld(), true);
            Main.command("/isslime tracker");
            Main.slime(1, 1, 1, 1, true);
        });
        // Cutting at the first "[CHAT]" drops the join log lines, leaving exactly the three chat
        // lines.
        assertEquals("[CHAT] Slime spawn tracker enabled.\n"
                + "[CHAT] §aСлайм заспавнился на X: -3 Y: 12 Z: 40 §fс уровнем освещения: §e9\n"
                + "[CHAT] Slime spawn tracker disabled.\n", out.substring(out.indexOf("[CHAT]")));
    }

    @Test
    void showListsSlimeChunksAndStaysOffOnAServer() throws Throwable {
        Main.world(12345);
        assertTrue(capture(() -> Main.command("/isslime show")).contains("[CHAT] Slime chunk highlight enabled."));
        assertEquals("[-5,2, -4,0, -2,-4, -2,1, -2,4, -1,2, 0,-2, 3,0, 3,5, 4,-5, 4,-3, 4,1, 5,-3]", chunks(highlighted()));
        assertTrue(capture(() -> Main.command("/isslime show")).contains("[CHAT] Slime chunk highlight disabled."));
        // Turning highlight off must also empty the renderer's list.
        assertTrue(highlighted().isEmpty());

        Main.server();
        assertTrue(capture(() -> Main.command("/isslime show")).contains("[CHAT] Cannot retrieve world seed!"));
        // On a server the command is refused, and the render switch must stay off.
        assertFalse(ModCommands.isRenderEnabled());
    }

    @Test
    void tickRescansOnlyInAnotherChunk() throws Throwable {
        Main.world(12345);
        Main.command("/isslime show");
        // Block 1,1 and later 15,15 both lie in chunk 0,0, the same chunk as spawn.
        Main.tp(1, 64, 1);
        List<ChunkPos> scanned = highlighted();
        Main.tp(15, 64, 15);
        // Still in chunk 0,0, so the tick must keep the very same list object rather than rescan.
        assertSame(scanned, highlighted());
        // Block 100,100 is chunk 6,6, a new chunk, so the list is rebuilt around it.
        Main.tp(100, 64, 100);
        assertEquals("[2,11, 3,5, 3,10, 4,1, 6,7, 9,5, 10,2, 10,4, 10,8, 10,9, 10,11, 11,5, 11,8, 11,10, 11,11]", chunks(highlighted()));
    }

    @Test
    void frameOutlinesEachChunkInGreenRelativeToTheCamera() throws Throwable {
        Main.world(12345);
        Main.command("/isslime show");
        VertexConsumer drawn = Main.render();
        // Each line has two vertices; each of the 13 highlighted chunks gives 1616 lines.
        assertEquals(13 * 1616, drawn.vertices.size() / 2);
        // The colours set keeps one entry per distinct colour, so a single opaque green means
        // every vertex used it.
        assertEquals(List.of(0xFF00FF00), List.copyOf(drawn.colours));
        // The first line is the top edge of chunk -5,2 at z 32, seen from eyes at 0 65.62 0.
        Vector3f first = drawn.vertices.get(0), end = drawn.vertices.get(1);
        // Eyes sit at 64 + 1.62 = 65.62, so world point -80, 320, 32 (chunk -5 starts at x -80,
        // chunk 2 at z 32) lands at -80, 254.38, 32.
        assertTrue(first.equals(new Vector3f(-80, 320 - 65.62f, 32), 1e-4f), first.toString());
        // -64 is -80 + 16, the chunk's far x edge.
        assertEquals(-64, end.x, 1e-4);
        // The lines shader takes each vertex's normal as its line's direction.
        for (int i = 0; i < drawn.vertices.size(); i++) {
            // i | 1 and i & ~1 pick the second and first vertex of i's pair, so vertices 4 and 5
            // are both checked against 5 minus 4.
            Vector3f along = new Vector3f(drawn.vertices.get(i | 1)).sub(drawn.vertices.get(i & ~1)).normalize();
            assertTrue(along.equals(drawn.normals.get(i), 1e-4f), i + ": " + drawn.normals.get(i));
        }
    }

    @Test
    void f3EndsWithTheSlimeChunkLineInSingleplayerOnly() throws Throwable {
        Main.world(12345);
        Main.tp(0, 64, -20);
        List<String> column = Main.f3();
        // The slime chunk line must be the last of the column; §a and §c are the colour codes
        // before YES and NO.
        assertEquals("Slime Chunk: §aYES", column.get(column.size() - 1));
        Main.tp(5, 64, 5);
        column = Main.f3();
        assertEquals("Slime Chunk: §cNO", column.get(column.size() - 1));
        Main.server();
        // With no local server the seed is unknown, so no slime line may be added.
        assertTrue(Main.f3().stream().noneMatch(line -> line.startsWith("Slime Chunk")));
    }
}
