/*
 * Holds integer ids for animation resources that callers pass to Android APIs that load animations
 * by id; the class only holds constants and cannot be instantiated.
 */
package com.velnovex.screenrec;

public final class R$anim {
  public static final int audio_anim_enter = 0x7f01001a;

  public static final int audio_anim_exit = 0x7f01001b;

  public static final int popup_anim_enter = 0x7f010035;

  public static final int popup_anim_exit = 0x7f010036;

  public static final int popup_bottom_in = 0x7f010037;

  public static final int popup_bottom_out = 0x7f010038;

  public static final int slide_in_up = 0x7f010049;

  public static final int slide_out_down = 0x7f01004a;

  private R$anim() {}
}
