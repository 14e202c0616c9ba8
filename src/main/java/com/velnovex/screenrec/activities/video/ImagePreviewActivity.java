/*
 * Shows a saved image from the work passed in the Intent and lets the user delete, share or rename
 * it. initData reads the title and work extras, which initView then uses to fill the title bar,
 * load the image with Glide and wire the three buttons. Delete removes the file and its database
 * row and hands the work back as the activity result; rename runs on a background thread, updates
 * the work and its row, and then refreshes the title and image on the UI thread.
 */
package com.velnovex.screenrec.activities.video;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;

import com.blankj.utilcode.util.FileUtils;
import com.bumptech.glide.Glide;
import com.liuniantech.luping.R;
import com.velnovex.screenrec.base.BaseActivity;
import com.velnovex.screenrec.database.AppDatabase;
import com.velnovex.screenrec.database.WorkBean;
import com.velnovex.screenrec.databinding.ActivityImagePreviewBinding;
import com.velnovex.screenrec.utils.ShareUtils;
import com.velnovex.screenrec.widget.CenterDialog;
import com.velnovex.screenrec.widget.CenterEditDialog;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImagePreviewActivity extends BaseActivity<ActivityImagePreviewBinding> {

    public WorkBean work;
    public String title;

    public static void start(Activity act, String title, WorkBean work) {
        Intent intent = new Intent(act, ImagePreviewActivity.class);
        intent.putExtra("param_title", title);
        intent.putExtra("param_work", work);
        act.startActivity(intent);
    }

    @Override
    public void initData() {
        title = getIntent().getStringExtra("param_title");
        work = getIntent().getParcelableExtra("param_work");
    }

    @Override
    public void initView() {
        initStatusBar(R.color.status_bar, true);
        binding.navigation.tvTitle.setText(title);
        binding.navigation.btnBack.setOnClickListener(v -> finish());
        Glide.with(this).load(work.getLocalSavePath()).into(binding.ivPreview);
        binding.btnDelete.setOnClickListener(v -> {
            final int[] buttons = {R.id.dialog_bt_dis, R.id.dialog_bt_ok};
            CenterDialog da = new CenterDialog(this, R.layout.dialog_show_tip, buttons, false);
            da.setOnCenterClickListener((d, vi) -> {
                if (vi.getId() == R.id.dialog_bt_ok) {
                    new File(work.getLocalSavePath()).delete();
                    int row = AppDatabase.getInstance(mActivity).workBeanDao().deleteWorkById(work.getUid());
                    // The result Intent carries the work so the caller can tell which item was
                    // removed; finish runs even when the DAO returns a negative count.
                    if (row >= 0) {
                        Intent intent = new Intent();
                        intent.putExtra("param_work", work);
                        setResult(RESULT_OK, intent);
                    }
                    finish();
                }
            });
            da.show();
            da.setCancelable(false);
            da.setText(R.id.dialog_tv_text, "请确认是否删除此文件");
        });
        binding.btnShare.setOnClickListener(v -> {
            ShareUtils.shareImage(this, new File(work.getLocalSavePath()), "分享图片");
        });
        binding.btnRename.setOnClickListener(v -> {
            CenterEditDialog dialog = new CenterEditDialog(mActivity, "请输入文件名称",
                    FileUtils.getFileNameNoExtension(work.getLocalSavePath()));
            dialog.setOnButtonClickListener((d, text) -> {
                ExecutorService pool = Executors.newSingleThreadExecutor();
                pool.submit(() -> {
                    File oldFile = new File(work.getLocalSavePath());
                    // Keeps the original extension: the text "shot" for "a.png" gives "shot.png".
                    String newName = text + "." + FileUtils.getFileExtension(oldFile);
                    if (FileUtils.rename(oldFile, newName)) {
                        work.setFileName(newName);
                        String newPath = oldFile.getParent() + File.separator + newName;
                        work.setLocalSavePath(newPath);
                        AppDatabase.getInstance(mActivity).workBeanDao().updateWork(work);
                        // Asks the media scanner to index the file under its new path, with no
                        // MIME type and no completion callback.
                        MediaScannerConnection.scanFile(mActivity, new String[]{newPath},
                                null, null);
                        runOnUiThread(() -> {
                            // The title bar now shows the new file name in place of the title
                            // passed in at start.
                            binding.navigation.tvTitle.setText(newName);
                            // The image is reloaded from the new path because the renamed file is
                            // no longer at the old one.
                            Glide.with(this).load(newPath).into(binding.ivPreview);
                        });
                    }
                });
                // shutdown lets the queued rename finish while refusing new tasks; the dialog
                // closes at once without waiting for it.
                pool.shutdown();
                d.dismiss();
            });
            dialog.show();
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_preview;
    }
}
