/*
 * Holds ids of custom XML attributes. R$styleable groups these same values into arrays, so each id
 * here reappears there as an array element whose position is named by an index constant. The ids
 * are not attribute values: a view reads the values from a TypedArray filled from the styleable
 * array.
 */
package com.velnovex.screenrec;

public final class R$attr {
  /**
   * border_color is element 0 of R$styleable.ShapeImageView, so a TypedArray built from that array
   * holds its value at index ShapeImageView_border_color = 0.
   */
  public static final int border_color = 0x7f04006a;

  public static final int border_width = 0x7f04006b;

  public static final int bounceDelay = 0x7f040071;

  public static final int cb_color = 0x7f04009e;

  public static final int cb_pressedRingWidth = 0x7f04009f;

  public static final int colorViewCheckedType = 0x7f0400f3;

  public static final int colorViewHeight = 0x7f0400f4;

  public static final int colorViewMarginLeft = 0x7f0400f5;

  public static final int colorViewMarginRight = 0x7f0400f6;

  public static final int colorViewWidth = 0x7f0400f7;

  public static final int colors = 0x7f0400f8;

  public static final int corner_radius = 0x7f04011f;

  public static final int damping = 0x7f040133;

  public static final int disableBounce = 0x7f040147;

  public static final int incrementalDamping = 0x7f0401e9;

  public static final int is_circle = 0x7f0401f7;

  public static final int is_oval = 0x7f0401f8;

  public static final int is_touch_select_mode_enabled = 0x7f0401f9;

  /**
   * leftThumbIndex (0x7f040265) is the lowest id in R$styleable.RangeSlider, hence
   * RangeSlider_leftThumbIndex = 0; the arrays are ordered by id, not by the order of fields in
   * this class.
   */
  public static final int leftThumbIndex = 0x7f040265;

  public static final int left_bottom_radius = 0x7f040266;

  public static final int left_top_radius = 0x7f040269;

  public static final int lineColor = 0x7f04026d;

  public static final int lineHeight = 0x7f04026e;

  public static final int maskColor = 0x7f040285;

  public static final int nestedScrollingEnabled = 0x7f0402f1;

  public static final int radius = 0x7f04033e;

  public static final int rightThumbIndex = 0x7f040351;

  public static final int right_bottom_radius = 0x7f040352;

  public static final int right_top_radius = 0x7f040356;

  public static final int scrollOrientation = 0x7f040372;

  public static final int selected_border_color = 0x7f040379;

  public static final int selected_border_width = 0x7f04037a;

  public static final int selected_mask_color = 0x7f04037c;

  public static final int thumbDrawable = 0x7f040450;

  public static final int thumbWidth = 0x7f040458;

  public static final int tickCount = 0x7f04045c;

  public static final int triggerOverScrollThreshold = 0x7f0404b2;

  private R$attr() {}
}
