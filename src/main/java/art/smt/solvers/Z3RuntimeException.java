/*
 * Unchecked exception carrying a Z3 error answer; checkError stops the solver first.
 */
package art.smt.solvers;

public class Z3RuntimeException extends RuntimeException{
    public Z3RuntimeException(String message) {
        super(message);
    }
}
