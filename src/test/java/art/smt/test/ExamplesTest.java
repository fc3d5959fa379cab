/*
 * Runs the main methods of Example and Example2 with System.out captured and checks the text they
 * print. Example2 leaves testFile.smt2 in the working directory, which the test removes
 * afterwards.
 */
package art.smt.test;

import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import static org.junit.jupiter.api.Assertions.*;

class ExamplesTest {

    /**
     * System.out is swapped for an autoflushing buffer and restored in finally, so a failing main
     * does not leave later output captured.
     */
    private String output(Runnable main) {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            main.run();
        } finally {
            System.setOut(out);
        }
        return buffer.toString();
    }

    @Test
    void examplePrintsYicesBenchmark() {
        assertTrue(output(() -> Example.main(new String[0])).contains("(benchmark no_name\n:logic QF_IDL\n"
                + ":extrafuns ((x1_0 int))\n:extrafuns ((x2_0 bool))\n:formula\n"
                + "(and (and (or (> x1_0 7) x2_0) (<= x1_0 20)) (not x2_0)))\n"));
    }

    @Test
    void example2SolvesWithZ3() {
        try {
            String out = output(() -> Example2.main(new String[0]));
            assertTrue(out.contains("Instance satisfiable!"), out);
            assertTrue(out.contains("a_0 = ") && out.contains("b_0 = ") && out.contains("c_0 = "), out);
        } finally {
            new File("testFile.smt2").delete();
        }
    }
}
