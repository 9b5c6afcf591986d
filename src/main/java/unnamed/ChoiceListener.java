/*
 * Callback that PopupMenuItemClickListener calls with the chosen index after it has dismissed the
 * menu.
 */
package unnamed;

/**
 * Receives the index of the picked popup menu choice, the title line not counted.
 */
public interface ChoiceListener {
	void onChoice(int which);
}
