/*
 * Reads the activation-key choice from a properties-style file, creating the file with SNEAK when
 * it is absent. It then keeps the server told whether that key is held. registerKeybind picks one
 * of two end-of-tick listeners from activationKeyName: one polls sneaking, the other polls a
 * class_304. Both share lastSentState and send an ActivationKeyPayload only when the held state
 * changes.
 */
package org.syvonex.breakdown;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.syvonex.breakdown.network.ActivationKeyPayload;

@Environment(EnvType.CLIENT)
public class BreakdownConfig {

    private static final Path CONFIG_PATH = Path.of("config", "breakdown.ini");

    /**
     * readConfig stores this trimmed and upper-cased, and registerKeybind replaces an unknown name
     * with SNEAK.
     */
    public static String activationKeyName = "SNEAK";
    private static volatile boolean extraKeyHeld = false;
    private static class_304 keyMapping = null;
    /**
     * Starts false, so nothing is sent until the watched key is first pressed.
     */
    private static boolean lastSentState = false;

    /**
     * Only existence is checked: an existing file is read, and a missing one is created by
     * saveDefault, which reads it back.
     */
    public static void load() {
        if (!Files.exists(CONFIG_PATH)) {
            saveDefault();
        } else {
            readConfig();
        }
    }

    private static void readConfig() {
        Properties props = new Properties();
        try (InputStream is = Files.newInputStream(CONFIG_PATH)) {
            props.load(is);
        } catch (IOException e) {
            System.err.println("[Breakdown] Failed to read config: " + e.getMessage());
            // On a read error activationKeyName keeps its prior value, SNEAK unless something has
            // set it.
            return;
        }

        // A missing activation_key yields SNEAK, and upper-casing lets the mixed-case names in the
        // default file match: "KeyCode_LCtrl " becomes "KEYCODE_LCTRL" and hits the first
        // resolveGlfwKey case.
        activationKeyName = props.getProperty("activation_key", "SNEAK").trim().toUpperCase();
        System.out.println("[Breakdown] Config loaded. Activation key: " + activationKeyName);
    }

    public static void registerKeybind() {
        // For these three spellings no class_304 is registered, so keyMapping stays null.
        if (activationKeyName.equals("SNEAK") || activationKeyName.equals("LSHIFT") || activationKeyName.equals("KEYCODE_LSHIFT")) {
            registerSneakSync();
            return;
        }

        int glfwKey = resolveGlfwKey(activationKeyName);
        // -1 is resolveGlfwKey's result for any name it lacks.
        if (glfwKey == -1) {
            System.err.println("[Breakdown] Unknown key '" + activationKeyName + "', falling back to SNEAK");
            activationKeyName = "SNEAK";
            registerSneakSync();
            return;
        }

        // The resolved code becomes the default binding of a class_304 named
        // key.breakdown.activate, registered through KeyBindingHelper.
        keyMapping = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.breakdown.activate",
                class_3675.class_307.field_1668,
                glfwKey,
                class_304.class_11900.field_62556
        ));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            extraKeyHeld = keyMapping != null && keyMapping.method_1434();
            // Sends only on a change: a key held for ten ticks and then released sends true once
            // and false once.
            if (extraKeyHeld != lastSentState) {
                ClientPlayNetworking.send(new ActivationKeyPayload(extraKeyHeld));
                lastSentState = extraKeyHeld;
            }
        });
    }

    private static void registerSneakSync() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // While client.field_1724 is null nothing is sent and lastSentState is left alone.
            if (client.field_1724 == null) return;
            boolean sneaking = client.field_1724.method_5715();
            if (sneaking != lastSentState) {
                ClientPlayNetworking.send(new ActivationKeyPayload(sneaking));
                lastSentState = sneaking;
            }
        });
    }

    /**
     * Accepts each name with or without the KEYCODE_ prefix and passes the integer straight to the
     * class_304 constructor.
     */
    private static int resolveGlfwKey(String name) {
        return switch (name) {
            case "KEYCODE_LCTRL", "KEYCODE_LCONTROL", "LCTRL" -> 341;
            case "KEYCODE_LALT",  "LALT"                       -> 342;
            case "KEYCODE_C",     "C"                          -> 67;
            case "KEYCODE_V",     "V"                          -> 86;
            case "KEYCODE_X",     "X"                          -> 88;
            case "KEYCODE_Z",     "Z"                          -> 90;
            case "KEYCODE_R",     "R"                          -> 82;
            case "KEYCODE_G",     "G"                          -> 71;
            default -> -1;
        };
    }

    private static void saveDefault() {
        try {
            // newBufferedWriter needs the parent directory to exist. An IOException skips the
            // read-back and leaves the in-memory defaults.
            Files.createDirectories(CONFIG_PATH.getParent());
            try (PrintWriter pw = new PrintWriter(Files.newBufferedWriter(CONFIG_PATH))) {
                pw.println("# ============================================");
                pw.println("# Breakdown Mod - Configuration File");
                pw.println("# ============================================");
                pw.println("#");
                pw.println("# activation_key - key required");
                pw.println("# to activate chain breaking.");
                pw.println("#");
                pw.println("# Available values:");
                pw.println("#");
                pw.println("#   SNEAK");
                pw.println("#   KeyCode_LCtrl");
                pw.println("#   KeyCode_LAlt");
                pw.println("#   KeyCode_C");
                pw.println("#   KeyCode_V");
                pw.println("#   KeyCode_X");
                pw.println("#   KeyCode_Z");
                pw.println("#   KeyCode_R");
                pw.println("#   KeyCode_G");
                pw.println("#");
                pw.println("# Works in singleplayer and");
                pw.println("# on servers running Breakdown.");
                pw.println("# ============================================");
                pw.println();
                // Properties.load ignores the # lines, so this is the only entry readConfig sees.
                pw.println("activation_key=SNEAK");
            }

            System.out.println("[Breakdown] Default config created at: " + CONFIG_PATH);
            readConfig();

        } catch (IOException e) {
            System.err.println("[Breakdown] Failed to create config: " + e.getMessage());
        }
    }
}
