/*
 * Holds two int constants; the second has the smaller value.
 */
package unnamed;

public final class ColorRes {
	public static final int colorValue1 = 0x7f060001;
	public static final int colorValue2 = 0x7f060000;
}
