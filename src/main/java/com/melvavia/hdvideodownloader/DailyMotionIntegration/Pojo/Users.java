/*
 * A mutable holder for one listed video, with a getter and setter per field and no checks, so any
 * field can be null. The field names follow the requested key spelling exactly, underscores
 * included.
 */
package com.melvavia.hdvideodownloader.DailyMotionIntegration.Pojo;

/**
 * One video of a list: the fields asked for with "thumbnail_360_url,id,title".
 */
public class Users {
    private String id;
    private String title;
    private String thumbnail_360_url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnail_360_url() {
        return thumbnail_360_url;
    }

    public void setThumbnail_360_url(String thumbnail_360_url) {
        this.thumbnail_360_url = thumbnail_360_url;
    }
}
