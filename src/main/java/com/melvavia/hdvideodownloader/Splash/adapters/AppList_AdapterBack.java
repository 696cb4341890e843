/*
 * Shows a caller-owned list of more-apps entries in a grid. It reuses a recycled cell when one is
 * given and fills the cell's name text and logo image.
 */
package com.melvavia.hdvideodownloader.Splash.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvavia.hdvideodownloader.R;
import com.pesonal.adsdk.MoreApp_Data;

import java.util.List;

/**
 * Exit-screen grid: one cell (logo, name) per app of the ad service's more-apps list.
 */
public class AppList_AdapterBack extends BaseAdapter {
    private final Activity activity;
    /**
     * Read by reference, so getCount and getView follow whatever the caller's list holds.
     */
    private final List<MoreApp_Data> apps;

    public AppList_AdapterBack(Activity activity, List<MoreApp_Data> apps) {
        this.activity = activity;
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell gets both its name and its logo set again, so nothing from its earlier
        // entry stays.
        View cell = convertView != null ? convertView : activity.getLayoutInflater().inflate(R.layout.more_app_item, parent, false);
        ((TextView) cell.findViewById(R.id.tvAppName)).setText(apps.get(position).getApp_name());
        // Glide.with(activity) ties the image load to the activity's lifecycle, and the launcher
        // icon shows while the logo loads.
        Glide.with(activity).load(apps.get(position).getApp_logo()).placeholder(R.mipmap.ic_launcher).into((ImageView) cell.findViewById(R.id.ivAppLogo));
        return cell;
    }
}
