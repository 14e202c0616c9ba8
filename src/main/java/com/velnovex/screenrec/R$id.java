/*
 * Holds ids that tag views and other items in inflated layouts; they are used with findViewById
 * and in click handlers to tell views apart. findViewById searches only the hierarchy it is called
 * on and returns null when no view carries the id, so a valid constant here does not by itself
 * mean the current layout contains that view. Values increase with the ASCII order of the field
 * names, the same order in which the fields are listed.
 */
package com.velnovex.screenrec;

public final class R$id {
  /**
   * agree = 0x7f09005b splits into package byte 0x7f, type byte 0x09 (shared by every id in this
   * class) and entry 0x005b (91). Two ids from this class could only collide if their entry parts
   * matched, and every field here has a larger value than the one before it.
   */
  public static final int agree = 0x7f09005b;

  /**
   * Being compile-time constants, these fields work as case labels, so a single click handler can
   * switch on view.getId() to tell btn_act, btn_back and the other views apart. A view with no
   * assigned id returns View.NO_ID (-1), which matches no case here.
   */
  public static final int btn_act = 0x7f090092;

  public static final int btn_add_mark = 0x7f090093;

  public static final int btn_all_retreat = 0x7f090094;

  public static final int btn_back = 0x7f090095;

  public static final int btn_close = 0x7f09009a;

  public static final int btn_complete = 0x7f09009c;

  public static final int btn_compress = 0x7f09009d;

  public static final int btn_crop = 0x7f09009e;

  public static final int btn_cut = 0x7f09009f;

  public static final int btn_del = 0x7f0900a0;

  public static final int btn_delete = 0x7f0900a1;

  public static final int btn_format = 0x7f0900a2;

  public static final int btn_login = 0x7f0900a3;

  public static final int btn_ok = 0x7f0900a4;

  public static final int btn_pay = 0x7f0900a5;

  public static final int btn_permission = 0x7f0900a6;

  public static final int btn_play = 0x7f0900a7;

  public static final int btn_privacy2 = 0x7f0900a8;

  public static final int btn_privacy4 = 0x7f0900a9;

  public static final int btn_rename = 0x7f0900aa;

  public static final int btn_right = 0x7f0900ab;

  public static final int btn_save_video = 0x7f0900ac;

  public static final int btn_share = 0x7f0900b0;

  public static final int btn_video_mirror = 0x7f0900b3;

  public static final int btn_video_retreat = 0x7f0900b4;

  /**
   * cb and cb_agree differ by one in the entry (0xbc, 0xbd) only because their names sort next to
   * each other. cb_all at 0xbf is followed by cb_wx_pay at 0xc1, so adding one to an id does not
   * reliably reach the next field.
   */
  public static final int cb = 0x7f0900bc;

  public static final int cb_agree = 0x7f0900bd;

  public static final int cb_ali_pay = 0x7f0900be;

  public static final int cb_all = 0x7f0900bf;

  public static final int cb_wx_pay = 0x7f0900c1;

  public static final int checkMark = 0x7f0900c8;

  public static final int checkbox = 0x7f0900c9;

  public static final int cl_menu = 0x7f0900d2;

  public static final int cl_vip_feature = 0x7f0900d3;

  /**
   * container and fl_container are separate ids; a lookup for one never finds a view tagged with
   * the other, even if both sit in the same layout.
   */
  public static final int container = 0x7f0900dd;

  public static final int countdown_text = 0x7f0900e4;

  public static final int crop_view = 0x7f0900e6;

  public static final int dialog_bt_dis = 0x7f0900fa;

  public static final int dialog_bt_ok = 0x7f0900fb;

  public static final int dialog_et_text = 0x7f0900fd;

  /**
   * An id only matters inside the view tree the lookup is called on, so the same id can appear in
   * several layouts. Each findViewById call resolves it against its own tree and returns the first
   * match there.
   */
  public static final int dialog_loading_view = 0x7f0900fe;

  public static final int dialog_tv_text = 0x7f0900ff;

  public static final int dialog_tv_title = 0x7f090100;

  public static final int disagree = 0x7f090107;

  public static final int dot = 0x7f090109;

  public static final int et_search = 0x7f090121;

  public static final int et_task_name = 0x7f090122;

  public static final int fl_cb = 0x7f090131;

  public static final int fl_container = 0x7f090132;

  public static final int fl_vv = 0x7f090135;

  public static final int gsy_video = 0x7f09014b;

  public static final int guideline = 0x7f09014c;

  public static final int horizontal = 0x7f090154;

  public static final int horizontal1 = 0x7f090155;

  public static final int horizontal2 = 0x7f090156;

