package com.velnovex.screenrec.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

/** Created by ScreenCaptureService through AndroidViewModelFactory; holds no state yet. */
public class CounterViewModel extends AndroidViewModel {
    public CounterViewModel(@NonNull Application application) {
        super(application);
    }
}
