package com.melvavia.hdvideodownloader.DailyMotionIntegration.Pojo.LinksPojo;

import java.util.ArrayList;

/**
 * Response model for getLinks: a title plus a list of GlobalLinks entries.
 */
public class GetDownloadLinks {

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<GlobalLinks> getUrls() {
        return urls;
    }

    public void setUrls(ArrayList<GlobalLinks> urls) {
        this.urls = urls;
    }

    private String title;
    private ArrayList<GlobalLinks> urls;
}
