// Stand-in for Minecraft's ServerPlayNetworkHandler: the connection of a player who joined.
package net.minecraft;

public record ServerPlayNetworkHandler(class_3222 method_32311) {
}
