package com.velnovex.screenrec.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.liuniantech.luping.R;
import com.velnovex.screenrec.databinding.DialogLoadingBinding;

/**
 * Small centred progress dialog with one line of text; setContent may be called before or after
 * show() and must run on the UI thread.
 */
public class LoadingDialog extends Dialog {
    public DialogLoadingBinding binding;
    public String content;
    public OnItemClickListener mOnItemClickListener;

    public LoadingDialog(Context context, String content) {
        super(context, R.style.CustomDialogTheme);
        this.content = content;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs on the first show, so binding stays null until then.
        binding = DialogLoadingBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());
        // Applies text given in the constructor or through setContent before show().
        binding.tipTextView.setText(content);
    }

    public void setContent(String content) {
        this.content = content;
        // Before show() the view does not exist yet; onCreate picks the text up then.
        if (binding != null) {
            binding.tipTextView.setText(content);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
    }
}
