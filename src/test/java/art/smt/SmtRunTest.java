/*
 * Runs the z3 executable through SmtRun on a small instance written to a temporary directory, then
 * checks what Z3Result has gathered from the output: satisfiability, model values, exit code, and
 * the statistics that the -st option makes z3 print. The command is plain "z3", so the solver must
 * be found on the PATH.
 */
package art.smt;

import art.smt.solvers.Z3Result;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.*;

class SmtRunTest {

    /**
     * Each call writes its own file, so the given assertion is the only thing that changes between
     * tests; a_0 and b_0 are each asked for in a separate get-value.
     */
    private Z3Result run(Path dir, String assertion) throws Exception {
        Path file = dir.resolve("i.smt2");
        Files.writeString(file, "(declare-fun a_0 () Int)\n(declare-fun b_0 () Int)\n(assert " + assertion
                + ")\n(check-sat)\n(get-value (a_0))\n(get-value (b_0))\n");
        Z3Result res = new Z3Result(2);
        new SmtRun("z3", "-st", file.toString(), res).run();
        return res;
    }

    @Test
    void satisfiableGivesModelAndStatistics(@TempDir Path dir) throws Exception {
        // The first equation fixes a_0 at -3, so b_0 = -3 + 10 = 7. The negative value is expected
        // back as the plain string "-3".
        Z3Result res = run(dir, "(and (= a_0 (- 3)) (= b_0 (+ a_0 10)))");
        assertTrue(res.isSat());
        assertEquals("-3", res.getValue("a_0"));
        assertEquals("7", res.getValue("b_0"));
        assertEquals(0, res.getExitCode());
        assertTrue(res.getMem() > 0);
        assertTrue(res.getTimeF() >= 0);
    }

    @Test
    void unsatisfiable(@TempDir Path dir) throws Exception {
        // No integer is both above 2 and below 1, so no model exists; the test expects no values
        // and a nonzero exit code.
        Z3Result res = run(dir, "(and (> a_0 2) (< a_0 1))");
        assertFalse(res.isSat());
        assertTrue(res.getAllValues().isEmpty());
        assertNotEquals(0, res.getExitCode());
        // Once the statistics are cleared with null, both getters are expected to report -2.
        res.setMemory(null);
        res.setTime(null);
        assertEquals(-2, res.getMem());
        assertEquals(-2, res.getTimeF());
    }
}
