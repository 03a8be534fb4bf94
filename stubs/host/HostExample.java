// Example host standing in for the game and the loader: starts the mod, builds a small world, breaks one leaf and ticks.
package host;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.class_1657;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2391;
import net.minecraft.class_2393;
import net.minecraft.class_2397;
import net.minecraft.class_2680;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_7923;

public final class HostExample {
    public static void main(String[] args) throws Exception {
        String held = args.length > 0 ? args[0] : "sneak";

        // The loader: the entrypoints named in fabric.mod.json, main before client.
        String modJson = new String(HostExample.class.getResourceAsStream("/fabric.mod.json").readAllBytes(), StandardCharsets.UTF_8);
        ((ModInitializer) entrypoint(modJson, "main")).onInitialize();
        ((ClientModInitializer) entrypoint(modJson, "client")).onInitializeClient();

        // A group of two leaf blocks, a stone wall at x = 5, more leaves behind it, a kelp column and grass.
        class_3218 world = new class_3218();
        class_2248 oak = class_7923.field_41175.register("oak_leaves", new class_2397());
        class_2248 birch = class_7923.field_41175.register("birch_leaves", new class_2397());
        class_2248 stone = class_7923.field_41175.register("stone", new class_2248());
        class_2248 kelp = class_7923.field_41175.register("kelp", new class_2393());
        class_2248 kelpPlant = class_7923.field_41175.register("kelp_plant", new class_2391());
        class_2248 grass = class_7923.field_41175.register("short_grass", new class_2248());
        for (int x = 0; x <= 7; x++)
            for (int y = 0; y <= 2; y++)
                for (int z = 0; z <= 2; z++)
                    world.blocks.put(new class_2338(x, y, z), new class_2680(x == 5 ? stone : (x + y + z) % 2 == 0 ? oak : birch));
        for (int y = 0; y <= 4; y++) world.blocks.put(new class_2338(10, y, 0), new class_2680(y < 4 ? kelpPlant : kelp));
        world.blocks.put(new class_2338(10, 0, 3), new class_2680(grass));
        world.blocks.put(new class_2338(11, 0, 3), new class_2680(grass));

        // The client's player joins and holds what the argument names.
        class_1657 player = new class_1657();
        class_310 client = new class_310();
        client.field_1724 = player;
        ClientPlayNetworking.serverPlayer = player;
        if (held.equals("sneak")) {
            player.setSneaking(true);
        } else if (!held.equals("none")) {
            int keyCode = Integer.parseInt(held);
            for (class_304 binding : KeyBindingHelper.BINDINGS) {
                if (binding.keyCode == keyCode) binding.setPressed(true);
            }
        }
        System.out.println("[Host] holding: " + held);
        ClientTickEvents.END_CLIENT_TICK.listeners.forEach(listener -> listener.onEndTick(client));

        class_2338 pos = new class_2338(0, 1, 1);
        class_2680 state = world.method_8320(pos);
        world.method_8651(pos, true, player);
        PlayerBlockBreakEvents.AFTER.listeners.forEach(listener -> listener.afterBlockBreak(world, player, pos, state, null));
        System.out.println("[Host] player broke " + path(state.method_26204()) + " at " + pos);

        // A tick that breaks nothing means no wave is left.
        for (int tick = 1; tick <= 20; tick++) {
            int before = world.blocks.size();
            ClientTickEvents.END_CLIENT_TICK.listeners.forEach(listener -> listener.onEndTick(client));
            // The server argument is null here, whereas the game passes the running server.
            ServerTickEvents.END_SERVER_TICK.listeners.forEach(listener -> listener.onEndTick(null));
            int broke = before - world.blocks.size();
            System.out.println("[Host] tick " + tick + ": " + broke + " blocks broke");
            if (broke == 0) break;
        }
        System.out.println("[Host] blocks left: " + byPath(world.blocks.values().stream().map(class_2680::method_26204).toList()));
        System.out.println("[Host] drops: " + byPath(world.drops));
        System.out.println("[Host] particles: " + world.particles);
    }

    private static Object entrypoint(String modJson, String name) throws Exception {
        // Takes only the first class in the named entrypoint list, and only when it is written as
        // a plain string. The Fabric loader runs every listed entrypoint, object entries included.
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\\[\\s*\"([^\"]+)\"").matcher(modJson);
        if (!m.find()) throw new IllegalStateException("fabric.mod.json names no " + name + " entrypoint");
        return Class.forName(m.group(1)).getDeclaredConstructor().newInstance();
    }

    private static String path(class_2248 block) {
        return class_7923.field_41175.method_10221(block).method_12832();
    }

    private static Map<String, Integer> byPath(List<class_2248> blocks) {
        Map<String, Integer> counts = new TreeMap<>();
        for (class_2248 block : blocks) counts.merge(path(block), 1, Integer::sum);
        return counts;
    }
}
