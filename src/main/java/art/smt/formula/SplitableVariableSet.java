/*
 * Variable set that also records, in creation order, the variables flagged as selected when they
 * are made through the three-argument getNew.
 */
package art.smt.formula;

import java.util.LinkedHashMap;

/**
 * Zmienne wybrane przez analazer problemu dekompozycji
 */
public class SplitableVariableSet extends VariableSet{

    private LinkedHashMap<String, Variable> selected;    
    
    /**
     * The copy starts with an empty selection; the variables selected in prev are not carried
     * over.
     */
    public SplitableVariableSet(VariableSet prev) {
        super(prev);
        selected = new LinkedHashMap<String, Variable>();
    }

    public SplitableVariableSet(int n) {
        super(n);
        selected = new LinkedHashMap<String, Variable>();
    }

    public Variable getNew(Variable.Type type, String name, boolean isSelected) {
        Variable wynik = super.getNew(type, name);
        // A null result means the name already existed, so nothing is recorded and the earlier
        // variable's selection is left as it was.
        if (isSelected && wynik != null) {
            selected.put(name, wynik);
        }
        return wynik;
    }
    
    /**
     * Returns the live map, so changes made by callers alter this set's selection.
     */
    public LinkedHashMap<String, Variable> getSelected(){
        return this.selected;
    }
}
