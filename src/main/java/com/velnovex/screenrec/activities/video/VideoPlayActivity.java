/*
 * Plays one saved recording, video or mp3, and lets the user share, delete or rename it. start
 * passes a title and a WorkBean as extras, and initView relies on initData having already read
 * them into the fields. The same file is loaded into two players: a VideoView with a
 * MediaController, and a GSY player whose lifecycle follows onResume, onPause and onDestroy.
 * Delete removes the file and its database row, then returns the bean as the result. Rename works
 * on a background thread and then reloads the VideoView on the UI thread. A GSY start error on an
 * mpeg path offers an external player.
 */
package com.velnovex.screenrec.activities.video;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.View;
import android.widget.MediaController;

import com.blankj.utilcode.util.FileUtils;
import com.liuniantech.luping.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.velnovex.screenrec.base.BaseActivity;
import com.velnovex.screenrec.database.AppDatabase;
import com.velnovex.screenrec.database.WorkBean;
import com.velnovex.screenrec.databinding.ActivityVideoPlayBinding;
import com.velnovex.screenrec.utils.ShareUtils;
import com.velnovex.screenrec.widget.CenterDialog;
import com.velnovex.screenrec.widget.CenterEditDialog;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VideoPlayActivity extends BaseActivity<ActivityVideoPlayBinding> {
    public String title;
    /**
     * The bean's local save path drives the player sources, the audio checks, sharing, deletion
     * and renaming, and a rename changes this object in place.
     */
    public WorkBean workBean;

    /**
     * These extra keys must match the ones read in initData.
     */
    public static void start(Activity mActivity, String title, WorkBean workBean) {
        Intent intent = new Intent(mActivity, VideoPlayActivity.class);
        intent.putExtra("param_title", title);
        intent.putExtra("param_work", workBean);
        mActivity.startActivity(intent);
    }

    @Override
    public void initData() {
        title = getIntent().getStringExtra("param_title");
        workBean = getIntent().getParcelableExtra("param_work");
    }

    @Override
    public void initView() {
        initStatusBar(R.color.status_bar, true);
        binding.navigation.tvTitle.setText(title);
        binding.navigation.btnBack.setOnClickListener(v -> finish());
        // Only a path ending in lower-case mp3 counts as audio, here and in the other endsWith
        // checks; otherwise the image is INVISIBLE and still keeps its space.
        binding.ivMusic.setVisibility(workBean.getLocalSavePath().endsWith("mp3") ? View.VISIBLE : View.INVISIBLE);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(binding.videoView);
        binding.videoView.setMediaController(mediaController);
        binding.videoView.setVideoURI(Uri.parse(workBean.getLocalSavePath()));
        // Returning true marks the error as handled, so VideoView neither shows its own error
        // dialog nor calls the completion listener.
        binding.videoView.setOnErrorListener((mp, what, extra) -> {
            int[] listenedItems = {R.id.dialog_bt_ok};
            final CenterDialog centerDialog = new CenterDialog(mActivity, R.layout.dialog_show_tip, listenedItems,false);
            centerDialog.show();
            centerDialog.setOnCenterClickListener((dialog, view) -> {
                if (R.id.dialog_bt_ok==view.getId()){
                    centerDialog.dismiss();
                }
            });
            centerDialog.setText(R.id.dialog_tv_text, "暂时不支持该格式播放，请分享后查看");
            return true;
        });
        binding.videoView.setOnPreparedListener(mp -> {
            mp.start();
            // 0 keeps the controller visible for audio files
            mediaController.show(workBean.getLocalSavePath().endsWith("mp3") ? 0 : 5000);
        });
        // Playback restarts when it ends, so the file loops, and the controller is shown again
        // under the same audio rule.
        binding.videoView.setOnCompletionListener(mp -> {
            mp.start();
            mediaController.show(workBean.getLocalSavePath().endsWith("mp3") ? 0 : 5000);
        });

        // The GSY player is given the same path, with the file name as its title, and starts at
        // once below, so both players load the file.
        binding.gsyVideo.setUp(workBean.getLocalSavePath(), true, workBean.getFileName());
        binding.gsyVideo.getTitleTextView().setVisibility(View.VISIBLE);
        binding.gsyVideo.getBackButton().setVisibility(View.VISIBLE);
        binding.gsyVideo.setIsTouchWiget(true);
        binding.gsyVideo.getBackButton().setOnClickListener(v -> onBackPressed());

        binding.gsyVideo.startPlayLogic();
        binding.gsyVideo.getFullscreenButton().setVisibility(View.GONE);
        // The callback is attached after startPlayLogic, and CustomVideo reacts only to start
        // errors.
        binding.gsyVideo.setVideoAllCallBack(new CustomVideo());

        binding.btnShare.setOnClickListener(v -> {
            File shareFile = new File(workBean.getLocalSavePath());
            // Audio is shared as a plain file path, and anything else goes through the video share
            // helper.
            if (workBean.getLocalSavePath().endsWith("mp3")) {
                ShareUtils.shareFile(this, shareFile.getPath());
            } else {
                ShareUtils.shareVideo(this, shareFile, "分享视频");
            }
        });
        binding.btnDelete.setOnClickListener(v -> {
            int[] listenedItems = {R.id.dialog_bt_dis, R.id.dialog_bt_ok};
            final CenterDialog centerDialog = new CenterDialog(this, R.layout.dialog_show_tip_2, listenedItems, false);
            // Only the OK button proceeds; any other listened click returns without deleting
            // anything.
            centerDialog.setOnCenterClickListener((dialog, view) -> {
                if (!(view.getId() == R.id.dialog_bt_ok)) {
                    return;
                }
                //删除文件
                File deleFile = new File(workBean.getLocalSavePath());
                // The database row is removed next, on this thread, whether or not the file delete
                // succeeded.
                deleFile.delete();
                //删除数据库
                long row = AppDatabase.getInstance(mActivity).workBeanDao().deleteWorkById(workBean.getUid());
                // The deleted bean is sent back as RESULT_OK data only when the count is not
                // negative, and the activity finishes either way.
                if (row>=0){
                    Intent data = new Intent();
                    data.putExtra("param_work",workBean);
                    setResult(RESULT_OK,data);
                }
                finish();
            });
            centerDialog.show();
            centerDialog.setCancelable(false);
            centerDialog.setText(R.id.dialog_tv_text, "请确认是否删除此文件");
        });
        binding.btnRename.setOnClickListener(v -> {
            CenterEditDialog dialog = new CenterEditDialog(mActivity,"请输入文件名称",FileUtils.getFileNameNoExtension(workBean.getLocalSavePath()));
            dialog.setOnButtonClickListener((centerEditDialog, content) -> {
                // A new single-thread pool is made per confirmation and shut down once its task is
                // queued. The file and database work runs off the UI thread.
                ExecutorService pool = Executors.newSingleThreadExecutor();
                pool.submit(() -> {
                    File oldFile = new File(workBean.getLocalSavePath());
                    // The old extension is kept: entering "clip" for ".../rec.mp4" gives
                    // "clip.mp4" and a new path of ".../clip.mp4".
                    String newFilename = content +"."+ FileUtils.getFileExtension(oldFile);
                    // If the rename fails, the bean, the database and the UI stay unchanged.
                    if (!FileUtils.rename(oldFile,newFilename)){
                        return;
                    }else {
                        workBean.setFileName(newFilename);
                        String newPath = oldFile.getParent() + File.separator + newFilename;
                        workBean.setLocalSavePath(newPath);
                        AppDatabase.getInstance(mActivity).workBeanDao().updateWork(workBean);
                        MediaScannerConnection.scanFile(mActivity, new String[]{newPath}, null, null);
                        // Views may only be touched on the main thread, so the title and player
                        // updates are posted back to it.
                        runOnUiThread(() -> {
                            binding.navigation.tvTitle.setText(newFilename);
                            // Only the VideoView is pointed at the new path, and the GSY player
                            // keeps its earlier source.
                            binding.videoView.setVideoURI(Uri.parse(newPath));
                            binding.videoView.start();
                        });
                    }
                });
                pool.shutdown();

                // The dialog closes at once, before the background rename has finished.
                centerEditDialog.dismiss();
            });
            dialog.show();
        });
    }

    public final void showExternalPlayer() {
        int[] listenedItems = {R.id.dialog_bt_dis, R.id.dialog_bt_ok};
        final CenterDialog centerDialog = new CenterDialog(this, R.layout.dialog_show_tip_2, listenedItems, false);
        centerDialog.setOnCenterClickListener((dialog, view) -> {
            if (!(view.getId() == R.id.dialog_bt_ok)) {
                return;
            }
            Intent it = new Intent(Intent.ACTION_VIEW);
            Uri contentUri = ShareUtils.getVideoContentUri(this, new File(workBean.getLocalSavePath()));
            it.setDataAndType(contentUri, "video/*");
            startActivity(it);
        });
        centerDialog.show();
        centerDialog.setText(R.id.dialog_tv_title, "提 示");
        centerDialog.setText(R.id.dialog_tv_text, "内置播放器暂不支持本视频格式的播放，是否使用外部播放器进行播放？");
        centerDialog.setText(R.id.dialog_bt_dis, "取消");
        centerDialog.setText(R.id.dialog_bt_ok, "确定");
    }

    @Override
    public void onBackPressed() {
        // Detaching CustomVideo before leaving means its start-error handler can no longer open
        // the external-player dialog.
        binding.gsyVideo.setVideoAllCallBack(null);
        super.onBackPressed();
    }

    /**
     * It is an inner class so that it can read workBean; only a path ending in mpeg brings up the
     * prompt, and other start errors get just the library's default handling.
     */
    public class CustomVideo extends GSYSampleCallBack {
        @Override
        public void onClickStartError(String url, Object... objects) {
            super.onClickStartError(url, objects);
            if (workBean.getLocalSavePath().endsWith("mpeg")) {
                showExternalPlayer();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.gsyVideo.onVideoResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.gsyVideo.onVideoPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every GSY player, not only this activity's view.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_play;
    }
}
