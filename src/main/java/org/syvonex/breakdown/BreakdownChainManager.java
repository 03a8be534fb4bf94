package org.syvonex.breakdown;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.Set;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1657;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_3218;

/**
 * Manages BFS progressive wave breaking.
 * Each tick: breaks one "layer" of blocks then waits 1 tick
 * before expanding to the next layer.
 *
 * visited Set prevents re-processing already handled positions.
 */
public final class BreakdownChainManager {

    /**
     * Hard cap per wave: once this many blocks have been broken, the remaining frontier is dropped
     * and the wave ends.
     */
    private static final int MAX_BLOCKS = 256;

    /**
     * Touched only from the server tick callback and startWave; tasks leave the list once their
     * frontier is empty.
     */
    private static final List<WaveTask> ACTIVE = new ArrayList<>();
    private static boolean initialized = false;

    private BreakdownChainManager() {}

    public static void initialize() {
        // Guards against registering the tick callback twice, which would advance every wave two
        // layers per tick.
        if (initialized) return;
        initialized = true;

        ServerTickEvents.END_SERVER_TICK.register(server -> {
            Iterator<WaveTask> iter = ACTIVE.iterator();
            while (iter.hasNext()) {
                WaveTask task = iter.next();
                tickWave(task);
                // A task whose layer produced no new matches, or which hit MAX_BLOCKS, has an
                // empty frontier and is removed here.
                if (task.frontier.isEmpty()) {
                    iter.remove();
                }
            }
        });
    }

    /**
     * Called from PlayerBlockBreakEvents.AFTER after the first block is already gone.
     * Seeds BFS with all six neighbours of the first broken block.
     */
    public static void startWave(class_3218 level, class_1657 player, class_2338 origin, class_2248 targetBlock) {
        // Origin is not broken here; only neighbours matching the original block, or its category,
        // seed the first layer.
        WaveTask task = new WaveTask(level, player, targetBlock);

        // Mark origin as visited - it's already been broken, don't treat it as a source
        task.visited.add(origin);

        for (class_2350 dir : class_2350.values()) {
            class_2338 neighborPos = origin.method_10093(dir);
            class_2248 neighborBlock = level.method_8320(neighborPos).method_26204();
            if (neighborBlock == targetBlock || BreakdownMain.isSameCategory(targetBlock, neighborBlock)) {
                task.frontier.add(neighborPos);
                // Seeds are marked visited as they are queued so no later layer can add them a
                // second time.
                task.visited.add(neighborPos);
            }
        }

        // A lone block with no matching neighbours never becomes a task.
        if (!task.frontier.isEmpty()) {
            ACTIVE.add(task);
        }
    }

    private static void tickWave(WaveTask task) {
        // The size is taken before polling so only this layer is processed; neighbours found now
        // wait for the next tick.
        int layerSize = task.frontier.size();
        if (layerSize <= 0) return;

        List<class_2338> nextLayer = new ArrayList<>();

        for (int i = 0; i < layerSize; i++) {
            class_2338 pos = task.frontier.poll();
            if (pos == null) continue;

            // The block may have changed since it was queued; only a still-matching one is broken.
            class_2248 block = task.level.method_8320(pos).method_26204();
            if (block != task.targetBlock && !BreakdownMain.isSameCategory(task.targetBlock, block)) continue;

            spawnParticles(task.level, pos);
            // Breaks the block on behalf of the player with drops enabled; particles are spawned
            // first while the position is still occupied.
            task.level.method_8651(pos, true, task.player);
            task.processed++;

            // The count includes the seeds but not the origin, so at most 256 blocks beyond the
            // first one break.
            if (task.processed >= MAX_BLOCKS) {
                task.frontier.clear();
                return;
            }

            for (class_2350 dir : class_2350.values()) {
                class_2338 neighbor = pos.method_10093(dir);

                // Skip already visited - prevents infinite loop and re-processing
                if (!task.visited.add(neighbor)) continue;

                class_2248 neighborBlock = task.level.method_8320(neighbor).method_26204();

                // Matching is checked against the block that started the wave, not the one just
                // broken, so a category chain cannot drift to other categories.
                if (neighborBlock == task.targetBlock
                        || BreakdownMain.isSameCategory(task.targetBlock, neighborBlock)) {
                    nextLayer.add(neighbor);
                }
            }
        }

        // Neighbours are added only after the whole layer is done, producing the
        // one-layer-per-tick wave.
        task.frontier.addAll(nextLayer);
    }

    private static void spawnParticles(class_3218 level, class_2338 pos) {
        level.method_65096(
                class_2398.field_11205,
                pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5,
                8, 0.25, 0.25, 0.25, 0.05
        );
    }

    /**
     * One running wave; level, player and target block are fixed at the start.
     */
    private static final class WaveTask {
        private final class_3218 level;
        private final class_1657 player;
        private final class_2248 targetBlock;
        private final Queue<class_2338> frontier = new ArrayDeque<>();
        private final Set<class_2338>   visited  = new HashSet<>();
        private int processed = 0;

        private WaveTask(class_3218 level, class_1657 player, class_2248 targetBlock) {
            this.level = level;
            this.player = player;
            this.targetBlock = targetBlock;
        }
    }
}
