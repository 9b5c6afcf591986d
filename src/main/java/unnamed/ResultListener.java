package unnamed;

/**
 * Receives StartupThread's result: 0 when the database was deployed, 1 otherwise.
 */
public interface ResultListener {
	void onResult(StartupThread thread, int result);
}
