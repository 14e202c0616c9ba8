/*
 * Typed view references for the audio picker layout: an OK button, a search field and its
 * container, the audio list, an empty-state text, and the binding of the included navigation bar.
 */
package com.velnovex.screenrec.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityAudioPickBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnOk;

    @NonNull
    public final EditText etSearch;

    @NonNull
    public final LayoutNavigationBinding navigation;

    @NonNull
    public final RelativeLayout rlSearch;

    @NonNull
    public final RecyclerView rvAudio;

    @NonNull
    public final TextView tvNoData;

    public ActivityAudioPickBinding(Object component, View rootView, int fieldCount, TextView btnOk, EditText etSearch, LayoutNavigationBinding navigation, RelativeLayout rlSearch, RecyclerView rvAudio, TextView tvNoData) {
        super(component, rootView, fieldCount);
        this.btnOk = btnOk;
        this.etSearch = etSearch;
        this.navigation = navigation;
        // Registers the included navigation binding as a child, so it is rebound, invalidated and
        // checked for pending work together with this binding.
        setContainedBinding(this.navigation);
        this.rlSearch = rlSearch;
        this.rvAudio = rvAudio;
        this.tvNoData = tvNoData;
    }
}
