package art.smt.incremental;

import art.smt.debug.DebugBufferedWriter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.io.Writer;

/**
 * Interactive session with an SMT solver: commands go to the solver's standard input one by one,
 * and each answer is read back from its standard output.
 */
public abstract class SmtInteractiveRun {

    private final Process process;
    private boolean debug;
    private BufferedWriter input;
    private BufferedReader output;

    /**
     * Launches the solver process.
     * @param command the solver executable followed by its arguments
     * @throws IOException if the process cannot be started
     */
    public SmtInteractiveRun(String[] command) throws IOException {
        // Standard error is merged, so the solver's error messages arrive through getAnswer like
        // normal answers.
        process = new ProcessBuilder(command).redirectErrorStream(true).start();
    }

    /**
     * Starts the session; with debug set, every command sent is also copied into debug.txt.
     * @throws IOException
     */
    public void start(boolean debug) throws IOException {
        // The flag must be set before start(), which picks the writer once.
        this.debug = debug;
        start();
    }

    /**
     * Connects to the solver's input and output and turns on print-success, so that every
     * command gets exactly one answer.
     * @throws IOException
     */
    public void start() throws IOException {
        Writer writer = new OutputStreamWriter(process.getOutputStream());
        input = debug ? new DebugBufferedWriter(writer) : new BufferedWriter(writer);
        output = new BufferedReader(new InputStreamReader(process.getInputStream()));
        // Every later command then gets exactly one answer. This first "success" is read here so
        // that answers stay in step with commands.
        submitCommand("(set-option :print-success true)", true);
        getAnswer();
    }

    /**
     * Sends one command followed by a line end.
     * @param command the command text
     * @param flush whether to flush it to the solver at once
     */
    public void submitCommand(String command, boolean flush) {
        try {
            input.write(command);
            input.newLine();
            // Without a flush the command may stay buffered, and a following getAnswer would wait
            // forever.
            if (flush) {
                input.flush();
            }
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    /**
     * Reads the solver's next whole answer: one line, or, while parentheses outside "..." strings
     * stay open, the lines up to the one that closes them.
     * @return the answer, or null if the solver's output has ended
     */
    public String getAnswer() {
        try {
            StringBuilder answer = null;
            int depth = 0;
            boolean inString = false;
            String line;
            // At least one line is always read. More lines are read only while '(' outnumber ')',
            // so "((b_0" then " 199))" gives depth 2, then 0. The string flag carries across
            // lines. A doubled quote inside a string toggles twice and leaves it unchanged. A line
            // with more ')' than '(' ends the answer.
            while ((answer == null || depth > 0) && (line = output.readLine()) != null) {
                answer = answer == null ? new StringBuilder(line) : answer.append("\n").append(line);
                for (char c : line.toCharArray()) {
                    if (c == '"') {
                        inString = !inString;
                    } else if (!inString && c == '(') {
                        depth++;
                    } else if (!inString && c == ')') {
                        depth--;
                    }
                }
            }
            // Null only when the output ended before any line was read.
            return answer == null ? null : answer.toString();
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    /**
     * Ends the solver process.
     */
    public void forceStop() {
        process.destroy();
    }

    /**
     * Sets a soft time limit for the solver's checks.
     * @param ms the limit in milliseconds
     */
    public abstract void setSoftTimeout(int ms);

    /**
     * Makes the solver print bit-vector values in decimal.
     */
    public abstract void setBVdecimalOption();
}
