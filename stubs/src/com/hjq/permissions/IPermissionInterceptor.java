// Stand-in for com.hjq.permissions.IPermissionInterceptor (XXPermissions library): lets the caller act
// around the system permission request; the default method makes the request.
package com.hjq.permissions;

import android.app.Activity;

import java.util.List;

public interface IPermissionInterceptor {

    /** Asks the system for the permissions through the activity and reports the answer to the callback. */
    default void requestPermissions(Activity activity, OnPermissionCallback callback, List<String> allPermissions) {
        PermissionRequest.launch(activity, callback, allPermissions);
    }
}
