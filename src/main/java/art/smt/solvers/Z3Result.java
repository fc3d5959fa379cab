package art.smt.solvers;

import art.smt.Result;

import java.util.HashMap;

/**
 * Result of the SMT solver run. This class extends the basic SMT result class by
 * adding several Z3 specific methods. Besides the basic answers that
 * can also be thrown by other SMT solvers, Z3 adds extra information about the
 * run time of the satisfiability check and a model of the created solution.
 */
public class Z3Result extends Result {

    private HashMap<String,String> valuation;

    /**
     * A non-positive varCount falls back to the default map capacity, because a negative initial
     * capacity would throw.
     */
    public Z3Result(int varCount) {
        if(varCount > 0) {
            valuation = new HashMap<>(varCount);
        } else {
            valuation = new HashMap<>();
        }
    }

    @Override
    public String getValue(String varName) {
        return valuation.get(varName);
    }

    //answer will be one valuation line or sat/unsat or memory line or time line
    @Override
    public void parse(String line) {
        System.out.println("Parsing: "+line);
        if("sat".equalsIgnoreCase(line)) {
            setSat(true);
            System.out.println("Parsing: "+line);
            return;
        }
        if("unsat".equalsIgnoreCase(line)) {
            setSat(false);
            System.out.println("Parsing: "+line);
            return;
        }
        // A model line like "((x 5))" splits on spaces into "((x" and "5))", storing x=5. A
        // negative value like "((x (- 5)))" splits into three parts and is stored as "-5". Any
        // other shape is ignored.
        if(line.startsWith("((")) {
            String[] v = line.split(" ");
            if(v.length == 2) {
                valuation.put(v[0].substring(2), v[1].substring(0,v[1].indexOf(')')));
            } else if(v.length == 3) {
                valuation.put(v[0].substring(2), "-" + v[2].substring(0,v[2].indexOf(')')));
            }
            return;
        }
        if(line.startsWith(" :memory")) {
            // Skips " :memory" and the space after it, and keeps the trimmed remainder. Likewise
            // " :time" and its space below.
            setMemory(line.substring(9).trim());
            System.out.println("MEM "+memory);
            return;
        }
        if(line.startsWith(" :time")) {
            setTime(line.substring(7).trim());
            System.out.println("TIME "+time);
        }
    }

    @Override
    public HashMap<String, String> getAllValues() {
        return valuation;
    }

}
