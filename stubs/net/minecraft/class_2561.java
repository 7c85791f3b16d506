// Stand-in for Minecraft's Text (class_2561): plain text, as the stand-in server prints it.
package net.minecraft;

@FunctionalInterface
public interface class_2561 {
    String getString();

    /** Text.literal */
    static class_2561 method_43470(String text) {
        return () -> text;
    }
}
