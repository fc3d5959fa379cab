/*
 * Drives a live z3 process through Z3InteractiveRun, flushing one command at a time and reading
 * its single answer; start turns on print-success, so every command gets one. The tests cover a
 * normal bit-vector session, an error answer, and the debug copy of sent commands.
 */
package art.smt.solvers;

import art.smt.formula.BVariable;
import art.smt.formula.Expr;
import art.smt.formula.Operator;
import art.smt.formula.VariableSet;
import org.junit.jupiter.api.Test;

import java.io.File;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import static org.junit.jupiter.api.Assertions.*;

class Z3InteractiveRunTest {

    /**
     * Without the flush the command could stay in the buffer, and getAnswer would block waiting
     * for an answer that never comes.
     */
    private String send(Z3InteractiveRun z3, String command) {
        z3.submitCommand(command, true);
        return z3.getAnswer();
    }

    @Test
    void sessionAnswersCommandByCommand() throws Exception {
        Z3InteractiveRun z3 = new Z3InteractiveRun();
        try {
            z3.start();
            z3.setSoftTimeout(10000);
            z3.setRandomSeed(7);
            z3.setBVdecimalOption();
            VariableSet vs = new VariableSet(0);
            BVariable b = vs.getNewBV("b", 8);
            StringBuilder sb = new StringBuilder();
            vs.printSmtLib2(sb);
            assertEquals("success", send(z3, sb.toString().trim()));
            sb.setLength(0);
            // b + 1 = 200 in 8 bits gives b = 199, which is expected in the decimal bit-vector
            // form set above.
            new Expr(Operator.EQ, new Expr(Operator.BVADD, new Expr(b), new Expr(1, 8)), new Expr(200, 8))
                    .printSmtLib2(sb);
            assertEquals("success", send(z3, "(assert " + sb + ")"));
            assertEquals("sat", send(z3, "(check-sat)"));
            assertEquals("((b_0 (_ bv199 8)))", send(z3, "(get-value (b_0))"));
        } finally {
            z3.forceStop();
        }
    }

    @Test
    void errorAnswerStopsSolverAndThrows() throws Exception {
        Z3InteractiveRun z3 = new Z3InteractiveRun();
        z3.start();
        // An unknown option makes z3 answer with an error. setOption is expected to throw with
        // that answer as its message and to stop the solver, so that any later read fails with
        // UncheckedIOException.
        Z3RuntimeException ex = assertThrows(Z3RuntimeException.class, () -> z3.setOption(":bogus", "1"));
        assertTrue(ex.getMessage().startsWith("(error"));
        assertTrue(ex.getMessage().contains("bogus"));
        assertThrows(UncheckedIOException.class, z3::getAnswer);
    }

    @Test
    void debugLogHoldsEveryCommand() throws Exception {
        // debug.txt sits in the working directory. It must hold exactly the commands sent, each
        // ending in the platform line separator, including the print-success command sent by
        // start, and it is deleted at the end.
        File log = new File("debug.txt");
        Z3InteractiveRun z3 = new Z3InteractiveRun();
        try {
            z3.start(true);
            z3.setSoftTimeout(500);
            assertEquals("sat", send(z3, "(check-sat)"));
            String nl = System.lineSeparator();
            assertEquals("(set-option :print-success true)" + nl + "(set-option :timeout 500)" + nl
                    + "(check-sat)" + nl, Files.readString(log.toPath()));
        } finally {
            z3.forceStop();
            log.delete();
        }
    }
}
