/*
 * Models the _group table either as a root that lists every row or as a single row, in the same
 * way as CharEntry. The root is built from a cursor positioned before its first row and holds one
 * id-only child per row; DatabaseHelper.loadGroups builds it from an _id-only query. A leaf built
 * with loadDetail reads the title as plain text and decodes the meaning and translation blobs with
 * TextDecoder. Their keys come from the title's first two characters.
 */
package unnamed;

import android.database.Cursor;

import java.io.IOException;

public class GroupEntry {

	private long rowId;
	private String title;
	private String meaning;
	private String translation;
	private GroupEntry[] children;

	public GroupEntry(Cursor cursor) {
		this(cursor, true, false);
	}

	/**
	 * loadDetail only matters for a leaf; without it title, meaning and translation stay null.
	 */
	public GroupEntry(Cursor cursor, boolean loadChildren, boolean loadDetail) {
		if (loadChildren) {
			// The root gets -1 and empty strings, so its getters return non-null values.
			rowId = -1;
			title = "";
			meaning = "";
			translation = "";
			this.loadChildren(cursor);
		} else {
			rowId = cursor.getLong(cursor.getColumnIndex("_id"));
			if (loadDetail) {
				title = cursor.getString(cursor.getColumnIndex("_title"));
				byte[] meaningBlob = cursor.getBlob(cursor
						.getColumnIndex("_shiyi"));
				byte[] translationBlob = cursor.getBlob(cursor
						.getColumnIndex("_yiwen"));
				if (meaningBlob == null || meaningBlob.length <= 0) {
					meaning = "";
				} else {
					// The meaning key uses the first title character and the translation key the
					// second, so a non-empty blob needs a title that long. A null or empty blob
					// gives "" without decoding.
					int key1 = title.charAt(0) % 4;
					try {
						meaning = TextDecoder.decode(meaningBlob, key1);
					} catch (IOException e) {
						meaning = "";
					}
				}
				if (translationBlob == null || translationBlob.length <= 0) {
					translation = "";
				} else {
					// Example: a second title character with code 20001 gives key 20001 % 4 = 1.
					int key2 = title.charAt(1) % 4;
					try {
						translation = TextDecoder.decode(translationBlob, key2);
					} catch (IOException e) {
						translation = "";
					}
				}
			}
		}
	}

	private void loadChildren(Cursor cursor) {
		// The array is sized by getCount, so every slot is filled only when the cursor starts
		// before its first row.
		this.children = new GroupEntry[cursor.getCount()];
		int index = 0;
		while (cursor.moveToNext()) {
			children[index] = new GroupEntry(cursor, false, false);
			index++;
		}
	}

	public long getRowId() {
		return rowId;
	}

	public GroupEntry getChild(int index) {
		// An index out of range, or a call on a leaf, returns null.
		if (children != null && index >= 0 && index < children.length)
			return children[index];
		return null;
	}

	public GroupEntry findById(long id) {
		if (children != null) {
			for (GroupEntry child : children) {
				if (child.rowId == id)
					return child;
			}
		}
		return null;
	}

	public String getTitle() {
		return title;
	}

	public String getMeaning() {
		return meaning;
	}

	public String getTranslation() {
		return translation;
	}

	public int getChildCount() {
		return this.children == null ? 0 : this.children.length;
	}

}
