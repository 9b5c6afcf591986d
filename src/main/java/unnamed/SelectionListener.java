/*
 * Callback through which PageFlipper reports the CharEntry of a tapped cell.
 */
package unnamed;

public interface SelectionListener {
	void onSelect(CharEntry entry);
}
