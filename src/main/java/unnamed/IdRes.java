/*
 * Groups fifteen int constants under one final class so they can be referenced by name. Their
 * values do not follow declaration order, so a constant's value cannot be inferred from its place
 * in the list.
 */
package unnamed;

public final class IdRes {
	public static final int idValue1 = 0x7f070000;
	public static final int idValue2 = 0x7f070004;
	public static final int idValue3 = 0x7f070006;
	public static final int idValue4 = 0x7f070007;
	public static final int idValue5 = 0x7f070008;
	public static final int idValue6 = 0x7f070002;
	public static final int idValue7 = 0x7f070005;
	public static final int idValue8 = 0x7f07000a;
	public static final int idValue9 = 0x7f07000b;
	public static final int idValue10 = 0x7f070009;
	public static final int idValue11 = 0x7f07000c;
	public static final int idValue12 = 0x7f07000d;
	public static final int idValue13 = 0x7f07000e;
	public static final int idValue14 = 0x7f070003;
	public static final int idValue15 = 0x7f070001;
}
