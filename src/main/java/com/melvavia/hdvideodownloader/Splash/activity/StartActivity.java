/*
 * Start pushes the option menu on top of this screen, so Back from the menu returns here.
 */
package com.melvavia.hdvideodownloader.Splash.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.melvavia.hdvideodownloader.OptionSelectActivity;
import com.melvavia.hdvideodownloader.R;

/**
 * First screen: Start opens the option menu; Back leaves through the exit screen.
 */
public class StartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        findViewById(R.id.btnStart).setOnClickListener(v -> startActivity(new Intent(this, OptionSelectActivity.class)));
    }

    @Override
    public void onBackPressed() {
        // Back never leaves the app directly. It opens the exit screen with fbInterShow set to
        // true and finishes this screen, so this screen is not returned to.
        startActivity(new Intent(this, BackActivity.class).putExtra("fbInterShow", true));
        finish();
    }
}
