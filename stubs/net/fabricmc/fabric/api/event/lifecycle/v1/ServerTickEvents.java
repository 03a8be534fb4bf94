// Stand-in for the API's server tick events, fired by the host after each server tick.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;

public final class ServerTickEvents {
    public static final Event<EndTick> END_SERVER_TICK = new Event<>();

    public interface EndTick {
        void onEndTick(Object server);
    }
}
