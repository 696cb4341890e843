package com.melvavia.hdvideodownloader.InstagramDownloader.model;

import java.io.Serializable;

/**
 * One size of a picture; the list runs from the smallest to the largest.
 */
public class DisplayResourceForInsta implements Serializable {
    private String src;

    public String getSrc() {
        return src;
    }
}
