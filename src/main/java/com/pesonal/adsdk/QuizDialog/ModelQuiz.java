/*
 * Plain holder for the image link, open link and link type of one quiz or ad entry, passed to
 * PortalOpen. It is Serializable, so it can be put in a Bundle or Intent extra, and every field is
 * null until set.
 */
package com.pesonal.adsdk.QuizDialog;

import java.io.Serializable;

public class ModelQuiz implements Serializable {
    String imageLink, openLink, linkType;

    public String getImageLink() {
        return imageLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public String getOpenLink() {
        return openLink;
    }

    public void setOpenLink(String openLink) {
        this.openLink = openLink;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }
}
