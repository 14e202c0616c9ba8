/*
 * Turns an inflated Android view into the typed binding object for one of 36 layouts, and maps the
 * tag strings written into those layouts back to layout resource ids. A layout resource id is
 * first translated through INTERNAL_LAYOUT_ID_LOOKUP into a local number from 1 to 36. The switch
 * in getDataBinder uses that number to pick the binding class, but only after the root view's tag
 * equals the exact expected string. InnerLayoutIdLookup serves the reverse direction for
 * getLayoutId, and InnerBrLookup backs convertBrIdToString. Adding a layout means keeping its
 * local number, switch case, tag string and reverse entry in step.
 */
package com.velnovex.screenrec;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velnovex.screenrec.databinding.ActivityAboutUsBindingImpl;
import com.velnovex.screenrec.databinding.ActivityAudioPickBindingImpl;
import com.velnovex.screenrec.databinding.ActivityAudioPlayBindingImpl;
import com.velnovex.screenrec.databinding.ActivityImagePreviewBindingImpl;
import com.velnovex.screenrec.databinding.ActivityLoginBindingImpl;
import com.velnovex.screenrec.databinding.ActivityMainBindingImpl;
import com.velnovex.screenrec.databinding.ActivitySplashBindingImpl;
import com.velnovex.screenrec.databinding.ActivityUserAgreementBindingImpl;
import com.velnovex.screenrec.databinding.ActivityVideoAddMusicBindingImpl;
import com.velnovex.screenrec.databinding.ActivityVideoAddWatermarkBindingImpl;
import com.velnovex.screenrec.databinding.ActivityVideoChangeSpeedBindingImpl;
import com.velnovex.screenrec.databinding.ActivityVideoCompressBindingImpl;
import com.velnovex.screenrec.databinding.ActivityVideoCutBindingImpl;
import com.velnovex.screenrec.databinding.ActivityVideoExtractSoundBindingImpl;
import com.velnovex.screenrec.databinding.ActivityVideoFormatBindingImpl;
import com.velnovex.screenrec.databinding.ActivityVideoMirrorBindingImpl;
import com.velnovex.screenrec.databinding.ActivityVideoPlayBindingImpl;
import com.velnovex.screenrec.databinding.ActivityVideoResizeBindingImpl;
import com.velnovex.screenrec.databinding.ActivityVideoReverseBindingImpl;
import com.velnovex.screenrec.databinding.ActivityVideoSplicingBindingImpl;
import com.velnovex.screenrec.databinding.ActivityVideoToGifBindingImpl;
import com.velnovex.screenrec.databinding.ActivityVipBindingImpl;
import com.velnovex.screenrec.databinding.ActivityWorkListBindingImpl;
import com.velnovex.screenrec.databinding.DialogEditNameBindingImpl;
import com.velnovex.screenrec.databinding.DialogLoadingBindingImpl;
import com.velnovex.screenrec.databinding.DialogTextWatermarkBindingImpl;
import com.velnovex.screenrec.databinding.FragmentHomeBindingImpl;
import com.velnovex.screenrec.databinding.FragmentMineBindingImpl;
import com.velnovex.screenrec.databinding.FragmentToolBindingImpl;
import com.velnovex.screenrec.databinding.ItemFramesBindingImpl;
import com.velnovex.screenrec.databinding.ItemRecordingSettingBindingImpl;
import com.velnovex.screenrec.databinding.ItemVipMenuBindingImpl;
import com.velnovex.screenrec.databinding.ItemWorkBindingImpl;
import com.velnovex.screenrec.databinding.LayoutAreaCutBindingImpl;
import com.velnovex.screenrec.databinding.LayoutNavigationBindingImpl;
import com.velnovex.screenrec.databinding.LayoutSelTypeBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extending the base mapper type lets the data binding runtime ask this class for a binding by
 * layout id or by tag, and ask collectDependencies for further mappers to consult.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are layout resource ids and values are local numbers 1 to 36, each matching a case label
   * in getDataBinder. Zero is never stored as a value, because SparseIntArray.get returns 0 for an
   * absent key and both getDataBinder methods treat 0 as not one of these layouts. The constructor
   * argument 36 is only an initial capacity.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(36);

  static {
    // Each local number must be unique and must equal the case that builds the matching binding.
    // For example, activity_about_us maps to 1, and case 1 builds ActivityAboutUsBindingImpl.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.liuniantech.luping.R.layout.activity_about_us, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.liuniantech.luping.R.layout.activity_audio_pick, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.liuniantech.luping.R.layout.activity_audio_play, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.liuniantech.luping.R.layout.activity_image_preview, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.liuniantech.luping.R.layout.activity_login, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.liuniantech.luping.R.layout.activity_main, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.liuniantech.luping.R.layout.activity_splash, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.liuniantech.luping.R.layout.activity_user_agreement, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.liuniantech.luping.R.layout.activity_video_add_music, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.liuniantech.luping.R.layout.activity_video_add_watermark, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.liuniantech.luping.R.layout.activity_video_change_speed, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.liuniantech.luping.R.layout.activity_video_compress, 12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.liuniantech.luping.R.layout.activity_video_cut, 13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.liuniantech.luping.R.layout.activity_video_extract_sound, 14);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.liuniantech.luping.R.layout.activity_video_format, 15);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.liuniantech.luping.R.layout.activity_video_mirror, 16);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.liuniantech.luping.R.layout.activity_video_play, 17);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.liuniantech.luping.R.layout.activity_video_resize, 18);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.liuniantech.luping.R.layout.activity_video_reverse, 19);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.liuniantech.luping.R.layout.activity_video_splicing, 20);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.liuniantech.luping.R.layout.activity_video_to_gif, 21);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.liuniantech.luping.R.layout.activity_vip, 22);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.liuniantech.luping.R.layout.activity_work_list, 23);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.liuniantech.luping.R.layout.dialog_edit_name, 24);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.liuniantech.luping.R.layout.dialog_loading, 25);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.liuniantech.luping.R.layout.dialog_text_watermark, 26);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.liuniantech.luping.R.layout.fragment_home, 27);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.liuniantech.luping.R.layout.fragment_mine, 28);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.liuniantech.luping.R.layout.fragment_tool, 29);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.liuniantech.luping.R.layout.item_frames, 30);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.liuniantech.luping.R.layout.item_recording_setting, 31);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.liuniantech.luping.R.layout.item_vip_menu, 32);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.liuniantech.luping.R.layout.item_work, 33);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.liuniantech.luping.R.layout.layout_area_cut, 34);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.liuniantech.luping.R.layout.layout_navigation, 35);
    // The last entry, 36, is also the highest case label. A further layout would take 37 here and
    // would need a case 37 in the switch.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.liuniantech.luping.R.layout.layout_sel_type, 36);
  }

  /**
   * Builds the binding for a single root view, given the layout resource id it was inflated from.
   * The component argument is passed on unchanged to the binding constructor.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a layout id that is not in the table, get returns the default 0. Control then skips the
    // tag check and reaches return null instead of throwing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read from the root view that was passed in. The binding constructor is called
      // only after this value matches the expected string for the layout.
      final Object tag = view.getTag();
      // A known layout whose root view has no tag fails with an unchecked RuntimeException rather
      // than returning null, so the caller sees the problem at once.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a new binding or throws, and none breaks out. The final return
      // null is therefore reached only for a local number outside 1 to 36, which the table never
      // holds.
      switch(localizedLayoutId) {
        case  1: {
          // equals is called on the string literal, so a tag that is not a String simply compares
          // false instead of failing a cast. A different string, such as
          // layout/activity_about_us_1, also fails the match and leads to the throw below.
          if ("layout/activity_about_us_0".equals(tag)) {
            return new ActivityAboutUsBindingImpl(component, view);
          }
          // The message includes the tag that was received, so a view inflated from the wrong
          // layout can be identified from the exception.
          throw new IllegalArgumentException("The tag for activity_about_us is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_audio_pick_0".equals(tag)) {
            return new ActivityAudioPickBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_audio_pick is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_audio_play_0".equals(tag)) {
            return new ActivityAudioPlayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_audio_play is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_image_preview_0".equals(tag)) {
            return new ActivityImagePreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_image_preview is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/activity_user_agreement_0".equals(tag)) {
            return new ActivityUserAgreementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_agreement is invalid. Received: " + tag);
        }
        // Every case follows the same pattern. Local number 9 comes from activity_video_add_music
        // in the table, and the tag must read layout/activity_video_add_music_0.
        case  9: {
          if ("layout/activity_video_add_music_0".equals(tag)) {
            return new ActivityVideoAddMusicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_add_music is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/activity_video_add_watermark_0".equals(tag)) {
            return new ActivityVideoAddWatermarkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_add_watermark is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/activity_video_change_speed_0".equals(tag)) {
            return new ActivityVideoChangeSpeedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_change_speed is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/activity_video_compress_0".equals(tag)) {
            return new ActivityVideoCompressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_compress is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/activity_video_cut_0".equals(tag)) {
            return new ActivityVideoCutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_cut is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/activity_video_extract_sound_0".equals(tag)) {
            return new ActivityVideoExtractSoundBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_extract_sound is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/activity_video_format_0".equals(tag)) {
            return new ActivityVideoFormatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_format is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/activity_video_mirror_0".equals(tag)) {
            return new ActivityVideoMirrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_mirror is invalid. Received: " + tag);
        }
        // Local number 17 pairs with activity_video_play. Similar names such as
        // activity_video_play and activity_audio_play have distinct tag strings, so a view
        // inflated from one can never pass the check for the other.
        case  17: {
          if ("layout/activity_video_play_0".equals(tag)) {
            return new ActivityVideoPlayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_play is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/activity_video_resize_0".equals(tag)) {
            return new ActivityVideoResizeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_resize is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/activity_video_reverse_0".equals(tag)) {
            return new ActivityVideoReverseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_reverse is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/activity_video_splicing_0".equals(tag)) {
            return new ActivityVideoSplicingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_splicing is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/activity_video_to_gif_0".equals(tag)) {
            return new ActivityVideoToGifBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_to_gif is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/activity_vip_0".equals(tag)) {
            return new ActivityVipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_vip is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/activity_work_list_0".equals(tag)) {
            return new ActivityWorkListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_work_list is invalid. Received: " + tag);
        }
        // Cases 24 to 26 cover the dialog layouts and follow the same rules as the activity cases
        // above.
        case  24: {
          if ("layout/dialog_edit_name_0".equals(tag)) {
            return new DialogEditNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_edit_name is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/dialog_loading_0".equals(tag)) {
            return new DialogLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_loading is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/dialog_text_watermark_0".equals(tag)) {
            return new DialogTextWatermarkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_text_watermark is invalid. Received: " + tag);
        }
        case  27: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  28: {
          if ("layout/fragment_mine_0".equals(tag)) {
            return new FragmentMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
        case  29: {
          if ("layout/fragment_tool_0".equals(tag)) {
            return new FragmentToolBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tool is invalid. Received: " + tag);
        }
        // Cases 30 to 33 cover the item layouts, with the same exact tag comparison.
        case  30: {
          if ("layout/item_frames_0".equals(tag)) {
            return new ItemFramesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_frames is invalid. Received: " + tag);
        }
        case  31: {
          if ("layout/item_recording_setting_0".equals(tag)) {
            return new ItemRecordingSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_recording_setting is invalid. Received: " + tag);
        }
        case  32: {
          if ("layout/item_vip_menu_0".equals(tag)) {
            return new ItemVipMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_vip_menu is invalid. Received: " + tag);
        }
        case  33: {
          if ("layout/item_work_0".equals(tag)) {
            return new ItemWorkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_work is invalid. Received: " + tag);
        }
        case  34: {
          if ("layout/layout_area_cut_0".equals(tag)) {
            return new LayoutAreaCutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_area_cut is invalid. Received: " + tag);
        }
        case  35: {
          if ("layout/layout_navigation_0".equals(tag)) {
            return new LayoutNavigationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_navigation is invalid. Received: " + tag);
        }
        // This is the final case, and its number and tag must match the last entries of both
        // lookup tables.
        case  36: {
          if ("layout/layout_sel_type_0".equals(tag)) {
            return new LayoutSelTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_sel_type is invalid. Received: " + tag);
        }
      }
    }
    // Reached when the layout id is absent from INTERNAL_LAYOUT_ID_LOOKUP, meaning get returned 0.
    return null;
  }

  /**
   * Variant that receives several root views for one layout. Only the tag of the first view is
   * inspected.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read past
    // the end of the array.
    if(views == null || views.length == 0) {
      return null;
    }
    // As in the single-view method, an unknown layout id gives 0 and skips the tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout whose first view has no tag throws. No case here constructs a binding, so
      // every other path ends at return null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a tag string to its layout resource id, using InnerLayoutIdLookup.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same result an unknown tag gets below.
    if (tag == null) {
      return 0;
    }
    // The lookup yields a nullable Integer. Unboxing a missing entry directly would throw a
    // NullPointerException, which is why the next line tests for null first.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // For example, layout/item_work_0 returns R.layout.item_work, while layout/item_work_1 is
    // absent and returns 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a local binding-variable id to its name through InnerBrLookup.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids that are not stored. Only id 0 yields a name, and any
    // other id returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Supplies the other mappers to be consulted alongside this one.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new instance is created on every call, and nothing is cached here.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Table of binding-variable ids to names, read only by convertBrIdToString.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is the only entry and is named _all.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Tag-to-layout table used only by getLayoutId. Its keys are the same strings that the switch in
   * getDataBinder compares against, so the two must change together.
   */
  public static class InnerLayoutIdLookup {
    /**
     * 36 is the initial capacity for the 36 entries, not a limit. With the default load factor,
     * the map may resize as it fills.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(36);

    static {
      // Each key must be unique, because put silently replaces the value for a repeated key and
      // the earlier layout id would be lost.
      sKeys.put("layout/activity_about_us_0", com.liuniantech.luping.R.layout.activity_about_us);
      sKeys.put("layout/activity_audio_pick_0", com.liuniantech.luping.R.layout.activity_audio_pick);
      sKeys.put("layout/activity_audio_play_0", com.liuniantech.luping.R.layout.activity_audio_play);
      sKeys.put("layout/activity_image_preview_0", com.liuniantech.luping.R.layout.activity_image_preview);
      sKeys.put("layout/activity_login_0", com.liuniantech.luping.R.layout.activity_login);
      sKeys.put("layout/activity_main_0", com.liuniantech.luping.R.layout.activity_main);
      sKeys.put("layout/activity_splash_0", com.liuniantech.luping.R.layout.activity_splash);
      sKeys.put("layout/activity_user_agreement_0", com.liuniantech.luping.R.layout.activity_user_agreement);
      sKeys.put("layout/activity_video_add_music_0", com.liuniantech.luping.R.layout.activity_video_add_music);
      sKeys.put("layout/activity_video_add_watermark_0", com.liuniantech.luping.R.layout.activity_video_add_watermark);
      sKeys.put("layout/activity_video_change_speed_0", com.liuniantech.luping.R.layout.activity_video_change_speed);
      sKeys.put("layout/activity_video_compress_0", com.liuniantech.luping.R.layout.activity_video_compress);
      sKeys.put("layout/activity_video_cut_0", com.liuniantech.luping.R.layout.activity_video_cut);
      sKeys.put("layout/activity_video_extract_sound_0", com.liuniantech.luping.R.layout.activity_video_extract_sound);
      sKeys.put("layout/activity_video_format_0", com.liuniantech.luping.R.layout.activity_video_format);
      sKeys.put("layout/activity_video_mirror_0", com.liuniantech.luping.R.layout.activity_video_mirror);
      sKeys.put("layout/activity_video_play_0", com.liuniantech.luping.R.layout.activity_video_play);
      sKeys.put("layout/activity_video_resize_0", com.liuniantech.luping.R.layout.activity_video_resize);
      sKeys.put("layout/activity_video_reverse_0", com.liuniantech.luping.R.layout.activity_video_reverse);
      sKeys.put("layout/activity_video_splicing_0", com.liuniantech.luping.R.layout.activity_video_splicing);
      sKeys.put("layout/activity_video_to_gif_0", com.liuniantech.luping.R.layout.activity_video_to_gif);
      sKeys.put("layout/activity_vip_0", com.liuniantech.luping.R.layout.activity_vip);
      sKeys.put("layout/activity_work_list_0", com.liuniantech.luping.R.layout.activity_work_list);
      sKeys.put("layout/dialog_edit_name_0", com.liuniantech.luping.R.layout.dialog_edit_name);
      sKeys.put("layout/dialog_loading_0", com.liuniantech.luping.R.layout.dialog_loading);
      sKeys.put("layout/dialog_text_watermark_0", com.liuniantech.luping.R.layout.dialog_text_watermark);
      sKeys.put("layout/fragment_home_0", com.liuniantech.luping.R.layout.fragment_home);
      sKeys.put("layout/fragment_mine_0", com.liuniantech.luping.R.layout.fragment_mine);
      sKeys.put("layout/fragment_tool_0", com.liuniantech.luping.R.layout.fragment_tool);
      sKeys.put("layout/item_frames_0", com.liuniantech.luping.R.layout.item_frames);
      sKeys.put("layout/item_recording_setting_0", com.liuniantech.luping.R.layout.item_recording_setting);
      sKeys.put("layout/item_vip_menu_0", com.liuniantech.luping.R.layout.item_vip_menu);
      sKeys.put("layout/item_work_0", com.liuniantech.luping.R.layout.item_work);
      sKeys.put("layout/layout_area_cut_0", com.liuniantech.luping.R.layout.layout_area_cut);
      sKeys.put("layout/layout_navigation_0", com.liuniantech.luping.R.layout.layout_navigation);
      // This table mirrors INTERNAL_LAYOUT_ID_LOOKUP in the opposite direction, and each holds 36
      // entries.
      sKeys.put("layout/layout_sel_type_0", com.liuniantech.luping.R.layout.layout_sel_type);
    }
  }
}
