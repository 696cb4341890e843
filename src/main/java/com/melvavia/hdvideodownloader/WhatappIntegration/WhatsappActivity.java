/*
 * Scans a hidden statuses folder on external storage once, in onCreate, and keeps only image and
 * mp4 files. A tap copies the chosen file byte for byte into the app's Downloads folder. Nothing
 * rescans the folder later.
 */
package com.melvavia.hdvideodownloader.WhatappIntegration;

import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.melvavia.hdvideodownloader.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the status pictures and videos WhatsApp keeps after they were viewed; a tap saves a copy
 * into Downloads/<mainFolder>, where Creation lists it.
 */
public class WhatsappActivity extends AppCompatActivity {
    /**
     * Kept in step with the names list: index i here is row i of the adapter.
     */
    private final List<File> statuses = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatsapp);
        // listFiles returns null when the folder is missing or unreadable; both lists then stay
        // empty and tvEmpty shows.
        File[] files = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses").listFiles();
        List<String> names = new ArrayList<>();
        if (files != null) {
            for (File file : files) {
                // Lower-casing first lets a name like STATUS.JPG match. The pattern must cover the
                // whole name, so a name like a.mp4.tmp fails.
                if (file.isFile() && file.getName().toLowerCase().matches(".*\\.(jpg|jpeg|png|mp4)")) {
                    statuses.add(file);
                    names.add(file.getName());
                }
            }
        }
        ListView lvStatuses = findViewById(R.id.lvStatuses);
        lvStatuses.setEmptyView(findViewById(R.id.tvEmpty));
        lvStatuses.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        lvStatuses.setOnItemClickListener((parent, view, position, id) -> save(statuses.get(position)));
    }

    private void save(File status) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), getString(R.string.mainFolder));
        // The result is not checked. If the folder cannot be made, opening the output throws and
        // the failure toast shows.
        dir.mkdirs();
        // A copy with the same name overwrites the earlier copy, and both streams close even when
        // the copy fails.
        try (InputStream in = new FileInputStream(status); OutputStream out = new FileOutputStream(new File(dir, status.getName()))) {
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, read);
            }
            Toast.makeText(this, "Saved to " + dir.getName(), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(this, "Could not save this status", Toast.LENGTH_SHORT).show();
        }
    }
}
