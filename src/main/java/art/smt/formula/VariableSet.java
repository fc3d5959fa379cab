/*
 * Numbered container of variables, keyed by short name in insertion order; the number becomes the
 * suffix of each variable's SMT name. Copying a set produces the next-numbered set with fresh
 * variables of the same names and types, which gives one variable a separate symbol per set.
 * printSmtLib2 writes each variable's declaration in that order.
 */
package art.smt.formula;

import java.io.IOException;
import java.util.Collection;
import java.util.LinkedHashMap;

/**
 * A set of SMT variables
 */
public class VariableSet implements ISmtLib2Printable {

    protected int num;
    protected LinkedHashMap<String, Variable> varMap;

    public VariableSet(int n) {
        varMap = new LinkedHashMap<String, Variable>();
        num = n;
    }

    /**
     * Copying set 0 that holds x gives set 1, whose x prints as x_1; bit-vector widths are kept by
     * recreating each BVariable.
     */
    public VariableSet(VariableSet prev) {
        num = prev.num + 1;
        varMap = new LinkedHashMap<String, Variable>();
        Variable stara;
        Variable.Type t;
        for (String key : prev.varMap.keySet()) {
            stara = prev.varMap.get(key);
            t = stara.getType();
            if (t == Variable.Type.BITVEC) {
                varMap.put(key, new BVariable(((BVariable) stara).size, key, this));
            } else {
                varMap.put(key, new Variable(t, key, this));
            }
        }
    }

    public int getNum() {
        return num;
    }

    public Variable getExisting(String name) {
        return varMap.get(name);
    }

    /**
     * A duplicate name returns null and leaves the existing variable untouched, so callers must
     * check the result.
     */
    public Variable getNew(Variable.Type type, String name) {
        if (varMap.containsKey(name)) {
            return null;
        } else {
            Variable nowa;
            nowa = new Variable(type, name, this);
            varMap.put(name, nowa);
            return nowa;
        }
    }
    
    /**
     * Bit vectors come from here; getNew would make a plain Variable with no width to print.
     */
    public BVariable getNewBV(String name, int size) {
        if (varMap.containsKey(name)) {
            return null;
        } else {
            BVariable nowa;
            nowa = new BVariable(size, name, this);
            varMap.put(name, nowa);
            return nowa;
        }
    }

    /**
     * The returned collection is the map's live view, so later adds or removals change what
     * callers iterate over.
     */
    public Collection<Variable> variables() {
        return varMap.values();
    }
    
    public void remove(String varName){
        varMap.remove(varName);
    }

    public int getSize() {
        return varMap.size();
    }

    @Override
    public void printSmtLib2(Appendable output) throws IOException {
        for (Variable v : variables()) {
            v.printSmtLib2(output);
        }
    }
}
