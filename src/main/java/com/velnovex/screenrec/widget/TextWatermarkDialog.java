/*
 * Bottom dialog that collects a text watermark and its colour. onCreate stretches the window to
 * the display width, anchors it to the bottom with the ActionSheetDialogAnimation style and calls
 * initView. initView fills the title and content, seeds the colour from R.color.color_picker, and
 * wires up the palette and both buttons. Because initView runs from onCreate, title and content
 * must be assigned before the first show(). Confirming hands the trimmed text and chosen colour to
 * the listener but leaves the dialog open; cancelling notifies the listener and then closes the
 * dialog.
 */
package com.velnovex.screenrec.widget;

import android.app.Activity;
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

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.liuniantech.luping.R;
import com.velnovex.screenrec.databinding.DialogTextWatermarkBinding;

public class TextWatermarkDialog extends Dialog {
    public final Activity activity;
    public DialogTextWatermarkBinding binding;
    public String title;
    public String content;
    public OnButtonClickListener mOnButtonClickListener;
    public int textColor;

    public TextWatermarkDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        // The context must be an Activity; any other Context fails this cast.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogTextWatermarkBinding.inflate(LayoutInflater.from(activity));
        setContentView(binding.getRoot());

        Window dialogWindow = getWindow();
        Display d = dialogWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        Point point = new Point();
        d.getSize(point);
        p.width = point.x;
        p.windowAnimations = R.style.ActionSheetDialogAnimation;
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(p);
        initView(activity);
    }

    public final void initView(Activity activity) {
        if (!TextUtils.isEmpty(title)) {
            binding.tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            binding.etTaskName.setText(content);
            // Moves the cursor after the last character so editing continues at the end of the
            // preset text.
            binding.etTaskName.setSelection(content.length());
            binding.etTaskName.requestFocus();
        }

        textColor = ContextCompat.getColor(activity, R.color.color_picker);
        binding.rteColorPalette.setColor(textColor);
        // The lambda parameter shadows the field, hence this.textColor. The picked colour is kept
        // for the OK callback and also previewed on the input.
        binding.rteColorPalette.setColorPickerListener(textColor -> {
            this.textColor = textColor;
            binding.etTaskName.setTextColor(textColor);
        });

        // 取消按钮
        binding.btnClose.setOnClickListener(view -> {
            if (mOnButtonClickListener != null) {
                mOnButtonClickListener.onCancelBtnClick();
            }
            dismiss();
        });

        // 确认按钮
        binding.btnOk.setOnClickListener(view -> {
            // Whitespace-only input trims to empty and is rejected with a toast, which leaves the
            // dialog open.
            String text = binding.etTaskName.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                ToastUtils.showShort("输入不能为空");
                return;
            }
            if (mOnButtonClickListener != null) {
                // The dialog is passed in so the listener decides when to dismiss it, since this
                // handler never does.
                mOnButtonClickListener.onOkBtnClick(this, text, textColor);
            }
        });
    }

    public TextWatermarkDialog setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.mOnButtonClickListener = onButtonClickListener;
        return this;
    }


    public interface OnButtonClickListener {
        default void onCancelBtnClick() {
        }

        void onOkBtnClick(TextWatermarkDialog dialog, String content, int color);
    }

    @Override
    public void show() {
        super.show();
        setCanceledOnTouchOutside(true);
    }


    @Override
    public void dismiss() {
        KeyboardUtils.hideSoftInput(binding.etTaskName);
        // Hides the soft keyboard first, then closes the window 100 ms later through the real
        // Dialog.dismiss.
        binding.etTaskName.postDelayed(() -> super.dismiss(), 100);
    }
}
