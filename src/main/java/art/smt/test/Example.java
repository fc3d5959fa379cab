/*
 * Builds a small formula over an integer x1 and a boolean x2, then prints what
 * SmtForm.getBenchmark returns for the YICES name.
 */
package art.smt.test;

import art.smt.formula.Expr;
import art.smt.formula.Operator;
import art.smt.formula.SmtForm;
import art.smt.formula.Variable;
import art.smt.formula.VariableSet;

public class Example {

    public static void main(String[] args) {

        VariableSet vs = new VariableSet(0);
        Variable x1 = vs.getNew(Variable.Type.INT, "x1");
        Variable x2 = vs.getNew(Variable.Type.BOOL, "x2");

        Expr form = Expr.or(new Expr(Operator.GT, new Expr(x1), new Expr(7)), x2);
        form = Expr.and(form, new Expr(Operator.LE, new Expr(x1), new Expr(20)));
        // Conjoining not x2 forces the disjunction's x1 > 7 branch, so any model has x1 from 8 to
        // 20.
        form = Expr.and(form,Expr.not(x2));


        SmtForm smtForm = new SmtForm(form,new VariableSet[]{vs});
        System.out.println(smtForm.getBenchmark("YICES"));
    }
}
