/*
 * Holds 19 named int constants, viewId1 to viewId19, that together cover each integer from
 * 2131230720 to 2131230738 exactly once, in an order unlike their declaration order.
 */
package unnamed;

public final class ViewIds {
  public static final int viewId1 = 2131230721;
  public static final int viewId2 = 2131230726;
  /**
   * viewId3 holds the lowest value, 2131230720, and viewId17 the highest, 2131230738; as
   * compile-time constants, both are inlined into the code that reads them.
   */
  public static final int viewId3 = 2131230720;
  public static final int viewId4 = 2131230725;
  public static final int viewId5 = 2131230727;
  public static final int viewId6 = 2131230723;
  public static final int viewId7 = 2131230724;
  public static final int viewId8 = 2131230722;
  public static final int viewId9 = 2131230732;
  public static final int viewId10 = 2131230736;
  public static final int viewId11 = 2131230729;
  public static final int viewId12 = 2131230728;
  public static final int viewId13 = 2131230731;
  public static final int viewId14 = 2131230730;
  public static final int viewId15 = 2131230733;
  public static final int viewId16 = 2131230737;
  public static final int viewId17 = 2131230738;
  public static final int viewId18 = 2131230734;
  public static final int viewId19 = 2131230735;
}
