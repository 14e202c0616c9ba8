package com.velnovex.screenrec.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.liuniantech.luping.R;
import com.velnovex.screenrec.databinding.DialogEditNameBinding;

/**
 * Centred dialog with a title and one text field, used to rename files; the text is read only
 * when OK is tapped and the listener decides whether to dismiss.
 */
public class CenterEditDialog extends Dialog {
    public final Context context;
    public DialogEditNameBinding binding;
    public String title;
    public String content;
    public OnButtonClickListener mOnButtonClickListener;

    public CenterEditDialog(Context context, String title, String content) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.title = title;
        this.content = content;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogEditNameBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());

        Window dialogWindow = getWindow();
        Display d = dialogWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        Point point = new Point();
        d.getSize(point);
        // 85% of the display width, centred.
        p.width = (int) (point.x * 0.85f);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(p);
        initView();
    }

    public final void initView() {
        if (!TextUtils.isEmpty(title)) {
            binding.tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            binding.etTaskName.setText(content);
            // Puts the cursor after the prefilled text.
            binding.etTaskName.setSelection(content.length());
        }
        binding.etTaskName.requestFocus();

        // 取消按钮
        binding.btnClose.setOnClickListener(view -> {
            if (mOnButtonClickListener != null) {
                mOnButtonClickListener.onCancelBtnClick();
            }
            dismiss();
        });

        // 确认按钮
        binding.btnOk.setOnClickListener(view -> {
            // Trimmed, so whitespace-only input counts as empty and is rejected.
            String text = binding.etTaskName.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                ToastUtils.showShort("输入不能为空");
                return;
            }
            // The dialog stays open on OK; the listener receives it and decides whether to
            // dismiss.
            if (mOnButtonClickListener != null) {
                mOnButtonClickListener.onOkBtnClick(this, text);
            }
        });
    }

    public CenterEditDialog setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.mOnButtonClickListener = onButtonClickListener;
        return this;
    }

    public interface OnButtonClickListener {
        void onOkBtnClick(CenterEditDialog dialog, String text);

        default void onCancelBtnClick() {
        }
    }

    @Override
    public void show() {
        super.show();
        setCanceledOnTouchOutside(true);
    }

    /**
     * Hides the keyboard before the window goes away.
     */
    @Override
    public void dismiss() {
        KeyboardUtils.hideSoftInput(binding.etTaskName);
        super.dismiss();
    }
}
