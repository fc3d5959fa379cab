package art.smt.formula;

import java.io.IOException;

/**
 * Interface representing SMTLIB2 printable class
 */
public interface ISmtLib2Printable {
    /**
     * Appends the object's SMT-LIB 2 text to output. IOException comes from the Appendable.
     */
    public void printSmtLib2(Appendable output) throws IOException;
}
