/*
 * Groups nine int constants under one final class so other code can refer to them by name; their
 * values run consecutively in declaration order.
 */
package unnamed;

public final class AttrRes {
	public static final int attrValue1 = 0x7f040000;
	public static final int attrValue2 = 0x7f040001;
	public static final int attrValue3 = 0x7f040002;
	public static final int attrValue4 = 0x7f040003;
	public static final int attrValue5 = 0x7f040004;
	public static final int attrValue6 = 0x7f040005;
	public static final int attrValue7 = 0x7f040006;
	public static final int attrValue8 = 0x7f040007;
	public static final int attrValue9 = 0x7f040008;
}
