/*
 * Finds, builds and opens the read-only SQLite file that the app reads characters and groups from,
 * and caches what it loads. open first tries the app's files directory, then a dot-named path on
 * external storage, and accepts a file only when it exists and is exactly 57344 bytes. If neither
 * is valid, it writes the file out of a bundled resource, trying external storage first.
 * loadChars, loadGroups and loadPositions query once and keep the result for later calls, and
 * shuffle reorders the cached position array in place.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.lorsalor.game.qianziwen.R;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.zip.GZIPInputStream;

public class DatabaseHelper {

	private static final String DB_NAME = "qianziwen.db";
	private static final String DB_EXTERNAL_PATH = "/.lorsalor/.game/.qianziwen/"
			+ DB_NAME;

	private Context context;
	private SQLiteDatabase db;

	/**
	 * This scratch buffer holds the skipped header and then each chunk of decompressed output, so
	 * two extractions must not run at once on one helper.
	 */
	private byte[] buffer;
	private CharEntry charCache;
	private GroupEntry groupCache;
	/**
	 * Holds row ids in _position order; loadPositions builds it once and shuffle reorders it.
	 */
	private long[] positions;

	public DatabaseHelper(Context context) {
		this.context = context;
		this.buffer = new byte[1200];
	}

	/**
	 * readFully consumes the first headerLength bytes and the gzip data starts right after
	 * them; the buffer is then reused for decompressed output.
	 */
	private void copyDecompressed(FileOutputStream output, InputStream input,
			int headerLength, int resIdIndex) throws IOException {
		int skipOffset = offsetFor(resIdIndex);
		DataInputStream dis = new DataInputStream(input);
		dis.readFully(buffer, 0, headerLength);
		GZIPInputStream gis = new GZIPInputStream(dis);
		int read;
		int index = 0;
		// writes the decompressed data, leaving out the single byte at skipOffset
		while ((read = gis.read(buffer)) > 0) {
			// delta is the skip point relative to the current chunk, and only the chunk that
			// contains it is split. Example: skipOffset 3313, index 2400 and read 1200 give delta
			// 913, so bytes 0 to 912 and 914 to 1199 are written.
			int delta = skipOffset - index;
			if (delta >= 0 && delta < read) {
				output.write(buffer, 0, delta);
				output.write(buffer, delta + 1, read - delta - 1);
			} else {
				output.write(buffer, 0, read);
			}
			index += read;
		}
		gis.close();
		dis.close();
	}

	private boolean isValidFile(File file) {
		// Only a file of exactly 57344 bytes counts, so a file of any other size is rejected and
		// extracted again.
		return file.exists() && file.length() == 57344;
	}

	private int offsetFor(int index) {
		// Example: index 2 gives 3312 + fibonacci(2) = 3314; index 0 gives 3313.
		return 3312 + this.fibonacci(index);
	}

	/**
	 * Runs once per entry in resIds; entry i uses headerLengths[i] and offsetFor(i). Any
	 * IOException returns false.
	 */
	private boolean extractFile(File file) {
		// resIds has one entry, so the loop runs once with i = 0, which means a 1114-byte header
		// and a skip offset of 3313.
		final int[] resIdIndexes = { 0, 1, 2 };
		final int[] headerLengths = { 1114, 1126, 1148 };
		final int[] resIds = { R.drawable.smiley };
		boolean result = true;
		FileOutputStream fos = null;
		InputStream is = null;
		try {
			// createNewFile does nothing if the file already exists, and FileOutputStream then
			// truncates it, so an existing file is overwritten.
			file.createNewFile();
			fos = new FileOutputStream(file);
			for (int i = 0, len = resIds.length; i < len; i++) {
				final int resIdIndex = resIdIndexes[i];
				is = this.context.getResources()
						.openRawResource(resIds[resIdIndex]);
				copyDecompressed(fos, is, headerLengths[i], i);
				is.close();
			}
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
			// A partly written file stays on disk; isValidFile rejects it later by its size.
			result = false;
			try {
				if (is != null)
					is.close();
				if (fos != null)
					fos.close();
			} catch (IOException closeError) {
			}
		}
		return result;
	}

	private int fibonacci(int n) {
		// fibonacci(0) and fibonacci(1) are both 1, so 2 gives 2 and 3 gives 3.
		return n == 0 || n == 1 ? 1 : fibonacci(n - 1) + fibonacci(n - 2);
	}

	/**
	 * Returns null when no database is open or no _group row has this id; otherwise it returns the
	 * row with title, meaning and translation decoded.
	 */
	public GroupEntry loadGroup(long rowId) {
		GroupEntry group = null;
		if (db != null) {
			Cursor cursor = db.query("_group", null, "_id=?",
					new String[] { rowId + "" }, null, null, null);
			if (cursor != null) {
				if (cursor.getCount() == 0) {
					cursor.close();
				} else {
					cursor.moveToNext();
					group = new GroupEntry(cursor, false, true);
					cursor.close();
				}
			}
		}
		return group;
	}

	public void shuffle(int n) {
		// Loads or reuses the cached positions. Then n random swaps, whose two indexes may be
		// equal, reorder them in place, and later loadPositions calls return this order.
		positions = loadPositions();
		if (positions != null && positions.length != 0) {
			int r1;
			int r2;
			long swap;
			Random r = new Random(System.currentTimeMillis());
			for (int i = 0; i < n; i++) {
				r1 = r.nextInt(positions.length);
				r2 = r.nextInt(positions.length);
				swap = positions[r1];
				positions[r1] = positions[r2];
				positions[r2] = swap;
			}
		}
	}

	public boolean open() {
		// Any database opened earlier is closed first, so open can be called again to reopen.
		if (db != null) {
			db.close();
			db = null;
		}
		File fileFirstChoice = new File(context.getFilesDir(), DB_NAME);
		if (isValidFile(fileFirstChoice)) {
			db = SQLiteDatabase.openDatabase(
					fileFirstChoice.getAbsolutePath(), null,
					SQLiteDatabase.OPEN_READONLY);
			return true;
		}
		String storageState = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(storageState)) {
			File fileSecondChoice = new File(
					Environment.getExternalStorageDirectory(), DB_EXTERNAL_PATH);
			if (isValidFile(fileSecondChoice)) {
				db = SQLiteDatabase.openDatabase(
						fileSecondChoice.getAbsolutePath(), null,
						SQLiteDatabase.OPEN_READONLY);
				return true;
			}
		}
		// If neither copy is valid, the file is extracted to external storage, creating the
		// dot-named directories first. If that fails, it is extracted into the files directory.
		if (Environment.MEDIA_MOUNTED.equals(storageState)) {
			File fileThirdChoice = new File(
					Environment.getExternalStorageDirectory(), DB_EXTERNAL_PATH);
			fileThirdChoice.getAbsoluteFile().getParentFile().mkdirs();
			if (extractFile(fileThirdChoice)) {
				db = SQLiteDatabase.openDatabase(
						fileThirdChoice.getAbsolutePath(), null,
						SQLiteDatabase.OPEN_READONLY);
				return true;
			}
		}
		fileFirstChoice = new File(context.getFilesDir(), DB_NAME);
		if (extractFile(fileFirstChoice)) {
			db = SQLiteDatabase.openDatabase(fileFirstChoice.getAbsolutePath(),
					null, SQLiteDatabase.OPEN_READONLY);
			return true;
		}
		return false;
	}

	public boolean isOpen() {
		return db != null;
	}

	public void close() {
		// close also clears the context, and open, hasDatabase and ensureDatabase all need it. The
		// cached entries and positions are kept.
		this.context = null;
		if (db != null) {
			db.close();
			db = null;
		}
	}

	/**
	 * Uses the same checks, in the same order, as the first two steps of open, but opens nothing.
	 * It returns true when either location holds a file of the valid size.
	 */
	public boolean hasDatabase() {
		File fileFirstChoice = new File(context.getFilesDir(), DB_NAME);
		if (!isValidFile(fileFirstChoice)) {
			String storageState = Environment.getExternalStorageState();
			if (Environment.MEDIA_MOUNTED.equals(storageState)) {
				File fileSecondChoice = new File(
						Environment.getExternalStorageDirectory(),
						DB_EXTERNAL_PATH);
				if (!isValidFile(fileSecondChoice))
					return false;
			} else {
				return false;
			}
		}
		return true;
	}

	/**
	 * Extracts every time, overwriting any existing file. External storage is preferred, and the
	 * files directory is the fallback.
	 */
	public boolean ensureDatabase() {
		String storageState = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(storageState)) {
			File fileSecondChoice = new File(
					Environment.getExternalStorageDirectory(), DB_EXTERNAL_PATH);
			fileSecondChoice.getAbsoluteFile().getParentFile().mkdirs();
			if (extractFile(fileSecondChoice)) {
				return true;
			}
		}
		File fileFirstChoice = new File(context.getFilesDir(), DB_NAME);
		return extractFile(fileFirstChoice);
	}

	public long[] loadPositions() {
		if (positions != null)
			return positions;
		// Positions come from the character root, so their order is _position ascending until
		// shuffle runs.
		charCache = loadChars();
		if (charCache == null)
			return null;
		positions = new long[charCache.getChildCount()];
		for (int i = 0; i < positions.length; i++) {
			positions[i] = charCache.getChild(i).getRowId();
		}
		return positions;
	}

	public CharEntry loadChars() {
		if (db == null)
			return null;
		if (charCache != null)
			return charCache;
		// Sorted by _position. The new cursor sits before its first row, as the CharEntry root
		// constructor requires.
		Cursor cursor = db.query("_qianziwen", null, null, null, null, null,
				"_position ASC");
		charCache = new CharEntry(cursor);
		cursor.close();
		return charCache;
	}

	public GroupEntry loadGroups() {
		if (db == null)
			return null;
		if (groupCache != null)
			return groupCache;
		// Only _id is fetched, so the group leaves carry ids alone; loadGroup supplies the full
		// detail.
		Cursor cursor = db.query("_group", new String[] { "_id" }, null, null,
				null, null, null);
		groupCache = new GroupEntry(cursor);
		cursor.close();
		return groupCache;
	}
}