  /**
   * iv1 (0x7f09016f) sorts before iv_avatar (0x7f090176) because the digit 1 comes before the
   * underscore in ASCII; the same rule places tv1 to tv3 ahead of tv_3gp.
   */
  public static final int iv1 = 0x7f09016f;

  public static final int iv_avatar = 0x7f090176;

  public static final int iv_back = 0x7f090177;

  public static final int iv_close = 0x7f09017c;

  public static final int iv_end = 0x7f090181;

  public static final int iv_frame = 0x7f090183;

  public static final int iv_lb = 0x7f090186;

  public static final int iv_logo = 0x7f090187;

  public static final int iv_lt = 0x7f090189;

  public static final int iv_main = 0x7f09018a;

  public static final int iv_music = 0x7f09018d;

  public static final int iv_new = 0x7f09018e;

  public static final int iv_origin_sel = 0x7f090190;

  public static final int iv_preview = 0x7f090197;

  public static final int iv_rb = 0x7f090199;

  public static final int iv_rt = 0x7f09019d;

  public static final int iv_sel = 0x7f09019f;

  public static final int iv_sel_file = 0x7f0901a0;

  /**
   * iv_sxdc, ll_sxdc and tv_sxdc (0x7f0901a3, 0x7f0901ea, 0x7f0903a1) are three unrelated ids
   * despite the shared suffix, so each view tagged with them needs its own lookup and its own
   * listener.
   */
  public static final int iv_sxdc = 0x7f0901a3;

  public static final int iv_sxjx = 0x7f0901a4;

  public static final int iv_thumbnail = 0x7f0901a6;

  public static final int iv_vip_status = 0x7f0901a7;

  public static final int iv_wx = 0x7f0901a9;

  public static final int iv_zydc = 0x7f0901ab;

  public static final int iv_zyjx = 0x7f0901ac;

  public static final int ll_about_us = 0x7f0901c4;

  public static final int ll_add_image = 0x7f0901c5;

  public static final int ll_add_text = 0x7f0901c6;

  public static final int ll_ali_pay = 0x7f0901c7;

  public static final int ll_all_file = 0x7f0901c8;

  public static final int ll_audio_setting = 0x7f0901c9;

  public static final int ll_back_home = 0x7f0901ca;

  public static final int ll_bot = 0x7f0901cb;

  public static final int ll_connect_us = 0x7f0901cd;

  public static final int ll_detail = 0x7f0901ce;

  public static final int ll_file_sel = 0x7f0901cf;

  public static final int ll_frame_rate = 0x7f0901d0;

  public static final int ll_hide_menu = 0x7f0901d1;

  public static final int ll_include_layout = 0x7f0901d2;

  public static final int ll_kugou_file = 0x7f0901d3;

  public static final int ll_landscape_record = 0x7f0901d4;

  public static final int ll_login = 0x7f0901d5;

  public static final int ll_logoff = 0x7f0901d6;

  public static final int ll_make_file = 0x7f0901d7;

  public static final int ll_member_center = 0x7f0901d8;

  public static final int ll_navigation = 0x7f0901da;

  public static final int ll_no_permission = 0x7f0901db;

  public static final int ll_pay = 0x7f0901dc;

  public static final int ll_placeholder = 0x7f0901dd;

  public static final int ll_play = 0x7f0901de;

  public static final int ll_privacy = 0x7f0901e0;

  public static final int ll_privacy_cancel = 0x7f0901e1;

  public static final int ll_qq_file = 0x7f0901e2;

  public static final int ll_qq_music_file = 0x7f0901e3;

  public static final int ll_recording = 0x7f0901e4;

  public static final int ll_recording_file = 0x7f0901e5;

  public static final int ll_resolving_power = 0x7f0901e6;

  public static final int ll_screenshot = 0x7f0901e7;

  public static final int ll_splash = 0x7f0901e8;

  public static final int ll_suspended_setting = 0x7f0901e9;

  public static final int ll_sxdc = 0x7f0901ea;

  public static final int ll_sxjx = 0x7f0901eb;

  public static final int ll_target_format = 0x7f0901ed;

  public static final int ll_type_bg = 0x7f0901ee;

  public static final int ll_user_agreement = 0x7f0901ef;

  public static final int ll_version_info = 0x7f0901f0;

  public static final int ll_vertical_record = 0x7f0901f1;

  public static final int ll_video_add_music = 0x7f0901f2;

  public static final int ll_video_add_watermark = 0x7f0901f3;

  public static final int ll_video_bitrate = 0x7f0901f4;

  public static final int ll_video_change_speed = 0x7f0901f5;

