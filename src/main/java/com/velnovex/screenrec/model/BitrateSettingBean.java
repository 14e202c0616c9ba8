package com.velnovex.screenrec.model;

/** One video bitrate option of the format tool: the ffmpeg value (e.g. "2000k") and a description. */
public class BitrateSettingBean {
    /**
     * Passed on unchanged as the chosen bitrate, so it must stay in a form ffmpeg accepts, e.g.
     * "4000k".
     */
    private final String value;
    private final String info;

    public BitrateSettingBean(String value, String info) {
        this.value = value;
        this.info = info;
    }

    public String getValue() {
        return value;
    }

    public String getInfo() {
        return info;
    }
}
