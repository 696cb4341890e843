/*
 * One carousel entry, which holds its child post under the "node" key.
 */
package com.melvavia.hdvideodownloader.InstagramDownloader.model;

import java.io.Serializable;

public class EdgeForInsta implements Serializable {
    private ShortcodeMedia node;

    public ShortcodeMedia getNode() {
        return node;
    }
}
