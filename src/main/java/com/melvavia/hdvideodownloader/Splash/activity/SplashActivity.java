package com.melvavia.hdvideodownloader.Splash.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Launcher: opens StartActivity and finishes. A launch from a push carries the push's link in
 * "NotiUrl", which is opened on top.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, StartActivity.class));

        String notiUrl = getIntent().getStringExtra("NotiUrl");
        if (notiUrl != null && !notiUrl.isEmpty()) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(notiUrl)));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "No app can open this link", Toast.LENGTH_LONG).show();
            }
        }
        finish();
    }
}
