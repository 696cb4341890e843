/*
 * Takes an Instagram post link typed by the user, fetches the post's JSON through
 * CommonClassForAPI, shows a preview, and lets the user save the photo or video with the system
 * DownloadManager. A search tap runs checkVideo, GetInstagramData, callDownload and
 * getUrlWithoutParameters in that order, and the reply arrives in instaObserver. The observer and
 * the download button share state through VideoUrl, PhotoUrl, urlMode and displayUrl: the observer
 * writes these fields and the button reads them. onCreate must run first, because it sets
 * activity, progressDialog and commonClassForAPI, which every later step uses.
 */
package com.melvavia.hdvideodownloader.InstagramDownloader;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.melvavia.hdvideodownloader.InstagramDownloader.model.DisplayResourceForInsta;
import com.melvavia.hdvideodownloader.InstagramDownloader.model.EdgeForInsta;
import com.melvavia.hdvideodownloader.InstagramDownloader.model.EdgeSidecarToChildren;
import com.melvavia.hdvideodownloader.InstagramDownloader.model.ResponseModel;
import com.melvavia.hdvideodownloader.R;
import com.melvavia.hdvideodownloader.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pesonal.adsdk.AppManage;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.net.URI;
import java.net.URL;
import java.util.List;
import java.util.Random;

public class InstagramActivity extends AppCompatActivity {
    ImageView imgBack;
    EditText search;
    CommonClassForAPI commonClassForAPI;
    ProgressDialog progressDialog;
    public String PhotoUrl, VideoUrl;
    Activity activity;
    protected Toolbar toolbar;

