// Stand-in for com.hjq.permissions.OnPermissionCallback (XXPermissions library): the outcome of a request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** permissions: those granted; all: every requested permission was granted. */
    void onGranted(List<String> permissions, boolean all);

    /** permissions: those denied; never: the system will not ask again ("don't ask again" or policy). */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
