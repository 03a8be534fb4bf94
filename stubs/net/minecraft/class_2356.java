// Stand-in for one of the game's block types, matched with instanceof.
package net.minecraft;

public class class_2356 extends class_2248 {
}
