/*
 * Holds a reference to the splicing screen that created it, so the loading dialog it is registered
 * on can refer back to that screen.
 */
package com.velnovex.screenrec.activities.video;

import com.velnovex.screenrec.widget.LoadingDialog;

public final class LoadingDialogClickListener implements LoadingDialog.OnItemClickListener {
    public final VideoSplicingActivity activity;

    public LoadingDialogClickListener(VideoSplicingActivity activity) {
        this.activity = activity;
    }

}
