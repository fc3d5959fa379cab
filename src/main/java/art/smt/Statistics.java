package art.smt;

/**
 * Abstract class for representing SMT solvers' statistics
 */
public abstract class Statistics {

	/**
	 * Both values stay 0.0 until a subclass fills them in from parseLine.
	 */
	protected double time = 0.0;
	protected double mem = 0.0;

	/**
	 * Parsing statistic line
	 */
	public abstract void parseLine(final String line);

	/**
	 * @return the mem
	 */
	public double getMem() {
		return mem;
	}

	/**
	 * @return the total time
	 */
	public double getTime() {
		return time;
	}
}
