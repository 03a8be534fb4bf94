// Stand-in for the game's key binding: pressed while the host holds its key code down.
package net.minecraft;

public class class_304 {
    public final String name;
    public final int keyCode;
    private boolean pressed;

    public class_304(String name, class_3675.class_307 type, int keyCode, class_11900 category) {
        this.name = name;
        this.keyCode = keyCode;
    }

    public boolean method_1434() {
        return pressed;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    public enum class_11900 {
        field_62556
    }
}
