/*
 * Lets the user choose device audio files, up to a count set by the caller, preview them, filter
 * them by name and return the choice. startForResult passes the count, and initData reads it
 * before initView builds the adapter with it. The MediaStore query fills the adapter once; each
 * search filters the adapter's tempLocalMediaList. OK returns adapter.selLocalMediaList under
 * "intent_audio_pick_result_data". One MediaPlayer at a time plays previews; it is released on a
 * switch, a repeat tap or destroy.
 */
package com.velnovex.screenrec.activities.video;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.liuniantech.luping.R;
import com.velnovex.screenrec.adapter.LocalAudioAdapter;
import com.velnovex.screenrec.base.BaseActivity;
import com.velnovex.screenrec.databinding.ActivityAudioPickBinding;
import com.velnovex.screenrec.model.LocalMediaBean;

import java.util.ArrayList;
import java.util.List;

public class AudioPickActivity extends BaseActivity<ActivityAudioPickBinding> {
    /**
     * Upper limit on selected items, handed to the adapter; it is 1 when the caller gives no
     * "param_max_count".
     */
    public int maxSelCount;
    public LocalAudioAdapter adapter;
    public MediaPlayer mediaPlayer;
    /**
     * Path of the last clip started, which lets playAudio tell a second tap on the same item
     * (stop) from a tap on another (switch).
     */
    public String playingPath;

    public static void startForResult(Activity act, int maxSelCount, int requestCode) {
        Intent intent = new Intent(act, AudioPickActivity.class);
        intent.putExtra("param_max_count", maxSelCount);
        act.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_audio_pick;
    }

    @Override
    public void initData() {
        maxSelCount = getIntent().getIntExtra("param_max_count", 1);
    }

    @Override
    public void initView() {
        initStatusBar(R.color.white, true);
        binding.navigation.tvTitle.setText("选择音频");
        binding.navigation.btnBack.setOnClickListener(view -> finish());

        adapter = new LocalAudioAdapter(mActivity, maxSelCount);
        binding.rvAudio.setAdapter(adapter);
        adapter.setOnItemClickListener(new LocalAudioAdapter.OnItemClickListener() {
            @Override
            public void onSelectClick(ArrayList<LocalMediaBean> list, int selNum) {
                // The button shows the running count, for example three picks give 确定(3).
                binding.btnOk.setText("确定(" + selNum + ")");
            }

            @Override
            public void onDisSelectClick(int selNum) {
                // At zero selections the count is dropped and the plain label comes back.
                binding.btnOk.setText(selNum > 0 ? "确定(" + selNum + ")" : "确定");
            }

            @Override
            public void onPlayClick(int position, String path) {
                playAudio(path);
            }
        });

        List<LocalMediaBean> list = queryAudio();
        // The full list is loaded with false; search results go through initData with true.
        adapter.initData(list, false);
        binding.tvNoData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                searchAudio(s.toString().trim());
            }
        });

        binding.btnOk.setOnClickListener(view -> {
            // An empty selection keeps the screen open, so the caller never gets RESULT_OK with an
            // empty list.
            if (adapter.selLocalMediaList.isEmpty()) {
                ToastUtils.showShort("请选择音频");
                return;
            }
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("intent_audio_pick_result_data", adapter.selLocalMediaList);
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    /**
     * 设备上的音频，最新添加的在前
     */
    public final List<LocalMediaBean> queryAudio() {
        List<LocalMediaBean> list = new ArrayList<>();
        // The column order is fixed: the loop reads by index 0 to 5, in the same order as the
        // LocalMediaBean constructor's arguments.
        String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DATE_ADDED,
                MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATA};
        // try-with-resources closes the cursor. A null cursor is checked in the loop condition, so
        // a failed query gives an empty list and shows the no-data view.
        try (Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                MediaStore.Audio.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                list.add(new LocalMediaBean(cursor.getLong(0), cursor.getString(1), cursor.getLong(2),
                        cursor.getLong(3), cursor.getLong(4), cursor.getString(5)));
            }
        }
        return list;
    }

    /**
     * 按名称筛选已加载的音频，空文本显示全部
     */
    public final void searchAudio(String text) {
        if (text.isEmpty()) {
            // An empty query hands back to finishSearch, whose result sets the empty view: true
            // hides it, false shows it.
            binding.tvNoData.setVisibility(adapter.finishSearch() ? View.GONE : View.VISIBLE);
            return;
        }
        List<LocalMediaBean> result = new ArrayList<>();
        // Each keystroke filters tempLocalMediaList rather than the results on screen, so deleting
        // characters widens the match again.
        for (LocalMediaBean bean : adapter.tempLocalMediaList) {
            // The match is a case-sensitive substring: "Rain" matches "Rain.mp3" but not
            // "rain.mp3".
            if (bean.getFileName().contains(text)) {
                result.add(bean);
            }
        }
        adapter.initData(result, true);
        binding.tvNoData.setVisibility(result.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * 试听：再点同一首停止
     */
    public final void playAudio(String path) {
        // Any running preview is released first. Tapping A then A stops playback and clears
        // playingPath; tapping A then B releases A and starts B.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            if (path.equals(playingPath)) {
                playingPath = null;
                return;
            }
        }
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(path);
            // prepareAsync returns at once and playback begins in the prepared callback;
            // playingPath is set before sound starts.
            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
            mediaPlayer.prepareAsync();
            playingPath = path;
        } catch (Exception e) {
            ToastUtils.showShort("无法播放此音频");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released here because it keeps native resources after the activity is
        // gone.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }
}
