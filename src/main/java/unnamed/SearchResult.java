/*
 * Wraps a matched CharEntry and reports the entry's row id as its id.
 */
package unnamed;

/**
 * One phrase found by the live search.
 */
public class SearchResult {

	final CharEntry entry;

	SearchResult(CharEntry entry) {
		this.entry = entry;
	}

	public long getId() {
		return entry.getRowId();
	}

}
