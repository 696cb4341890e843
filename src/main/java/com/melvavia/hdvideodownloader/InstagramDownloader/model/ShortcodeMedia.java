package com.melvavia.hdvideodownloader.InstagramDownloader.model;

import java.io.Serializable;
import java.util.List;

/**
 * A post, or one child of a carousel post (a child has the same fields but no owner or children).
 */
public class ShortcodeMedia implements Serializable {
    private String display_url;
    private List<DisplayResourceForInsta> display_resources;
    private boolean is_video;
    private String video_url;
    private Owner owner;
    private String title;
    private EdgeSidecarToChildren edge_sidecar_to_children;

    public String getDisplay_url() {
        return display_url;
    }

    public List<DisplayResourceForInsta> getDisplay_resources() {
        return display_resources;
    }

    public boolean isIs_video() {
        return is_video;
    }

    public String getVideo_url() {
        return video_url;
    }

    public Owner getOwner() {
        return owner;
    }

    public String getTitle() {
        return title;
    }

    public EdgeSidecarToChildren getEdge_sidecar_to_children() {
        return edge_sidecar_to_children;
    }
}
