// Stand-in for the game's player: a UUID and a sneaking flag the host sets.
package net.minecraft;

import java.util.UUID;

public class class_1657 {
    private final UUID uuid = UUID.randomUUID();
    private boolean sneaking;

    public UUID method_5667() {
        return uuid;
    }

    public boolean method_5715() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }
}
