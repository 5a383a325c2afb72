/*
 * Shows one image per home banner from a HomeBannerResponse. Each image URL joins the fixed host,
 * the response's shared image path and the banner's file name.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quaderia.cryptoadvice.R;

import api.response.HomeBannerResponse;
import app.ui.text.AppUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class HomeAdapter extends RecyclerView.Adapter {

    public ArrayList<HomeBannerResponse.HomeBanner> items;
    public HomeBannerResponse model;

    public HomeAdapter(HomeBannerResponse model) {
        this.model = model;
        // A null data list is allowed and simply makes the list empty.
        this.items = model.data;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder rvHolder, int position) {
        ViewHolder holder = (ViewHolder) rvHolder;

        HomeBannerResponse.HomeBanner banner = items.get(position);

        if (AppUtils.Companion.isNotEmpty(banner.home_image)) {
            Glide.with(holder.itemView.getContext())
                    .load(new StringBuilder("http://content.example/").append(model.image_url).append(banner.home_image).toString())
                    .into(holder.homeImage);
        } else {
            // Clearing cancels any load still pending for this view and empties it. Without this,
            // a recycled row would keep showing the previous banner when this one has no image
            // name.
            Glide.with(holder.itemView.getContext()).clear(holder.homeImage);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_fragment, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView homeImage;


        public ViewHolder(View v) {
            super(v);

            homeImage = v.findViewById(R.id.imageView_home);
        }
    }
}
