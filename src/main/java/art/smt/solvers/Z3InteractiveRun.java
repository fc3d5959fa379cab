package art.smt.solvers;

import art.smt.incremental.SmtInteractiveRun;

import java.io.IOException;

public class Z3InteractiveRun extends SmtInteractiveRun{
    private String version;
    private Z3Options options;

    /**
     * Creates new instance of Z3InteractiveRun. Values from input string array
     * are passed to constructor of SmtInteractiveRun.
     * @param command Environment parameters used for launching the SMT solver
     * @throws IOException
     */
    public Z3InteractiveRun(String[] command) throws IOException {
        super(command);
    }

    /**
     * Creates new instance of Z3InteractiveRun. The path to Z3 executable can be
     * passed to application using "z3.path" system property (-Dz3.path=path to
     * z3 executable parameter to JVM). If this option is not set, Z3 executable
     * is expected to correspond to system command z3.
     * @throws IOException
     */
    public Z3InteractiveRun() throws IOException {
        super(getCommand());
    }

    /**
     * Builds the launch command: the "z3.path" system property if set, otherwise plain "z3"
     * resolved from the system path. "-in" makes Z3 read commands from standard input and "-smt2"
     * selects SMT-LIB 2 syntax.
     */
    private static String[] getCommand() {
        String z3Path = System.getProperty("z3.path");
        if (z3Path == null) {
            z3Path = "z3";
        }

        return new String[]{z3Path, "-in", "-smt2"};
    }


    /**
     * Soft timeout means that Z3 will try to finish in the given time limit,
     * but the check may last longer.
     * @param ms soft timeout in milliseconds
     */
    @Override
    public void setSoftTimeout(int ms) {
        // Reads options, which only start() assigns; calling this before start() throws
        // NullPointerException.
        setOption(options.TIMEOUT, ""+ms);
    }

    /**
     * Enables pretty decimal printing of bitvector terms.
     */
    @Override
    public void setBVdecimalOption() {
        // Setting the bitvector-literal option to false makes Z3 print bitvector values in decimal
        // rather than as binary or hex literals.
        setOption(options.BV_LITERALS, "false");
    }


    /**
     * Starts receiving answers from Z3 solver.
     * @throws IOException
     */
    @Override
    public void start(boolean debug) throws IOException {
        super.start(debug);
    }


    @Override
    public void start() throws IOException {
        super.start();
        // Must run after super.start() because it decides the option names that every later
        // setOption call uses.
        detectVersionWorkaround();
    }


    /**
     * Each set-option is sent and its answer read at once, so the answer stream stays in step with
     * the commands. An error answer stops the solver and throws.
     */
    public void setOption(String option, String value) {
        submitCommand("(set-option " + option + " " + value + ")", true);
        String answer = getAnswer();
        checkError(answer);
    }

    /**
     * An answer that starts with "(error" stops the solver process before throwing, so a failed
     * option never leaves a half-configured solver running.
     */
    private void checkError(String answer) {
        if (answer.startsWith("(error")) {
            forceStop();
            throw new Z3RuntimeException(answer);
        }
    }


    /**
     * Always chooses the 4.3.2 option names without asking the solver.
     */
    private void detectVersionWorkaround() {
        options = new Z3Options_4_3_2();
        System.out.println("Enforced Z3 version >= 4.3.2, using new options format");
    }


    /**
     * Z3Options class is used to define appropriate structure of option identifiers.
     * Version of solver is detected based on the output to query
     * "(get-info :version)". If the version of Z3 cannot be recognized or is not
     * supported, the option identifiers of version 4.1 are used. The option
     * identifiers corresponding to a given version are selected and used in the
     * future calls.
     */
    private void detectVersion() {

        submitCommand("(get-info :version)", true);
        String answer = getAnswer();

        // Expects exactly one quoted value, as in (:version "4.3.2"), which splits into three
        // parts.
        String[] split = answer.split("\"");
        if(split.length != 3) {
            System.err.println("Unable to recognize Z3 version, trying to use 4.1");
            options = new Z3Options();
            return;
        }

        String versionString = split[1];
        String[] ver = versionString.split("\\.");

        if (ver.length >= 2) {
            int major = Integer.parseInt(ver[0]);
            if(major < 4) {
                System.err.println("Warning: Detected "+ versionString
                        +" Z3 version, not supported, treating as 4.1");
                options = new Z3Options();
                return;
            }

            int minor = Integer.parseInt(ver[1]);
            if(minor < 3) {
                System.out.println("Detected Z3 version "+ versionString);
                options = new Z3Options();
                return;
            }

            // A two-part version like "4.3" has no revision, so the older option names are used.
            if(ver.length == 2) {
                System.out.println("Detected Z3 version "+ versionString);
                options = new Z3Options();
                return;
            }

            int revision = Integer.parseInt(ver[2]);
            // A revision below 2 leaves options unassigned, for example "4.3.1".
            if(revision >= 2) {
                options = new Z3Options_4_3_2();
                System.out.println("Detected Z3 version "+ versionString +", using new options format");
            }
        }else {
            System.err.println("Warning: Z3 version" + versionString
                    + " not fully supported, treating as 4.1");
            options = new Z3Options();
        }
    }

    public void setRandomSeed(long i) {
        setOption(options.RANDOM_SEED, ""+i);
    }
}