  public static final int ll_video_compress = 0x7f0901f6;

  public static final int ll_video_cut = 0x7f0901f7;

  public static final int ll_video_extract_sound = 0x7f0901f8;

  public static final int ll_video_format = 0x7f0901f9;

  public static final int ll_video_mirror = 0x7f0901fa;

  public static final int ll_video_resize = 0x7f0901fb;

  public static final int ll_video_reverse = 0x7f0901fc;

  public static final int ll_video_splicing = 0x7f0901fd;

  public static final int ll_video_to_gif = 0x7f0901fe;

  public static final int ll_wangyiyun_file = 0x7f0901ff;

  public static final int ll_wechat_file = 0x7f090200;

  public static final int ll_wx_pay = 0x7f090201;

  public static final int ll_zydc = 0x7f090202;

  public static final int ll_zyjx = 0x7f090203;

  /**
   * mobile_navigation here is a view id of type 0x09, while R$navigation.mobile_navigation is
   * 0x7f0f0000. The same name yields two different numbers, and an API expecting a navigation
   * graph id needs the R$navigation one.
   */
  public static final int mobile_navigation = 0x7f09022f;

  public static final int musicNameTv = 0x7f09024f;

  public static final int musicSeekBar = 0x7f090250;

  public static final int nav_host_fragment_activity_main = 0x7f090254;

  public static final int nav_view = 0x7f090256;

  public static final int navigation = 0x7f090257;

  /**
   * navigation_file, navigation_home and navigation_me follow navigation at 0x7f090257, but not
   * contiguously (0x25c, 0x25e, 0x25f), which is another case where neighbouring names do not mean
   * neighbouring values.
   */
  public static final int navigation_file = 0x7f09025c;

  public static final int navigation_home = 0x7f09025e;

  public static final int navigation_me = 0x7f09025f;

  public static final int progress = 0x7f090286;

  public static final int progressBar1 = 0x7f090287;

  /**
   * range_seekbar is a full view id, unlike the R$styleable.RangeSlider index constants, which are
   * array positions starting at 0; passing one where the other is expected reads the wrong data or
   * none.
   */
  public static final int range_seekbar = 0x7f09029e;

  public static final int rl_cut = 0x7f0902a7;

  public static final int rl_origin = 0x7f0902a8;

  public static final int rl_search = 0x7f0902aa;

  public static final int rteColorPalette = 0x7f0902b2;

  public static final int rv_audio = 0x7f0902b5;

  public static final int rv_bitrate_sel = 0x7f0902b6;

  public static final int rv_direction_setting = 0x7f0902b7;

  public static final int rv_frame = 0x7f0902b8;

  public static final int rv_frames_sel = 0x7f0902b9;

  public static final int rv_menu = 0x7f0902ba;

  public static final int rv_resolving_power = 0x7f0902be;

  public static final int rv_resolving_power_sel = 0x7f0902bf;

  public static final int rv_speed = 0x7f0902c0;

  public static final int rv_work = 0x7f0902c1;

  public static final int scrollView = 0x7f0902ca;

  public static final int slider = 0x7f0902e6;

  public static final int slider_audio_vol = 0x7f0902e7;

  public static final int slider_bitrate = 0x7f0902e8;

  public static final int slider_resolution = 0x7f0902e9;

  public static final int slider_video_vol = 0x7f0902ea;

  public static final int srl = 0x7f0902ff;

  public static final int sticker = 0x7f09030c;

  public static final int switch_audio_status = 0x7f090314;

  public static final int switch_overlay_window = 0x7f090315;

  public static final int tipTextView = 0x7f09033b;

  public static final int toolbar_edit = 0x7f090345;

  /**
   * Resource ids are not guaranteed to keep their values between builds, because adding or
   * renaming any id shifts the entries of every name sorted after it; keep these numbers out of
   * data that must survive an app update.
   */
  public static final int tv1 = 0x7f090354;

  public static final int tv2 = 0x7f090355;

  public static final int tv3 = 0x7f090356;

  public static final int tv_3gp = 0x7f09035a;

  /**
   * tv_PlayPause, tv_Quit and tv_Stop sort between tv_3gp and tv_after because uppercase letters
   * precede lowercase ones in ASCII, which is why they appear here rather than among the other
   * tv_p, tv_q and tv_s names.
   */
  public static final int tv_PlayPause = 0x7f09035b;

  public static final int tv_Quit = 0x7f09035c;

  public static final int tv_Stop = 0x7f09035d;

  public static final int tv_after = 0x7f09035e;

  public static final int tv_agree = 0x7f09035f;

  public static final int tv_audio_dur = 0x7f090363;

