/*
 * Shows a static how-to screen: a native ad in native_container, four step images loaded by Glide
 * from drawables, step texts, and a back icon that calls onBackPressed.
 */
package com.melvavia.hdvideodownloader.InstagramDownloader;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.melvavia.hdvideodownloader.R;
import com.pesonal.adsdk.AppManage;

public class InstagramUseActivity extends AppCompatActivity {
    private ImageView imHowto1,imHowto2,imHowto3,imHowto4,imBack;
    private TextView tvHowTo1,tvHowTo3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instagram_use);
        AppManage.getInstance(this).show_NATIVE(findViewById(R.id.native_container), "", AppManage.FACEBOOK_N1);
        tvHowTo1 = findViewById(R.id.tvHowTo1);
        tvHowTo3 = findViewById(R.id.tvHowTo3);
        imHowto1 = findViewById(R.id.im_howto1);
        imHowto2 = findViewById(R.id.im_howto2);
        imHowto3 = findViewById(R.id.im_howto3);
        imHowto4 = findViewById(R.id.im_howto4);

        // Glide loads the drawables asynchronously into the four ImageViews found above, so those
        // lookups must come before these calls.
        Glide.with(this).load(R.drawable.insta1).into(imHowto1);
        Glide.with(this).load(R.drawable.insta2).into(imHowto2);
        Glide.with(this).load(R.drawable.insta3).into(imHowto3);
        Glide.with(this).load(R.drawable.insta4).into(imHowto4);

        // Steps 1 and 3 both get the same opn_insta string; only these two text views are set in
        // code.
        tvHowTo1.setText(getResources().getString(R.string.opn_insta));
        tvHowTo3.setText(getResources().getString(R.string.opn_insta));

        imBack = findViewById(R.id.imBack);
        imBack.setOnClickListener(view -> {
            onBackPressed();
        });

    }
}
