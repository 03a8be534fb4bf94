/*
 * Records, per player UUID, the last activation-key state that player's client reported;
 * initialize must run first so the payload type and receiver exist, and isActivationPressed reads
 * the map.
 */
package org.syvonex.breakdown.network;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1657;

public final class BreakdownNetwork {
	private static final Map<UUID, Boolean> KEY_STATES = new ConcurrentHashMap<>();

	private BreakdownNetwork() {
	}

	public static void initialize() {
		PayloadTypeRegistry.playC2S().register(ActivationKeyPayload.TYPE, ActivationKeyPayload.CODEC);
		ServerPlayNetworking.registerGlobalReceiver(
				ActivationKeyPayload.TYPE,
				(payload, context) -> KEY_STATES.put(context.player().method_5667(), payload.pressed())
		);
		// Dropping the entry on disconnect stops a stale state from applying if that player
		// rejoins.
		ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> KEY_STATES.remove(handler.field_14140.method_5667()));
	}

	// Falls back to the sneak state when the client has not reported the key.
	public static boolean isActivationPressed(class_1657 player) {
		// Any stored report wins, even false, so sneaking only counts before the first report
		// arrives.
		return KEY_STATES.getOrDefault(player.method_5667(), player.method_5715());
	}
}
