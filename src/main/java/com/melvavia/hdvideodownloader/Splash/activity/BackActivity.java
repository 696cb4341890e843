/*
 * Shows a full-screen exit screen with a native ad, an optional Facebook interstitial and a grid
 * of other apps from AppManage, where a tap opens that app's Play Store page. Pressing back opens
 * a rating dialog instead of leaving. In that dialog five smiley buttons mark a score, and the top
 * two scores open this app's own store page. No returns to StartActivity, and Yes ends the app's
 * screens through finishAffinity.
 */
package com.melvavia.hdvideodownloader.Splash.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.melvavia.hdvideodownloader.R;
import com.melvavia.hdvideodownloader.Splash.adapters.AppList_AdapterBack;
import com.pesonal.adsdk.AppManage;
import com.pesonal.adsdk.MoreApp_Data;
import com.pesonal.adsdk.QuizBigNative.QurekaBigNativeAd;

import java.util.List;

public class BackActivity extends Activity {
    Activity activity;
    GridView app_list;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        activity = BackActivity.this;

        // The ad object fills the native_container view itself; no reference to it is kept.
        new QurekaBigNativeAd(BackActivity.this, findViewById(R.id.native_container));


        // The interstitial shows only when the starting intent carries fbInterShow set to true.
        // Its callback is empty, so nothing else happens when AppManage calls back.
        if (getIntent()!=null && getIntent().hasExtra("fbInterShow") && getIntent().getBooleanExtra("fbInterShow",false)){
            AppManage.getInstance(this).show_INTERSTIAL(this, new AppManage.MyCallback() {
                @Override
                public void callbackCall() {
                }
            }, AppManage.FACEBOOK);
        }

        // app_list must be found before setAppInList runs, since that method sets its adapter and
        // click listener.
        app_list = findViewById(R.id.gvAppList);

        setAppInList();
    }

    private void setAppInList() {

        // The list is final so the click listener can read it; the adapter and the listener share
        // the same list.
        final List<MoreApp_Data> exit_more_data = AppManage.getInstance(activity).get_EXITMoreAppData();
        final AppList_AdapterBack adapterApp = new AppList_AdapterBack(activity, exit_more_data);
        // runOnUiThread runs the Runnable at once when already on the UI thread, as in onCreate,
        // so the adapter is set before the listener below.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                app_list.setAdapter(adapterApp);
            }
        });
        app_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // Wrap the position so it maps onto the app list
                int pos = position;
                // Subtracts whole multiples of the list size, which equals position % size. With 4
                // apps, position 9 gives 9/4 = 2 and pos = 9 - 4*2 = 1, while positions 0 to 3
                // pass through unchanged.
                if (position / exit_more_data.size() >= 1) {
                    pos -= exit_more_data.size() * (position / exit_more_data.size());
                }

                Uri uri = Uri.parse("market://details?id=" + exit_more_data.get(pos).getApp_packageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                try {
                    startActivity(intent );
                } catch (Exception e) {
                    Toast.makeText(activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();                }
            }
        });
    }

    /**
     * super.onBackPressed is not called, so back never closes this screen by itself; leaving goes
     * through the dialog buttons.
     */
    @Override
    public void onBackPressed() {
        final Dialog dialog = new Dialog(BackActivity.this, R.style.MyDialog);
        // Touching outside closes the dialog and leaves the user on this screen.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.backdlg);

        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        ImageView btnYes = dialog.findViewById(R.id.btn_yes);
        ImageView btnNo = dialog.findViewById(R.id.btn_no);

        final ImageView smile_1 = dialog.findViewById(R.id.smile_1);
        final ImageView smile_2 = dialog.findViewById(R.id.smile_2);
        final ImageView smile_3 = dialog.findViewById(R.id.smile_3);
        final ImageView smile_4 = dialog.findViewById(R.id.smile_4);
        final ImageView smile_5 = dialog.findViewById(R.id.smile_5);

        // Tapping smiley n gives smileys 1 to n their f drawable and the others their d drawable.
        // The chosen score is only shown and never stored.
        smile_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smile_1.setImageDrawable(getResources().getDrawable(R.drawable.f1));
                smile_2.setImageDrawable(getResources().getDrawable(R.drawable.d2));
                smile_3.setImageDrawable(getResources().getDrawable(R.drawable.d3));
                smile_4.setImageDrawable(getResources().getDrawable(R.drawable.d4));
                smile_5.setImageDrawable(getResources().getDrawable(R.drawable.d5));
            }
        });

        smile_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smile_2.setImageDrawable(getResources().getDrawable(R.drawable.f2));
                smile_1.setImageDrawable(getResources().getDrawable(R.drawable.f1));
                smile_3.setImageDrawable(getResources().getDrawable(R.drawable.d3));
                smile_4.setImageDrawable(getResources().getDrawable(R.drawable.d4));
                smile_5.setImageDrawable(getResources().getDrawable(R.drawable.d5));
            }
        });

        smile_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smile_3.setImageDrawable(getResources().getDrawable(R.drawable.f3));
                smile_1.setImageDrawable(getResources().getDrawable(R.drawable.f1));
                smile_2.setImageDrawable(getResources().getDrawable(R.drawable.f2));
                smile_4.setImageDrawable(getResources().getDrawable(R.drawable.d4));
                smile_5.setImageDrawable(getResources().getDrawable(R.drawable.d5));
                // A score of 3 only shows a thank-you toast and opens no store page.
                Toast.makeText(BackActivity.this, "Thank You For given Review..", Toast.LENGTH_LONG).show();
            }
        });

        smile_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smile_4.setImageDrawable(getResources().getDrawable(R.drawable.f4));
                smile_1.setImageDrawable(getResources().getDrawable(R.drawable.f1));
                smile_2.setImageDrawable(getResources().getDrawable(R.drawable.f2));
                smile_3.setImageDrawable(getResources().getDrawable(R.drawable.f3));
                smile_5.setImageDrawable(getResources().getDrawable(R.drawable.d5));

                // Scores 4 and 5 send the user to this app's own store page, found through
                // getPackageName.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());

                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                }catch (ActivityNotFoundException e)
                {
                    Toast.makeText(BackActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();                }
            }
        });

        smile_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smile_5.setImageDrawable(getResources().getDrawable(R.drawable.f5));
                smile_1.setImageDrawable(getResources().getDrawable(R.drawable.f1));
                smile_2.setImageDrawable(getResources().getDrawable(R.drawable.f2));
                smile_4.setImageDrawable(getResources().getDrawable(R.drawable.f4));
                smile_3.setImageDrawable(getResources().getDrawable(R.drawable.f3));

                Uri uri = Uri.parse("market://details?id=" + getPackageName());

                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                }catch (ActivityNotFoundException e)
                {
                    Toast.makeText(BackActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();                }
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // StartActivity is started on top, and this screen stays in the back stack beneath
                // it.
                dialog.cancel();
                Intent in = new Intent(BackActivity.this, StartActivity.class);
                startActivity(in);

            }
        });

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // finishAffinity ends this activity and every activity below it in the task that
                // shares its affinity.
                finishAffinity();
            }
        });
        dialog.show();
    }

}
