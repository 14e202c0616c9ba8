/*
 * Stores typed references to a dialog layout's title, text field and two text buttons, and
 * inflates that layout. Both inflate overloads end in the library's inflateInternal with no parent
 * and no attaching, so the caller decides where the returned root view goes. The one-argument form
 * only adds the default binding component.
 */
package com.velnovex.screenrec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.liuniantech.luping.R;

public abstract class DialogEditNameBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnClose;

    @NonNull
    public final TextView btnOk;

    @NonNull
    public final EditText etTaskName;

    @NonNull
    public final TextView tvTitle;

    public DialogEditNameBinding(Object component, View rootView, int fieldCount, TextView close, TextView ok, EditText taskName, TextView title) {
        super(component, rootView, fieldCount);
        this.btnClose = close;
        this.btnOk = ok;
        this.etTaskName = taskName;
        this.tvTitle = title;
    }

    @NonNull
    public static DialogEditNameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogEditNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent means the root gets no layout params from a container at inflate time.
        return ViewDataBinding.<DialogEditNameBinding>inflateInternal(inflater, R.layout.dialog_edit_name, null, false, component);
    }
}
