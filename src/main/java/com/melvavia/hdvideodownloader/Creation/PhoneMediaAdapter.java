/*
 * Shows each media file from the list it is given as a row with a title and a Glide-loaded
 * preview, plus a menu to delete or share the file. Tapping a row opens images in an external
 * viewer and sends anything else, with the whole list and the row's index, to Video_Player. A
 * delete removes the file from disk and reports back through Listener; in CreationActivity that
 * triggers a rescan and a new setData, since the adapter never removes rows itself.
 */
package com.melvavia.hdvideodownloader.Creation;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvavia.hdvideodownloader.DailyMotionIntegration.Video_Player;
import com.melvavia.hdvideodownloader.R;
import com.pesonal.adsdk.AppManage;

import java.io.File;
import java.util.ArrayList;

public class PhoneMediaAdapter extends RecyclerView.Adapter<PhoneMediaAdapter.MyViewHolder> {
    /**
     * Starts empty so getItemCount is 0 before setData; setData swaps in the caller's list
     * reference rather than copying it.
     */
    ArrayList<File> data = new ArrayList<>();
    Activity context;
    private final Listener listener;

    public PhoneMediaAdapter(Activity context,Listener listener) {
        this.context = context;
        this.listener=listener;
    }

    public void setData(ArrayList<File> data) {
        this.data = data;
        // Redraws every row, since the new list can differ at any position.
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup view, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.phone_media_items, view, false);
        // context and data are passed on, but the holder only looks up its three views.
        return new MyViewHolder(itemView, context, data);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Removes each listed lowercase video extension wherever it occurs while image extensions
        // stay, so "photo.jpg" shows unchanged; ".mpeg-4" is stripped before ".mpeg", so
        // "clip.mpeg-4" shows as "clip" rather than "clip-4".
        String title = data.get(position).getName().replace(".mp4", "").replace(".avi", "").replace(".flv", "").replace(".mov", "").replace(".wmv", "").replace(".webm", "").replace(".mkv", "").replace(".asf", "").replace(".mpg", "").replace(".mpeg-4", "").replace(".h.264", "").replace(".mpeg", "");
        holder.video_title.setText(title);

        // Glide loads straight from the file, and the launcher icon shows until loading finishes.
        Glide.with(context).load(data.get(position).getAbsoluteFile()).placeholder(context.getResources().getDrawable(R.mipmap.ic_launcher)).into(holder.video_icon);

        holder.ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(context, v);
                popupMenu.getMenuInflater().inflate(R.menu.menu_more, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Any other menu item falls through and is still reported as handled by
                        // the return true below.
                        if (item.getItemId() == R.id.itemDelete) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setMessage("Are You Sure To Delete This File?");
                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Uses the index captured when the row was bound; the listener
                                    // then makes the owner rescan so the deleted row disappears.
                                    data.get(position).delete();
                                    dialogInterface.dismiss();
                                    if (listener != null) {
                                        listener.onItemDelete();
                                    }
                                }
                            });
                            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                            builder.create().show();
                        } else if (item.getItemId() == R.id.itemShare) {
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("video/*");
                            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(data.get(position)));
                            context.startActivity(Intent.createChooser(shareIntent, "Share to"));
                        }
                        return true;
                    }
                });
                popupMenu.show();
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = data.get(position).getAbsolutePath();
                // The suffix check is case-sensitive, so a path ending in ".JPG" takes the video
                // branch.
                if (str.endsWith(".png") || str.endsWith(".jpeg") || str.endsWith(".jpg")) {
                    // startActivity throws when no app can view images, and the catch turns that
                    // into a toast.
                    try {
                        Intent i = new Intent();
                        i.setAction(Intent.ACTION_VIEW);
                        i.setDataAndType(Uri.fromFile(data.get(position)), "image/*");
                        context.startActivity(i);
                    } catch (Exception e) {
                        Toast.makeText(context, "Gallery not installed", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Intent i = new Intent(context, Video_Player.class);
                    // Video_Player gets the whole list plus the tapped index rather than a single
                    // file; ArrayList and File are both Serializable, which this putExtra overload
                    // needs.
                    i.putExtra("pos", position);
                    i.putExtra("songlist", data);
                    context.startActivity(i);

                    // The interstitial is requested after the player has already been started, and
                    // its empty callback means nothing waits on it.
                    AppManage.getInstance(context).show_INTERSTIAL(context, new AppManage.MyCallback() {
                        @Override
                        public void callbackCall() {

                        }
                    });
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Holds the row's views so onBindViewHolder does not have to look them up on every bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView video_title;
        ImageView video_icon, ivMore;

        public MyViewHolder(View view, Context context, ArrayList<File> data) {
            super(view);
            video_title = view.findViewById(R.id.video_title);
            video_icon = view.findViewById(R.id.video_icon);
            ivMore = view.findViewById(R.id.ivMore);
        }
    }

    /**
     * Called once after each confirmed delete, after the dialog has been dismissed.
     */
    public interface Listener {
        void onItemDelete();
    }
}
