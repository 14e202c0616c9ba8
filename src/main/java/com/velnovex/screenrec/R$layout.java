/*
 * Holds ids of layout resources, which are passed to setContentView or LayoutInflater.inflate to
 * build view trees whose views are tagged with R$id values. Each value uses type byte 0x0c, and
 * entries rise with the ASCII order of the names.
 */
package com.velnovex.screenrec;

public final class R$layout {
  /**
   * activity_about_us = 0x7f0c001c splits into package 0x7f, type 0x0c and entry 0x001c (28). Only
   * ids of type 0x0c are layouts, so an R$id value passed to an inflate call is not a layout and
   * cannot be inflated.
   */
  public static final int activity_about_us = 0x7f0c001c;

  public static final int activity_audio_pick = 0x7f0c001f;

  public static final int activity_audio_play = 0x7f0c0020;

  public static final int activity_image_preview = 0x7f0c0024;

  public static final int activity_login = 0x7f0c0025;

  public static final int activity_main = 0x7f0c0026;

  public static final int activity_splash = 0x7f0c002d;

  public static final int activity_user_agreement = 0x7f0c002e;

  public static final int activity_video_add_music = 0x7f0c002f;

  public static final int activity_video_add_watermark = 0x7f0c0030;

  public static final int activity_video_change_speed = 0x7f0c0031;

  public static final int activity_video_compress = 0x7f0c0032;

  public static final int activity_video_cut = 0x7f0c0034;

  public static final int activity_video_extract_sound = 0x7f0c0035;

  public static final int activity_video_format = 0x7f0c0036;

  public static final int activity_video_mirror = 0x7f0c0037;

  public static final int activity_video_play = 0x7f0c0038;

  public static final int activity_video_resize = 0x7f0c003a;

  public static final int activity_video_reverse = 0x7f0c003b;

  public static final int activity_video_splicing = 0x7f0c003d;

  public static final int activity_video_to_gif = 0x7f0c003e;

  public static final int activity_vip = 0x7f0c003f;

  public static final int activity_work_list = 0x7f0c0040;

  /**
   * countdown_layout sorts after activity_work_list and before dialog_agreement, so its entry 0x41
   * comes directly after 0x40. dialog_agreement then jumps to 0x52, which shows that entry numbers
   * are not dense.
   */
  public static final int countdown_layout = 0x7f0c0041;

  public static final int dialog_agreement = 0x7f0c0052;

  public static final int dialog_edit_name = 0x7f0c0053;

  public static final int dialog_loading = 0x7f0c0054;

  public static final int dialog_mediaplay = 0x7f0c0056;

  public static final int dialog_recording_audio_setting = 0x7f0c0057;

  public static final int dialog_recording_direction_setting = 0x7f0c0058;

  public static final int dialog_resolution_setting = 0x7f0c0059;

  public static final int dialog_show_tip = 0x7f0c005a;

  public static final int dialog_show_tip_2 = 0x7f0c005b;

  public static final int dialog_suspended_setting = 0x7f0c005c;

  public static final int dialog_text_watermark = 0x7f0c005d;

  public static final int dialog_vip = 0x7f0c005e;

  /**
   * float_window_main and float_window_menu are separate layouts. Inflating one never yields views
   * from the other, and a findViewById on the result only sees the views that layout declares.
   */
  public static final int float_window_main = 0x7f0c005f;

  public static final int float_window_menu = 0x7f0c0060;

  public static final int fragment_home = 0x7f0c0061;

  public static final int fragment_mine = 0x7f0c0062;

  public static final int fragment_tool = 0x7f0c0065;

  public static final int item_audio = 0x7f0c0067;

  public static final int item_bitrate_setting = 0x7f0c0068;

  public static final int item_frames = 0x7f0c006d;

  public static final int item_frames_setting = 0x7f0c006e;

  public static final int item_recording_setting = 0x7f0c0076;

  public static final int item_resolving_power = 0x7f0c0077;

  public static final int item_sel_option = 0x7f0c0079;

  public static final int item_video_speed = 0x7f0c007c;

  public static final int item_vip_menu = 0x7f0c007d;

  public static final int item_work = 0x7f0c007e;

  public static final int layout_area_cut = 0x7f0c007f;

  public static final int layout_custom_notification = 0x7f0c0080;

  public static final int layout_navigation = 0x7f0c0090;

  public static final int layout_sel_type = 0x7f0c0091;

  /**
   * popup_bitrate_setting and item_bitrate_setting are different layout ids (0x7f0c00d2 and
   * 0x7f0c0068) despite the shared suffix; each inflates its own tree.
   */
  public static final int popup_bitrate_setting = 0x7f0c00d2;

  public static final int popup_connect_us = 0x7f0c00d3;

  public static final int popup_contact_us = 0x7f0c00d4;

  public static final int popup_format_type = 0x7f0c00d5;

  public static final int popup_frames_setting = 0x7f0c00d6;

  public static final int popup_login_tip = 0x7f0c00d7;

  public static final int popup_permission_tip = 0x7f0c00d8;

  public static final int popup_resolving_power_setting = 0x7f0c00d9;

  /**
   * The private constructor keeps the class a holder of static constants.
   */
  private R$layout() {}
}
