/*
 * RecyclerView adapter that shows each WallpaperItem's title and imageUrl picture in a
 * category_rv_item row. Each bind attaches a new SliderImageClickListener that holds this adapter
 * and the row position. That listener reads the adapter's activity, analytics, bundle and callback
 * fields to log events, count clicks and forward the tap. Building the adapter logs one analytics
 * event.
 */
package app.wallpaper.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.wallpaper.model.WallpaperItem;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import bravetec.pro.mlskintools.R;

public class SliderAdapter extends RecyclerView.Adapter<SliderAdapter.CategoryHolder> {
    /**
     * Called with the position of the tapped category.
     */
    public interface SliderCallback {
        void onCategoryClicked(int position);
    }

    /**
     * Holds the caller's list object itself, so getItemCount follows later changes made to that
     * list.
     */
    public ArrayList<WallpaperItem> items = new ArrayList<>();
    public Activity activity;
    public SliderCallback listener;
    public FirebaseAnalytics analytics;
    /**
     * The same Bundle is reused for every event this adapter and its listeners log. Keys put for
     * earlier events stay in it, so later events carry them too.
     */
    public Bundle bundle;

    public SliderAdapter(ArrayList<WallpaperItem> categoryList, Activity context,
                                SliderCallback callback) {
        items = categoryList;
        activity = context;
        this.listener = callback;
        analytics = FirebaseAnalytics.getInstance(context);
        bundle = new Bundle();
        bundle.putString("Wallpaper_Slider_Adapter_IN","Wallpaper_Slider_Adapter_IN");
        analytics.logEvent("Wallpaper_Slider_Adapter_IN",bundle);
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_rv_item, parent, false);
        return new CategoryHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.title.setText(items.get(position).title);
        String url = items.get(position).imageUrl;
        try {
            // The text_bg drawable shows until the image arrives. Any exception from the load is
            // printed, and binding still goes on to attach the click listener.
            Glide.with(activity).load(items.get(position).imageUrl).placeholder(R.drawable.text_bg).into(holder.image);
        } catch (Exception e) {e.printStackTrace();}
        // The position is fixed when the row is bound. If items move without a rebind, a tap
        // reports the index the row had at bind time.
        holder.itemView.setOnClickListener(new SliderImageClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Caches the image and title views of one row so binding doesn't look them up again.
     */
    public class CategoryHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView title;

        public CategoryHolder(View itemView) {

            super(itemView);
            image = itemView.findViewById(R.id.idIVCategory);
            title = itemView.findViewById(R.id.idTVCategory);
        }
    }
}
