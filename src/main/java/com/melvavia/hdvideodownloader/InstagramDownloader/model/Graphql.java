/*
 * The middle JSON layer between ResponseModel and the post, which sits under "shortcode_media".
 */
package com.melvavia.hdvideodownloader.InstagramDownloader.model;

import java.io.Serializable;

public class Graphql implements Serializable {
    private ShortcodeMedia shortcode_media;

    public ShortcodeMedia getShortcode_media() {
        return shortcode_media;
    }
}
