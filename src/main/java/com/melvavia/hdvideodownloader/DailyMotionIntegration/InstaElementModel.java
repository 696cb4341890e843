/*
 * A mutable holder with no checks: each field stays null until its setter runs. A quality row
 * shows the resolution and size, and a tap on the row hands the whole model to the download start.
 */
package com.melvavia.hdvideodownloader.DailyMotionIntegration;

/**
 * One download choice: resolution label, file size text and the file's link.
 */
public class InstaElementModel {
    private String resolution;
    private String size;
    private String link;

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
