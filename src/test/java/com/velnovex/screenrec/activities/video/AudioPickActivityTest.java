/*
 * Walks from the add-music screen to the audio picker and back. Three tones are registered in
 * MediaStore, and the picker lists them newest first. The list filters by substring as the search
 * text changes, and the picked file comes back as a result that the caller shows as its music
 * name.
 */
package com.velnovex.screenrec.activities.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.liuniantech.luping.R;
import com.velnovex.screenrec.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Add music → 选择音频 → the audio list over MediaStore, searched by name → one picked → back in the add-music screen. */
@RunWith(RobolectricTestRunner.class)
public class AudioPickActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The names of the rows the list shows. */
    static List<String> shown(AudioPickActivity pick) {
        // Measuring and laying out binds a holder for every row; unbound positions would return
        // null from findViewHolderForAdapterPosition.
        pick.binding.rvAudio.measure(0, 0);
        pick.binding.rvAudio.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < pick.adapter.getItemCount(); i++) {
            View row = pick.binding.rvAudio.findViewHolderForAdapterPosition(i).itemView;
            names.add(((TextView) row.findViewById(R.id.tv_audio_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void searchedAndPickedAudioComesBackToTheCaller() throws Exception {
        // The media provider must be in place before addMedia registers any file.
        TestSupport.installMedia();
        File video = TestSupport.clip(tmp.getRoot(), "v.mp4", 160, 120, 1, true);
        File first = TestSupport.tone(tmp.getRoot(), "first.mp3", 1);
        // Only the first tone is made playable, and it is the one picked later.
        TestSupport.playable(first);
        TestSupport.addMedia("audio", first, "audio/mpeg");
        TestSupport.addMedia("audio", TestSupport.tone(tmp.getRoot(), "second.mp3", 1), "audio/mpeg");
        TestSupport.addMedia("audio", TestSupport.tone(tmp.getRoot(), "third.mp3", 1), "audio/mpeg");

        Intent open = new Intent().putExtra("param_title", "视频配乐")
                .putExtra("param_video", new Photo("v.mp4", Uri.fromFile(video), video.getPath(), 1000, 160, 120, video.length(), "video/mp4"));
        open.setClassName("com.liuniantech.luping", VideoAddMusicActivity.class.getName());
        VideoAddMusicActivity music = Robolectric.buildActivity(VideoAddMusicActivity.class, open).setup().get();
        music.binding.tvSelAudio.performClick();
        Intent pickIntent = shadowOf(music).getNextStartedActivityForResult().intent;

        ActivityController<AudioPickActivity> controller = Robolectric.buildActivity(AudioPickActivity.class, pickIntent).setup();
        AudioPickActivity pick = controller.get();
        // Rows appear in reverse order of insertion, so third.mp3, added last, comes first.
        assertEquals(Arrays.asList("third.mp3", "second.mp3", "first.mp3"), shown(pick));
        pick.binding.etSearch.setText("ir");
        // The filter ir matches first and third but not second.
        assertEquals(Arrays.asList("third.mp3", "first.mp3"), shown(pick));
        pick.binding.etSearch.setText("");
        assertEquals(3, shown(pick).size());
        pick.binding.etSearch.setText("first");
        assertEquals(Arrays.asList("first.mp3"), shown(pick));
        pick.binding.rvAudio.findViewHolderForAdapterPosition(0).itemView.performClick();
        pick.binding.btnOk.performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        // The result is handed to the caller by hand with request code 100, after which the picked
        // name shows on the add-music screen.
        music.onActivityResult(100, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        assertEquals("first.mp3", music.binding.tvMusicName.getText().toString());
    }
}
