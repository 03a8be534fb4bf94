// Stand-in for the game's block; distinct instances are distinct blocks.
package net.minecraft;

public class class_2248 {
}
