package art.smt.solvers;

/**
 * In different version of Z3 solver, option names are slightly different.
 * Class Z3Options_4_3_2 defines options required by ART for Z3 4.3.2 version.
 */
public class Z3Options_4_3_2 extends Z3Options {
    /**
     * Overrides the inherited defaults with the dotted option names used from Z3 4.3.2 on, for
     * example ":smt.random_seed" in place of ":random-seed".
     */
    public Z3Options_4_3_2() {
        TIMEOUT = ":timeout";
        BV_LITERALS = ":pp.bv_literals";
        RANDOM_SEED = ":smt.random_seed";
    }
}
