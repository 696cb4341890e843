/*
 * Holds the owner part of a parsed JSON post for Gson: each public field is bound by
 * @SerializedName to the JSON key of the same name, and every getter and setter only reads or
 * writes its own field. Because the fields are public, callers can use them directly or through
 * the accessors with the same effect. A key missing from the JSON leaves a String field null and a
 * boolean field false.
 */
package com.melvavia.hdvideodownloader.InstagramDownloader.model;

import com.google.gson.annotations.SerializedName;

public class Owner {
    @SerializedName("id")
    public String id;

    @SerializedName("is_verified")
    public boolean is_verified;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Boolean getters are named "is" plus the field name, which gives isIs_ for fields that
     * already start with is_. Renaming an accessor changes what callers use but not the JSON
     * mapping, which rests on the annotations alone.
     */
    public boolean isIs_verified() {
        return is_verified;
    }

    public void setIs_verified(boolean is_verified) {
        this.is_verified = is_verified;
    }

    public String getProfile_pic_url() {
        return profile_pic_url;
    }

    public void setProfile_pic_url(String profile_pic_url) {
        this.profile_pic_url = profile_pic_url;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public boolean isBlocked_by_viewer() {
        return blocked_by_viewer;
    }

    public void setBlocked_by_viewer(boolean blocked_by_viewer) {
        this.blocked_by_viewer = blocked_by_viewer;
    }

    public String getRestricted_by_viewer() {
        return restricted_by_viewer;
    }

    public void setRestricted_by_viewer(String restricted_by_viewer) {
        this.restricted_by_viewer = restricted_by_viewer;
    }

    public boolean isFollowed_by_viewer() {
        return followed_by_viewer;
    }

    public void setFollowed_by_viewer(boolean followed_by_viewer) {
        this.followed_by_viewer = followed_by_viewer;
    }

    /**
     * Declaring fields after the accessors makes no difference to Gson, which maps by annotation
     * and not by position in the class.
     */
    @SerializedName("profile_pic_url")
    public String profile_pic_url;

    @SerializedName("username")
    public String username;


    @SerializedName("blocked_by_viewer")
    public boolean blocked_by_viewer;

    /**
     * Unlike the other viewer flags this one is a String, so Gson stores a JSON true or false here
     * as the text "true" or "false".
     */
    @SerializedName("restricted_by_viewer")
    public String restricted_by_viewer;

    @SerializedName("followed_by_viewer")
    public boolean followed_by_viewer;


    @SerializedName("full_name")
    public String full_name;

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public boolean isHas_blocked_viewer() {
        return has_blocked_viewer;
    }

    public void setHas_blocked_viewer(boolean has_blocked_viewer) {
        this.has_blocked_viewer = has_blocked_viewer;
    }

    public boolean isIs_private() {
        return is_private;
    }

    public void setIs_private(boolean is_private) {
        this.is_private = is_private;
    }

    public boolean isIs_unpublished() {
        return is_unpublished;
    }

    public void setIs_unpublished(boolean is_unpublished) {
        this.is_unpublished = is_unpublished;
    }

    public boolean isRequested_by_viewer() {
        return requested_by_viewer;
    }

    public void setRequested_by_viewer(boolean requested_by_viewer) {
        this.requested_by_viewer = requested_by_viewer;
    }

    public boolean isPass_tiering_recommendation() {
        return pass_tiering_recommendation;
    }

    public void setPass_tiering_recommendation(boolean pass_tiering_recommendation) {
        this.pass_tiering_recommendation = pass_tiering_recommendation;
    }

    @SerializedName("has_blocked_viewer")
    public boolean has_blocked_viewer;

    @SerializedName("is_private")
    public boolean is_private;

    @SerializedName("is_unpublished")
    public boolean is_unpublished;

    @SerializedName("requested_by_viewer")
    public boolean requested_by_viewer;

    @SerializedName("pass_tiering_recommendation")
    public boolean pass_tiering_recommendation;
}
