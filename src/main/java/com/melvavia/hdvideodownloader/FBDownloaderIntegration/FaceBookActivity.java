/*
 * Lets the user paste a Facebook video link and saves the video to the Downloads folder. Tapping
 * search validates the text, shows the progress dialog and calls GetFacebookData, which checks the
 * link for facebook.com or fb, hides the keyboard and runs callGetFacebookData. That task posts
 * the link to an external downloader page with Jsoup off the main thread and extracts a direct
 * link. onPostExecute then dismisses the dialog and passes any non-empty link to startDownload,
 * which queues it with DownloadManager. The screen also shows AppManage ads and opens the how-to
 * screen.
 */
package com.melvavia.hdvideodownloader.FBDownloaderIntegration;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.melvavia.hdvideodownloader.R;
import com.pesonal.adsdk.AppManage;

import java.io.File;
import java.io.IOException;
import java.util.Random;

import org.jsoup.Jsoup;

public class FaceBookActivity extends AppCompatActivity {

    ImageView ivBack, ivSearch;
    ProgressDialog progressDialog;
    EditText etSearch;
    /**
     * Holds the link returned by the background task while onPostExecute hands it to
     * startDownload; it is reset to empty once a download has been queued.
     */
    private String  VideoUrl = "";
    private Context activity;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_facebook);

        activity = this;

        // Requests an interstitial from AppManage with the FACEBOOK source as the screen opens;
        // the callback is empty, so nothing waits on it.
        AppManage.getInstance(this).show_INTERSTIAL(activity, new AppManage.MyCallback() {
            @Override
            public void callbackCall() {

            }
        }, AppManage.FACEBOOK);

        AppManage.getInstance(activity).show_SMALL_NATIVE(findViewById(R.id.small_native_container),AppManage.ADMOB_N1, "");
        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait...");
        etSearch = findViewById(R.id.search);
        ivSearch = findViewById(R.id.ivSearch);
        // Checks run in order: empty text first, then Patterns.WEB_URL. Only text passing both
        // shows the progress dialog, which GetFacebookData or onPostExecute must later dismiss.
        ivSearch.setOnClickListener(v -> {
            String video_Url = etSearch.getText().toString();
            if (video_Url.equals("")) {
                Toast.makeText(FaceBookActivity.this, "Enter Url...", Toast.LENGTH_SHORT).show();
            } else if (!Patterns.WEB_URL.matcher(video_Url).matches()) {
                Toast.makeText(FaceBookActivity.this, "Enter Valid Url", Toast.LENGTH_SHORT).show();
            } else {
                progressDialog.show();
                GetFacebookData();
            }
        });

        findViewById(R.id.btnHowToUse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the how-to screen first, then requests an interstitial with an empty
                // callback.
                startActivity(new Intent(activity, FacebookUseActivty.class));
                AppManage.getInstance(activity).show_INTERSTIAL(activity, new AppManage.MyCallback() {
                    @Override
                    public void callbackCall() {

                    }
                });

            }
        });

        findViewById(R.id.uivClear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setText("");
            }
        });
    }

    /**
     * Non-static inner task that reads etSearch and progressDialog from the activity and sets
     * VideoUrl in onPostExecute.
     */
    public class callGetFacebookData extends AsyncTask<String, Void, String> {

        private String facebookDoc = "";

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            Log.e("TAG", "onPreExecute: " + etSearch.getText().toString());
        }


        @Override
        public String doInBackground(String... strings) {
            // Jsoup posts the link as form field url with a 100000 ms (100 s) timeout. It then
            // takes the href of the first anchor inside the first div.btns-download of the first
            // div.card. If any step finds nothing, first() returns null and the resulting
            // NullPointerException is caught below.
            try {
                // Ask the external downloader page for the direct video link
                facebookDoc = Jsoup.connect("https://www.getfvid.com/downloader").
                        data("url", strings[0]).
                        timeout(100000).
                        post().
                        select("div.card").first().
                        select("div.btns-download").first().select("a").first().
                        attr("href");


            } catch (IOException | NullPointerException e) {
                e.printStackTrace();
                Log.d("ContentValues", "doInBackground: Error");
            }
            // Returns "" on any failure, so no download is attempted and a message is shown.
            return facebookDoc;
        }

        @Override
        public void onPostExecute(String s) {
            // The dialog is dismissed before any branch runs, so every outcome clears it.
            progressDialog.dismiss();
            try {
                // A null result makes equals throw, and the outer catch turns that into the same
                // message.
                VideoUrl = s;
                // An empty result shows the failure message and leaves the typed link in place.
                if (!VideoUrl.equals("")) {
                    try {
                        // startDownload catches its own exceptions, so the field and the input are
                        // cleared here even after it has shown Download Failed.
                        startDownload(VideoUrl);
                        VideoUrl = "";
                        etSearch.setText("");
                    } catch (Exception e) {
                        Toast.makeText(activity, "Private Video can not be download", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(activity, "Private Video can not be download", Toast.LENGTH_SHORT).show();
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
                Toast.makeText(activity, "Private Video can not be download", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void GetFacebookData() {
        try {
            String facebook_video_url = etSearch.getText().toString();
            if (facebook_video_url.contains("facebook.com") || facebook_video_url.contains("fb")) {
                hideKeyboard();
                // The text is read again from etSearch rather than reusing facebook_video_url; the
                // task's result comes back to onPostExecute on the main thread.
                new callGetFacebookData().execute(etSearch.getText().toString());
            } else {
                progressDialog.dismiss();
                Toast.makeText(FaceBookActivity.this, "Enter Valid Url", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            progressDialog.dismiss();
            e.printStackTrace();
        }
    }

    public void startDownload(String videoUrl) {
        try {
            // The target folder is the public Downloads directory plus the mainFolder string
            // resource; mkdir creates only that last level.
            String file_path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator +
                    getResources().getString(R.string.mainFolder) + File.separator;

            File dir = new File(file_path);
            if (!dir.exists())
                dir.mkdir();

            DownloadManager mDownloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(videoUrl));
            // The file name is Video plus a random int, which can be negative, for example
            // Video-42.mp4.
            request.setDestinationUri(Uri.parse("file://" + file_path + "/Video" + new Random().nextInt() + ".mp4"));
            // The system notification stays visible while downloading and after completion.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

            mDownloadManager.enqueue(request);
            // The toast reports only that the request was queued, not that the download finished.
            Toast.makeText(this, "Download Started", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Toast.makeText(this, "Download Failed: ", Toast.LENGTH_LONG).show();
        }
    }

    public void onBackPressed() {
        // Hides the soft keyboard for etSearch before the default back handling closes the screen.
        hideKeyboard();
        super.onBackPressed();
    }

    public void hideKeyboard() {
        // Any exception is swallowed, so a failure here never stops back navigation or the search.
        try {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }
}
