/*
 * Shows a full-screen menu with a native ad and two buttons, one opening CreationActivity and the
 * other AllDownloaderMain. Both handlers call PermissionUtils.checkMultiplePermissions with this
 * activity and start their target only when it returns true; on false the tap does nothing here.
 */
package com.melvavia.hdvideodownloader;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.melvavia.hdvideodownloader.Creation.CreationActivity;
import com.melvavia.hdvideodownloader.Splash.Utils.PermissionUtils;
import com.pesonal.adsdk.AppManage;

public class OptionSelectActivity extends AppCompatActivity {
    /**
     * Assigned in onCreate and used for the permission checks and Intents, because inside an
     * anonymous listener this refers to the listener.
     */
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_option_select);
        // The value and the mask are equal, so the flag is set and the status bar is hidden.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity=OptionSelectActivity.this;

        // Requested after setContentView so native_container exists; the second argument is an
        // empty string.
        AppManage.getInstance(OptionSelectActivity.this).show_NATIVE(findViewById(R.id.native_container),"", AppManage.FACEBOOK_N1);

        findViewById(R.id.tvCreation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PermissionUtils.checkMultiplePermissions(activity)){
                    startActivity(new Intent(activity, CreationActivity.class));
                }
            }
        });
        findViewById(R.id.tvStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PermissionUtils.checkMultiplePermissions(activity)){
                    startActivity(new Intent(activity, AllDownloaderMain.class));

                }
            }
        });

    }
}
