// Stand-in for Minecraft's SignedMessage: a chat message, whose signed body holds its content.
package net.minecraft;

public record SignedMessage(Body comp_928) {
    public record Body(String comp_929) {
    }
}
