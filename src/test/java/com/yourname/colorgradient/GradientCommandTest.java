/*
 * Runs the compiled gradient plug-in inside a Server and checks it through typed lines: each test
 * feeds commands through type and compares the printed replies or the blocks left in the world.
 * mark places a block, stands the single player three blocks in front of it looking at its centre,
 * and records it as pos1 or pos2; line reads the row back along x. Everything the server and any
 * Player prints lands in one buffer, which type empties after each call.
 */
package com.yourname.colorgradient;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.bukkit.Material.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.stream.IntStream;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Server;

/** Runs the plug-in as the stand-in server loads it, through the lines a person types. */
class GradientCommandTest {

    private static final String NOT_A_BLOCK = "§cYou must be looking at a valid block!";
    private static final String SET_BOTH = "§cPlease set both positions first using /cp pos1 and /cp pos2";

    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    /**
     * Autoflush and UTF-8 on both ends keep the § colour codes intact when type decodes the
     * buffer.
     */
    private final Server server = new Server(new PrintStream(printed, true, UTF_8));

    @BeforeEach
    void enable() throws Exception {
        // Needs the built plug-in and its plugin.yml in target/classes; JUnit makes a new instance
        // per test, so world, player and positions start empty each time.
        server.load("target/classes");
    }

    /** Types the lines into the server and returns what it printed since the last call. */
    private String type(String... lines) {
        for (String line : lines) {
            server.handle(line);
        }
        String output = printed.toString(UTF_8).strip();
        printed.reset();
        return output;
    }

    /** Sets a block at x 0 0 and marks it as pos, looking at it from 3 blocks away. */
    private String mark(String pos, int x, Material type) {
        // tp aims at the centre of x 0 0 from x 0 -3, so the sight line meets the block's near
        // face about 3 blocks out.
        return type("setblock " + x + " 0 0 " + type, "tp " + x + " 0 -3 " + x + " 0 0", "/cp " + pos);
    }

    private List<Material> line(int length) {
        return IntStream.range(0, length).mapToObj(x -> server.world.getBlockAt(x, 0, 0).getType()).toList();
    }

    @Test
    void cpIsRegisteredAndAnswersPlayersOnly() {
        assertEquals("§cUsage: /cp [pos1 | pos2 | create]", type("/cp"));
        assertEquals("Usage: /cp <pos1|pos2|create>", type("/cp foo"));
        assertEquals("§cThis command can only be executed by players!", type("cp pos1"));
    }

    @Test
    void positionsAreTheBlockInSightWithinFive() {
        assertEquals("§aPosition 1 set to: §eWHITE_WOOL", mark("pos1", 0, WHITE_WOOL));
        assertEquals("§aPosition 2 set to: §eSTONE", mark("pos2", 2, STONE));
        // Aiming at 0 4 0 from 0 0 -3, the line is near y 3.9 when it crosses z 0, well above the
        // wool, so it meets only air.
        assertEquals(NOT_A_BLOCK, type("tp 0 0 -3 0 4 0", "/cp pos1"));
        // From z -6 the wool's face is about 6 blocks away, past the reach the test expects.
        assertEquals(NOT_A_BLOCK, type("tp 0 0 -6 0 0 0", "/cp pos2"));
    }

    @Test
    void createLaysTheClosestColoursFromPos1ToPos2() {
        mark("pos1", 0, WHITE_WOOL);
        mark("pos2", 6, BLACK_WOOL);
        type("/cp create");
        assertEquals(List.of(WHITE_WOOL, WHITE_CONCRETE, LIGHT_GRAY_CONCRETE_POWDER, LIGHT_GRAY_CONCRETE,
                CYAN_TERRACOTTA, GRAY_CONCRETE, BLACK_WOOL), line(7));
        // pos1 stays at 0 0 0 while pos2 becomes the stone at 1 0 3, seen from z 6; z / 2 turns z
        // 1, 2, 3 into x 0, 1, 1, and the stone end itself is expected to be replaced.
        type("setblock 1 0 3 STONE", "tp 1 0 6 1 0 3", "/cp pos2", "/cp create");
        assertEquals(List.of(WHITE_CONCRETE, LIGHT_GRAY_WOOL, LIGHT_GRAY_CONCRETE),
                List.of(1, 2, 3).stream().map(z -> server.world.getBlockAt(z / 2, 0, z).getType()).toList());
    }

    @Test
    void createNeedsTwoBlocksOfTheSamePlayer() {
        assertEquals(SET_BOTH, type("/cp create"));
        mark("pos1", 0, WHITE_WOOL);
        assertEquals(SET_BOTH, type("/cp create"));
        mark("pos2", 0, WHITE_WOOL);
        assertEquals("§cThe distance between blocks is too short!", type("/cp create"));
        mark("pos2", 3, BLACK_WOOL);
        // A second Player has its own random UUID, so it must not see the first player's
        // positions; its reply lands in the same buffer, which type() then reads.
        server.dispatch(new Player(server.world, new PrintStream(printed, true, UTF_8)), "cp create");
        assertEquals(SET_BOTH, type());
    }

    @Test
    void createTakesMapColoursOutsideTheTableAndStopsAfter150Steps() {
        mark("pos1", 0, STONE);
        mark("pos2", 200, STONE);
        assertEquals("§eCalculating professional color gradient for 150 blocks...",
                type("/cp create").lines().findFirst().get());
        List<Material> placed = line(201);
        // 151 cells means x 0 through 150: the stone at pos1 is replaced, the run stops 150 steps
        // later, x 151 stays air and x 200 keeps its stone.
        assertEquals(151, placed.stream().filter(LIGHT_GRAY_CONCRETE::equals).count());
        assertEquals(List.of(LIGHT_GRAY_CONCRETE, AIR, STONE), List.of(placed.get(150), placed.get(151), placed.get(200)));
    }

    @Test
    void tabCompletesTheFirstArgumentOnly() {
        assertEquals("pos1 pos2", type("tab /cp p"));
        // The trailing space leaves an empty second word, since tab splits with limit -1, so every
        // option matches.
        assertEquals("pos1 pos2 create", type("tab /cp "));
        assertEquals("create", type("tab /cp CR"));
        assertEquals("", type("tab /cp create "));
    }
}
