/*
 * Holds ids of string resources, which are turned into text through Context.getString or
 * TextView.setText(int); the int itself is never the text.
 */
package com.velnovex.screenrec;

public final class R$string {
  /**
   * app_name = 0x7f12001c splits into package 0x7f, type 0x12 and entry 0x001c (28). An API that
   * takes a String needs getString first, and concatenating the field directly yields the decimal
   * digits of the id.
   */
  public static final int app_name = 0x7f12001c;

  public static final int hello_blank_fragment = 0x7f120036;

  /**
   * home_video_add_music through home_video_to_gif are twelve string ids with entries 0x38 to
   * 0x43. The R$mipmap fields with the same names hold different numbers, so the label and icon
   * for one entry come from two classes.
   */
  public static final int home_video_add_music = 0x7f120038;

  public static final int home_video_add_watermark = 0x7f120039;

  public static final int home_video_change_speed = 0x7f12003a;

  public static final int home_video_compress = 0x7f12003b;

  public static final int home_video_cut = 0x7f12003c;

  public static final int home_video_extract_sound = 0x7f12003d;

  public static final int home_video_format = 0x7f12003e;

  public static final int home_video_mirror = 0x7f12003f;

  public static final int home_video_resize = 0x7f120040;

  public static final int home_video_reverse = 0x7f120041;

  public static final int home_video_splicing = 0x7f120042;

  public static final int home_video_to_gif = 0x7f120043;

  public static final int interceptor_read_permission_tip = 0x7f120046;

  public static final int interceptor_record_permission_tip = 0x7f120047;

  public static final int me_about_us = 0x7f12005f;

  public static final int me_contact_us = 0x7f120060;

  public static final int me_login_in = 0x7f120061;

  public static final int me_login_out = 0x7f120062;

  public static final int me_make_file = 0x7f120063;

  public static final int me_member = 0x7f120064;

  public static final int me_privacy = 0x7f120065;

  public static final int me_recording_file = 0x7f120066;

  public static final int me_title = 0x7f120067;

  public static final int me_use_read = 0x7f120068;

  public static final int me_user_agreement = 0x7f120069;

  public static final int nav_home = 0x7f120090;

  public static final int nav_mine = 0x7f120091;

  public static final int nav_tool = 0x7f120092;

  public static final int overlay_permission_tip = 0x7f120098;

  public static final int title_sign_out = 0x7f120112;

  private R$string() {}
}
