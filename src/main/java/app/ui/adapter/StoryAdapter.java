/*
 * Shows stories from a CategoryGroupResponse as rows with a name and a picture or video preview
 * loaded by Glide, chosen by the file extension of each story's image name. The constructor takes
 * the story list from the response's getData and keeps the response, whose getImageUrl supplies
 * the path between the fixed host prefix and the file name. A tap passes the story, its position
 * and the whole response to the IndexedItemCallback.
 */
package app.ui.adapter;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaderia.cryptoadvice.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import api.response.CategoryGroupResponse;

import app.callbacks.IndexedItemCallback;

import java.util.ArrayList;

/**
 * StoryAdapter
 *
 * @Description Adapter class for RecyclerView to show the Stories.
 *  Notifies IndexedItemCallback when a story is selected.
 *
 */
public class StoryAdapter extends RecyclerView.Adapter {

    public CategoryGroupResponse storySource;
    public ArrayList<CategoryGroupResponse.CategoryGroupItem> stories;
    public IndexedItemCallback clickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calender_story
                , parent, false);
        return new StoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StoryViewHolder storyViewHolder = (StoryViewHolder) holder;

        Log.e("onBindViewHolder", "onBindViewHolder: " + stories.get(position).getImage());
        // Shared by both branches: fetched data is cached on disk and the image is sized to 200 by
        // 200 pixels.
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(200, 200);

        // Matching is a case-sensitive endsWith on the name, so "a.png" takes this branch while a
        // name ending in none of the listed extensions starts no image request at all.
        if (stories.get(position).getImage().endsWith("gif") || stories.get(position).getImage().endsWith("jpeg") ||
                stories.get(position).getImage().endsWith("jpg") || stories.get(position).getImage().endsWith("pjpeg") ||
                stories.get(position).getImage().endsWith("x-png") || stories.get(position).getImage().endsWith("png")) {
            // sizeMultiplier 0.5 asks Glide to load at half of the 200 by 200 size.
            Glide.with(holder.itemView.getContext())
                    .load("http://content.example/" + storySource.getImageUrl() + stories.get(position).getImage())
                    .sizeMultiplier((float) 0.5)
                    .apply(requestOptions)
                    .into(storyViewHolder.thumbnail);

        } else if (stories.get(position).getImage().endsWith("webm") || stories.get(position).getImage().endsWith("mp4")
                || stories.get(position).getImage().endsWith("ogv")
                || stories.get(position).getImage().endsWith("MOV") || stories.get(position).getImage().endsWith("mov")) {

            // smaller preview of the video shown while the main request loads
            RequestOptions requestOptions1 = new RequestOptions()
                    .override(70, 70);
            // The same file is requested at 70 by 70 without the disk cache option; Glide shows
            // this smaller result until the main request below finishes.
            RequestBuilder<Drawable> thumbnailRequest = Glide
                    .with(holder.itemView.getContext())
                    .load("http://content.example/" + storySource.getImageUrl() + stories.get(position).getImage())
                    .apply(requestOptions1);

            Glide.with(holder.itemView.getContext())
                    .load("http://content.example/" + storySource.getImageUrl() + stories.get(position)
                            .getImage())
                    .thumbnail(thumbnailRequest)
                    .apply(requestOptions)
                    .into(storyViewHolder.thumbnail);
        }
        // The name is set for every story, whichever branch ran or if neither did.
        storyViewHolder.nameOrDateText.setText(stories.get(position).getName());
    }

    @Override
    public int getItemCount() {
        // stories must not be null, since its size is read without a check.
        return stories.size();
    }

    /**
     * StoryViewHolder
     */
    public class StoryViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView nameOrDateText;

        public StoryViewHolder(View itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.iv_category_image);
            nameOrDateText = itemView.findViewById(R.id.tv_story_name_or_date);

            // Position is read at tap time, so the story and index passed match the row's current
            // place in the list.
            itemView.setOnClickListener(v -> {
                clickListener.onItem(stories.get(getAdapterPosition()),
                        getAdapterPosition(), storySource);
            });
        }
    }

    public StoryAdapter(CategoryGroupResponse response, IndexedItemCallback callback) {
        this.storySource = response;
        this.stories = response.getData();
        this.clickListener = callback;
    }
}
