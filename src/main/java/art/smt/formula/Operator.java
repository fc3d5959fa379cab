/*
 * Lists the operators Expr can print, each with its SMT symbol, whether its result is Boolean and
 * whether it takes a right operand. Expr writes the symbol through getOp() or toString(), which
 * return the same text, and uses isBinary to decide whether to emit the second argument.
 */
package art.smt.formula;

/**
 * Operators used in SMTLIB for 2 subproblems
 */
public enum Operator {
    /**
     * NONE has an empty symbol and marks leaf expressions, which print their variable or value
     * instead.
     */
    NONE("", false, false),
    AND("and", true, true),
    OR("or", true, true),
    XOR("xor", true, true),
    /**
     * Apart from NONE, NOT is the only entry marked non-binary, so Expr prints just its left
     * operand.
     */
    NOT("not", true, false),
    ADD("+", false, true),
    SUB("-", false, true),
    MUL("*", false, true),
    DIV("/", false, true),
    MOD("mod", false, true),
    BVADD("bvadd", false, true),
    BVSUB("bvsub", false, true),
    BVMUL("bvmul", false, true),
    BVSGT("bvsgt", true, true),
    BVSGE("bvsge", true, true),
    BVSLT("bvslt", true, true),
    BVSLE("bvsle", true, true),
    BVUGT("bvugt", true, true),
    BVUGE("bvuge", true, true),
    BVULT("bvult", true, true),
    BVULE("bvule", true, true),
    GT(">", true, true),
    GE(">=", true, true),
    LT("<", true, true),
    LE("<=", true, true),
    EQ("=", true, true),
    NEQ("distinct", true, true); //equality binary or n-ary;


    private final String op;
    private final boolean bool;
    private final boolean binary;

    private Operator(String op, boolean bool, boolean binary) {
        this.op = op;
        this.bool = bool;
        this.binary = binary;
    }

    public boolean isBinary() {
        return binary;
    }

    public boolean isBool() {
        return bool;
    }

    public String getOp() {
        return op;
    }

    @Override
    public String toString() {
        return op;
    }
}
