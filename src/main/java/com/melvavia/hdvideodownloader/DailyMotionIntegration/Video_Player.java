package com.melvavia.hdvideodownloader.DailyMotionIntegration;

import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.melvavia.hdvideodownloader.R;
import com.pesonal.adsdk.AppManage;

import java.io.File;
import java.util.ArrayList;

/**
 * Plays one file from the "songlist" extra at index "pos", full screen, with a buffering dialog
 * until playback is ready.
 */
public class Video_Player extends AppCompatActivity {

    VideoView videoview;
    private ProgressDialog pDialog;
    Bundle extras;
    ArrayList<?extends File> mediaFiles;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AppManage.getInstance(Video_Player.this).
                show_BANNER(findViewById(R.id.native_container), AppManage.ADMOB_B1,"");


        extras = getIntent().getExtras();
        mediaFiles = extras.getParcelableArrayList("songlist");

        // pos defaults to 0 and must be a valid index into mediaFiles.
        int pos = extras.getInt("pos",0);

        final Uri video = Uri.fromFile(mediaFiles.get(pos));

        videoview = findViewById(R.id.streaming_video_laner_rla);


        // Create a progress dialog
        pDialog = new ProgressDialog(this);
        // Set progress dialog title
        pDialog.setTitle("Video Stream");
        // Set progress dialog message
        pDialog.setMessage("Buffering...");
        pDialog.setIndeterminate(false);
        // Not cancelable, so it closes only in onPrepared or onError.
        pDialog.setCancelable(false);
        // Show progress dialog
        pDialog.show();

        try {
            // Set up the MediaController
            MediaController mediacontroller = new MediaController(
                    Video_Player.this);
            mediacontroller.setAnchorView(videoview);
            videoview.setMediaController(mediacontroller);
            videoview.setVideoURI(video);

        } catch (Exception e) {
            Log.e("Error", e.getMessage());
            e.printStackTrace();
        }

        videoview.requestFocus();
        videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            // Close the progress dialog and play the video
            public void onPrepared(MediaPlayer mp) {
                pDialog.dismiss();
                videoview.start();
            }
        });
        videoview.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            // Close the progress dialog; VideoView then tells the user the video can't be played
            public boolean onError(MediaPlayer mp, int what, int extra) {
                pDialog.dismiss();
                return false;
            }
        });
    }

    @Override

    public void onPause() {

        // Playback is paused before super on pause, stop and destroy, so no sound continues once
        // the activity leaves the foreground.
        if(videoview!= null)

        {

            videoview.pause();

        }

        super.onPause();

    }

    @Override
    public void onStop() {

        if(videoview!= null)

        {

            videoview.pause();

        }

        super.onStop();

    }

    @Override
    public void onDestroy() {

        if(videoview!= null)

        {

            videoview.pause();
        }
        // The buffering dialog may still show if the video was never prepared.
        if (pDialog != null) {
            pDialog.dismiss();
        }

        super.onDestroy();

    }
}
