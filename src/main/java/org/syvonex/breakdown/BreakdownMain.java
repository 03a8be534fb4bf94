/*
 * Server-side entry point that turns one qualifying block break into a spreading wave. It
 * initializes networking and the chain manager, then hooks every block break. A wave starts only
 * on a class_3218 world, only while BreakdownNetwork reports the player's activation key held, and
 * only for a block that passes isTargetBlock. isTargetBlock decides what may start a wave.
 * isSameCategory, called by BreakdownChainManager, decides which differing neighbours a running
 * wave may spread into.
 */
package org.syvonex.breakdown;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.class_2217;
import net.minecraft.class_2241;
import net.minecraft.class_2248;
import net.minecraft.class_2266;
import net.minecraft.class_2297;
import net.minecraft.class_2299;
import net.minecraft.class_2320;
import net.minecraft.class_2349;
import net.minecraft.class_2354;
import net.minecraft.class_2356;
import net.minecraft.class_2381;
import net.minecraft.class_2391;
import net.minecraft.class_2393;
import net.minecraft.class_2397;
import net.minecraft.class_2523;
import net.minecraft.class_2526;
import net.minecraft.class_2541;
import net.minecraft.class_2544;
import net.minecraft.class_2553;
import net.minecraft.class_2560;
import net.minecraft.class_2577;
import net.minecraft.class_3218;
import net.minecraft.class_3830;
import net.minecraft.class_5172;
import net.minecraft.class_5777;
import net.minecraft.class_5800;
import net.minecraft.class_5801;
import net.minecraft.class_5806;
import net.minecraft.class_5808;
import net.minecraft.class_7116;
import net.minecraft.class_7923;

import org.syvonex.breakdown.network.BreakdownNetwork;

public class BreakdownMain implements ModInitializer {

    public static final String MOD_ID = "breakdown";

    @Override
    public void onInitialize() {
        System.out.println("[Breakdown] Mod initialized!");

        // Both run before the break hook exists, and BreakdownChainManager.initialize ignores
        // repeat calls through its initialized flag.
        BreakdownNetwork.initialize();
        BreakdownChainManager.initialize();

        // AFTER fires once the block is gone, which is why startWave marks pos visited and seeds
        // only its neighbours.
        PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, blockEntity) -> {
            // Any other world type returns here, since startWave needs a class_3218.
            if (!(world instanceof class_3218 serverLevel)) return;
            // The held state is looked up per player in BreakdownNetwork; when it is false the
            // break stays a single block.
            if (!BreakdownNetwork.isActivationPressed(player)) return;

            class_2248 block = state.method_26204();
            if (!isTargetBlock(block)) return;

            // The first block is already gone - the wave spreads from its neighbours
            BreakdownChainManager.startWave(serverLevel, player, pos, block);
        });
    }

    /**
     * A block qualifies as an instance of any listed class or by passing one of the four helpers.
     * The first true ends the chain, so the order changes only cost.
     */
    public static boolean isTargetBlock(class_2248 block) {
        return block instanceof class_2397
                || block instanceof class_2354
                || block instanceof class_2349
                || block instanceof class_2560
                || block instanceof class_2356
                || block instanceof class_2320
                || block instanceof class_2381
                || block instanceof class_2523
                || block instanceof class_2393
                || block instanceof class_2391
                || isMoss(block)
                || block instanceof class_5801
                || block instanceof class_5808
                || block instanceof class_5777
                || block instanceof class_2541
                || block instanceof class_2266
                || block instanceof class_2544
                || block instanceof class_2577
                || block instanceof class_2241
                || block instanceof class_5172
                || block instanceof class_5800
                || block instanceof class_2553
                || block instanceof class_5806
                || block instanceof class_7116
                || isDeadBush(block)
                || block instanceof class_3830
                || block instanceof class_2526
                || isCoralNonBlock(block)
                || isSpecialPlant(block);
    }

    /**
     * Matched by name: the string from method_12832 for the block's entry in
     * class_7923.field_41175.
     */
    private static boolean isMoss(class_2248 block) {
        String path = class_7923.field_41175.method_10221(block).method_12832();
        return path.equals("moss_block") || path.equals("moss_carpet");
    }

    private static boolean isDeadBush(class_2248 block) {
        String path = class_7923.field_41175.method_10221(block).method_12832();
        return path.equals("dead_bush");
    }

    private static boolean isCoralNonBlock(class_2248 block) {
        return block instanceof class_2297
                || block instanceof class_2299
                || block instanceof class_2217;
    }

    /**
     * Uses the same name lookup; short_grass and grass are both accepted, so either name counts.
     */
    private static boolean isSpecialPlant(class_2248 block) {
        String path = class_7923.field_41175.method_10221(block).method_12832();
        return switch (path) {
            case "spore_blossom", "cave_vines", "cave_vines_plant",
                 "short_grass", "grass", "fern" -> true;
            default -> false;
        };
    }

    /**
     * Returns true if two block types are treated as the same breakable category.
     * Kelp and kelp plant are linked, as are the non-block coral types.
     */
    public static boolean isSameCategory(class_2248 a, class_2248 b) {
        // Each pair check is true when both blocks are instances of one class, so different blocks
        // of that class share a wave. The chain manager separately accepts an identical block, so
        // a block matching none of these pairs joins a wave only when it is identical.
        if (a instanceof class_2354 && b instanceof class_2354) return true;
        if (a instanceof class_2544 && b instanceof class_2544) return true;
        if (a instanceof class_2577 && b instanceof class_2577) return true;
        if (a instanceof class_2397 && b instanceof class_2397) return true;
        if (a instanceof class_2241 && b instanceof class_2241) return true;
        if (a instanceof class_2356 && b instanceof class_2356) return true;
        if (a instanceof class_2381 && b instanceof class_2381) return true;
        if (a instanceof class_2320 && b instanceof class_2320) return true;
        // The two classes mix freely: a class_2393 target accepts a class_2391 neighbour and the
        // reverse.
        boolean aKelp = a instanceof class_2393 || a instanceof class_2391;
        boolean bKelp = b instanceof class_2393 || b instanceof class_2391;
        if (aKelp && bKelp) return true;
        // Any two of the three coral classes match, so a class_2297 target spreads into class_2217
        // neighbours.
        if (isCoralNonBlock(a) && isCoralNonBlock(b)) return true;
        return false;
    }
}
