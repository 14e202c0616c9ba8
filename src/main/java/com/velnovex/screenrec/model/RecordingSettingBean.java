package com.velnovex.screenrec.model;

/** One recording-setting option: the text of its row in a settings list and the short text on the home page. */
public class RecordingSettingBean {
    /**
     * Full row text such as "高清 720×1280". homeShowTxt is the short form, e.g. "720P".
     */
    private final String dialogShowTxt;
    private final String homeShowTxt;

    public RecordingSettingBean(String dialogShowTxt, String homeShowTxt) {
        this.dialogShowTxt = dialogShowTxt;
        this.homeShowTxt = homeShowTxt;
    }

    public String getDialogShowTxt() {
        return dialogShowTxt;
    }

    public String getHomeShowTxt() {
        return homeShowTxt;
    }
}
