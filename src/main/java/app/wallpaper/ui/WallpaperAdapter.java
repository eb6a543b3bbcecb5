/*
 * RecyclerView adapter that loads each WallpaperItem's webformatUrl image into a row. One of two
 * layouts is chosen by the viewType given at construction. Each bind attaches a new
 * WallpaperClickListener, which uses this adapter's activity, list, analytics and bundle and
 * updates the static lastClickTime. Building the adapter logs one analytics event.
 */
package app.wallpaper.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.wallpaper.model.WallpaperItem;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import bravetec.pro.mlskintools.R;

public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.WallpaperHolder> {

    public ArrayList<WallpaperItem> wallpapers;
    public Activity activity;
    /**
     * A value of 1 picks the home_wallpaper_item layout. Any other value picks wallpaper_rv_item
     * for every row.
     */
    public int viewType = 0;
    /**
     * Static, so one debounce time is shared by every WallpaperAdapter and all their click
     * listeners. It starts at 0.
     */
    public static long lastClickTime;
    public FirebaseAnalytics analytics;
    /**
     * Reused for every logged event, so keys from earlier events remain in later ones.
     */
    public Bundle bundle;

    public WallpaperAdapter(ArrayList<WallpaperItem> wallpaperArrayList, Activity context,
                            int viewType) {
        wallpapers = wallpaperArrayList;
        activity = context;
        this.viewType = viewType;
        analytics = FirebaseAnalytics.getInstance(context);
        bundle = new Bundle();
        bundle.putString("wallpaper_Adapter_IN","wallpaper_Adapter_IN");
        analytics.logEvent("wallpaper_Adapter_IN", bundle);
    }

    @Override
    public WallpaperHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (this.viewType == 1) {
            view = LayoutInflater.from(activity).inflate(R.layout.home_wallpaper_item, parent, false);
        } else {
            view = LayoutInflater.from(activity).inflate(R.layout.wallpaper_rv_item, parent, false);
        }
        return new WallpaperHolder(view);
    }

    @Override
    public void onBindViewHolder(WallpaperHolder holder, @SuppressLint("RecyclerView") int position) {
        try {
            // The error_shape drawable replaces an image that fails to load. Exceptions are
            // printed so the click listener is still attached.
            Glide.with(activity).load(wallpapers.get(position).webformatUrl).error(R.drawable.error_shape).into(holder.image);
        } catch (Exception e) {e.printStackTrace();}
        // Captures the position at bind time; the listener looks up wallpapers.get(position) when
        // tapped.
        holder.itemView.setOnClickListener(new WallpaperClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return wallpapers.size();
    }


    /**
     * Caches the row's image view for binding.
     */
    public class WallpaperHolder extends RecyclerView.ViewHolder {

        public ImageView image;

        public WallpaperHolder(View itemView) {

            super(itemView);
            image = itemView.findViewById(R.id.idIVWallpaper);
            CardView cardView = itemView.findViewById(R.id.idCVWallpaper);
        }
    }
}
