/*
 * Checks the two block rules in BreakdownMain. isTargetBlock accepts a block by its type or by its
 * registry path. isSameCategory decides by type: it pairs some different types and refuses some
 * identical ones.
 */
package org.syvonex.breakdown;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_2217;
import net.minecraft.class_2248;
import net.minecraft.class_2297;
import net.minecraft.class_2299;
import net.minecraft.class_2391;
import net.minecraft.class_2393;
import net.minecraft.class_2397;
import net.minecraft.class_7116;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

class TargetBlocksTest {
    /**
     * isTargetBlock looks paths up in the shared registry, so each block is registered before the
     * check.
     */
    private static class_2248 block(String path, class_2248 block) {
        return class_7923.field_41175.register(path, block);
    }

    @Test
    void targetsByTypeAndByRegistryPath() {
        assertTrue(BreakdownMain.isTargetBlock(block("oak_leaves", new class_2397())));
        assertTrue(BreakdownMain.isTargetBlock(block("hanging_roots", new class_7116())));
        for (String path : List.of("moss_block", "moss_carpet", "dead_bush", "short_grass", "grass", "fern",
                "cave_vines", "cave_vines_plant", "spore_blossom")) {
            // A plain class_2248 has no target type, so only the path can make it a target.
            assertTrue(BreakdownMain.isTargetBlock(block(path, new class_2248())), path);
        }
        // This block has the same type as the blocks above, so the path alone decides.
        assertFalse(BreakdownMain.isTargetBlock(block("stone", new class_2248())));
    }

    @Test
    void sameCategoryByType() {
        // Two separate instances match, so the category goes by type, not by instance.
        assertTrue(BreakdownMain.isSameCategory(new class_2397(), new class_2397()));
        assertTrue(BreakdownMain.isSameCategory(new class_2393(), new class_2391()));
        assertTrue(BreakdownMain.isSameCategory(new class_2391(), new class_2393()));
        assertTrue(BreakdownMain.isSameCategory(new class_2297(), new class_2299()));
        assertTrue(BreakdownMain.isSameCategory(new class_2299(), new class_2217()));
        // Sharing a type is not enough for class_7116, even though such a block is a target.
        assertFalse(BreakdownMain.isSameCategory(new class_7116(), new class_7116()));
        assertFalse(BreakdownMain.isSameCategory(new class_2397(), new class_2393()));
    }
}
