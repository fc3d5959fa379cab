package art.smt.solvers;

/**
 * In different version of Z3 solver, option names are slightly different.
 * Class Z3Options defines options required by ART.
 */
public class Z3Options {
    /**
     * Soft timeout means that Z3 will try to finish in the given time limit,
     * but the check may last longer.
     */
    public String TIMEOUT = ":soft-timeout";
    /**
     * Enables pretty decimal printing of bitvector terms.
     */
    public String BV_LITERALS = ":pp-bv-literals";
    /** Identifier of the option that sets a seed number for the random number
     * generator.
     */
    public String RANDOM_SEED = ":random-seed";
}
