package com.velnovex.screenrec.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityAudioPickBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnOk;

    @NonNull
    public final LayoutNavigationBinding navigation;

    @NonNull
    public final RecyclerView rvAudio;

    @NonNull
    public final TextView tvNoData;

    public ActivityAudioPickBinding(Object component, View rootView, int fieldCount, TextView btnOk, LayoutNavigationBinding navigation, RecyclerView rvAudio, TextView tvNoData) {
        super(component, rootView, fieldCount);
        this.btnOk = btnOk;
        this.navigation = navigation;
        setContainedBinding(this.navigation);
        this.rvAudio = rvAudio;
        this.tvNoData = tvNoData;
    }
}
