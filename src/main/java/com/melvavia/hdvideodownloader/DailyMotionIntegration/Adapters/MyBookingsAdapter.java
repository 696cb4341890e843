/*
 * Shows a list of Users video records in a RecyclerView, where each row gets a title and a
 * Glide-loaded thumbnail and keeps the video id in a hidden TextView. Tapping a row checks
 * connectivity, opens MediaPlayerActivity with that id under the extra mid, then asks AppManage
 * for an interstitial. The adapter and its holders share one list reference and the adapter's
 * Activity, which the inner holder class reaches directly.
 */
package com.melvavia.hdvideodownloader.DailyMotionIntegration.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvavia.hdvideodownloader.DailyMotionIntegration.MediaPlayerActivity;
import com.melvavia.hdvideodownloader.DailyMotionIntegration.Pojo.Users;
import com.melvavia.hdvideodownloader.R;
import com.pesonal.adsdk.AppManage;

import java.util.ArrayList;

public class MyBookingsAdapter extends RecyclerView.Adapter<MyBookingsAdapter.MyViewHolder> {


    /**
     * Shared by reference with each view holder built in onCreateViewHolder, so onBindViewHolder
     * and getItemCount read the same list the caller passed in.
     */
    ArrayList<Users> data;
    LayoutInflater inflator;
    Activity context;

    public MyBookingsAdapter(Activity context, ArrayList<Users> data) {
        this.context = context;
        inflator = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = inflator.inflate(R.layout.videosrecycler, parent, false);

        return new MyViewHolder(view, context, data);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // The id is written into a hidden TextView so onClick can read it back from the row
        // instead of looking it up in the list by position.
        holder.vid.setText(data.get(position).getId());
        holder.vtitle.setText(data.get(position).getTitle());
        Glide.with(context).load(data.get(position).getThumbnail_360_url()).into(holder.thumbnail);

    }


    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * This is a non-static inner class. In onClick and isOnline, context resolves to the adapter's
     * Activity field, not the constructor parameter. prefs and restoredId are adapter fields that
     * are rewritten each time a holder is created.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView vid, vtitle;
        ImageView thumbnail;
        ArrayList<Users> data = new ArrayList<>();

        public MyViewHolder(View itemView, Context context, ArrayList<Users> data) {
            super(itemView);

            this.data = data;

            prefs = context.getSharedPreferences("save", Context.MODE_PRIVATE);
            restoredId = prefs.getInt("id", 0);
            itemView.setOnClickListener(this);

            vid = itemView.findViewById(R.id.vid);
            // INVISIBLE keeps the id text in the row while hiding it from the user.
            vid.setVisibility(View.INVISIBLE);
            vtitle = itemView.findViewById(R.id.vtitle);
            thumbnail = itemView.findViewById(R.id.thumb_image);
        }

        @Override
        public void onClick(View view) {

            int pos = getAdapterPosition();

            try {
                // When offline, only a toast is shown and no activity starts.
                if (isOnline() == false) {
                    Toast.makeText(context, "No Internet Connection!!!", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(context, MediaPlayerActivity.class);
                    String id = vid.getText().toString();
                    intent.putExtra("mid", id);
                    context.startActivity(intent);
                    // The interstitial is requested after startActivity with an empty callback, so
                    // the player opens whether or not an ad shows.
                    AppManage.getInstance(context).show_INTERSTIAL(context, new AppManage.MyCallback() {
                        @Override
                        public void callbackCall() {

                        }
                    });
                }
            } catch (Exception e) {
                // Any exception while building the intent, starting the player or requesting the
                // ad ends here with a toast.
                Toast.makeText(context, "Sorry server down. Try again. Thanks!!!", Toast.LENGTH_SHORT).show();
            }
        }

        public boolean isOnline() {
            ConnectivityManager connMgr = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

            // Returns false when there is no active network; a network that is still connecting
            // counts as online.
            return networkInfo != null && networkInfo.isConnectedOrConnecting();
        }
    }
    SharedPreferences prefs;
    int restoredId;
    private static int counter = 1;
}
