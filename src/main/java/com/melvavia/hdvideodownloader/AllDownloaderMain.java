/*
 * Shows a screen of five image buttons, each starting a different downloader activity, and puts an
 * AppManage banner into the native_container view. onCreate must inflate all_videos_chanals before
 * the findViewById lookups, because every view it wires up comes from that layout. Each click
 * writes a tag string into the shared SelectedActivity field and then starts its target with an
 * explicit Intent. Pressing Back runs the default handling and then calls the AppManage
 * interstitial.
 */
package com.melvavia.hdvideodownloader;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.melvavia.hdvideodownloader.DailyMotionIntegration.MainActivity;
import com.melvavia.hdvideodownloader.FBDownloaderIntegration.FaceBookActivity;
import com.melvavia.hdvideodownloader.InstagramDownloader.InstagramActivity;
import com.melvavia.hdvideodownloader.VimeoIntegration.activities.SearchActivity;
import com.melvavia.hdvideodownloader.WhatappIntegration.WhatsappActivity;
import com.pesonal.adsdk.AppManage;

public class AllDownloaderMain extends AppCompatActivity {

    /**
     * Set in onCreate and used by onBackPressed as both the AppManage context and the activity
     * that shows the interstitial.
     */
    Activity activity;
    /**
     * Starts empty; every listener overwrites it with its own tag before starting its activity, so
     * it holds the tag of the last button tapped.
     */
    String SelectedActivity="";
    ImageView imgDaily, imgFb, imgVimeo, imgWhatsapp, imgUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.all_videos_chanals);

      activity=AllDownloaderMain.this;


        // The banner is requested after setContentView, so native_container already exists when it
        // is looked up.
        AppManage.getInstance(AllDownloaderMain.this).show_BANNER(findViewById(R.id.native_container), AppManage.ADMOB_B1, "");
        imgDaily = findViewById(R.id.ivVideoDownloader);
        imgFb = findViewById(R.id.ivFbDownloader);
        imgVimeo = findViewById(R.id.ivHDVideoDownloader);
        imgWhatsapp = findViewById(R.id.ivWpDownloader);
        // The view ivInstaDownloader is stored as imgUrl; its listener below sets the tag "url"
        // and opens InstagramActivity.
        imgUrl = findViewById(R.id.ivInstaDownloader);

        imgDaily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectedActivity = "dailymotion";
                startActivity(new Intent(AllDownloaderMain.this, MainActivity.class));
            }
        });


        imgVimeo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectedActivity = "vimeo";
                startActivity(new Intent(AllDownloaderMain.this, SearchActivity.class));
            }
        });

        imgFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectedActivity = "fb";
                startActivity(new Intent(AllDownloaderMain.this, FaceBookActivity.class));
            }
        });

        imgWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectedActivity = "whatsapp";
                startActivity(new Intent(AllDownloaderMain.this, WhatsappActivity.class));
            }
        });

        imgUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectedActivity = "url";
                startActivity(new Intent(AllDownloaderMain.this, InstagramActivity.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // super.onBackPressed runs first, so default back handling has already begun when the
        // interstitial is requested; the callback body is empty, so nothing runs after it.
        AppManage.getInstance(activity).show_INTERSTIAL(activity, new AppManage.MyCallback() {
            @Override
            public void callbackCall() {

            }
        });
    }


}
