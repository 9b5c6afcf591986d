package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {
	private static final String PREFS_NAME = "com.lorsalor.game.sanzijing";
	private static Context context = null;
	private static DatabaseHelper progress = null;

	public static void reset() {
		context = null;
		if (progress != null) { progress.close(); progress = null; }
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
		return (context == null) ? -1 : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt("position", 0);
	}

	public static boolean hasSavedProgress() {
		if (progress == null)
			progress = new DatabaseHelper(context);

		return progress.hasDatabase();
	}

	public static boolean consumeSavedProgress() {
		if (progress == null)
			progress = new DatabaseHelper(context);
		
		boolean unpacked = progress.ensureDatabase();
		
		if (unpacked)
			progress.open();

		return unpacked;
	}
	
	public static DatabaseHelper getProgress() {
		if (progress == null) {
			progress = new DatabaseHelper(context);
		}
		if (!progress.isOpen()) {
			progress.open();
		}

		return progress;
	}
}
