/*
 * Lists the image and video files saved under the app's folder in the public Downloads directory,
 * newest first. onCreate makes sure the folder exists, wires a PhoneMediaAdapter whose delete
 * callback calls loadData again, then loads once. loadData gets the files from the recursive
 * getInternalData scan, orders them, hands them to the adapter and switches between the list and
 * the empty-state text. The scan runs synchronously on whichever thread calls loadData.
 */
package com.melvavia.hdvideodownloader.Creation;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvavia.hdvideodownloader.R;
import com.pesonal.adsdk.AppManage;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CreationActivity extends AppCompatActivity {
    Activity activity;
    private ProgressBar progressBar;
    RecyclerView.LayoutManager layoutManager;
    PhoneMediaAdapter adapter;
    RecyclerView recyclerView;
    TextView tvEmpty;
    /**
     * Root of the scan; set in onCreate before the first loadData call, which reads it.
     */
    File myDir;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloads);
        activity=this;
        AppManage.getInstance(this).show_SMALL_NATIVE(findViewById(R.id.small_native_container),AppManage.ADMOB_N1,"");
        // initView has to run first, since it assigns recyclerView and layoutManager, which the
        // next two lines use.
        initView();

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);

        // Path is Downloads plus the mainFolder string; mkdirs also creates missing parents, and
        // if the folder still does not exist, listFiles later returns null and the list comes back
        // empty.
        String sdCard = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + getResources().getString(R.string.mainFolder);
        myDir = new File(sdCard);
        if (!myDir.exists()) myDir.mkdirs();

        // After a delete the whole folder is rescanned rather than one row being removed, so the
        // list reflects what is left on disk.
        adapter = new PhoneMediaAdapter(this,new PhoneMediaAdapter.Listener() {
            @Override
            public void onItemDelete() {
                loadData();
            }
        });
        recyclerView.setAdapter(adapter);
        loadData();
    }

    private void initView() {
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        progressBar = findViewById(R.id.p_bar);
        recyclerView = findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(this);
        tvEmpty = findViewById(R.id.tvEmpty);
    }

    public void loadData() {
        ArrayList<File> mediaFiles = getInternalData(myDir);
        // The comparator returns the sign of the lastModified difference, giving oldest first; the
        // reverse then puts the newest first, e.g. files modified at 100 and 300 end up as [300,
        // 100].
        Collections.sort(mediaFiles, new Comparator<File>() {
            @Override
            public int compare(File object1, File object2) {
                long diff = object1.lastModified() - object2.lastModified();
                if (diff > 0) {
                    return 1;
                } else if (diff == 0) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
        Collections.reverse(mediaFiles);
        adapter.setData(mediaFiles);
        // An empty result, from a missing folder or no matching files, hides the list and shows
        // tvEmpty instead.
        if (mediaFiles.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
        }
        // Hides the bar that getInternalData showed at the start of the scan.
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Recurses depth-first into each non-hidden subdirectory and collects files whose names end in
     * one of the listed image or video extensions; listFiles returns null for a missing or
     * unreadable directory, which yields an empty list for that level.
     */
    private ArrayList<File> getInternalData(File myDir) {
        // Set again at every level of recursion; only loadData hides it.
        progressBar.setVisibility(View.VISIBLE);
        ArrayList<File> mediaFiles = new ArrayList<>();
        File[] files = myDir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory() && !file.isHidden()) {
                    mediaFiles.addAll(getInternalData(file));
                } else {
                    // Each test lowercases only the exact all-capitals form before checking the
                    // suffix, so "A.MP4" becomes "A.mp4" and matches, while a mixed-case "A.Mp4"
                    // does not.
                    if (file.getName().replace(".JPEG", ".jpeg").endsWith(".jpeg") || file.getName().replace(".JPG", ".jpg").endsWith(".jpg") || file.getName().replace(".PNG", ".png").endsWith(".png") || file.getName().replace(".MP4", ".mp4").endsWith(".mp4") || file.getName().replace(".AVI", ".avi").endsWith(".avi") || file.getName().replace(".FLV", ".flv").endsWith(".flv") || file.getName().replace(".MOV", ".mov").endsWith(".mov") || file.getName().replace(".WMV", ".wmv").endsWith(".wmv") || file.getName().replace(".WEBM", ".webm").endsWith(".webm") || file.getName().replace(".MKV", ".mkv").endsWith(".mkv") || file.getName().replace(".ASF", ".asf").endsWith(".asf") || file.getName().replace(".MPG", ".mpg").endsWith(".mpg") || file.getName().replace(".MPEG-4", ".mpeg-4").endsWith(".mpeg-4") || file.getName().replace(".H.264", ".h.264").endsWith(".h.264") || file.getName().replace(".MPEG", ".mpeg").endsWith(".mpeg")) {
                        mediaFiles.add(file);
                    }
                }
            }
        }
        return mediaFiles;
    }
}
