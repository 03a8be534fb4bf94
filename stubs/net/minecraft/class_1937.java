// Stand-in for the game's world: blocks by position, and what breaking them dropped.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_1937 {
    public static final class_2680 AIR = new class_2680(new class_2248());

    public final Map<class_2338, class_2680> blocks = new HashMap<>();
    public final List<class_2248> drops = new ArrayList<>();

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, AIR);
    }

    public boolean method_8651(class_2338 pos, boolean drop, class_1657 breaker) {
        class_2680 state = blocks.remove(pos);
        // Drops the block itself, whereas the game rolls its loot table.
        if (state != null && drop) drops.add(state.method_26204());
        return state != null;
    }
}
