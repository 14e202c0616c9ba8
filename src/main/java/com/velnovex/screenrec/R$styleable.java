/*
 * Pairs attribute-id arrays with index constants for reading custom view attributes. A view passes
 * an array such as ShapeImageView to obtainStyledAttributes, then reads each value from the
 * returned TypedArray at the matching index constant. Each array lists R$attr ids in ascending
 * order, which obtainStyledAttributes requires, so an index names a position in the sorted array,
 * not a field order in R$attr.
 */
package com.velnovex.screenrec;

public final class R$styleable {
  /**
   * BounceScrollView[0] is 0x7f040071, equal to R$attr.bounceDelay, so
   * BounceScrollView_bounceDelay = 0 reads that attribute; the next index, 1, reaches 0x7f040133,
   * which is R$attr.damping. A TypedArray obtained from this array should be recycled after
   * reading.
   */
  public static final int[] BounceScrollView = {
    0x7f040071, 0x7f040133, 0x7f040147, 0x7f0401e9, 0x7f0402f1, 0x7f040372, 0x7f0404b2
  };

  public static final int BounceScrollView_bounceDelay = 0;

  public static final int BounceScrollView_damping = 1;

  public static final int BounceScrollView_disableBounce = 2;

  public static final int BounceScrollView_incrementalDamping = 3;

  public static final int BounceScrollView_nestedScrollingEnabled = 4;

  public static final int BounceScrollView_scrollOrientation = 5;

  public static final int BounceScrollView_triggerOverScrollThreshold = 6;

  public static final int[] CircleButton = {
    0x7f04009e, 0x7f04009f
  };

  public static final int CircleButton_cb_color = 0;

  public static final int CircleButton_cb_pressedRingWidth = 1;

  public static final int[] ColorPickerView = {
    0x7f0400f3, 0x7f0400f4, 0x7f0400f5, 0x7f0400f6, 0x7f0400f7, 0x7f0400f8
  };

  public static final int ColorPickerView_colorViewCheckedType = 0;

  public static final int ColorPickerView_colorViewHeight = 1;

  public static final int ColorPickerView_colorViewMarginLeft = 2;

  public static final int ColorPickerView_colorViewMarginRight = 3;

  public static final int ColorPickerView_colorViewWidth = 4;

  public static final int ColorPickerView_colors = 5;

  public static final int[] Custom_Round_Image_View = {
    0x7f040266, 0x7f040269, 0x7f04033e, 0x7f040352, 0x7f040356
  };

  public static final int Custom_Round_Image_View_left_bottom_radius = 0;

  public static final int Custom_Round_Image_View_left_top_radius = 1;

  public static final int Custom_Round_Image_View_radius = 2;

  public static final int Custom_Round_Image_View_right_bottom_radius = 3;

  public static final int Custom_Round_Image_View_right_top_radius = 4;

  /**
   * RangeSlider has ten entries, indexes 0 to 9. Index 4 points at 0x7f0402b8 and index 9 at
   * 0x7f0404ba, the ids for minSeparation and values, which sit between the other attributes in id
   * order.
   */
  public static final int[] RangeSlider = {
    0x7f040265, 0x7f04026d, 0x7f04026e, 0x7f040285, 0x7f0402b8, 0x7f040351, 0x7f040450, 0x7f040458,
    0x7f04045c, 0x7f0404ba
  };

  public static final int RangeSlider_leftThumbIndex = 0;

  public static final int RangeSlider_lineColor = 1;

  public static final int RangeSlider_lineHeight = 2;

  public static final int RangeSlider_maskColor = 3;

  public static final int RangeSlider_minSeparation = 4;

  public static final int RangeSlider_rightThumbIndex = 5;

  public static final int RangeSlider_thumbDrawable = 6;

  public static final int RangeSlider_thumbWidth = 7;

  public static final int RangeSlider_tickCount = 8;

  public static final int RangeSlider_values = 9;

  /**
   * ShapeImageView has nine entries. Reading with an index from another group, such as
   * CircleButton_cb_color = 0, on a ShapeImageView TypedArray returns border_color instead, since
   * both use index 0.
   */
  public static final int[] ShapeImageView = {
    0x7f04006a, 0x7f04006b, 0x7f04011f, 0x7f0401f7, 0x7f0401f8, 0x7f0401f9, 0x7f040379,
    0x7f04037a, 0x7f04037c
  };

  public static final int ShapeImageView_border_color = 0;

  public static final int ShapeImageView_border_width = 1;

  public static final int ShapeImageView_corner_radius = 2;

  public static final int ShapeImageView_is_circle = 3;

  public static final int ShapeImageView_is_oval = 4;

  public static final int ShapeImageView_is_touch_select_mode_enabled = 5;

  public static final int ShapeImageView_selected_border_color = 6;

  public static final int ShapeImageView_selected_border_width = 7;

  public static final int ShapeImageView_selected_mask_color = 8;

  private R$styleable() {}
}
