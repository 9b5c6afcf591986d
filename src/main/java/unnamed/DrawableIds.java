/*
 * Holds a fixed table of named int constants, drawable1 to drawable113, so other code can refer to
 * each number by name instead of writing the raw value. The class has no methods or state beyond
 * these compile-time constants, so javac copies each value into every class that reads it, and a
 * changed number takes effect only after those readers are recompiled. Each value from 2130837504
 * to 2130837616 appears exactly once, so the 113 names map one-to-one onto 113 consecutive
 * integers.
 */
package unnamed;

/**
 * Declared final and holding only static fields, so there is nothing to subclass or configure;
 * because every field is a constant expression, each can also serve as a case label in a switch.
 */
public final class DrawableIds {
  /**
   * Declaration order does not follow numeric order: drawable1 is 2130837527, which is 23 above
   * the lowest value in the table, held by drawable90 further down.
   */
  public static final int drawable1 = 2130837527;
  public static final int drawable2 = 2130837528;
  public static final int drawable3 = 2130837529;
  /**
   * drawable4 jumps to 2130837591 while its neighbours continue 2130837529, 2130837530; a new
   * constant must take a number not used anywhere in the list, not just one missing from the
   * nearby lines.
   */
  public static final int drawable4 = 2130837591;
  public static final int drawable5 = 2130837530;
  public static final int drawable6 = 2130837531;
  public static final int drawable7 = 2130837532;
  public static final int drawable8 = 2130837608;
  public static final int drawable9 = 2130837603;
  public static final int drawable10 = 2130837604;
  public static final int drawable11 = 2130837605;
  public static final int drawable12 = 2130837614;
  public static final int drawable13 = 2130837613;
  public static final int drawable14 = 2130837533;
  public static final int drawable15 = 2130837534;
  public static final int drawable16 = 2130837612;
  public static final int drawable17 = 2130837535;
  public static final int drawable18 = 2130837536;
  public static final int drawable19 = 2130837537;
  public static final int drawable20 = 2130837538;
  public static final int drawable21 = 2130837539;
  public static final int drawable22 = 2130837540;
  public static final int drawable23 = 2130837541;
  public static final int drawable24 = 2130837542;
  public static final int drawable25 = 2130837543;
  public static final int drawable26 = 2130837544;
  public static final int drawable27 = 2130837545;
  public static final int drawable28 = 2130837546;
  public static final int drawable29 = 2130837547;
  public static final int drawable30 = 2130837548;
  public static final int drawable31 = 2130837549;
  public static final int drawable32 = 2130837550;
  public static final int drawable33 = 2130837551;
  public static final int drawable34 = 2130837552;
  public static final int drawable35 = 2130837553;
  public static final int drawable36 = 2130837554;
  public static final int drawable37 = 2130837555;
  public static final int drawable38 = 2130837556;
  public static final int drawable39 = 2130837557;
  public static final int drawable40 = 2130837558;
  public static final int drawable41 = 2130837559;
  public static final int drawable42 = 2130837560;
  public static final int drawable43 = 2130837561;
  /**
   * drawable44 to drawable47 pair up in reverse: drawable44 is 2130837607 and drawable45 is
   * 2130837606, and likewise drawable46 and drawable47 hold 2130837611 and 2130837610.
   */
  public static final int drawable44 = 2130837607;
  public static final int drawable45 = 2130837606;
  public static final int drawable46 = 2130837611;
  public static final int drawable47 = 2130837610;
  public static final int drawable48 = 2130837562;
  public static final int drawable49 = 2130837563;
  public static final int drawable50 = 2130837564;
  public static final int drawable51 = 2130837565;
  /**
   * drawable52 to drawable61 together cover 2130837593 to 2130837602 in shuffled order; for
   * example, drawable53 is 2130837596 and drawable56 is 2130837595.
   */
  public static final int drawable52 = 2130837593;
  public static final int drawable53 = 2130837596;
  public static final int drawable54 = 2130837599;
  public static final int drawable55 = 2130837600;
  public static final int drawable56 = 2130837595;
  public static final int drawable57 = 2130837602;
  public static final int drawable58 = 2130837601;
  public static final int drawable59 = 2130837597;
  public static final int drawable60 = 2130837594;
  public static final int drawable61 = 2130837598;
  public static final int drawable62 = 2130837566;
  public static final int drawable63 = 2130837567;
  public static final int drawable64 = 2130837568;
  public static final int drawable65 = 2130837569;
  public static final int drawable66 = 2130837570;
  public static final int drawable67 = 2130837571;
  public static final int drawable68 = 2130837572;
  public static final int drawable69 = 2130837573;
  public static final int drawable70 = 2130837574;
  public static final int drawable71 = 2130837575;
  public static final int drawable72 = 2130837576;
  public static final int drawable73 = 2130837577;
  public static final int drawable74 = 2130837578;
  public static final int drawable75 = 2130837579;
  public static final int drawable76 = 2130837580;
  public static final int drawable77 = 2130837581;
  public static final int drawable78 = 2130837582;
  public static final int drawable79 = 2130837615;
  /**
   * drawable80, at 2130837616, holds the highest value in the table.
   */
  public static final int drawable80 = 2130837616;
  public static final int drawable81 = 2130837583;
  public static final int drawable82 = 2130837609;
  public static final int drawable83 = 2130837584;
  public static final int drawable84 = 2130837585;
  public static final int drawable85 = 2130837586;
  public static final int drawable86 = 2130837587;
  public static final int drawable87 = 2130837588;
  public static final int drawable88 = 2130837589;
  public static final int drawable89 = 2130837592;
  /**
   * drawable90 holds the lowest value, 2130837504; from here to drawable113 the numbers rise by
   * one per line, with drawable97 the only exception.
   */
  public static final int drawable90 = 2130837504;
  public static final int drawable91 = 2130837505;
  public static final int drawable92 = 2130837506;
  public static final int drawable93 = 2130837507;
  public static final int drawable94 = 2130837508;
  public static final int drawable95 = 2130837509;
  public static final int drawable96 = 2130837510;
  public static final int drawable97 = 2130837590;
  public static final int drawable98 = 2130837511;
  public static final int drawable99 = 2130837512;
  public static final int drawable100 = 2130837513;
  public static final int drawable101 = 2130837514;
  public static final int drawable102 = 2130837515;
  public static final int drawable103 = 2130837516;
  public static final int drawable104 = 2130837517;
  public static final int drawable105 = 2130837518;
  public static final int drawable106 = 2130837519;
  public static final int drawable107 = 2130837520;
  public static final int drawable108 = 2130837521;
  public static final int drawable109 = 2130837522;
  public static final int drawable110 = 2130837523;
  public static final int drawable111 = 2130837524;
  public static final int drawable112 = 2130837525;
  /**
   * drawable113, at 2130837526, sits just below drawable1's 2130837527, so this run and the one
   * that opens the class meet without a gap.
   */
  public static final int drawable113 = 2130837526;
}
