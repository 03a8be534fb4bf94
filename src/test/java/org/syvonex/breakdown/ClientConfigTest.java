/*
 * Starts BreakdownClient against config/breakdown.ini in the working directory and checks what it
 * reads and sends. activation_key names either sneaking, which registers no binding, or a key
 * code, which registers one binding. A missing file is written with the sneak setting, and an
 * unknown or empty value falls back to it. In both modes a client tick sends an
 * ActivationKeyPayload only when the held state changes, and the stub records these in SENT.
 */
package org.syvonex.breakdown;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1657;
import net.minecraft.class_304;
import net.minecraft.class_310;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.syvonex.breakdown.network.ActivationKeyPayload;

class ClientConfigTest {
    private static final Path CONFIG = Path.of("config", "breakdown.ini");
    private final class_310 client = new class_310();
    private final class_1657 player = new class_1657();

    @BeforeAll
    static void startServerSide() {
        new BreakdownMain().onInitialize();
    }

    // Each test is a fresh client start on the config file it leaves.
    @BeforeEach
    void freshClient() {
        // Each client start adds its tick listeners and bindings to these static lists, so without
        // clearing them the earlier clients would tick too and send duplicates.
        ClientTickEvents.END_CLIENT_TICK.listeners.clear();
        KeyBindingHelper.BINDINGS.clear();
        ClientPlayNetworking.SENT.clear();
        ClientPlayNetworking.serverPlayer = player;
    }

    private void startClient(String config) throws Exception {
        Files.createDirectories(CONFIG.getParent());
        // A null config deletes the file, as on a first start.
        if (config == null) Files.deleteIfExists(CONFIG);
        else Files.writeString(CONFIG, config);
        new BreakdownClient().onInitializeClient();
    }

    private void ticks(int count) {
        for (int i = 0; i < count; i++) ClientTickEvents.END_CLIENT_TICK.listeners.forEach(l -> l.onEndTick(client));
    }

    private void assertSneakFollowed() {
        client.field_1724 = player;
        player.setSneaking(true);
        ticks(2);
        player.setSneaking(false);
        ticks(2);
        // Two ticks in each state still give one payload per change, not one per tick.
        assertEquals(List.of(new ActivationKeyPayload(true), new ActivationKeyPayload(false)), ClientPlayNetworking.SENT);
    }

    @Test
    void missingConfigIsWrittenAsSneakAndSneakIsFollowed() throws Exception {
        startClient(null);
        assertTrue(Files.readAllLines(CONFIG).contains("activation_key=SNEAK"));
        assertEquals("SNEAK", BreakdownConfig.activationKeyName);
        assertTrue(KeyBindingHelper.BINDINGS.isEmpty());

        // The client has no player yet, so these ticks send nothing.
        ticks(2);
        assertTrue(ClientPlayNetworking.SENT.isEmpty());
        assertSneakFollowed();
    }

    @Test
    void keyBindingSendsOnPressAndRelease() throws Exception {
        // Spaces around the equals sign are accepted.
        startClient("activation_key = keyCode_lctrl\n");
        assertEquals(1, KeyBindingHelper.BINDINGS.size());
        class_304 binding = KeyBindingHelper.BINDINGS.get(0);
        assertEquals("key.breakdown.activate", binding.name);
        assertEquals(341, binding.keyCode);

        binding.setPressed(true);
        ticks(3);
        binding.setPressed(false);
        ticks(3);
        assertEquals(List.of(new ActivationKeyPayload(true), new ActivationKeyPayload(false)), ClientPlayNetworking.SENT);
    }

    @Test
    void unknownOrEmptyKeyFallsBackToSneak() throws Exception {
        for (String value : List.of("KeyCode_Q", "")) {
            // Each round is a separate client start, so the shared state is cleared by hand.
            freshClient();
            startClient("activation_key=" + value + "\n");
            assertEquals("SNEAK", BreakdownConfig.activationKeyName);
            assertTrue(KeyBindingHelper.BINDINGS.isEmpty());
            assertSneakFollowed();
        }
    }
}