    /**
     * Receives the parsed reply for the lookup started in callDownload. Any exception in onNext,
     * such as a null link in the graphql chain, ends in the catch, which resets urlMode to 0 and
     * hides the download panel.
     */
    private DisposableObserver<JsonObject> instaObserver = new DisposableObserver<JsonObject>() {
        @Override
        public void onNext(JsonObject result) {
            progressDialog.dismiss();
            try {
                Gson gson = new Gson();
                ResponseModel response = gson.fromJson(result.toString(), new TypeToken<ResponseModel>() {
                }.getType());

                // A null sidecar marks a single post; a non-null one holds the carousel children.
                EdgeSidecarToChildren mediaResponse = response.getGraphql().getShortcode_media().getEdge_sidecar_to_children();

                if (mediaResponse != null) {
                    List<EdgeForInsta> mediaResponseData = mediaResponse.getEdgeForInstas();
                    // Each child overwrites the fields, so the last child decides urlMode. With
                    // children [video, photo], both VideoUrl and PhotoUrl are set but urlMode ends
                    // at 2, and the download button then takes PhotoUrl.
                    for (int i = 0; i < mediaResponseData.size(); i++) {
                        if (mediaResponseData.get(i).getNode().isIs_video()) {
                            VideoUrl = mediaResponseData.get(i).getNode().getVideo_url();
                            Log.e("TAG", "onNext: " + VideoUrl);
                            urlMode = 1;
                        } else {
                            List<DisplayResourceForInsta> media = mediaResponseData.get(i).getNode().getDisplay_resources();
                            // Takes the last entry of the child's display_resources list; an empty
                            // list throws and lands in the catch.
                            PhotoUrl = media.get(mediaResponseData.get(i).getNode().getDisplay_resources().size() - 1).getSrc();
                            Log.e("TAG", "onNext:Photo " + PhotoUrl);
                            urlMode = 2;
                        }
                    }

                } else {
                    /* NON CAROUSEL SINGLE POST*/
                    if (response.getGraphql().getShortcode_media().isIs_video()) {
                        VideoUrl = response.getGraphql().getShortcode_media().getVideo_url();
                        Log.e("TAG", "onNext:1 " + VideoUrl);
                        urlMode = 1;
                    } else {
                        // Same rule as for carousel photos: the last entry of display_resources is
                        // used.
                        PhotoUrl = response.getGraphql().getShortcode_media().getDisplay_resources().get(response.getGraphql().getShortcode_media().getDisplay_resources().size() - 1).getSrc();
                        Log.e("TAG", "onNext:12 " + PhotoUrl);
                        urlMode = 2;
                    }
                }
                // The panel is revealed only after a URL and urlMode have been set for this reply.
                findViewById(R.id.llDownloadShow).setVisibility(View.VISIBLE);
                // When display_url is missing, displayUrl keeps its previous value, so the preview
                // can show the image from an earlier lookup.
                if (response.getGraphql().getShortcode_media() != null && response.getGraphql().getShortcode_media().getDisplay_url() != null)
                    displayUrl = response.getGraphql().getShortcode_media().getDisplay_url();

                Glide.with(activity).load(displayUrl).into((ImageView) findViewById(R.id.ivContent));
                Glide.with(activity).load("" + response.getGraphql().getShortcode_media().getOwner().getProfile_pic_url()).into((CircleImageView) findViewById(R.id.ivProfileUrl));
                ((TextView) findViewById(R.id.tvUserName)).setText(response.getGraphql().getShortcode_media().getOwner().getUsername());
                ((TextView) findViewById(R.id.tvDesc)).setText(response.getGraphql().getShortcode_media().getTitle());
            } catch (Exception e) {
                progressDialog.dismiss();
                Toast.makeText(activity, "Private Video can not be download", Toast.LENGTH_SHORT).show();
                urlMode = 0;
                findViewById(R.id.llDownloadShow).setVisibility(View.GONE);
                Log.e(TAG, "onNext: ", e);
            }
        }

        // Runs when the request itself fails, and clears urlMode and the panel the same way as the
        // catch in onNext.
        @Override
        public void onError(Throwable e) {
            progressDialog.dismiss();
            Toast.makeText(activity, "Private Video can not be download", Toast.LENGTH_SHORT).show();
            urlMode = 0;
            findViewById(R.id.llDownloadShow).setVisibility(View.GONE);
        }

        @Override
        public void onComplete() {
            progressDialog.dismiss();
        }
    };
    private String TAG = "Instagram";
    private String displayUrl = "";
    /**
     * Written only by instaObserver; read by the download button to choose between VideoUrl and
     * PhotoUrl, and by startDownload for the file extension.
     */
    private int urlMode =0;//0 for nothing,1 for video,2 for images
    // The pending lookup, released when the screen is destroyed.
    private Disposable lookup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instagram);
        // activity must be set before anything below, since the ad calls, the ProgressDialog and
        // all the callbacks use it.
        activity = this;
        AppManage.getInstance(this).show_INTERSTIAL(activity, new AppManage.MyCallback() {
            @Override
            public void callbackCall() {

            }
        }, AppManage.FACEBOOK);
        AppManage.getInstance(this).show_NATIVEBANNER(findViewById(R.id.native_container), "", AppManage.FACEBOOK_NB1);
        // callDownload skips the request while this is null.
        commonClassForAPI = CommonClassForAPI.getInstance(this);
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Please Wait...");

        imgBack = findViewById(R.id.img_back_toolbar);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        initializeSearchView();


        // Mode 1 downloads VideoUrl; modes 0 and 2 both fall through to PhotoUrl, which
        // startDownload empties after enqueueing. A second tap without a new search therefore
        // reaches startDownload with an empty URL.
        findViewById(R.id.ivDownload).setOnClickListener(view ->{
            String url = "";
            if(urlMode ==1)url= VideoUrl;
            else url = PhotoUrl;
            startDownload(url);
        });

        // Only the text is cleared; the preview panel and the stored URLs stay as they are.
        findViewById(R.id.uivClear).setOnClickListener(view -> {
            search.setText("");
        });

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // lookup holds only the most recent request, since each search overwrites it.
        if (lookup != null) {
            lookup.dispose();
        }
        super.onDestroy();
    }


    public void initializeSearchView() {
        search = findViewById(R.id.search);
        findViewById(R.id.ivSearch).setOnClickListener(v -> {
            hideKeyboard();
            // The text is trimmed before validation, so a link with surrounding spaces still
            // passes.
            checkVideo(search.getText().toString().trim());
        });

        findViewById(R.id.btnHowToUse).setOnClickListener(view -> {
            Intent intent = new Intent(activity, InstagramUseActivity.class);
            startActivity(intent);
            AppManage.getInstance(activity).show_INTERSTIAL(activity, new AppManage.MyCallback() {
                @Override
                public void callbackCall() {

                }
            });
        });
    }

    /**
     * Any failure, such as a missing input service, is swallowed, so a search tap still goes on to
     * checkVideo.
     */
    public void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(search.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    public void checkVideo(String url) {
        // The checks run from cheap to strict: empty text, then the WEB_URL pattern, then the host
        // check in GetInstagramData.
        if (url.equals("")) {
            Toast.makeText(activity, "Enter Url", Toast.LENGTH_SHORT).show();
        } else if (!Patterns.WEB_URL.matcher(url).matches()) {
            Toast.makeText(activity, "Enter Valid Url", Toast.LENGTH_SHORT).show();
        } else {
            GetInstagramData(url);
        }
    }

    private void GetInstagramData(String url) {
        try {
            URL urlObj = new URL(url);
            String host = urlObj.getHost();
            Log.e("initViews: ", host);
            if (host.equals("www.instagram.com")) {
                callDownload(url);
            } else {
                Toast.makeText(activity, "Enter Valid Url", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // A link without a scheme passes WEB_URL but is no URL.
            e.printStackTrace();
            Toast.makeText(activity, "Enter Valid Url", Toast.LENGTH_SHORT).show();
        }
    }

    private void callDownload(String url) {
        url = getUrlWithoutParameters(url) + "?__a=1";
        Log.e(TAG, "callDownload: " + url);
        try {
            if (Utils.isNetworkAvailable(this) && commonClassForAPI != null) {
                progressDialog.show();
                // The cookie carries the user id and session id stored in SharePrefs and is passed
                // along with the request.
                String cookie = "ds_user_id=" + SharePrefs.getInstance(activity).getString(SharePrefs.USERID) + "; sessionid=" + SharePrefs.getInstance(activity).getString(SharePrefs.SESSIONID);
                // The Disposable is kept so that onDestroy can release the request; instaObserver
                // handles the reply.
                lookup = commonClassForAPI.callResult(instaObserver, url, cookie);
            } else {
                Toast.makeText(activity, "No Internet Available", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getUrlWithoutParameters(String url) {
        Log.e(TAG, "getUrlWithoutParameters: " + url);
        try {
            // Rebuilds the URI from its scheme, authority, path and fragment with a null query. A
            // string the URI parser rejects shows a toast and returns an empty string.
            URI uri = new URI(url);
            return new URI(uri.getScheme(),
                    uri.getAuthority(),
                    uri.getPath(),
                    null, // Ignore the query part of the input url
                    uri.getFragment()).toString();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "Enter Valid Url", Toast.LENGTH_SHORT).show();
            return "";
        }
    }

    public void startDownload(String videoURL) {
        try {
            // The folder sits under the public Downloads directory; mkdir creates only its last
            // level.
            String folderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + getResources().getString(R.string.mainFolder) + File.separator;
            boolean folderExist = (new File(folderPath)).exists();
            if (!folderExist) (new File(folderPath)).mkdir();
            // DownloadManager.Request accepts only http and https URIs, so an empty URL or any
            // other scheme throws here and shows the Download Failed toast.
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(videoURL));
            // Each file is named Video plus a random int and ends in .jpg for a photo (urlMode 2),
            // .mp4 for a video; the int can be negative, e.g. Video-42.mp4.
            request.setDestinationUri(Uri.parse("file://" + folderPath + "/Video" + new Random().nextInt() + (urlMode == 2 ? ".jpg" : ".mp4")));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            downloadManager.enqueue(request);
            Toast.makeText(this, "Download Started", Toast.LENGTH_LONG).show();
            // Both URLs are cleared after enqueueing, so the next download needs a new lookup;
            // urlMode keeps its value.
            VideoUrl = "";
            PhotoUrl = "";
        } catch (Exception e) {
            Toast.makeText(this, "Download Failed: ", Toast.LENGTH_LONG).show();
        }
    }
}
