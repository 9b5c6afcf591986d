/*
 * Per-row holder for a popup menu line's text view and its type code.
 */
package unnamed;

import android.widget.TextView;

/**
 * The text view of a popup menu line and the line's type.
 */
class MenuViewHolder {
	TextView text;
	int type;
}