  public static final int tv_audio_name = 0x7f090364;

  public static final int tv_audio_size = 0x7f090365;

  public static final int tv_audio_time = 0x7f090366;

  public static final int tv_avi = 0x7f090367;

  public static final int tv_before = 0x7f090369;

  public static final int tv_bitrate = 0x7f09036a;

  public static final int tv_bitrate_value = 0x7f09036b;

  public static final int tv_cancel = 0x7f09036c;

  public static final int tv_confirm = 0x7f09036e;

  public static final int tv_content = 0x7f09036f;

  public static final int tv_cur_time = 0x7f090370;

  public static final int tv_current_title = 0x7f090374;

  public static final int tv_duration = 0x7f090377;

  public static final int tv_exit = 0x7f090379;

  public static final int tv_flv = 0x7f09037a;

  public static final int tv_frame_rate = 0x7f09037c;

  public static final int tv_frame_value = 0x7f09037d;

  public static final int tv_i_know = 0x7f09037e;

  public static final int tv_info = 0x7f09037f;

  public static final int tv_login_status = 0x7f090380;

  public static final int tv_mkv = 0x7f090383;

  public static final int tv_mov = 0x7f090384;

  public static final int tv_mp4 = 0x7f090385;

  public static final int tv_mpeg = 0x7f090386;

  public static final int tv_musicStatus = 0x7f090387;

  public static final int tv_musicTime = 0x7f090388;

  public static final int tv_musicTotal = 0x7f090389;

  public static final int tv_music_name = 0x7f09038a;

  public static final int tv_music_size = 0x7f09038b;

  public static final int tv_no_data = 0x7f09038c;

  public static final int tv_original_value = 0x7f09038f;

  public static final int tv_price = 0x7f090392;

  public static final int tv_price1 = 0x7f090393;

  public static final int tv_privacy1 = 0x7f090394;

  public static final int tv_privacy3 = 0x7f090395;

  public static final int tv_recording_status = 0x7f090397;

  public static final int tv_recording_time = 0x7f090398;

  public static final int tv_refuse = 0x7f090399;

  public static final int tv_resolution = 0x7f09039a;

  public static final int tv_resolving_power = 0x7f09039b;

  public static final int tv_sel_audio = 0x7f09039d;

  public static final int tv_sel_type = 0x7f09039e;

  public static final int tv_sxdc = 0x7f0903a1;

  public static final int tv_sxjx = 0x7f0903a2;

  public static final int tv_target_format = 0x7f0903a4;

  public static final int tv_time = 0x7f0903a7;

  public static final int tv_time_end = 0x7f0903a8;

  public static final int tv_time_start = 0x7f0903a9;

  public static final int tv_title = 0x7f0903aa;

  /**
   * tv_title1 to tv_title6 currently hold consecutive entries 0x3ab to 0x3b0. A loop adding an
   * index to tv_title1 would work today but would fail as soon as any id named between them is
   * added, so list the fields explicitly instead.
   */
  public static final int tv_title1 = 0x7f0903ab;

  public static final int tv_title2 = 0x7f0903ac;

  public static final int tv_title3 = 0x7f0903ad;

  public static final int tv_title4 = 0x7f0903ae;

  public static final int tv_title5 = 0x7f0903af;

  public static final int tv_title6 = 0x7f0903b0;

  public static final int tv_ts = 0x7f0903b6;

  public static final int tv_username = 0x7f0903b8;

  public static final int tv_value = 0x7f0903b9;

  public static final int tv_version = 0x7f0903ba;

  public static final int tv_video_bitrate = 0x7f0903bb;

  public static final int tv_video_size = 0x7f0903bc;

  public static final int tv_vip_agreement = 0x7f0903bd;

  public static final int tv_vip_info = 0x7f0903be;

  public static final int tv_vip_time = 0x7f0903bf;

  public static final int tv_wmv = 0x7f0903c0;

  public static final int tv_yuan = 0x7f0903c1;

  public static final int tv_zydc = 0x7f0903c2;

  public static final int tv_zyjx = 0x7f0903c3;

  public static final int vertical = 0x7f0903d7;

  public static final int vertical1 = 0x7f0903d8;

  public static final int vertical2 = 0x7f0903d9;

  /**
   * videoView and webView are plain view ids; which widget class carries them is decided by the
   * layout XML, so a cast after findViewById must match that XML or it throws ClassCastException.
   */
  public static final int videoView = 0x7f0903db;

  public static final int view_divide = 0x7f0903e0;

  public static final int webView = 0x7f0903e9;

  /**
   * Private so that no instance is created; every member is static.
   */
  private R$id() {}
}
