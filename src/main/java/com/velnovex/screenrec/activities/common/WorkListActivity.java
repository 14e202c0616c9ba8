/*
 * Lists saved works read from the app database, either recordings or edited files depending on a
 * launch flag, and lets the user select and delete them. workList backs the RecyclerView adapter
 * and is replaced only on the main thread, after a background read or delete. selWorkList holds
 * the current selection and is shared by the row checkboxes, the select-all box and the delete
 * action. Edit mode is toggled by the title bar button, a long press or back; it shows the
 * checkboxes and the llBot bar and starts each time with the selection cleared. The list reloads
 * whenever the activity restarts.
 */
package com.velnovex.screenrec.activities.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.liuniantech.luping.R;
import com.velnovex.screenrec.activities.video.VideoPlayActivity;
import com.velnovex.screenrec.base.BaseActivity;
import com.velnovex.screenrec.database.AppDatabase;
import com.velnovex.screenrec.database.WorkBean;
import com.velnovex.screenrec.databinding.ActivityWorkListBinding;
import com.velnovex.screenrec.databinding.ItemWorkBinding;
import com.velnovex.screenrec.widget.CenterDialog;
import com.velnovex.screenrec.widget.LoadingDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WorkListActivity extends BaseActivity<ActivityWorkListBinding> {

    /**
     * Chooses the DAO query in getWorkListData: true lists recordings, false lists edited files.
     */
    public boolean isRecording;
    //编辑模式,默认不显示复选框
    public boolean editing;
    public String title;
    public final List<WorkBean> workList = new ArrayList<>();
    /**
     * Selected works; contains and remove on this list use WorkBean's equals.
     */
    public final List<WorkBean> selWorkList = new ArrayList<>();//默认不设置任何选项

    public WorkListAdapter workListAdapter;

    /**
     * The title fills the title bar; isRecording travels as param_work_type and decides which
     * works are listed.
     */
    public static void start(Activity act, String title,boolean isRecording) {
        Intent intent = new Intent(act, WorkListActivity.class);
        intent.putExtra("param_title", title);
        intent.putExtra("param_work_type", isRecording);//是否是录制文件
        act.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_work_list;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void initData() {
        title = getIntent().getStringExtra("param_title");
        // Defaults to true, listing recordings, when the extra is absent.
        isRecording = getIntent().getBooleanExtra("param_work_type", true);

        //数据库读取数据作品集
        getWorkListData();
    }

    @Override
    public void initView() {
        initStatusBar(R.color.white, true);
        binding.navigation.btnBack.setVisibility(View.VISIBLE);
        binding.navigation.btnBack.setOnClickListener(v -> onBackPressed());
        binding.navigation.tvTitle.setText(title);
        binding.navigation.btnRight.setVisibility(View.VISIBLE);
        binding.navigation.btnRight.setText("编辑");

        workListAdapter = new WorkListAdapter();
        binding.rvWork.setAdapter(workListAdapter);

        binding.navigation.btnRight.setOnClickListener(v -> setEditing(!editing));

        binding.btnDel.setOnClickListener(v -> deleteSelectWork());
        // Ticking select-all copies every loaded work into the selection and unticking empties it;
        // both paths redraw all rows so their checkboxes follow.
        binding.cbAll.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                selWorkList.clear();
                selWorkList.addAll(workList);
                binding.cbAll.setText("全不选");
            } else {
                selWorkList.clear();
                binding.cbAll.setText("全选");
            }
            notifyDataChanged();
        });
    }

    public final void getWorkListData() {
        // Database reads run off the main thread; workList, which the adapter reads, is replaced
        // and the UI refreshed together on the main thread.
        ExecutorService pool = Executors.newSingleThreadExecutor();
        pool.submit(() -> {
            List<WorkBean> works = new ArrayList<>();
            if (isRecording) {
                works.addAll(AppDatabase.getInstance(mActivity).workBeanDao().getWorkRecordingList());
            } else {
                works.addAll(AppDatabase.getInstance(mActivity).workBeanDao().getWorkEditFileList());
            }
            runOnUiThread(() -> {
                workList.clear();
                workList.addAll(works);
                notifyDataChanged();
            });
        });
        // shutdown only stops the executor from accepting new tasks; the submitted read still runs
        // to completion and the thread then ends.
        pool.shutdown();
    }

    public final void setEditing(boolean isEditing) {
        editing = isEditing;
        selWorkList.clear();
        // If select-all was ticked, unticking it calls its listener, which clears selWorkList
        // again and refreshes the list.
        binding.cbAll.setChecked(false);
        binding.navigation.btnRight.setText(isEditing ? "取消" : "编辑");
        binding.llBot.setVisibility(isEditing ? View.VISIBLE : View.GONE);
        notifyDataChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void notifyDataChanged() {
        if (workListAdapter != null) {
            workListAdapter.notifyDataSetChanged();
        }

        // INVISIBLE rather than GONE keeps the empty-state view's space in the layout while items
        // are shown.
        binding.tvNoData.setVisibility(workList.size() > 0 ? View.INVISIBLE : View.VISIBLE);
    }

    public final void deleteSelectWork() {
        // With nothing selected, a toast asks the user to pick at least one work and no dialog is
        // opened.
        if (selWorkList.size() <= 0) {
            ToastUtils.showShort("请至少选择一个作品文件");
            return;
        }
        CenterDialog dialog = new CenterDialog(this, R.layout.dialog_show_tip, new int[]{R.id.dialog_bt_dis, R.id.dialog_bt_ok}, false);
        dialog.setOnCenterClickListener((d, v) -> {
            // Only the confirm button starts deletion; a tap on the other registered button does
            // nothing here.
            if (v.getId() == R.id.dialog_bt_ok) {
                LoadingDialog loadingDialog = new LoadingDialog(mActivity, "请稍等..");
                loadingDialog.show();
                loadingDialog.setCancelable(false);
                // For each selected work the file, the entry in a copy of the list and the
                // database row are removed in that order; the copy replaces workList on the main
                // thread. The loading dialog cannot be cancelled until the UI refresh runs.
                ExecutorService pool = Executors.newSingleThreadExecutor();
                pool.submit(() -> {
                    // A copy is edited so that the list the adapter reads is not changed off the
                    // main thread.
                    List<WorkBean> works = new ArrayList<>(workList);
                    for (WorkBean selWork : selWorkList) {
                        new File(selWork.getLocalSavePath()).delete();
                        works.remove(selWork);
                        AppDatabase.getInstance(mActivity).workBeanDao().deleteWork(selWork);
                    }
                    selWorkList.clear();
                    runOnUiThread(() -> {
                        workList.clear();
                        workList.addAll(works);
                        loadingDialog.dismiss();
                        notifyDataChanged();
                    });
                });
                pool.shutdown();
            }
        });
        dialog.show();
        dialog.setCancelable(false);
        // The count is formatted with the default locale; three selected works, for example, give
        // a prompt ending in 3个文件.
        dialog.setText(R.id.dialog_tv_text, String.format(Locale.getDefault(), "请确认是否删除选择的%d个文件", selWorkList.size()));
    }

    /**
     * Reloads from the database each time the activity returns from the stopped state, so works
     * added or removed elsewhere appear.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        getWorkListData();
    }

    @Override
    public void onBackPressed() {
        // In edit mode, back only leaves edit mode and clears the selection instead of closing the
        // screen.
        if (editing) {
            setEditing(false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Keeps the row views taken from ItemWorkBinding so that binding does not look them up again.
     */
    public static class WorkVH extends RecyclerView.ViewHolder {

        public TextView tvTitle, tvTime;
        public CheckBox cb;
        public FrameLayout flCb;

        public WorkVH(@NonNull ItemWorkBinding binding) {
            super(binding.getRoot());
            tvTitle = binding.tvTitle;
            tvTime = binding.tvTime;
            cb = binding.cb;
            flCb = binding.flCb;
        }
    }

    public class WorkListAdapter extends RecyclerView.Adapter<WorkVH> {

        private WorkListAdapter() {
        }

        @NonNull
        @Override
        public WorkVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new WorkVH(ItemWorkBinding.inflate(LayoutInflater.from(mActivity), parent, false));
        }


        @Override
        public void onBindViewHolder(@NonNull WorkVH holder, int position) {
            final WorkBean workBean = workList.get(position);
            holder.tvTitle.setText(workBean.getFileName());

            // The pattern gives year.month.day plus a 24-hour hour:minute:second for the work's
            // time.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.getDefault());
            String format = sdf.format(workBean.getTime());
            holder.tvTime.setText(format);

            // Taps on files whose name ends in .gif are ignored; any other work opens in
            // VideoPlayActivity.
            holder.itemView.setOnClickListener(v -> {
                //播放视频，gif 文件除外
                if (!FileUtils.getFileName(workBean.getLocalSavePath()).endsWith(".gif"))
                    VideoPlayActivity.start(mActivity, workBean.getFileName(), workBean);
            });

            holder.itemView.setOnLongClickListener(v -> {
                // setEditing clears the selection first, so after a long press this work is the
                // only one selected. Returning true consumes the event, so no click follows.
                setEditing(true);
                selWorkList.add(workBean);
                return true;
            });

            holder.flCb.setVisibility(editing ? View.VISIBLE : View.GONE);

            //当前元素是否选中
            boolean isSelected = selWorkList.contains(workBean);
            holder.cb.setChecked(isSelected);
            // The toggle reads the checkbox's current state, which was set from selWorkList at
            // bind time. It then redraws only this row so the checkbox is rebound from the updated
            // selection. The contains check keeps a work from being added twice.
            holder.flCb.setOnClickListener(v -> {
                if (holder.cb.isChecked()) {
                    selWorkList.remove(workBean);
                } else {
                    if (!selWorkList.contains(workBean))
                        selWorkList.add(workBean);
                }
                //是否全选
                binding.cbAll.setText(binding.cbAll.isChecked() ? "全不选" : "全选");
                //刷新
                notifyItemChanged(position);
            });
        }

        @Override
        public int getItemCount() {
            return workList.size();
        }
    }
}
