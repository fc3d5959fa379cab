package art.smt;

import java.util.Map;

/**
 * Abstract class for representing solvers' result of solving SMT instance.
 */
public abstract class Result {

    /**
     * True if SMT is satisfiable, false otherwise
     */
    protected boolean sat;
    /**
     * Solver system exit code
     */
    protected int exitCode = -1;
    /**
     * Raw strings as reported by the solver, kept next to their parsed float forms.
     */
    protected String memory;
    protected String time;
    /**
     * The value -1 means never set, and -2 means the string could not be parsed as a float.
     */
    protected float mem = -1;
    protected float timeF = -1;

    /**
     * Parses the result of running solver, stored in <code>output</code> string
     */
    public abstract void parse(final String output);

    /**
     * @return variable's value in basic schedule
     */
    public abstract String getValue(String varName);

    /**
     * @return mapping between variable names and their values
     */
    public abstract Map<String, String> getAllValues();

    public int getExitCode() {
        return exitCode;
    }

    public float getMem() {
        return mem;
    }

    public float getTimeF() {
        return timeF;
    }

    /**
     * @param exitCode the exitCode to set
     */
    public void setExitCode(int exitCode) {
        this.exitCode = exitCode;
    }

    public boolean isSat() {
        return sat;
    }

    /**
     * @param sat the sat to set
     */
    public void setSat(boolean sat) {
        this.sat = sat;
    }

    /**
     * @return the memory
     */
    public String getMemory() {
        return memory;
    }

    /**
     * @param memory the memory to set
     */
    public void setMemory(String memory) {
        // A null or non-numeric string stores -2 in mem, while the raw string is kept as given.
        this.memory = memory;
        try {
            mem = Float.parseFloat(memory);
        } catch (NumberFormatException | NullPointerException nfe) {
            mem = -2;
        }

    }

    /**
     * @return the time
     */
    public String getTime() {
        return time;
    }

    /**
     * @param time the time to set
     */
    public void setTime(String time) {
        // Same rule as setMemory: a null or unparsable time gives timeF = -2, and the raw string
        // is stored anyway.
        this.time = time;
        try {
            timeF = Float.parseFloat(time);
        } catch (NumberFormatException | NullPointerException nfe){
            timeF = -2;
        }
    }
}
