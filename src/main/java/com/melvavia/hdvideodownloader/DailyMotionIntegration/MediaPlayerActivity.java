/*
 * Plays a Dailymotion video given by the "mid" extra in an embedded player, lists related videos
 * from the Dailymotion API, and scrapes a download page for file links. onCreate starts two
 * independent fetches. getDownloadLinks parses HTML on a background thread and fills listOfVideos
 * with one model per distinct resolution, or falls back to the single instaElementModel.
 * searchVideo queries the API through Retrofit and shows the results, copied by getVideos, in the
 * RecyclerView. The floating button reads isVideosFound, set by that parse, to open the quality
 * picker, start a direct download or fetch again; the static startDownload relies on the static
 * downloadManager and activity set in onCreate.
 */
package com.melvavia.hdvideodownloader.DailyMotionIntegration;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dailymotion.android.player.sdk.PlayerWebView;
import com.melvavia.hdvideodownloader.DailyMotionIntegration.Adapters.CustomListAdapter;
import com.melvavia.hdvideodownloader.DailyMotionIntegration.Adapters.MyBookingsAdapter;
import com.melvavia.hdvideodownloader.DailyMotionIntegration.Interface.Global_Interface;
import com.melvavia.hdvideodownloader.DailyMotionIntegration.Pojo.Feed;
import com.melvavia.hdvideodownloader.DailyMotionIntegration.Pojo.Users;
import com.melvavia.hdvideodownloader.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pesonal.adsdk.AppManage;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

