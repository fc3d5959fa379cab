/*
 * Holds one complete SMT instance, made of a formula and the variable sets it uses, and renders it
 * as an SMT-LIB2 script or in the older benchmark format. Both renderings go through vSet in array
 * order and through each set's variables in insertion order, so declarations and get-value lines
 * come in the same order. The formula text comes from Expr.infix(), which writes prefix form.
 */
package art.smt.formula;

import art.smt.Const;

/**
 * Instancja SMT - obiekt odpowiadający instancji w pliku benchamrk-a
 */
public class SmtForm {

    private Expr formula;
    private String benchName = "no_name";
    /**
     * Kept unless the three-argument constructor supplies another logic name; it is written into
     * both output formats.
     */
    private String logic = "QF_IDL";
    private String nl = "\n";
    private VariableSet[] vSet;

    /**
     * Tworzy obiekt reprezentujący instancję SMT.
     *
     * @param formula Formula
     * @param vSet Sets
     */
    public SmtForm(Expr formula, VariableSet[] vSet) {
        this.formula = formula;
        this.vSet = vSet;
    }

    public SmtForm(Expr formula, VariableSet[] vSet, String logic) {
        this.formula = formula;
        this.vSet = vSet;
        this.logic = logic;
    }

    public VariableSet[] getvSet() {
        return vSet;
    }

    /**
     * The script is laid out as set-logic, one declare-fun per variable, a single assert of the
     * whole formula, check-sat, get-assignment, and then one get-value per variable.
     */
    public StringBuilder getSmtLib2() {
        long start = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder("(set-logic ");
        sb.append(logic).append(")").append(nl);
        sb.append(processVarsSmtLib2());
        sb.append("(assert ");
        sb.append(formula.infix());
        sb.append(" )\n").
                append("(check-sat)\n").
                append("(get-assignment)\n");
        sb.append(printValuesSmtLib2());
        long stop = System.currentTimeMillis();
        // Integer division reports whole seconds, so 1500 ms prints as 0 and 2500 ms as 2.
        System.out.println("Benchmark processing time: " + (stop - start) / 1000 + " [s]");
        return sb;
    }

    /**
     * Produces the older benchmark format, or null for solvers other than Z3 and YICES, for which
     * processVars returns null.
     */
    public StringBuilder getBenchmark(String solver) {
        long start = System.currentTimeMillis();
        System.out.println("Begin of benchmark processing: " + start);
        StringBuilder sb = new StringBuilder("(benchmark ").append(benchName).append(nl)
                .append(":logic ").append(logic).append(nl);

        //Zdefiniuj jakie zmienne i ich typy wykorzystywane są w formule
        StringBuilder vars = processVars(solver);
        // Unsupported solvers stop here, before the formula is converted.
        if (vars == null) {
            return null;
        }
        sb.append(vars);
        sb.append(":formula").append(nl);
        sb.append(formula.infix());
        sb.append(")\n");
        System.out.println("Benchmark processed in : " + (System.currentTimeMillis() - start) + " ms");
        return sb;
    }

    /**
     * Metoda tworzy deklaracje zmiennych wykorzystywanych w formule.
     * Składnia jest zgodna dla solvera <code>solver</code>
     *
     * @param solver Nazwa solvera
     */
    private StringBuilder processVars(String solver) {
        // The defaults are replaced by the branch below: Z3 gets "Int"/"Bool" from Const, YICES
        // keeps lowercase "int"/"bool", and any other name prints an error and returns null.
        String u = Const.UNKNOWN, i = "int", b = "bool", ex = ":extrafuns ((";

        if ("Z3".equals(solver)) {
            i = Const.INT;
            b = Const.BOOL;
        } else if ("YICES".equals(solver)) {
            i = "int";
            b = "bool";
        } else {
            System.err.println("Unsupported SMT-solver");
            return null;
        }

        StringBuilder sb = new StringBuilder();
        for (VariableSet vs : vSet) {
            for (Variable v : vs.variables()) {
                sb.append(ex).append(v.getName()).append(" ");
                // Only BOOL and INT get a sort here, so REAL and BITVEC variables are written as
                // "unknown"; an INT variable x in set 0 under Z3 gives ":extrafuns ((x_0 Int))".
                switch (v.type) {
                    case BOOL:
                        sb.append(b);
                        break;
                    case INT:
                        sb.append(i);
                        break;
                    default:
                        sb.append(u);
                }
                sb.append("))").append(nl);
            }
        }
        return sb;
    }

    private StringBuilder processVarsSmtLib2() {
        String i = Const.INT, b = Const.BOOL, r = Const.REAL, u = Const.UNKNOWN, ex = "(declare-fun ";

        StringBuilder sb = new StringBuilder();
        for (VariableSet vs : vSet) {
            for (Variable v : vs.variables()) {
                sb.append(ex).append(v.getName()).append(" () ");
                // Same sorts as Variable.printSmtLib2 and BVariable.printSmtLib2.
                switch (v.type) {
                    case BOOL:
                        sb.append(b);
                        break;
                    case INT:
                        sb.append(i);
                        break;
                    case REAL:
                        sb.append(r);
                        break;
                    case BITVEC:
                        // The cast needs every BITVEC variable to be a BVariable, as getNewBV and
                        // the VariableSet copying constructor create them; width 8 gives "(_
                        // BitVec 8)".
                        sb.append("(_ ").append(Const.BITVEC).append(" ").append(((BVariable) v).getSize()).append(")");
                        break;
                    default:
                        sb.append(u);
                }
                sb.append(")").append(nl);
            }
        }
        return sb;
    }

    private StringBuilder printValuesSmtLib2() {
        // Each variable gets its own get-value command, e.g. "(get-value (x_0))".
        String beg = "(get-value (", en = "))\n";
        StringBuilder sb = new StringBuilder();
        for (VariableSet vs : vSet) {
            for (Variable v : vs.variables()) {
                sb.append(beg).append(v.getName()).append(en);
            }
        }
        return sb;
    }
}
