/*
 * Builds formula trees in which each node is either a leaf or an operator node with one or two
 * child expressions; a leaf holds a variable or a literal string, and the leaf constructors set op
 * to NONE. Static and instance and/or/not helpers combine nodes, and the instance forms drop a
 * literal true or false operand. toInfix, infix and printSmtLib2 all walk the tree and write each
 * operator node in prefix form as "(op left right)". The right child is left out for unary
 * operators.
 */
package art.smt.formula;

import art.smt.Const;

import java.io.IOException;
import java.util.Locale;

/**
 * "Polish" (prefix) notation of expressions
 */
public class Expr implements ISmtLib2Printable {

    /**
     * For operator nodes, op.isBinary() decides whether right is printed.
     */
    protected Operator op;
    protected Expr left;
    protected Expr right;
    /**
     * Printing checks var first, then val, and only then treats the node as an operator, so a node
     * with either one set prints as a leaf.
     */
    protected String val;
    protected Variable var;

    /**
     * Builds the literals "true" and "false", which the instance and/or methods recognise by their
     * text.
     */
    public Expr(boolean b) {
        if (b) {
            val = "true";
        } else {
            val = "false";
        }
        op = Operator.NONE;
        left = null;
        right = null;
        var = null;
    }

    protected Expr() {
    }

    public Expr(Variable var) {
        // Rejecting null here keeps printing free to call var.getName() without a check.
        if (var == null) {
            throw new IllegalArgumentException("Trying to construct expression with null variable!");
        }
        this.var = var;
        op = Operator.NONE;
        left = null;
        right = null;
        val = null;
    }

    /** Tworzy wyrażenie z wartości typu string. Konstruktor konkretny
     *
     * @param val
     */
    public Expr(String val) {
        this.val = val;
        op = Operator.NONE;
        left = null;
        right = null;
        var = null;
    }

    /**
     * Tworzy stałą bitwektorową
     *
     * @param v
     * @param size liczba bitów
     * @throws IllegalArgumentException jeśli wartość {@literal <} 0
     */
    public Expr(int v, int size) {
        if (v < 0) {
            throw new IllegalArgumentException("BV expression does not support negative vaules at the moment!");
        }
        // A vector of size bits holds 0 to 2^size-1: v=7 with size 3 gives "(_ bv7 3)", while v=8
        // with size 3 is rejected.
        if (v > Math.pow(2, size) - 1) {
            throw new IllegalArgumentException("Not enough bits to encode the value!!! (value, bits) -> (" + v + ", " + size + ")");
        }
        this.val = "(_ bv" + v + " " + size + ")";
        op = Operator.NONE;
        left = null;
        right = null;
        var = null;
    }

    /** Tworzy wyrażenie z wartości typu int. Konstruktor konkretny
     *
     * @param v
     */
    public Expr(int v) {
        if (v >= 0) {
            this.val = "" + v;
        } else {
            // Negative numbers are written as (~ n), e.g. -4 becomes "(~ 4)".
            this.val = "(~ " + Math.abs((long) v) + ")";
        }
        op = Operator.NONE;
        left = null;
        right = null;
        var = null;
    }

    /**
     * Tworzy wyrażenie z wartości typu long. Konstruktor konkretny
     *
     * @param v
     */
    public Expr(long v) {
        if (v >= 0) {
            this.val = "" + v;
        } else {
            // Dropping the leading minus of the decimal text gives the magnitude without negating,
            // so even Long.MIN_VALUE is written correctly; -7 becomes "(~ 7)".
            this.val = "(~ " + Long.toString(v).substring(1) + ")";
        }
        op = Operator.NONE;
        left = null;
        right = null;
        var = null;
    }

    /**
     * Tworzy wyrażenie z wartości typu float. Konstruktor konkretny
     *
     * @param v
     */
    public Expr(float v) {
        // The digits after the point come from Const.FLOAT_PRECISION(), and Locale.US keeps a dot
        // as the separator; with precision 6, -2.25f becomes "(~ 2.250000)".
        String floatFormat = "%." + Const.FLOAT_PRECISION() + "f";
        if (v >= 0) {
            this.val = String.format(Locale.US, floatFormat, v);
        } else {
            this.val = "(~ " + String.format(Locale.US, floatFormat, Math.abs(v)) + ")";
        }
        op = Operator.NONE;
        left = null;
        right = null;
        var = null;
    }

