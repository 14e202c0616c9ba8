// Part of the stand-in for the XXPermissions library (com.hjq.permissions): one system permission request,
// its answer taken from the activity's ActivityResultRegistry.
package com.hjq.permissions;

import android.app.Activity;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

final class PermissionRequest {

    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    /**
     * ActivityCompat.requestPermissions through the registry of the (AppCompat) activity; its
     * onRequestPermissionsResult delivers the answer here. Granted ones go to onGranted, denied ones
     * to onDenied with never = the system would not show its dialog for one of them again.
     */
    static void launch(Activity activity, OnPermissionCallback callback, List<String> permissions) {
        AtomicReference<ActivityResultLauncher<String[]>> launcher = new AtomicReference<>();
        // The activity is cast to ComponentActivity, so any other Activity throws
        // ClassCastException here; XXPermissions requests through a fragment on any Activity.
        launcher.set(((ComponentActivity) activity).getActivityResultRegistry().register(
                "xxpermissions#" + NEXT_KEY.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> result) -> {
                    launcher.get().unregister();
                    List<String> granted = new ArrayList<>();
                    List<String> denied = new ArrayList<>();
                    for (String permission : permissions) {
                        if (Boolean.TRUE.equals(result.get(permission))) granted.add(permission);
                        else denied.add(permission);
                    }
                    if (!granted.isEmpty()) callback.onGranted(granted, denied.isEmpty());
                    if (denied.isEmpty()) return;
                    boolean never = false;
                    for (String permission : denied) {
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) never = true;
                    }
                    callback.onDenied(denied, never);
                }));
        launcher.get().launch(permissions.toArray(new String[0]));
    }
}
