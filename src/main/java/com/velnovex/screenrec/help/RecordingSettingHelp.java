package com.velnovex.screenrec.help;

import com.velnovex.screenrec.model.RecordingSettingBean;

import java.util.ArrayList;
import java.util.List;

public class RecordingSettingHelp {
    /**
     * The recording resolutions, in the order of the index stored as "sp_resolution_value" and
     * decoded by ScreenCaptureService: 0 = 480×720, 1 = 720×1280, 2 = 1080×1920.
     */
    public static List<RecordingSettingBean> getSelResolutionValueList() {
        // The list order is the stored index. Inserting or reordering rows changes what every
        // saved "sp_resolution_value" means.
        List<RecordingSettingBean> list = new ArrayList<>();
        list.add(new RecordingSettingBean("标清 480×720", "480P"));
        list.add(new RecordingSettingBean("高清 720×1280", "720P"));
        list.add(new RecordingSettingBean("超清 1080×1920", "1080P"));
        return list;
    }
}
