/*
 * Searches the Dailymotion public API and lists the matching videos. onCreate sets up ads, the
 * search box and the list, then runs a first search for "str" if a network is available; each
 * submitted query runs searchVideo with the same limit and field list. searchVideo sends the
 * request asynchronously, and on a response getVideos copies id, title and thumbnail URL from
 * vList into fresh Users objects that back a new MyBookingsAdapter. Errors at any step only show a
 * toast and hide the progress bar.
 */
package com.melvavia.hdvideodownloader.DailyMotionIntegration;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvavia.hdvideodownloader.DailyMotionIntegration.Adapters.MyBookingsAdapter;
import com.melvavia.hdvideodownloader.DailyMotionIntegration.Interface.Global_Interface;
import com.melvavia.hdvideodownloader.DailyMotionIntegration.Pojo.Feed;
import com.melvavia.hdvideodownloader.DailyMotionIntegration.Pojo.Users;
import com.melvavia.hdvideodownloader.R;
import com.pesonal.adsdk.AppManage;

import java.util.ArrayList;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MainActivity extends AppCompatActivity {
    ProgressBar progressBar;
    Activity activity;

    /**
     * Raw list from the latest response; replaced on each response and read by getVideos.
     */
    ArrayList<Users> vList = new ArrayList<>();

    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    MyBookingsAdapter adapter;

    SearchView searchView;

    /**
     * Passed as the limit argument to every searchVideo call; set to 100 in onCreate.
     */
    int limit;
    String thumb;
    /**
     * Copy built by getVideos that backs the current adapter.
     */
    ArrayList<Users> receiveList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activity = this;

        AppManage.getInstance(this).show_INTERSTIAL(activity, new AppManage.MyCallback() {
            @Override
            public void callbackCall() {

            }
        },AppManage.FACEBOOK);
        AppManage.getInstance(activity).show_SMALL_NATIVE(findViewById(R.id.small_native_container),AppManage.ADMOB_N1,"");
        AppManage.getInstance(this).show_BANNER(findViewById(R.id.native_container), AppManage.ADMOB_B1,"");


        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.INVISIBLE);

        limit=100;
        // Comma-separated field list sent with each request; getVideos reads only these three
        // fields.
        thumb="thumbnail_360_url,id,title";

        vList = new ArrayList<>();
        receiveList = new ArrayList<>();

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        searchView = findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Checks run in order: no network gives one toast, a blank or whitespace-only
                // query gives another, and only a non-blank query while online starts a search.
                if (isOnline()) {
                    if (query.trim().isEmpty()) {
                        Toast.makeText(MainActivity.this, "Enter something to search!!!", Toast.LENGTH_SHORT).show();
                        return false;
                    } else {

                        // Hides the mainBG view before the results arrive.
                        findViewById(R.id.mainBG).setVisibility(View.GONE);
                        searchVideo(query,limit,thumb);

                        searchView.clearFocus();
                        // Collapses the search view back to its icon once a query has been
                        // submitted.
                        if (!searchView.isIconified()) {
                            searchView.setIconified(true);
                        }
                    }
                } else
                    Toast.makeText(MainActivity.this, "No Network Connection!!!", Toast.LENGTH_SHORT).show();

                // Returning false lets SearchView also carry out its default handling of the
                // submit.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        // Without waiting for input, an online start fills the list with results for the fixed
        // query "str"; offline, the list stays empty and only a toast shows.
        if (isOnline()) {
            findViewById(R.id.mainBG).setVisibility(View.GONE);

            searchVideo("str",limit,thumb);

            searchView.clearFocus();
            if (!searchView.isIconified()) {
                searchView.setIconified(true);
            }
        } else
            Toast.makeText(MainActivity.this, "No Network Connection!!!", Toast.LENGTH_SHORT).show();
    }

    /**
     * No active network gives null and so false; a network that is still connecting already counts
     * as online.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    private void searchVideo(String UserInput, int limit, String thumb) {

        progressBar.setVisibility(View.VISIBLE);

        // A new Retrofit and OkHttp client are built on every search, and Gson turns the response
        // body into a Feed.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.dailymotion.com/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient.Builder().build())
                .build();

        Global_Interface globalInterface = retrofit.create(Global_Interface.class);
        Call<Feed> call = globalInterface.searchVideo(UserInput, limit, thumb);

        // enqueue runs the request off the main thread, and Retrofit on Android delivers both
        // callbacks on the main thread, so they can touch views directly.
        call.enqueue(new Callback<Feed>() {
            @Override
            public void onResponse(Call<Feed> call, Response<Feed> response) {

                try {
                    vList.clear();
                    // A null body, as Retrofit returns for an HTTP error status, throws here and
                    // lands in the catch, which shows the same server-down toast.
                    vList = response.body().getList();

                    receiveList = getVideos();
                    // Each response builds a fresh adapter instead of updating the previous one.
                    adapter = new MyBookingsAdapter(MainActivity.this, receiveList);
                    recyclerView.setAdapter(adapter);

                    // "id" is set to 1 only after a response has been parsed and its adapter set.
                    SharedPreferences.Editor editor = getSharedPreferences("save", MODE_PRIVATE).edit();
                    editor.putInt("id", 1);
                    editor.commit();
                    progressBar.setVisibility(View.INVISIBLE);

                } catch (Exception ex) {
                    Toast.makeText(MainActivity.this, "Sorry Server Down. Try again!!!", Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFailure(Call<Feed> call, Throwable t) {
                // Network errors and failures to convert the body end up here, and the previous
                // list stays on screen.
                Toast.makeText(MainActivity.this, "Sorry Server Down. Try again!!!", Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Copies only id, title and thumbnail_360_url, the three fields requested; an item whose copy
     * throws is skipped with a toast while the rest are still copied, so the result can be shorter
     * than vList.
     */
    public ArrayList getVideos() {
        ArrayList<Users> tempArray = new ArrayList<>();
        for (int i = 0; i < vList.size(); i++) {
            try {
                Users users = new Users();
                users.setId(vList.get(i).getId());
                users.setTitle(vList.get(i).getTitle());
                users.setThumbnail_360_url(vList.get(i).getThumbnail_360_url());
                tempArray.add(users);
            } catch (Exception ex) {
                Toast.makeText(MainActivity.this, "Sorry Server Down. Try again!!!", Toast.LENGTH_SHORT).show();
            }
        }
        return tempArray;
    }

}
