/*
 * Holds the sort names written into SMT declarations, and a changeable decimal precision that Expr
 * reads each time it formats a float or double constant.
 */
package art.smt;

/**
 * Constatns used by SMT generation and analyze classes
 */
public class Const {

    public static final String BOOL = "Bool";
    public static final String INT = "Int";
    public static final String UNKNOWN = "unknown";
    public static final String REAL = "Real";
    public static final String BITVEC = "BitVec";
    public static final String ERROR = "ERROR";
    /**
     * A change through setFLOAT_PRECISION affects only expressions built afterwards; with 6, 1.5
     * is written as "1.500000".
     */
    private static int FLOAT_PRECISION = 6;

    public static int FLOAT_PRECISION() {
        return FLOAT_PRECISION;
    }

    public static void setFLOAT_PRECISION(int FLOAT_PRECISION) {
        Const.FLOAT_PRECISION = FLOAT_PRECISION;
    }
}
