/*
 * Holds ids for drawable resources, which are passed to calls such as ContextCompat.getDrawable or
 * ImageView.setImageResource. Each value packs three parts in the usual Android layout: the top
 * byte 0x7f marks the app package, the next byte 0x08 is shared by every drawable id here, and the
 * low 16 bits are the entry number.
 */
package com.velnovex.screenrec;

public final class R$drawable {
  /**
   * circle_333333_200 = 0x7f080071 splits into package 0x7f, type 0x08 and entry 0x0071 (113);
   * only the entry part differs between fields of this class.
   */
  public static final int circle_333333_200 = 0x7f080071;

  public static final int circle_ebebeb_200 = 0x7f080072;

  public static final int horizontal_progress_drawable = 0x7f080079;

  public static final int ic_about_us_account_circle_24 = 0x7f08007a;

  public static final int ic_about_us_content_paste_24 = 0x7f08007b;

  public static final int ic_about_us_free_cancellation_24 = 0x7f08007c;

  public static final int ic_about_us_info_24 = 0x7f08007d;

  public static final int ic_about_us_text_snippet_24 = 0x7f08007e;

  public static final int ic_about_us_warning_24 = 0x7f08007f;

  public static final int ic_close_black = 0x7f08008a;

  public static final int ic_home_arrow_drop_down_24 = 0x7f080090;

  /**
   * ic_launcher_background has type byte 0x08, while R$mipmap.ic_launcher has type byte 0x0e, so
   * the two ids are never equal and are not interchangeable even though both names start with
   * ic_launcher.
   */
  public static final int ic_launcher_background = 0x7f080092;

  public static final int ic_me_contact_page_24 = 0x7f080093;

  public static final int ic_me_file_open_24 = 0x7f080094;

  public static final int ic_me_insert_emoticon_24 = 0x7f080095;

  public static final int ic_me_perm_device_information_24 = 0x7f080096;

  public static final int ic_me_video_file_24 = 0x7f080097;

  public static final int ic_nav_assistant_24 = 0x7f08009c;

  public static final int ic_nav_home_24 = 0x7f08009d;

  public static final int ic_nav_person_outline_24 = 0x7f08009e;

  public static final int ic_nav_videocam_24 = 0x7f08009f;

  public static final int ic_notification_home_24 = 0x7f0800a0;

  public static final int ic_notification_local_see_24 = 0x7f0800a1;

  public static final int ic_notification_pause_circle_24 = 0x7f0800a2;

  public static final int ic_notification_play_circle_24 = 0x7f0800a3;

  public static final int ic_notifity_stop_24 = 0x7f0800a5;

  public static final int ic_window_camera_enhance_24 = 0x7f0800b4;

  public static final int ic_window_home_24 = 0x7f0800b5;

  public static final int ic_window_videocam_24 = 0x7f0800b6;

  public static final int ic_window_visibility_off_24 = 0x7f0800b7;

  public static final int nav_file_insert_drive_file_24 = 0x7f0800ce;

  public static final int popup_sel_checkbox = 0x7f0800dc;

  public static final int rect_000000_30_8 = 0x7f08011b;

  public static final int rect_30_main_color_30 = 0x7f08011c;

  public static final int rect_46bb36_25 = 0x7f08011d;

  public static final int rect_ffffff_16 = 0x7f080130;

  public static final int rect_ffffff_4 = 0x7f080131;

  public static final int rect_ffffff_8 = 0x7f080132;

  public static final int rect_ffffff_top_8 = 0x7f080133;

  public static final int rect_home_left = 0x7f080134;

  public static final int rect_home_right = 0x7f080135;

  public static final int rect_main_color_30 = 0x7f080136;

  public static final int rect_main_color_50 = 0x7f080137;

  public static final int rect_main_color_8 = 0x7f080138;

  /**
   * rect_music_progress, rect_music_shape, rect_music_thumb and its _normal and _pressed forms are
   * five consecutive entries (0x139 to 0x13d). Their order follows the names, so code must refer
   * to each field by name rather than by offset from another.
   */
  public static final int rect_music_progress = 0x7f080139;

  public static final int rect_music_shape = 0x7f08013a;

  public static final int rect_music_thumb = 0x7f08013b;

  public static final int rect_music_thumb_normal = 0x7f08013c;

  public static final int rect_music_thumb_pressed = 0x7f08013d;

  public static final int rect_stork_main_color_4 = 0x7f08013e;

  public static final int sel_bg_color = 0x7f08013f;

  public static final int sel_checkbox = 0x7f080140;

  public static final int sel_option_bg = 0x7f080141;

  public static final int sel_option_text_color = 0x7f080142;

  public static final int sel_video_speed_bg = 0x7f080143;

  public static final int sel_video_speed_text_color = 0x7f080144;

  public static final int shape_bg_corner_25 = 0x7f08014a;

  public static final int shape_bg_dialog_bottom = 0x7f08014b;

  public static final int shape_dash_white = 0x7f08014c;

  public static final int shape_edittext_bg_4 = 0x7f08014d;

  public static final int shape_mirror_nor = 0x7f08014e;

  public static final int shape_mirror_sel = 0x7f08014f;

  public static final int shape_ver_line = 0x7f080150;

  public static final int shape_vip_menu_nor = 0x7f080151;

  public static final int shape_vip_menu_sel = 0x7f080152;

  public static final int stork_666666_8 = 0x7f080157;

  /**
   * As constant expressions, these values are inlined into every class that reads them, so a class
   * built against older values keeps those numbers until it is rebuilt.
   */
  public static final int stork_main_color_8 = 0x7f080158;

  private R$drawable() {}
}
