/*
 * Builds a large native-style ad from AppManage settings and places it in a container the caller
 * supplies, all within the constructor. It splits comma-separated banner and icon URL lists, picks
 * one entry from each at random and loads both with Glide. It then fills the description and
 * call-to-action text and fits the description's line count to its height after layout. Tapping
 * the banner or the call-to-action builds a ModelQuiz from the link settings and hands it to
 * PortalOpen.openDialogPortal.
 */
package com.pesonal.adsdk.QuizBigNative;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pesonal.adsdk.AppManage;
import com.pesonal.adsdk.QuizDialog.ModelQuiz;
import com.pesonal.adsdk.QuizDialog.PortalOpen;
import com.pesonal.adsdk.R;

import java.util.Random;

public class QurekaBigNativeAd {

    private final String TAG = "BigNativeQureka";

    /**
     * Creating the object is what shows the ad, so callers only need to construct it with a
     * context and an empty or reusable container.
     */
    public QurekaBigNativeAd(Context context, ViewGroup adPlaceHolder) {

        // At status 0 the container is left untouched and keeps whatever visibility and children
        // it already had.
        if (AppManage.qureka_AdStatus == 0) {
            return;
        }

        // Shown up front and hidden again below if either URL list turns out empty.
        adPlaceHolder.setVisibility(View.VISIBLE);

        // Inflated without a parent, so the layout root's own layout_ attributes are dropped and
        // the container's default layout params apply when the view is added.
        View view = LayoutInflater.from(context).inflate(R.layout.qureka_big_native, null);

        bannerList = AppManage.QurekaNative1BigBanners.split(",");

        // An empty setting splits into one empty entry: no ad either.
        if (bannerList == null || bannerList.length == 0 || AppManage.QurekaNative1BigBanners.isEmpty()) {
            adPlaceHolder.setVisibility(View.GONE);
            return;
        }

        // Icons come from a separate setting but get the same empty check, so an empty icon list
        // hides the whole ad even when banners exist.
        appIconList = AppManage.QurekaNative3AppIcon.split(",");

        if (appIconList == null || appIconList.length == 0 || AppManage.QurekaNative3AppIcon.isEmpty()) {
            adPlaceHolder.setVisibility(View.GONE);
            return;
        }

        // nextInt(n) gives 0 to n-1, so with "u1,u2,u3" the index is 0, 1 or 2. Icon and banner
        // are drawn separately, so any icon can pair with any banner.
        int randomAppIconInt = new Random().nextInt(appIconList.length);
        Log.e(TAG, "randomAppIconInt: "+randomAppIconInt);

        // The placeholder drawable shows until the download finishes.
        Glide.with(context).load(appIconList[randomAppIconInt])
        .placeholder(R.drawable.qureka_icon_placeholder)
        .into((ImageView) view.findViewById(R.id.ad_app_icon));

        int randomBannerInt = new Random().nextInt(bannerList.length);
        Log.e(TAG, "randomBannerInt: "+randomBannerInt);

        Glide.with(context).load(bannerList[randomBannerInt])
                .placeholder(R.drawable.qureka_banner_placeholder)
                .into((ImageView) view.findViewById(R.id.adMediaBanner));

        ((TextView) view.findViewById(R.id.adDescription)).setText(AppManage.QurekaNative4Description);

        // Limit the number of lines to what fits in the description's height
        view.findViewById(R.id.adDescription).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Integer division drops a partly visible line. For example, 100 px of height / 24
                // px per line = 4 lines. The listener stays registered, so this runs again on
                // every layout pass; setMaxLines lays the view out again, so it is called only
                // when the count changes, or the layout would never settle.
                int maxLines = ((TextView) view.findViewById(R.id.adDescription)).getHeight() / ((TextView) view.findViewById(R.id.adDescription)).getLineHeight();
                if (((TextView) view.findViewById(R.id.adDescription)).getMaxLines() != maxLines)
                    ((TextView) view.findViewById(R.id.adDescription)).setMaxLines(maxLines);
            }
        });

        ((TextView) view.findViewById(R.id.ad_call_to_install)).setText(AppManage.QurekaNative6CallAction);

        // Both click targets build the same model, with only link type and open link filled and
        // the image link left unset. The settings are read at click time, not when the ad was
        // built.
        view.findViewById(R.id.adMediaBanner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModelQuiz portalModel = new ModelQuiz();
                portalModel.setLinkType(AppManage.QurekaNative5Type);
                portalModel.setOpenLink(AppManage.QurekaNative2OpenLink);
                PortalOpen.openDialogPortal(context, portalModel);
            }
        });

        view.findViewById(R.id.ad_call_to_install).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModelQuiz portalModel = new ModelQuiz();
                portalModel.setLinkType(AppManage.QurekaNative5Type);
                portalModel.setOpenLink(AppManage.QurekaNative2OpenLink);
                PortalOpen.openDialogPortal(context, portalModel);
            }
        });

        // Clearing first means a second ad built into the same container replaces the old one
        // instead of stacking beside it.
        adPlaceHolder.removeAllViews();
        adPlaceHolder.addView(view);
    }

    private String[] appIconList;
    private String[] bannerList;

}
