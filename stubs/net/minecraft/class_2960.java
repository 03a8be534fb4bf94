// Stand-in for the game's identifier: namespace and path.
package net.minecraft;

public record class_2960(String namespace, String path) {
    public String method_12832() {
        return path;
    }
}
