package unnamed;

/**
 * Receives StartupThread's result: 0 when saved progress was consumed, 1 otherwise.
 */
public interface ResultListener {
	void onResult(StartupThread thread, int result);
}
