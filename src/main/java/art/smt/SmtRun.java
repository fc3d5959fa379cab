package art.smt;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs an SMT solver in batch mode on an instance file and hands its output, line by line, to a
 * Result, which does all solver-specific parsing.
 */
public class SmtRun {

    private final String solver;
    private final String options;
    private final String file;
    private final Result result;

    /**
     * @param solver solver command, e.g. "z3"
     * @param options solver options separated by white space, or an empty string for none
     * @param file path of the instance file
     * @param result receives every output line and the exit code
     */
    public SmtRun(String solver, String options, String file, Result result) {
        this.solver = solver;
        this.options = options;
        this.file = file;
        this.result = result;
    }

    /**
     * Starts the solver as "solver options... file", passes every line it prints (standard error
     * included) to result.parse, and stores its exit status with result.setExitCode.
     */
    public void run() throws IOException {
        List<String> command = new ArrayList<>();
        command.add(solver);
        // Options are split on runs of white space after trimming, so " -st  -v " gives "-st" and
        // "-v"; an argument cannot itself contain a space. Blank options add nothing.
        if (!options.isBlank()) {
            command.addAll(Arrays.asList(options.trim().split("\\s+")));
        }
        command.add(file);

        // Standard error is merged into standard output so one reader sees every line and neither
        // pipe fills up unread.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // Output is read to the end before waitFor; waiting first could block on a full pipe.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            String line;
            while ((line = reader.readLine()) != null) {
                result.parse(line);
            }
        }
        try {
            result.setExitCode(process.waitFor());
        } catch (InterruptedException ex) {
            // Restore the interrupt flag before rethrowing as an IOException subtype.
            Thread.currentThread().interrupt();
            throw new InterruptedIOException("Interrupted while waiting for " + solver);
        }
    }
}
