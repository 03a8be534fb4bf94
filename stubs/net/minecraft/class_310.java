// Stand-in for the game's client: the local player, null outside a world.
package net.minecraft;

public class class_310 {
    public class_1657 field_1724;
}
