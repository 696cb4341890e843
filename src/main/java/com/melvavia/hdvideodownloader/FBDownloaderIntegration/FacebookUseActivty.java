/*
 * Shows a static how-to screen, opened from the how-to button in FaceBookActivity: a native ad, a
 * back button, four step images and two step texts from resources.
 */
package com.melvavia.hdvideodownloader.FBDownloaderIntegration;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.melvavia.hdvideodownloader.R;
import com.pesonal.adsdk.AppManage;

public class FacebookUseActivty extends AppCompatActivity {
    private ImageView imBack;
    private ImageView imHowto1, imHowto2, imHowto3, imHowto4;
    private TextView tvHowTo1, tvHowTo3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_facebook_use_activty);

        // Loads a native ad into native_container through AppManage using the FACEBOOK_N1 key.
        AppManage.getInstance(this).show_NATIVE(findViewById(R.id.native_container), "", AppManage.FACEBOOK_N1);

        imBack = findViewById(R.id.imBack);
        imBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tvHowTo1 = findViewById(R.id.tvHowTo1);
        tvHowTo3 = findViewById(R.id.tvHowTo3);
        imHowto1 = findViewById(R.id.im_howto1);
        imHowto2 = findViewById(R.id.im_howto2);
        imHowto3 = findViewById(R.id.im_howto3);
        imHowto4 = findViewById(R.id.im_howto4);


        // Glide loads the bundled drawables fb1 to fb4 into the four step images, in order.
        Glide.with(this).load(R.drawable.fb1).into(imHowto1);
        Glide.with(this).load(R.drawable.fb2).into(imHowto2);
        Glide.with(this).load(R.drawable.fb3).into(imHowto3);
        Glide.with(this).load(R.drawable.fb4).into(imHowto4);

        // Only the first and third steps get their text set here from string resources.
        tvHowTo1.setText(getResources().getString(R.string.opn_fb));
        tvHowTo3.setText(getResources().getString(R.string.copy_video_link_frm_fb));

    }
}
