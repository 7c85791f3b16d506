package com.example.mminigames;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeEach;

import net.minecraft.server.MinecraftServer;

/**
 * Drives the stand-in server's console, as a user does, in a game directory under the build output
 * (surefire's working directory) whose config/ is emptied before each test.
 */
abstract class ConsoleTestBase {
    static final Path CONFIG = Path.of("config");

    final ByteArrayOutputStream printedBytes = new ByteArrayOutputStream();
    final PrintStream out = new PrintStream(printedBytes, true, StandardCharsets.UTF_8);

    @BeforeEach
    void emptyGameDirectory() throws IOException {
        if (Files.exists(CONFIG)) {
            try (Stream<Path> files = Files.walk(CONFIG)) {
                files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
        }
    }

    /** Starts the server, types the lines into its console, then stops it; returns what was printed. */
    String run(String... lines) throws IOException {
        printedBytes.reset();
        MinecraftServer.run(new BufferedReader(new StringReader(String.join("\n", lines))), out);
        return printed();
    }

    String printed() {
        return printedBytes.toString(StandardCharsets.UTF_8);
    }

    static void write(String file, String json) throws IOException {
        Files.createDirectories(CONFIG);
        Files.writeString(CONFIG.resolve(file), json);
    }

    static String read(String file) throws IOException {
        return Files.readString(CONFIG.resolve(file));
    }

    /** The first group of the pattern's first match in the text. */
    static String find(String regex, String text) {
        Matcher matcher = Pattern.compile(regex).matcher(text);
        if (!matcher.find()) throw new AssertionError("No match for " + regex + " in:\n" + text);
        return matcher.group(1);
    }
}