import okhttp3.OkHttpClient;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MediaPlayerActivity extends AppCompatActivity {
    public static Activity activity;
    ArrayList<Users> receiveList, vList;
    MyBookingsAdapter adapter;
    int limit;
    String thumb;
    /**
     * Set in onCreate and used by the static startDownload, so it is null until an instance of
     * this activity has been created.
     */
    public static DownloadManager downloadManager;
    private ProgressDialog progress;
    Bundle extras;
    String mid;
    RecyclerView recyclerView;
    ImageView ivFAB;
    ProgressBar progressBar;
    private String TAG = "MediaPlayerActivity";
    private boolean isVideosFound = false;
    /**
     * Filled only by getDownloadLinks and handed by reference to CustomListAdapter, so the picker
     * shows whatever the latest parse left here.
     */
    private ArrayList<InstaElementModel> listOfVideos = new ArrayList<>();
    /**
     * Resolution strings already added to listOfVideos, used only to drop duplicate rows.
     */
    private ArrayList<String> resolutions = new ArrayList<>();
    /**
     * Fallback single download, replaced only when no table rows parse but the page's download
     * button is found.
     */
    private InstaElementModel instaElementModel = new InstaElementModel();
    public static BottomSheetDialog dialog;

    private PlayerWebView mVideoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_player);
        // startDownload and the adapters use this static reference for toasts and context, so it
        // must be set before either can run.
        activity = MediaPlayerActivity.this;
        AppManage.getInstance(MediaPlayerActivity.this).
                show_BANNER(findViewById(R.id.native_container), AppManage.ADMOB_B1, "");

        // Stores 2 under "id" in the "save" preferences; commit writes synchronously before
        // onCreate continues.
        SharedPreferences sp = getSharedPreferences("save", MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putInt("id", 2);
        ed.commit();
        // Passed as lim to searchRelated.
        limit = 100;
        // Passed unchanged as the third argument of searchRelated. getVideos copies exactly
        // these three values into each Users item.
        thumb = "thumbnail_360_url,id,title";
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        ivFAB = findViewById(R.id.floatingButton);
        progressBar = findViewById(R.id.progressBar2);
        progressBar.setVisibility(View.INVISIBLE);

        progress = new ProgressDialog(this);
        progress.setTitle("Please Wait");
        progress.setMessage("Loading....");

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        extras = getIntent().getExtras();
        // Without extras, mid stays null and neither fetch starts here.
        if (extras != null) {
            mid = extras.getString("mid");
            try {
                // Both calls only start asynchronous work, so their results may arrive in either
                // order.
                getDownloadLinks(mid);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                searchVideo(mid, limit, thumb);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ivFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isVideosFound is true once a fetched page gave a link. Then a non-empty list opens
                // the picker, and otherwise the single fallback model is downloaded. Until then, a
                // tap retries the fetch.
                if (isVideosFound) {
                    if (listOfVideos != null && !listOfVideos.isEmpty() && listOfVideos.size() > 0)
                        CreateDialog();
                    else
                        MediaPlayerActivity.startDownload(instaElementModel);
                } else
                    getDownloadLinks(mid);
            }
        });

        mVideoView = findViewById(R.id.dm_player_web_view);
        // The embedded player loads the same id that both fetches use.
        mVideoView.load(mid);

    }

    private void searchVideo(String mid, int lim, String thumb) {
        progressBar.setVisibility(View.VISIBLE);
        // A new Retrofit instance and OkHttp client are built on every call.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.dailymotion.com/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient.Builder().build())
                .build();
        Global_Interface api = retrofit.create(Global_Interface.class);
        Call<Feed> call = api.searchRelated(mid, lim, thumb);
        // enqueue runs the request off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, so views can be touched here.
        call.enqueue(new Callback<Feed>() {
            @Override
            public void onResponse(Call<Feed> call, Response<Feed> response) {

                // An error answer has no body: the same toast as a failed request.
                if (response.body() == null) {
                    Toast.makeText(MediaPlayerActivity.this, "Sorry Server Down.!!!", Toast.LENGTH_LONG).show();
                    return;
                }
                vList = response.body().getList();
                // getVideos reads vList, so it must be assigned first.
                receiveList = getVideos();

                // Each response replaces the adapter rather than appending to the current list.
                adapter = new MyBookingsAdapter(activity, receiveList);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onFailure(Call<Feed> call, Throwable t) {
                Toast.makeText(MediaPlayerActivity.this, "Sorry Server Down.!!!", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void getDownloadLinks(String mid) {
        progress.show();
        // doInBackground does the network fetch off the main thread; onPostExecute runs on the UI
        // thread, where the lists and views are changed.
        new AsyncTask<Void, Void, Document>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Document doInBackground(Void... voids) {
                Document document = null;
                try {
                    // The video page URL is appended, unencoded, as the url query parameter of the
                    // download page.
                    String mURL = "https://dmvideo.download/?url=http://www.dailymotion.com/video/" + mid;
                    document = Jsoup.connect(mURL).get();
                } catch (Exception e) {
                    // Any connection or HTTP error leaves document null, which onPostExecute
                    // handles as the maintenance case.
                    Log.e(TAG, "doInBackground: ", e);
                }
                return document;
            }

            @Override
            protected void onPostExecute(Document document) {
                super.onPostExecute(document);
                // This is the only place the progress bar shown by searchVideo is hidden again.
                progressBar.setVisibility(View.INVISIBLE);
                // Cleared so that a retry from the button replaces, rather than extends, the
                // earlier results.
                listOfVideos.clear();
                resolutions.clear();
                if (document != null) {
                    try {
                        // Walks a fixed path: #moreOptions, then the first .row, first .col-lg-12,
                        // first .table and first tbody, and takes its tr rows. A missing step
                        // throws, either a NullPointerException from a null element or an index
                        // error from get(0) on an empty result; the outer catch logs it and leaves
                        // the list empty so the fallback runs.
                        Element optionsDiv = document.getElementById("moreOptions");
                        Elements rowOfOptions = optionsDiv.getElementsByClass("row");
                        Element listElement = rowOfOptions.get(0);
                        Elements listElementDiv = listElement.getElementsByClass("col-lg-12");
                        Element listElementDiv2 = listElementDiv.get(0);
                        Elements listElementTable = listElementDiv2.getElementsByClass("table");
                        Element listElementTable2 = listElementTable.get(0);
                        Elements tbodies = listElementTable2.getElementsByTag("tbody");
                        Element tbody = tbodies.get(0);
                        Elements rows = tbody.getElementsByTag("tr");

                        if (rows != null && rows.size() > 0) {
                            for (int i = 0; i < rows.size(); i++) {
                                try {
                                    // Cell 0 holds the resolution text, cell 2 the size and cell 3
                                    // a link whose href is the file URL. A row missing any of
                                    // these throws, and the inner catch skips only that row.
                                    String resolution = rows.get(i).getElementsByTag("td").get(0).childNode(0).toString();
                                    String size = rows.get(i).getElementsByTag("td").get(2).childNode(0).toString();
                                    String url = rows.get(i).getElementsByTag("td").get(3).childNode(0).attributes().get("href");
                                    // The first row for each resolution wins; rows 720p, 480p,
                                    // 720p give two models, and the first 720p link is kept.
                                    if (!resolutions.contains(resolution)) {
                                        InstaElementModel model = new InstaElementModel();
                                        model.setResolution(resolution);
                                        model.setSize(size);
                                        model.setLink(url);
                                        resolutions.add(resolution);
                                        listOfVideos.add(model);
                                    }
                                } catch (Exception ignored) {
                                }
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "onPostExecute: ", e);
                    }
                    // Fallback used when no table row produced a model.
                    if (listOfVideos == null || listOfVideos.isEmpty() || listOfVideos.size() <= 0) {
                        try {
                            // first() is null when no anchor carries all these classes, and the
                            // resulting exception shows the toast. absUrl resolves the href
                            // against the page URL.
                            Element downloadButton = document.select("a.btn.btn-lg.btn-danger.mb-3.shadow").first();
                            String url = downloadButton.absUrl("href");
                            instaElementModel = new InstaElementModel();
                            instaElementModel.setLink(url);
                            // This label becomes the filename prefix in startDownload.
                            instaElementModel.setResolution("UK");
                        } catch (Exception e) {
                            Toast.makeText(activity, "Sorry Server Down. Try again!!!", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // The button takes the active style whenever a page arrived, even if neither
                    // parse path found a link.
                    ivFAB.setImageResource(R.drawable.ic_download);
                    ivFAB.setBackground(getResources().getDrawable(R.drawable.bg_fab_primary));
                    ivFAB.setColorFilter(getResources().getColor(R.color.white));
                    // Set only when either parse path found a link; otherwise the next tap fetches
                    // again.
                    isVideosFound = !listOfVideos.isEmpty() || instaElementModel.getLink() != null;
                } else {
                    // No page at all: grey style and a toast, and the next tap fetches again.
                    ivFAB.setImageResource(R.drawable.ic_download);
                    ivFAB.setBackground(getResources().getDrawable(R.drawable.bg_fab_white));
                    ivFAB.setColorFilter(getResources().getColor(R.color.grey));
                    Toast.makeText(MediaPlayerActivity.this, "Can't Download this due to server maintenance.!!!", Toast.LENGTH_LONG).show();
                    isVideosFound = false;
                }
                // Dismissed on both branches, which balances the show() at the start of
                // getDownloadLinks.
                progress.dismiss();
            }
        }.execute();
    }


    /**
     * Queues the model's link with the system DownloadManager into Downloads/HDVideoDownloader.
     * The system handles progress and the notification. Any exception, such as from a null link or
     * an unusable URI, is reduced to a toast through the static activity.
     */
    public static void startDownload(InstaElementModel model) {
        Log.e("TAG", "startDownload: " + model.getLink());
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(model.getLink()));
            // The random UUID keeps names unique for the same resolution; "720p" gives "720p"
            // followed by the 36-character UUID, plus ".mp4".
            String filename = model.getResolution() + UUID.randomUUID().toString();
            request.setTitle(filename + ".mp4");
            request.setDescription("File is being Downloaded");
            String dirPath = android.os.Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS) + File.separator + "HDVideoDownloader" + File.separator;

            // The folder is created before the request's destination points into it.
            if (!new File(dirPath).exists()) {
                new File(dirPath).mkdirs();
            }

            Uri destinationUri = Uri.parse("file://" + dirPath + "/" + filename + ".mp4");

            request.setDestinationUri(destinationUri);
            // The notification stays visible while downloading and after completion.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            downloadManager.enqueue(request);
        } catch (Exception e1) {
            Toast.makeText(activity, "Sorry Server Down. Try again!!!", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Copies id, title and thumbnail of each vList entry into a new Users item. An item that
     * throws shows a toast and is skipped, and the rest are still returned.
     */
    public ArrayList getVideos() {

        ArrayList<Users> usersArrayList = new ArrayList<>();
        // vList must be non-null, which holds because the only caller runs after onResponse
        // assigns it.
        for (int i = 0; i < vList.size(); i++) {

            try {
                Users users = new Users();
                users.setId(vList.get(i).getId());
                users.setTitle(vList.get(i).getTitle());
                users.setThumbnail_360_url(vList.get(i).getThumbnail_360_url());
                usersArrayList.add(users);

            } catch (Exception e) {
                Toast.makeText(MediaPlayerActivity.this, "Sorry Server Down.!!!", Toast.LENGTH_SHORT).show();
            }

        }
        return usersArrayList;
    }

    @Override
    public void onDestroy() {
        // The web player is destroyed before the activity's own teardown.
        if (mVideoView != null) {
            mVideoView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lifecycle calls are forwarded to the web player so that playback resumes and pauses with
        // the activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mVideoView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mVideoView.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses the player again on stop, as onPause does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mVideoView.onPause();
        }
    }

    /**
     * Builds a new full-width bottom sheet on each call, stores it in the static dialog field and
     * lists listOfVideos through CustomListAdapter.
     */
    public void CreateDialog() {
        dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.custom_dialoge);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Copies the window's current attributes so that only width and height change.
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.setTitle("Choose Quality!");
        ListView listView = dialog.findViewById(R.id.list_item);
        CustomListAdapter customListAdapter = new CustomListAdapter(activity, listOfVideos);
        listView.setAdapter(customListAdapter);
        dialog.show();
    }
}
