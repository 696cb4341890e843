/*
 * Full-screen activity that shows an interstitial quiz banner built from three AppManage settings.
 * Every exit goes through onBackPressed, which clears AppManage.isInterstitialShowed and finishes.
 * That covers the close icon, the close button, the open button and the back key. The open button
 * also passes the model to PortalOpen.openDialogPortal right after finishing.
 */
package com.pesonal.adsdk.QuizInterstitial;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.pesonal.adsdk.AppManage;
import com.pesonal.adsdk.AppOpenManager;
import com.pesonal.adsdk.QuizDialog.ModelQuiz;
import com.pesonal.adsdk.QuizDialog.PortalOpen;
import com.pesonal.adsdk.R;

public class QuizInterstitialAd extends AppCompatActivity {
    private Context context;

    private String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowUtils.setStatusBarLight(this, R.color.white);

        setContentView(R.layout.quiz_interstitial);
        context = this;

        AppOpenManager.addNoAdActivity(this);

        // Reset on entry and again on exit, so the flag is false both while this screen is up and
        // after it closes.
        AppManage.isInterstitialShowed = false;

        // Rebuilt on each onCreate, so changed settings apply the next time the screen opens.
        modelQuiz = new ModelQuiz();
        modelQuiz.setImageLink(AppManage.QurekaInterstitial1);
        modelQuiz.setOpenLink(AppManage.QurekaInterstitial2);
        modelQuiz.setLinkType(AppManage.QurekaInterstitial3);

        if(modelQuiz == null) {
            onBackPressed();
            return;
        }

        Glide.with(context).load(modelQuiz.getImageLink()).into((ImageView) findViewById(R.id.ivGameBanner));

        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.btn_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes first, then opens the portal with this activity as the context.
                onBackPressed();
                PortalOpen.openDialogPortal(context, modelQuiz);
            }
        });

        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    ModelQuiz modelQuiz;

    @Override
    public void onBackPressed() {
        AppManage.isInterstitialShowed = false;
        this.finish();
    }
}
