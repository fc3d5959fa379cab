/*
 * Bit-vector variable that keeps its width and declares itself with an indexed BitVec sort.
 */
package art.smt.formula;

import art.smt.Const;

import java.io.IOException;

/**
 * BitVector SMT variable
 */
public class BVariable extends Variable {

    /**
     * Vector length
     */
    protected int size;

    protected BVariable(int size, String name, VariableSet set) {
        super(Type.BITVEC, name, set);
        this.size = size;
    }

    /**
     * @return the size
     */
    public int getSize() {
        return size;
    }

    @Override
    public void printSmtLib2(Appendable output) throws IOException {
        output.append("(declare-fun ").append(getName()).append(" () ");

        // For width 8 and name b_0 this prints "(declare-fun b_0 () (_ BitVec 8))".
        output.append("(_ ").append(Const.BITVEC).append(" " + size);
        output.append("))").append("\n");
    }
}
