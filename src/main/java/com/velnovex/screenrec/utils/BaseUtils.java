package com.velnovex.screenrec.utils;

import android.content.Context;

import com.velnovex.screenrec.App;

public class BaseUtils {
    public static Context getContext() {
        return App.instance;
    }
}
