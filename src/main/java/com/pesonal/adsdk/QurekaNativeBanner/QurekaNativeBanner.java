/*
 * Builds a native-style banner ad from AppManage settings inside a container the caller supplies,
 * all in the constructor. It splits a comma-separated banner URL list, picks one entry at random,
 * escapes spaces and loads it with Glide. It then sets the description and call-to-action text.
 * Tapping the image or the button builds a ModelQuiz from the link settings and passes it to
 * PortalOpen.openDialogPortal.
 */
package com.pesonal.adsdk.QurekaNativeBanner;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pesonal.adsdk.AppManage;
import com.pesonal.adsdk.QuizDialog.ModelQuiz;
import com.pesonal.adsdk.QuizDialog.PortalOpen;
import com.pesonal.adsdk.R;

import java.util.Random;

public class QurekaNativeBanner {
    private final String TAG = "NativeBanner";

    public QurekaNativeBanner(Context context, ViewGroup adPlaceHolder) {

        // At status 0 the container is left untouched and keeps its current visibility and
        // children.
        if (AppManage.qureka_AdStatus == 0) {
            return;
        }

        // Shown first and hidden again below if the banner list is empty.
        adPlaceHolder.setVisibility(View.VISIBLE);

        View view = LayoutInflater.from(context).inflate(R.layout.qureka_native_banner, null);

        appBannerList = AppManage.QurekaNativeBanner1Banner.split(",");

        // An empty setting splits into one empty entry: no banner either.
        if (appBannerList == null || appBannerList.length == 0 || AppManage.QurekaNativeBanner1Banner.isEmpty()) {
            adPlaceHolder.setVisibility(View.GONE);
            return;
        }

        // With "a.png,b.png" the list has two entries, so the index is 0 or 1.
        int randomBannerInt = new Random().nextInt(appBannerList.length);
        // Only spaces are escaped, so "my img.png" becomes "my%20img.png" while other reserved
        // characters pass through unchanged. No placeholder is set, so the image view stays empty
        // until loading finishes.
        String url = appBannerList[randomBannerInt].replace(" ", "%20");
        Log.e(TAG, "QurekaNativeBanner: "+url);
        Glide.with(context).load(url).into((ImageView) view.findViewById(R.id.adMediaBanner));

        ((TextView) view.findViewById(R.id.adDescription)).setText(AppManage.QurekaNativeBanner3Description);

        ((TextView) view.findViewById(R.id.ad_call_to_install)).setText(AppManage.QurekaNativeBanner5CallAction);

        // Both click targets build the same model from settings read at click time, and the image
        // link stays unset.
        view.findViewById(R.id.adMediaBanner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModelQuiz portalModel = new ModelQuiz();
                portalModel.setLinkType(AppManage.QurekaNativeBanner4Type);
                portalModel.setOpenLink(AppManage.QurekaNativeBanner2OpenLink);
                PortalOpen.openDialogPortal(context, portalModel);
            }
        });

        view.findViewById(R.id.ad_call_to_install).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModelQuiz portalModel = new ModelQuiz();
                portalModel.setLinkType(AppManage.QurekaNativeBanner4Type);
                portalModel.setOpenLink(AppManage.QurekaNativeBanner2OpenLink);
                PortalOpen.openDialogPortal(context, portalModel);
            }
        });

        // Replaces any earlier ad in the container rather than adding a second one beside it.
        adPlaceHolder.removeAllViews();
        adPlaceHolder.addView(view);
    }

    private String[] appBannerList;
}
