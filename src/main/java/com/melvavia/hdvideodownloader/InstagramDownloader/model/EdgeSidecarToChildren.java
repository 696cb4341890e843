package com.melvavia.hdvideodownloader.InstagramDownloader.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class EdgeSidecarToChildren implements Serializable {

    /**
     * Gson fills this list from the JSON key "edges". It stays null when that key is absent.
     */
    @SerializedName("edges")
    private List<EdgeForInsta> edgeForInstas;

    public List<EdgeForInsta> getEdgeForInstas() {
        return edgeForInstas;
    }

    public void setEdgeForInstas(List<EdgeForInsta> edgeForInstas) {
        this.edgeForInstas = edgeForInstas;
    }
}
