/*
 * Stores references to a dialog layout's title, text field, color picker and two text buttons, and
 * inflates that layout. Its only inflate method calls inflateInternal with the default component,
 * no parent and no attaching, so the caller must place the returned root.
 */
package com.velnovex.screenrec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.liuniantech.luping.R;
import com.velnovex.screenrec.widget.ColorPickerView;

public abstract class DialogTextWatermarkBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnClose;

    @NonNull
    public final TextView btnOk;

    @NonNull
    public final EditText etTaskName;

    @NonNull
    public final ColorPickerView rteColorPalette;

    @NonNull
    public final TextView tvTitle;

    /**
     * The fields are final and are filled from the arguments in declaration order; the subclass
     * controls which found view goes where.
     */
    public DialogTextWatermarkBinding(Object component, View rootView, int fieldCount, TextView btnClose, TextView btnOk, EditText etTaskName, ColorPickerView rteColorPalette, TextView tvTitle) {
        super(component, rootView, fieldCount);
        this.btnClose = btnClose;
        this.btnOk = btnOk;
        this.etTaskName = etTaskName;
        this.rteColorPalette = rteColorPalette;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static DialogTextWatermarkBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.<DialogTextWatermarkBinding>inflateInternal(inflater, R.layout.dialog_text_watermark, null, false, DataBindingUtil.getDefaultComponent());
    }
}
