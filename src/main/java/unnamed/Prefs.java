/*
 * Static holder for the app Context and a lazily created DatabaseHelper, shared through static
 * fields. setContext must be called before savePosition or any database method, since those use
 * context directly. reset clears both fields and closes the database.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {
	private static final String PREFS_NAME = "com.lorsalor.game.sanzijing";
	private static Context context = null;
	private static DatabaseHelper database = null;

	public static void reset() {
		context = null;
		if (database != null) { database.close(); database = null; }
	}

	public static void setContext(Context context)
	{
		Prefs.context = context;
	}

	public static Context getContext()
	{
		return context;
	}

	public static void savePosition(int position) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("position", position);
		editor.commit();
	}

	public static int getPosition() {
		// Returns -1 when no context has been set, and 0 when no position was ever saved.
		return (context == null) ? -1 : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt("position", 0);
	}

	public static boolean hasDatabase() {
		if (database == null)
			database = new DatabaseHelper(context);

		return database.hasDatabase();
	}

	public static boolean deployDatabase() {
		if (database == null)
			database = new DatabaseHelper(context);
		
		boolean unpacked = database.ensureDatabase();
		
		if (unpacked)
			database.open();

		return unpacked;
	}
	
	public static DatabaseHelper getDatabase() {
		if (database == null) {
			database = new DatabaseHelper(context);
		}
		// Opens the database on demand, so callers always get an open helper.
		if (!database.isOpen()) {
			database.open();
		}

		return database;
	}
}
