/*
 * init passes the given context on to Prefs and sets up nothing else.
 */
package unnamed;

import android.content.Context;

/**
 * Hands the application context to Prefs once per process.
 */
public class AppInitializer {

	public void init(Context context) {
		Prefs.setContext(context);
	}

}
