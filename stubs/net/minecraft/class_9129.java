// Stand-in for the game's packet buffer: bytes written, then read back in order.
package net.minecraft;

import java.util.ArrayDeque;

public class class_9129 {
    private final ArrayDeque<Byte> bytes = new ArrayDeque<>();

    public void writeByte(int value) {
        bytes.add((byte) value);
    }

    /**
     * Reading an empty buffer throws NoSuchElementException here, unlike Netty's
     * IndexOutOfBoundsException.
     */
    public byte readByte() {
        return bytes.remove();
    }
}
