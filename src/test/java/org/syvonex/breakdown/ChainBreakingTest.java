/*
 * Drives the mod's chain breaking through the stub events. breakBlock imitates a player's break
 * and fires the after-break listeners, and each serverTick advances any wave by one layer. The
 * tests cover a wave spreading across mixed blocks of one category, a wall that stops it, the
 * 256-block cap, blocks changed while queued, and the cases that start no wave.
 */
package org.syvonex.breakdown;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2397;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_7923;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ChainBreakingTest {
    /**
     * The stub registry is keyed by block instance, so blocks that other test classes register
     * under the same names do not replace these.
     */
    private static final class_2248 OAK = class_7923.field_41175.register("oak_leaves", new class_2397());
    private static final class_2248 BIRCH = class_7923.field_41175.register("birch_leaves", new class_2397());
    private static final class_2248 STONE = class_7923.field_41175.register("stone", new class_2248());

    @BeforeAll
    static void startMod() {
        new BreakdownMain().onInitialize();
    }

    /**
     * The state is read before removal, since afterwards the world returns air for this position.
     */
    private static void breakBlock(class_1937 world, class_1657 player, class_2338 pos) {
        class_2680 state = world.method_8320(pos);
        world.method_8651(pos, true, player);
        PlayerBlockBreakEvents.AFTER.listeners.forEach(l -> l.afterBlockBreak(world, player, pos, state, null));
    }

    private static void serverTick() {
        ServerTickEvents.END_SERVER_TICK.listeners.forEach(l -> l.onEndTick(null));
    }

    /**
     * Sneaking counts as the activation key while no payload has set the key state.
     */
    private static class_1657 sneakingPlayer() {
        class_1657 player = new class_1657();
        player.setSneaking(true);
        return player;
    }

    @Test
    void waveBreaksOneLayerPerTickUpToTheWall() throws Exception {
        class_3218 world = new class_3218();
        // Two leaf blocks mixed in a 4 x 2 patch, a stone wall at x = 4 and a leaf behind it.
        for (int x = 0; x <= 5; x++) {
            for (int z = 0; z <= 1; z++) {
                // Even x + z gives oak and odd gives birch, so the wave must treat both as one
                // category.
                world.blocks.put(new class_2338(x, 0, z), new class_2680(x == 4 ? STONE : (x + z) % 2 == 0 ? OAK : BIRCH));
            }
        }
        breakBlock(world, sneakingPlayer(), new class_2338(0, 0, 0));

        for (int tick = 1; tick <= 5; tick++) {
            serverTick();
            for (int x = 0; x <= 3; x++) {
                for (int z = 0; z <= 1; z++) {
                    // A block goes on the tick equal to its x + z distance from the start: (2,0,1)
                    // stays through ticks 1 and 2 and is gone from tick 3.
                    assertEquals(x + z <= tick, !world.blocks.containsKey(new class_2338(x, 0, z)), "tick " + tick + " at " + x + "," + z);
                }
            }
        }
        assertEquals(STONE, world.method_8320(new class_2338(4, 0, 0)).method_26204());
        // The stone column at x = 4 keeps the wave from the leaves behind it, because the wave
        // only spreads through touching faces.
        assertTrue(world.blocks.containsKey(new class_2338(5, 0, 1)));
        // The 8 drops are the player's block plus 7 wave blocks, and 7 × 8 means 8 particles for
        // each wave block.
        assertEquals(8, world.drops.size());
        assertEquals(7 * 8, world.particles);
        // A finished wave must be removed from the private ACTIVE list.
        var active = BreakdownChainManager.class.getDeclaredField("ACTIVE");
        active.setAccessible(true);
        assertTrue(((List<?>) active.get(null)).isEmpty());
    }

    @Test
    void waveStopsAt256Blocks() {
        class_3218 world = new class_3218();
        for (int x = 0; x < 7; x++)
            for (int y = 0; y < 7; y++)
                for (int z = 0; z < 7; z++) world.blocks.put(new class_2338(x, y, z), new class_2680(OAK));
        breakBlock(world, sneakingPlayer(), new class_2338(3, 3, 3));
        for (int tick = 0; tick < 20; tick++) serverTick();

        // The farthest corner of the 343-block cube is 9 steps from the centre, so 20 ticks are
        // enough. The cap counts only wave breaks, which leaves 343 − 1 − 256 = 86 blocks.
        assertEquals(1 + 256, world.drops.size());
        assertEquals(343 - 257, world.blocks.size());
    }

    @Test
    void blockReplacedWhileQueuedIsLeftAlone() {
        class_3218 world = new class_3218();
        for (int x = 0; x <= 2; x++) world.blocks.put(new class_2338(x, 0, 0), new class_2680(OAK));
        breakBlock(world, sneakingPlayer(), new class_2338(0, 0, 0));
        // The queued neighbour is replaced before the first tick, so the wave must check each
        // block again when it comes to break it.
        world.blocks.put(new class_2338(1, 0, 0), new class_2680(STONE));
        serverTick();
        serverTick();

        assertEquals(List.of(OAK), world.drops);
        assertEquals(2, world.blocks.size());
    }

    @Test
    void noWaveWithoutActivationTargetOrServerWorld() {
        class_1937 clientWorld = new class_1937();
        class_3218 world = new class_3218();
        for (int x = 0; x <= 2; x++) {
            world.blocks.put(new class_2338(x, 0, 0), new class_2680(OAK));
            world.blocks.put(new class_2338(x, 1, 0), new class_2680(STONE));
            clientWorld.blocks.put(new class_2338(x, 0, 0), new class_2680(OAK));
        }
        // No key held, a non-target block, and a plain client world: each break leaves its
        // neighbours standing. So 4 of 6 server blocks and 2 of 3 client blocks remain.
        breakBlock(world, new class_1657(), new class_2338(0, 0, 0));
        breakBlock(world, sneakingPlayer(), new class_2338(0, 1, 0));
        breakBlock(clientWorld, sneakingPlayer(), new class_2338(0, 0, 0));
        serverTick();
        serverTick();

        assertEquals(4, world.blocks.size());
        assertEquals(2, clientWorld.blocks.size());
    }
}
