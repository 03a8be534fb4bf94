// Stand-in for the API's client networking, sending as over the integrated server's connection.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1657;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class ClientPlayNetworking {
    /** The connected server-side player, set by the host. */
    public static class_1657 serverPlayer;
    public static final List<class_8710> SENT = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public static void send(class_8710 payload) {
        var codec = (class_9139<class_9129, class_8710>) PayloadTypeRegistry.playC2S().codecs.get(payload.method_56479());
        if (codec == null) throw new IllegalArgumentException("No codec registered for " + payload.method_56479());
        class_9129 buf = new class_9129();
        codec.encode(buf, payload);
        var receiver = (ServerPlayNetworking.PlayPayloadHandler<class_8710>) ServerPlayNetworking.RECEIVERS.get(payload.method_56479());
        // Hands the decoded payload to the server receiver at once, whereas Fabric sends it over
        // the connection for later handling.
        if (receiver != null) receiver.receive(codec.decode(buf), new ServerPlayNetworking.Context(serverPlayer));
        SENT.add(payload);
    }
}
