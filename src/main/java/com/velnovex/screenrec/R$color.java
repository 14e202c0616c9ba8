/*
 * Holds resource ids for color resources. Each field is a lookup key, not a color, and must go
 * through Context.getColor or ContextCompat.getColor to produce an ARGB value.
 */
package com.velnovex.screenrec;

public final class R$color {
  public static final int bg_color = 0x7f060024;

  public static final int black = 0x7f060025;

  public static final int color_000000_30 = 0x7f060043;

  public static final int color_000000_50 = 0x7f060044;

  public static final int color_000000_70 = 0x7f060045;

  /**
   * The value is the id 0x7f060046, not the color in the name. Passing it straight to
   * setBackgroundColor or setTextColor would treat that integer itself as the color, so resolve it
   * through getColor first.
   */
  public static final int color_2196F3 = 0x7f060046;

  public static final int color_333333 = 0x7f060047;

  public static final int color_333333_50 = 0x7f060048;

  public static final int color_46BB36 = 0x7f060049;

  public static final int color_666666 = 0x7f06004a;

  public static final int color_858585 = 0x7f06004b;

  public static final int color_8CA9D3 = 0x7f06004c;

  public static final int color_929292 = 0x7f06004d;

  public static final int color_999999 = 0x7f06004e;

  public static final int color_999999_50 = 0x7f06004f;

  public static final int color_9B9B9B = 0x7f060050;

  public static final int color_B5BFCD = 0x7f060051;

  public static final int color_CCCCCC = 0x7f060052;

  public static final int color_D3D3D3 = 0x7f060053;

  public static final int color_DDDDDD = 0x7f060054;

  public static final int color_E59A59 = 0x7f060055;

  public static final int color_EBC999 = 0x7f060056;

  public static final int color_EBEBEB = 0x7f060057;

  public static final int color_F0EFF4 = 0x7f060058;

  public static final int color_FA8072 = 0x7f060059;

  public static final int color_FCD752 = 0x7f06005a;

  public static final int color_FEFEFE = 0x7f06005b;

  public static final int color_FF4C47 = 0x7f06005c;

  public static final int color_FF4C47_50 = 0x7f06005d;

  public static final int color_FFFFFF_70 = 0x7f06005e;

  public static final int color_picker = 0x7f06005f;

  /**
   * main_color and its suffixed siblings are four separate ids (0x7f0600a3 to 0x7f0600a6); each
   * must be resolved on its own, and nothing here derives one from another.
   */
  public static final int main_color = 0x7f0600a3;

  public static final int main_color_30 = 0x7f0600a4;

  public static final int main_color_50 = 0x7f0600a5;

  public static final int main_color_70 = 0x7f0600a6;

  public static final int nav_color = 0x7f0600fd;

  public static final int purple_200 = 0x7f060134;

  public static final int purple_500 = 0x7f060135;

  public static final int purple_700 = 0x7f060136;

  public static final int sel_check_text = 0x7f06013e;

  public static final int sel_color_333333 = 0x7f06013f;

  public static final int sel_color_999999 = 0x7f060140;

  public static final int sel_color_white = 0x7f060141;

  public static final int sel_main = 0x7f060142;

  public static final int status_bar = 0x7f060143;

  public static final int teal_200 = 0x7f06014b;

  public static final int teal_700 = 0x7f06014c;

  /**
   * white and black are looked up like any other color id; because they are final constants, they
   * can be used as case labels in a switch over resource ids.
   */
  public static final int white = 0x7f06015e;

  private R$color() {}
}
