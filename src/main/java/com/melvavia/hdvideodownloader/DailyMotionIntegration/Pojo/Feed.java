package com.melvavia.hdvideodownloader.DailyMotionIntegration.Pojo;

import java.util.ArrayList;

/**
 * Response body of the video list calls: the videos under "list".
 */
public class Feed {
    private ArrayList<Users> list;

    public ArrayList<Users> getList() {
        return list;
    }
}
