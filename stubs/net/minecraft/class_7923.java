// Stand-in for the game's registries: the block registry, filled by the host.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_7923 {
    public static final class_7923 field_41175 = new class_7923();

    private final Map<class_2248, class_2960> ids = new HashMap<>();

    public <T extends class_2248> T register(String path, T block) {
        ids.put(block, new class_2960("minecraft", path));
        return block;
    }

    public class_2960 method_10221(class_2248 block) {
        return ids.get(block);
    }
}
