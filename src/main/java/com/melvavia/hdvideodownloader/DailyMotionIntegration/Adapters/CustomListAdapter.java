/*
 * Backs the quality sheet's list with a caller-owned list of download choices, one quality_item
 * row per entry showing resolution and size. Tapping a row passes its model to
 * MediaPlayerActivity.startDownload and then dismisses the static MediaPlayerActivity.dialog, so
 * the sheet has to be that dialog.
 */
package com.melvavia.hdvideodownloader.DailyMotionIntegration.Adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvavia.hdvideodownloader.DailyMotionIntegration.InstaElementModel;
import com.melvavia.hdvideodownloader.DailyMotionIntegration.MediaPlayerActivity;
import com.melvavia.hdvideodownloader.R;

import java.util.ArrayList;

/**
 * Rows of the quality sheet (resolution, size). A tap downloads that quality and closes the sheet.
 */
public class CustomListAdapter extends BaseAdapter {
    private final Activity activity;
    /**
     * Held by reference, so getCount and getView read whatever the caller's list holds at the
     * time.
     */
    private final ArrayList<InstaElementModel> models;

    public CustomListAdapter(Activity activity, ArrayList<InstaElementModel> models) {
        this.activity = activity;
        this.models = models;
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : activity.getLayoutInflater().inflate(R.layout.quality_item, parent, false);
        InstaElementModel model = models.get(position);
        ((TextView) row.findViewById(R.id.tvResolution)).setText(model.getResolution());
        ((TextView) row.findViewById(R.id.tvSize)).setText(model.getSize());
        // Set again on each bind, so a recycled row downloads the model it now shows, not the one
        // it first showed.
        row.setOnClickListener(v -> {
            MediaPlayerActivity.startDownload(model);
            MediaPlayerActivity.dialog.dismiss();
        });
        return row;
    }
}
