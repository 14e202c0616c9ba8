package com.velnovex.screenrec.model;

/** One target resolution of the format tool, e.g. "1280" × "720" with a description. */
public class ResolvingPowerBean {
    /**
     * Kept as strings and handed unchanged to the listener, so they must be decimal numbers such
     * as "1280".
     */
    private final String width;
    private final String height;
    private final String info;

    public ResolvingPowerBean(String width, String height, String info) {
        this.width = width;
        this.height = height;
        this.info = info;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public String getInfo() {
        return info;
    }
}
