/*
 * Encodes three linear integer constraints over a, b and c and writes them to testFile.smt2 in
 * SMTLIB2 form. It then runs z3 on that file, with Z3Result collecting the output lines, and
 * prints either each parsed value or UNSAT.
 */
package art.smt.test;

import art.smt.BasicSmtTranslator;
import art.smt.SmtRun;
import art.smt.formula.Expr;
import art.smt.formula.Operator;
import art.smt.formula.SmtForm;
import art.smt.formula.Variable;
import art.smt.formula.VariableSet;
import art.smt.solvers.Z3Result;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Example2 {

    public static void main(String[] args) {
        try {
            VariableSet vs = new VariableSet(0);
            Variable a = vs.getNew(Variable.Type.INT, "a");
            Variable b = vs.getNew(Variable.Type.INT, "b");
            Variable c = vs.getNew(Variable.Type.INT, "c");


            //   a > b + 2
            Expr pom1 = new Expr(Operator.ADD,new Expr(b), new Expr(2));
            Expr e1 = new Expr(Operator.GT,new Expr(a), pom1);

            // a = 2*c + 10
            Expr pom2 = new Expr(Operator.MUL,new Expr(2), new Expr(c));
            Expr pom2_2 = new Expr(Operator.ADD, pom2, new Expr(10));
            Expr e2 = new Expr(Operator.EQ,new Expr(a), pom2_2);

            //c + b <= 1000
            Expr pom3 = new Expr(Operator.ADD,new Expr(c), new Expr(b));
            Expr e3 = new Expr(Operator.LE, pom3, new Expr(1000));

            // formula
            Expr formula = e1.and(e2).and(e3);

            VariableSet[] tab = {vs};
            // QF_LIA fits because every product has a constant factor, as in 2*c, so all
            // constraints stay linear.
            SmtForm smtForm = new SmtForm(formula,tab,"QF_LIA");
            BasicSmtTranslator translator = new BasicSmtTranslator(smtForm);
            translator.printToFile(new File("testFile.smt2"), "SMTLIB2");

            // The variable count only sizes the valuation map; zero or less uses the default
            // capacity.
            Z3Result res = new Z3Result(vs.getSize());
            // Runs z3 on the written file with "-st", so that, besides sat or unsat and the model
            // lines from the instance's get-value commands, Z3Result also receives the " :memory"
            // and " :time" statistics lines it parses.
            SmtRun r = new SmtRun("z3", "-st", "testFile.smt2", res);
            r.run();
            // One model is c = 0, a = 10, b = 0: 10 > 2, 10 = 2*0 + 10 and 0 <= 1000.
            if(res.isSat()) {
                System.out.println("Instance satisfiable!");
                System.out.println("Solution found:");
                // Keys come from lines like ((a 10)); ((a (- 4))) splits into three tokens and is
                // stored as -4.
                for(String key: res.getAllValues().keySet()) {
                    System.out.println(key + " = " + res.getValue(key));
                }
            } else {
                System.out.println("UNSAT!");
            }


        } catch (IOException ex) {
            // A write or run failure is only logged.
            Logger.getLogger(Example2.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
