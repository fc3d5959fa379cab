/*
 * Checks how formulas built from Expr, Variable and VariableSet are printed: as a whole instance
 * through BasicSmtTranslator, in SMT-LIB 2 or in the older benchmark form, as separate
 * declarations and terms, and in infix form. It also checks how and/or simplify against constants
 * and how SplitableVariableSet carries variables over to the next index.
 */
package art.smt.formula;

import art.smt.BasicSmtTranslator;
import art.smt.Const;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.*;

class FormulaTest {

    /**
     * Variables take their set's index as a suffix, so x and p print as x_0 and p_0. JUnit builds
     * a new instance for each test, so the changes nextGenerationAndSelection makes to vs reach no
     * other test.
     */
    private final VariableSet vs = new VariableSet(0);
    private final Variable x = vs.getNew(Variable.Type.INT, "x");
    private final Variable p = vs.getNew(Variable.Type.BOOL, "p");
    private final Expr form = Expr.and(new Expr(Operator.GT, new Expr(x), new Expr(7)), Expr.not(p));

    @Test
    void smtLib2InstanceThroughTranslator(@TempDir Path dir) throws Exception {
        // When the logic QF_LIA is given, the instance sets it, declares each variable, asserts
        // the formula, and then asks for check-sat, the assignment and one get-value per variable.
        // printToFile must write exactly the same text.
        BasicSmtTranslator translator = new BasicSmtTranslator(new SmtForm(form, new VariableSet[]{vs}, "QF_LIA"));
        String expected = "(set-logic QF_LIA)\n(declare-fun x_0 () Int)\n(declare-fun p_0 () Bool)\n"
                + "(assert (and (> x_0 7) (not p_0)) )\n(check-sat)\n(get-assignment)\n"
                + "(get-value (x_0))\n(get-value (p_0))\n";
        assertEquals(expected, translator.getSMTInstance("SMTLIB2").toString());
        File file = dir.resolve("f.smt2").toFile();
        translator.printToFile(file, "SMTLIB2");
        assertEquals(expected, Files.readString(file.toPath()));
    }

    @Test
    void benchmarkForZ3AndYicesAndNullForOthers(@TempDir Path dir) throws Exception {
        // With no logic given, the benchmark header names QF_IDL. The YICES text differs from the
        // Z3 text by its lowercase sort names. An unknown solver name gives null and leaves the
        // file empty.
        BasicSmtTranslator translator = new BasicSmtTranslator(new SmtForm(form, new VariableSet[]{vs}));
        assertEquals("(benchmark no_name\n:logic QF_IDL\n:extrafuns ((x_0 Int))\n:extrafuns ((p_0 Bool))\n"
                + ":formula\n(and (> x_0 7) (not p_0)))\n", translator.getSMTInstance("Z3").toString());
        assertTrue(translator.getSMTInstance("YICES").toString()
                .contains(":extrafuns ((x_0 int))\n:extrafuns ((p_0 bool))\n"));
        assertNull(translator.getSMTInstance("CVC4"));
        File file = dir.resolve("f.smt").toFile();
        translator.printToFile(file, "CVC4");
        assertEquals(0, file.length());
    }

    @Test
    void smtLib2Pieces() throws Exception {
        // Index 3 gives the suffix _3; a bit-vector of size 8 is declared with the sort (_ BitVec
        // 8), and the literal 5 of width 8 prints as (_ bv5 8).
        VariableSet set = new VariableSet(3);
        set.getNewBV("b", 8);
        set.getNew(Variable.Type.REAL, "r");
        StringBuilder out = new StringBuilder();
        set.printSmtLib2(out);
        assertEquals("(declare-fun b_3 () (_ BitVec 8))\n(declare-fun r_3 () Real)\n", out.toString());
        assertTrue(new SmtForm(new Expr(true), new VariableSet[]{set}).getSmtLib2().toString().contains(out));
        out.setLength(0);
        Expr.or(new Expr(Operator.BVULT, new Expr(set.getExisting("b")), new Expr(5, 8)), p).printSmtLib2(out);
        assertEquals("(or (bvult b_3 (_ bv5 8)) p_0)", out.toString());
    }

    @Test
    void andOrDropTrueAndFalse() {
        // Since true leaves an and unchanged and false leaves an or unchanged, combining with them
        // returns the other operand itself, which assertSame checks; the constants that decide the
        // result are kept in the printed term.
        Expr e = new Expr(x);
        assertSame(e, e.and(new Expr(true)));
        assertSame(e, new Expr(true).and(e));
        assertSame(e, e.or(new Expr(false)));
        assertSame(e, new Expr(false).or(e));
        assertEquals("(and x_0 false)", e.and(new Expr(false)).infix().toString());
        assertEquals("(or x_0 true)", e.or(new Expr(true)).infix().toString());
    }

    @Test
    void constants() {
        // Infix form prints negative numbers with ~. For the MIN_VALUE of int and long the printed
        // magnitude is one more than the largest value of the type, so it cannot be obtained by
        // negating within that type.
        assertEquals("(~ 4)", new Expr(-4).infix().toString());
        assertEquals("(~ 2147483648)", new Expr(Integer.MIN_VALUE).infix().toString());
        assertEquals("(~ 9223372036854775808)", new Expr(Long.MIN_VALUE).infix().toString());
        // FLOAT_PRECISION is global, so finally restores it. With 2 decimals, -1.5 prints as (~
        // 1.50) and 1/3 prints as 0.33.
        int precision = Const.FLOAT_PRECISION();
        try {
            Const.setFLOAT_PRECISION(2);
            assertEquals("(~ 1.50)", new Expr(-1.5f).infix().toString());
            assertEquals("0.33", new Expr(1.0 / 3).infix().toString());
        } finally {
            Const.setFLOAT_PRECISION(precision);
        }
        // A width of 3 bits covers 0 to 7, so both 8 and -1 are rejected.
        assertEquals("(_ bv7 3)", new Expr(7, 3).infix().toString());
        assertThrows(IllegalArgumentException.class, () -> new Expr(8, 3));
        assertThrows(IllegalArgumentException.class, () -> new Expr(-1, 3));
    }

    @Test
    void nextGenerationAndSelection() {
        // Asking for a name the set already holds gives null. The next set renames x to x_1 and
        // keeps b's size, while the original x stays x_0. Only s, created with the true flag, is
        // selected; the clashing x gives null and is not added.
        vs.getNewBV("b", 4);
        assertNull(vs.getNew(Variable.Type.INT, "x"));
        SplitableVariableSet next = new SplitableVariableSet(vs);
        assertEquals("x_1", next.getExisting("x").getName());
        assertEquals(4, ((BVariable) next.getExisting("b")).getSize());
        assertTrue(next.getSelected().isEmpty());
        next.getNew(Variable.Type.BOOL, "s", true);
        assertNull(next.getNew(Variable.Type.BOOL, "x", true));
        assertEquals(java.util.List.of("s"), java.util.List.copyOf(next.getSelected().keySet()));
        assertEquals("x_0", x.getName());
    }
}
