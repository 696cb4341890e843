// Stand-in for the ad service's more-apps entry: an app's name, package name and logo link.
package com.pesonal.adsdk;

public class MoreApp_Data {
    private final String app_name, app_packageName, app_logo;

    public MoreApp_Data(String app_name, String app_packageName, String app_logo) {
        this.app_name = app_name;
        this.app_packageName = app_packageName;
        this.app_logo = app_logo;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getApp_packageName() {
        return app_packageName;
    }

    public String getApp_logo() {
        return app_logo;
    }
}
