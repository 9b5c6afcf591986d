package unnamed;

public class StartupThread extends Thread {

	ResultListener listener;
	private CallbackHandler handler;

	public StartupThread(ResultListener callback) {
		listener = callback;
		handler = new CallbackHandler(this);
	}

	public void launch() {
		start();
	}

	@Override
	public void run() {
		// Runs on the new thread; the handler sends 0 if the database was deployed, otherwise 1.
		int what = Prefs.deployDatabase() ? 0 : 1;
		handler.sendEmptyMessage(what);
	}

}
