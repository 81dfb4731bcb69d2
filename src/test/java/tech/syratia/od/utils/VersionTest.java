/*
 * Runs Version.main with System.out swapped for a buffer and compares what it printed.
 */
package tech.syratia.od.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class VersionTest {

    private static String run(final String... args) {
        final PrintStream out = System.out;
        final ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setOut(new PrintStream(captured, true));
        try {
            Version.main(args);
        } finally {
            // Restored in finally so a throwing main leaves no other test writing into the buffer.
            System.setOut(out);
        }
        return captured.toString();
    }

    @Test
    void mainPrintsNameAndVersionOrJustTheVersion() {
        assertEquals("topcattech-utils.jar version 00.00.02" + System.lineSeparator(), run());
        // With -v the version is printed with no line separator.
        assertEquals("00.00.02", run("-v"));
    }
}
