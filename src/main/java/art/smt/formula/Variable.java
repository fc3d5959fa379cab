/*
 * Plain SMT variable with a type, a short name and the set it belongs to. Its SMT name joins the
 * short name with that set's number, so the same short name in different sets gives different
 * symbols, and it can print its own declare-fun line.
 */
package art.smt.formula;

import art.smt.Const;

import java.io.IOException;

/**
 * SMT variable
 */
public class Variable implements ISmtLib2Printable {

    public enum Type {

        BOOL, INT, BITVEC, REAL;
    }
    protected Type type;
    protected String name;
    protected VariableSet set;

    public String getShortName() {
        return name;
    }

    public Type getType() {
        return type;
    }

    /**
     * Nazwa zmiennej poprzedza numer skladowej vSet
     */
    public String getName() {
        // For name "x" in set 3 this returns "x_3"; it reads set.getNum(), so the variable must
        // belong to a set.
        return name + "_" + set.getNum();
    }

    /**
     * Protected, so instances are created by VariableSet and classes in this package or
     * subclasses.
     */
    protected Variable(Type type, String name, VariableSet set) {
        this.type = type;
        this.name = name;
        this.set = set;
    }

    @Override
    public void printSmtLib2(Appendable output) throws IOException {
        output.append("(declare-fun ").append(getName()).append(" () ");

        switch (type) {
            case BOOL:
                output.append(Const.BOOL);
                break;
            case INT:
                output.append(Const.INT);
                break;
            case REAL:
                output.append(Const.REAL);
                break;
            // BITVEC lands here and prints "unknown"; BVariable overrides this method to print its
            // width.
            default:
                output.append(Const.UNKNOWN);
        }
        output.append(")").append("\n");
    }

}