    /**
     * Tworzy wyrażenie z wartości typu double. Konstruktor konkretny
     *
     * @param v
     */
    public Expr(double v) {
        // Formatted the same way as the float constructor, with the same precision and sign
        // handling.
        String floatFormat = "%." + Const.FLOAT_PRECISION() + "f";
        if (v >= 0) {
            this.val = String.format(Locale.US, floatFormat, v);
        } else {
            this.val = "(~ " + String.format(Locale.US, floatFormat, Math.abs(v)) + ")";
        }
        op = Operator.NONE;
        left = null;
        right = null;
        var = null;
    }

    /**
     * Tworzy wyrażenie z operatora i dwóch wyrażeń. Konstruktor ogólny dla
     * operatorów binarnych. W przypadku operatorów unarnych (NOT),
     * powyższy konstruktor używa right = null.
     *
     * @param op Operator logiczny
     * @param left Lewe wyrażenie
     * @param right Prawe wyrażenie
     */
    public Expr(Operator op, Expr left, Expr right) {
        // For a unary operator such as NOT, right is passed as null and never read, because
        // printing checks op.isBinary() first.
        this.op = op;
        this.left = left;
        this.right = right;
        val = null;
        var = null;
    }

    /*
     * STATIC OPERATIONS
     */
    public static Expr not(Expr left) {
        return new Expr(Operator.NOT, left, null);
    }

    public static Expr not(Variable left) {
        return not(new Expr(left));
    }

    /**
     * Short-circuits when either side is the literal "true": x.and(new Expr(true)) returns x
     * itself rather than a new node; otherwise a new AND node is built.
     */
    public Expr and(Expr right) {
        if("true".equals(right.val)){
            return this;
        }
        if("true".equals(val)){
            return right;
        }
        
        return Expr.and(this, right);
    }

    /**
     * Works like and(): a literal "false" operand is dropped, so new Expr(false).or(x) returns x.
     */
    public Expr or(Expr right) {
        if("false".equals(right.val)){
            return this;
        }
        if("false".equals(val)){
            return right;
        }
        return Expr.or(this, right);
    }

    public static Expr and(Variable left, Variable right) {
        return and(new Expr(left), new Expr(right));
    }

    public static Expr and(Expr left, Variable right) {
        return and(left, new Expr(right));
    }

    public static Expr and(Variable left, Expr right) {
        return and(new Expr(left), right);
    }

    /**
     * The static forms never simplify; they always wrap both operands in a new node.
     */
    public static Expr and(Expr left, Expr right) {
        return new Expr(Operator.AND, left, right);
    }

    public static Expr or(Expr left, Expr right) {
        return new Expr(Operator.OR, left, right);
    }

    public static Expr or(Variable left, Variable right) {
        return or(new Expr(left), new Expr(right));
    }

    public static Expr or(Expr left, Variable right) {
        return or(left, new Expr(right));
    }

    public static Expr or(Variable left, Expr right) {
        return or(new Expr(left), right);
    }

    /**
     * Despite the name, the output is in prefix form: AND(x, NOT(y)) over set 0 gives "(and x_0
     * (not y_0))". Each level allocates its own builder and copies its children's text into it.
     */
    public StringBuilder toInfix() {
        if (var != null) {
            return new StringBuilder(var.getName());
        }
        if (val != null) {
            return new StringBuilder(val);
        }

        StringBuilder sb = new StringBuilder("(");
        sb.append(op).append(" ").append(left.toInfix());
        if (op.isBinary()) {
            sb.append(" ").append(right.toInfix());
        }
        sb.append(")");
        return sb;
    }
    /**
     * Shared across all Expr instances: infix() resets it and toInfixStatic() appends the whole
     * tree into it, so its contents hold only until the next infix() call.
     */
    static StringBuilder inf;

    public StringBuilder infix() {
        inf = new StringBuilder();
        toInfixStatic();
        return inf;
    }

    /**
     * Same traversal as toInfix, but it writes into the one shared builder instead of building and
     * copying one builder per level.
     */
    private void toInfixStatic() {
        if (var != null) {
            inf.append(var.getName());
            return;
        }
        if (val != null) {
            inf.append(val);
            return;
        }

        inf.append("(");
        inf.append(op).append(" ");
        left.toInfixStatic();
        if (op.isBinary()) {
            inf.append(" ");
            right.toInfixStatic();
        }
        inf.append(")");
    }

    /**
     * Produces the same text as toInfix, written straight to the Appendable; op.getOp() gives the
     * same symbol as the operator's toString.
     */
    @Override
    public void printSmtLib2(Appendable output) throws IOException {
        if (var != null) {
            output.append(var.getName());
            return;
        }
        if (val != null) {
            output.append(val);
            return;
        }

        output.append("(");
        output.append(op.getOp()).append(" ");
        left.printSmtLib2(output);
        if (op.isBinary()) {
            output.append(" ");
            right.printSmtLib2(output);
        }
        output.append(")");
    }
}
