/*
 * Models the character table either as a root that holds every row or as a single row. The root
 * form walks the cursor and builds one leaf per row; the leaf form reads ids, a time value and
 * three encoded blobs from the cursor's current row. Each leaf decodes hanzi, pinyin and initials
 * lazily with TextDecoder on first access, using a key from 0 to 3 taken from its numbers, and
 * then drops the blob. collectInGroup and matches select leaves by group id or by a text filter.
 */
package unnamed;

import android.database.Cursor;
import android.text.TextUtils;

import java.io.IOException;
import java.util.List;

public class CharEntry {

	private long rowId;
	private int position;
	private long categoryRef;
	private long groupRef;
	private String hanzi;
	private String pinyin;
	private String[] pinyinParts;
	private String initials;
	private String[] initialsParts;
	private long time;
	private byte[] titleBlob;
	private byte[] pinyinBlob;
	private byte[] initialsBlob;
	private CharEntry[] children;

	public CharEntry(Cursor cursor) {
		this(cursor, true);
	}

	/**
	 * With loadChildren set, the cursor must sit before its first row, because loadChildren
	 * advances it with moveToNext. The root gets -1 ids and empty strings, so its text getters
	 * return "" without decoding.
	 */
	public CharEntry(Cursor cursor, boolean loadChildren) {
		if (loadChildren) {
			this.rowId = -1;
			this.position = -1;
			this.categoryRef = -1;
			this.groupRef = -1;
			this.hanzi = "";
			this.pinyin = "";
			this.initials = "";
			loadChildren(cursor);
		} else {
			// On a leaf, hanzi, pinyin and initials stay null; that null marks each one for lazy
			// decoding. categoryRef, groupRef and time are read with getInt and widened to long.
			this.rowId = cursor.getLong(cursor.getColumnIndex("_id"));
			this.position = cursor.getInt(cursor.getColumnIndex("_position"));
			this.categoryRef = cursor.getInt(cursor
					.getColumnIndex("_category_ref"));
			this.groupRef = cursor.getInt(cursor.getColumnIndex("_group_ref"));
			this.time = cursor.getInt(cursor.getColumnIndex("_time"));
			this.titleBlob = cursor.getBlob(cursor.getColumnIndex("_title"));
			this.pinyinBlob = cursor.getBlob(cursor.getColumnIndex("_pinyin"));
			this.initialsBlob = cursor.getBlob(cursor.getColumnIndex("_py"));
		}
	}

	private void loadChildren(Cursor cursor) {
		// The array is sized by getCount, so every slot is filled only when the cursor starts
		// before the first row.
		this.children = new CharEntry[cursor.getCount()];
		int index = 0;
		while (cursor.moveToNext()) {
			this.children[index] = new CharEntry(cursor, false);
			index++;
		}
	}

	public long getRowId() {
		return rowId;
	}

	public CharEntry findById(long id) {
		if (children != null) {
			for (CharEntry child : children) {
				if (child.rowId == id)
					return child;
			}
		}
		return null;
	}

	public String getPinyinPart(int i) {
		// getPinyin fills pinyinParts on its first call. Part i is the i-th space-separated
		// syllable, so i must be below the syllable count.
		getPinyin();
		return pinyinParts[i];
	}

	/**
	 * Recursion goes from the root to its leaves; a leaf adds itself when its groupRef equals
	 * groupId. Matches keep the root's row order, which is position ascending when DatabaseHelper
	 * loads it.
	 */
	public void collectInGroup(long groupId, List<CharEntry> entries) {
		if (children != null) {
			for (CharEntry child : children) {
				child.collectInGroup(groupId, entries);
			}
		} else {
			if (this.groupRef == groupId)
				entries.add(this);
		}
	}

	/**
	 * A null or empty filter never matches. Otherwise it is a hit if the filter occurs in the
	 * hanzi, occurs in the whole initials string, or equals one space-separated initial.
	 */
	public boolean matches(String filter) {
		if (!TextUtils.isEmpty(filter)) {
			if (getHanzi().indexOf(filter) >= 0) {
				return true;
			}
			getInitials();
			if (initials.indexOf(filter) >= 0) {
				return true;
			}
			for (String initial : initialsParts) {
				if (initial.equals(filter))
					return true;
			}
		}
		return false;
	}

	public CharEntry getChild(int index) {
		if (children != null && index >= 0 && index < children.length)
			return children[index];
		return null;
	}

	public String getHanzi() {
		if (hanzi == null) {
			// Example: position 10 gives key 10 % 4 = 2.
			int key = position % 4;
			try {
				this.hanzi = TextDecoder.decode(titleBlob, key);
			} catch (IOException e) {
				this.hanzi = "";
			}
			// The blob is released after the first attempt. A failed decode leaves "" in place for
			// good, because hanzi is no longer null.
			titleBlob = null;
		}
		return hanzi;
	}

	public String getPinyin() {
		if (pinyin == null) {
			// The sum is cast to int before % 4. Example: categoryRef 3, position 10 and groupRef
			// 5 sum to 18, giving key 2.
			int key = (int) (categoryRef + position + groupRef) % 4;
			try {
				this.pinyin = TextDecoder.decode(pinyinBlob, key);
			} catch (IOException e) {
				this.pinyin = "";
			}
			// Splitting on single spaces gives the per-character syllables that getPinyinPart
			// indexes.
			pinyinParts = pinyin.split(" ");
			pinyinBlob = null;
		}
		return pinyin;
	}

	public String getInitials() {
		if (initials == null) {
			// Example: groupRef 7 gives key 7 % 4 = 3.
			int key = (int) groupRef % 4;
			try {
				this.initials = TextDecoder.decode(initialsBlob, key);
			} catch (IOException e) {
				this.initials = "";
			}
			initialsParts = initials.split(" ");
			initialsBlob = null;
		}
		return initials;
	}

	public int getPosition() {
		return position;
	}

	public long getCategoryRef() {
		return categoryRef;
	}

	public long getGroupRef() {
		return groupRef;
	}

	public long getTime() {
		return time;
	}

	public int getChildCount() {
		return children == null ? 0 : children.length;
	}

}
