/*
 * Binds the most-popular-chapter list of one media detail response to RecyclerView rows. The
 * constructor takes the list out of the response and keeps the response for its image path prefix.
 * onCreateViewHolder inflates a row whose ViewHolder wires the click, and onBindViewHolder fills
 * in the counter, title and image. A click reports the chapter id through the StringCallback.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quaderia.cryptoadvice.R;

import api.response.MediaDetailResponse;
import app.callbacks.StringCallback;
import app.ui.text.AppUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Popular chapters from a media detail response, shown with a counter, title and image. A click
 * passes only the chapter id.
 */
public class MediaDetailPopularChapterAdapter extends RecyclerView.Adapter {

    /**
     * This holds the same list object as the response, not a copy, so a change made through either
     * reference shows in both.
     */
    public ArrayList<MediaDetailResponse.PopularChapter> chapters;
    public MediaDetailResponse model;
    public StringCallback listener;

    public MediaDetailPopularChapterAdapter(MediaDetailResponse model, StringCallback listener) {
        this.model = model;
        // model and model.data must be non-null here because both are dereferenced. The list
        // itself may be null, and getItemCount then reports zero rows.
        this.chapters = model.data.most_popular_chapter;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        return chapters == null ? 0 : chapters.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder rvHolder, int position) {

        ViewHolder holder = (ViewHolder) rvHolder;

        MediaDetailResponse.PopularChapter item = chapters.get(position);

        // The counter is 1-based. The second of 4 chapters reads "2/4".
        holder.numberText.setText((position + 1) + "/" + chapters.size());
        holder.nameText.setText(item.title);

        // Rows with a null or empty image make no Glide request.
        if (AppUtils.Companion.isNotEmpty(item.image)) {
            // The URL joins a fixed base, then the response's image_url_chapter, then the item's
            // image, with no separator added between them.
            Glide.with(holder.itemView.getContext())
                    .load(new StringBuilder("http://content.example/").append(model.image_url_chapter).append(item.image).toString())
                    .into(holder.thumbnail);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This uses the same item_most_famous layout as MostFamousAdapter and
        // PopularChapterAdapter.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_most_famous, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText, numberText;
        public ImageView thumbnail;

        public ViewHolder(View v) {
            super(v);

            this.nameText = v.findViewById(R.id.tv_video_name);
            this.numberText = v.findViewById(R.id.tv_famous_chapter_no);
            this.thumbnail = v.findViewById(R.id.iv_video_thumb);

            // The position is read when the row is clicked, so the id matches the row's current
            // place in the list rather than the place it had when it was created.
            this.itemView.setOnClickListener(view -> listener.onString(chapters.get(getAdapterPosition()).id));
        }
    }
}
