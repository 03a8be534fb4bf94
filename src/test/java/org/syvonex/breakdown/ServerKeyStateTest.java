/*
 * Checks the per-player activation state in BreakdownNetwork. With no payload it follows sneaking,
 * and a received ActivationKeyPayload overrides sneaking for that player only. A disconnect drops
 * the stored value, so sneaking counts again.
 */
package org.syvonex.breakdown;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1657;
import net.minecraft.class_3244;

import org.junit.jupiter.api.Test;
import org.syvonex.breakdown.network.ActivationKeyPayload;
import org.syvonex.breakdown.network.BreakdownNetwork;

class ServerKeyStateTest {
    @Test
    void payloadSetsStateUntilDisconnect() {
        new BreakdownMain().onInitialize();
        class_1657 player = new class_1657();
        class_1657 other = new class_1657();
        other.setSneaking(true);
        assertFalse(BreakdownNetwork.isActivationPressed(player));
        assertTrue(BreakdownNetwork.isActivationPressed(other));

        ClientPlayNetworking.serverPlayer = player;
        // The stub hands the payload to the server receiver before send returns, so the state is
        // already set here.
        ClientPlayNetworking.send(new ActivationKeyPayload(true));
        assertTrue(BreakdownNetwork.isActivationPressed(player));
        // The player is sneaking now, so the false payload below must win over sneaking.
        player.setSneaking(true);
        ClientPlayNetworking.send(new ActivationKeyPayload(false));
        assertFalse(BreakdownNetwork.isActivationPressed(player));
        assertTrue(BreakdownNetwork.isActivationPressed(other));

        ServerPlayConnectionEvents.DISCONNECT.listeners.forEach(l -> l.onPlayDisconnect(new class_3244(player), null));
        // The player is still sneaking, so true shows the stored value was dropped.
        assertTrue(BreakdownNetwork.isActivationPressed(player));
    }
}
