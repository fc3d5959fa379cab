/*
 * Wraps an SmtForm and turns it into solver input text: SMT-LIB2 for the solver name "SMTLIB2",
 * and the older benchmark format for any other name. The text can be returned or written to a
 * file.
 */
package art.smt;

import art.smt.formula.SmtForm;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class BasicSmtTranslator {

    protected SmtForm smtForm;

    public BasicSmtTranslator() {
    }

    public BasicSmtTranslator(SmtForm smtForm) {
        this.smtForm = smtForm;
    }

    /**
     * Returns null when no form was given; getBenchmark also returns null for solver names other
     * than Z3 and YICES.
     */
    public StringBuilder getSMTInstance(String solver) {
        if (this.smtForm == null) {
            return null;
        }
        if ("SMTLIB2".equals(solver)) {
            return this.smtForm.getSmtLib2();
        }
        return this.smtForm.getBenchmark(solver);
    }

    public void printToFile(final File file, final String solver) throws IOException {
        // The file is opened and truncated before the text is built, so a null instance leaves an
        // empty file.
        try (FileWriter fw = new FileWriter(file)) {
            StringBuilder sb = getSMTInstance(solver);
            if (sb != null) {
                fw.write(sb.toString());
            }
        }
    }
}
