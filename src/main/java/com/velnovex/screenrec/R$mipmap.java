/*
 * Holds ids for mipmap resources, which are loaded like drawables through
 * ContextCompat.getDrawable or ImageView.setImageResource; every value carries type byte 0x0e.
 * Several names repeat names from R$string, but a shared name never means a shared id.
 */
package com.velnovex.screenrec;

public final class R$mipmap {
  public static final int alipay = 0x7f0e0000;

  public static final int back_white = 0x7f0e0001;

  public static final int check_bok_select = 0x7f0e0005;

  public static final int check_box_unselect = 0x7f0e0006;

  public static final int check_mark = 0x7f0e0007;

  public static final int file = 0x7f0e000e;

  public static final int home_landscape_screen = 0x7f0e0012;

  public static final int home_sel_landscape_bg = 0x7f0e0013;

  public static final int home_sel_vertical_bg = 0x7f0e0014;

  public static final int home_vertical_screen = 0x7f0e0015;

  /**
   * home_video_add_music here is 0x7f0e0016, while R$string.home_video_add_music is 0x7f120038.
   * Code that sets an icon and a label for the same entry must take the icon id from this class
   * and the text id from R$string, because swapping them hands a type-0x0e id to a text lookup.
   */
  public static final int home_video_add_music = 0x7f0e0016;

  public static final int home_video_add_watermark = 0x7f0e0017;

  public static final int home_video_change_speed = 0x7f0e0018;

  public static final int home_video_compress = 0x7f0e0019;

  public static final int home_video_cut = 0x7f0e001a;

  public static final int home_video_extract_sound = 0x7f0e001b;

  public static final int home_video_format = 0x7f0e001c;

  public static final int home_video_mirror = 0x7f0e001d;

  public static final int home_video_resize = 0x7f0e001e;

  public static final int home_video_reverse = 0x7f0e001f;

  public static final int home_video_splicing = 0x7f0e0020;

  public static final int home_video_to_gif = 0x7f0e0021;

  public static final int homg_banner = 0x7f0e0022;

  public static final int ic_add_image_mark = 0x7f0e0023;

  public static final int ic_add_text_mark = 0x7f0e0024;

  public static final int ic_arrow_right = 0x7f0e0025;

  public static final int ic_audio_default = 0x7f0e0026;

  public static final int ic_audio_pause = 0x7f0e0027;

  public static final int ic_audio_play = 0x7f0e0028;

  /**
   * ic_cb_nor and ic_cb_sel are adjacent entries (0x2c, 0x2d), while check_bok_select and
   * check_box_unselect (0x05, 0x06) form a separate pair; nothing in this class links either pair
   * to the other.
   */
  public static final int ic_cb_nor = 0x7f0e002c;

  public static final int ic_cb_sel = 0x7f0e002d;

  public static final int ic_close_circle = 0x7f0e002e;

  public static final int ic_cut_lb = 0x7f0e0030;

  public static final int ic_default_avatar = 0x7f0e0031;

  public static final int ic_delete = 0x7f0e0032;

  public static final int ic_edit = 0x7f0e0034;

  public static final int ic_jiaobiao = 0x7f0e0036;

  /**
   * ic_launcher and ic_launcher_circle are distinct ids; R$drawable.ic_launcher_background, though
   * similarly named, has type byte 0x08 and so differs from both.
   */
  public static final int ic_launcher = 0x7f0e0037;

  public static final int ic_launcher_circle = 0x7f0e0038;

  public static final int ic_me_share = 0x7f0e0039;

  public static final int ic_mirror_sxdc = 0x7f0e003b;

  public static final int ic_mirror_sxjx = 0x7f0e003c;

  public static final int ic_mirror_zydc = 0x7f0e003d;

  public static final int ic_mirror_zyjx = 0x7f0e003e;

  public static final int ic_no_data = 0x7f0e003f;

  public static final int ic_pause = 0x7f0e0040;

  public static final int ic_play = 0x7f0e0041;

  public static final int ic_play_music = 0x7f0e0042;

  public static final int ic_search = 0x7f0e0044;

  public static final int ic_video_thumb_handle = 0x7f0e0045;

  /**
   * The ic_vip_ fields run from 0x46 to 0x4d in name order. Inserting another ic_vip_ name would
   * renumber every entry that sorts after it on the next build, so these values must not be
   * hard-coded anywhere.
   */
  public static final int ic_vip_ads = 0x7f0e0046;

  public static final int ic_vip_gcbc = 0x7f0e0047;

  public static final int ic_vip_limit = 0x7f0e0048;

  public static final int ic_vip_open = 0x7f0e0049;

  public static final int ic_vip_req = 0x7f0e004a;

  public static final int ic_vip_unlock = 0x7f0e004b;

  public static final int ic_vip_zsbz = 0x7f0e004c;

  public static final int ic_vip_zskf = 0x7f0e004d;

  public static final int ic_wx_login = 0x7f0e004e;

  public static final int item_right = 0x7f0e005c;

  public static final int kugou_logo = 0x7f0e005d;

  public static final int nav_icon_back = 0x7f0e005e;

  public static final int non_members = 0x7f0e005f;

  public static final int qq_logo = 0x7f0e0060;

  public static final int qq_music_logo = 0x7f0e0061;

  public static final int record_logo = 0x7f0e0064;

  public static final int vip_alipay = 0x7f0e0066;

  public static final int vip_wx_pay = 0x7f0e0067;

  public static final int wangyi_logo = 0x7f0e0068;

  public static final int wechat_logo = 0x7f0e006a;

  private R$mipmap() {}
}
