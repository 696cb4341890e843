/*
 * The search button starts a background fetch of the results page for the trimmed query and
 * scrapes the video links from it. On the main thread the results then replace the rows that a
 * SimpleAdapter shows. The videos list is shared state: the adapter reads it, row taps index into
 * it, and only onPostExecute rewrites it.
 */
package com.melvavia.hdvideodownloader.VimeoIntegration.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.melvavia.hdvideodownloader.R;
import com.melvavia.hdvideodownloader.Splash.Utils.Glob;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Searches Vimeo and lists the videos found (title, link); a tap opens the video's page.
 */
public class SearchActivity extends AppCompatActivity {
    /**
     * The adapter holds this very list, so the list is changed in place and never replaced.
     */
    private final List<Map<String, String>> videos = new ArrayList<>();
    private SimpleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        EditText etQuery = findViewById(R.id.etQuery);
        ListView lvResults = findViewById(R.id.lvResults);
        // In each row map, "title" fills text1 and "link" fills text2.
        adapter = new SimpleAdapter(this, videos, android.R.layout.simple_list_item_2,
                new String[]{"title", "link"}, new int[]{android.R.id.text1, android.R.id.text2});
        lvResults.setAdapter(adapter);
        lvResults.setOnItemClickListener((parent, view, position, id) -> {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(videos.get(position).get("link"))));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "No app can open this video", Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(R.id.btnSearch).setOnClickListener(v -> {
            String query = etQuery.getText().toString().trim();
            if (query.isEmpty()) {
                Toast.makeText(this, "Enter something to search!!!", Toast.LENGTH_SHORT).show();
            } else {
                // An AsyncTask can execute only once, so each search builds a new task.
                new SearchTask().execute(query);
            }
        });
    }

    /**
     * Each link to a video page (vimeo.com/<number>) on the results page is one video, its text
     * the title. Returns null when the page can't be fetched.
     */
    private class SearchTask extends AsyncTask<String, Void, List<Map<String, String>>> {
        @Override
        protected List<Map<String, String>> doInBackground(String... queries) {
            try {
                List<Map<String, String>> result = new ArrayList<>();
                Set<String> seen = new HashSet<>();
                // The query is URL-encoded as UTF-8 and appended to Glob.URL_VIMEO_SEARCH, and
                // every anchor that has an href is checked.
                for (Element a : Jsoup.connect(Glob.URL_VIMEO_SEARCH + URLEncoder.encode(queries[0], "UTF-8")).get().select("a[href]")) {
                    String link = a.absUrl("href");
                    if (link.matches("https://vimeo\\.com/\\d+") && !a.text().isEmpty() && seen.add(link)) {
                        Map<String, String> row = new HashMap<>();
                        row.put("title", a.text());
                        row.put("link", link);
                        result.add(row);
                    }
                }
                return result;
            } catch (IOException e) {
                // Returning null, unlike an empty list, tells onPostExecute the page could not be
                // fetched, and the old rows stay.
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<Map<String, String>> result) {
            if (result == null) {
                Toast.makeText(SearchActivity.this, "Sorry Server Down. Try again!!!", Toast.LENGTH_SHORT).show();
                return;
            }
            // An empty result clears the list, and notifyDataSetChanged then redraws the list from
            // the new rows.
            videos.clear();
            videos.addAll(result);
            adapter.notifyDataSetChanged();
        }
    }
}
