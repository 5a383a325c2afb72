/*
 * Binds each mostViewedList item to a thumbnail and a lock icon. A tap calls
 * listener.onLoginResult with a locked flag, the item's media id, price amount, formation type and
 * chapter id, the first level's id and a topic name. The whole response is kept so taps can look
 * up topicList and levelDataList when they happen, not at bind time.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quaderia.cryptoadvice.R;

import api.response.IntermediateAdviceResponse;
import app.callbacks.SocialLoginCallback;
import app.ui.text.AppUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Lists the most-viewed media from the response. A click reports whether the item is locked, along
 * with its purchase details, through the callback.
 */
public class IntermediateTopRatedAdapter extends RecyclerView.Adapter {

    public ArrayList<IntermediateAdviceResponse.MediaItem> items;
    public SocialLoginCallback listener;
    public IntermediateAdviceResponse source;

    public IntermediateTopRatedAdapter(IntermediateAdviceResponse source, SocialLoginCallback listener) {
        this.listener = listener;
        this.source = source;
        // The adapter holds the response's own list rather than a copy, and getItemCount reads it
        // without a null check, so mostViewedList must be set.
        this.items = source.data.mostViewedList;
    }

    @Override
    public int getItemCount () {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder rvHolder, int position) {
        // The cast holds because onCreateViewHolder only returns this adapter's ViewHolder.
        ViewHolder holder = (ViewHolder) rvHolder;

        IntermediateAdviceResponse.MediaItem item = items.get(position);

        // A null entry binds nothing, so the holder keeps its previous thumbnail and lock state.
        if(item != null) {
            if (AppUtils.Companion.isNotEmpty(item.vedio)) {
                Glide.with(holder.itemView.getContext())
                        .load(new StringBuilder("http://img.youtube.com/vi/").append(item.vedio).append("/0.jpg").toString())
                        .into(holder.thumbnail);
            }

            // Locked when the item is a golden formation that has not been purchased yet
            if (item.golden_formation.equals("1") && !AppUtils.Companion.isNotEmpty(item.purchase_by)) {
                // Visibility is set in both branches because recycled holders otherwise keep the
                // previous item's lock state.
                holder.lockIcon.setVisibility(View.VISIBLE);
            } else {
                holder.lockIcon.setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses item_dashboard_top_rated, with no view types.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dashboard_top_rated, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail, lockIcon;

        public ViewHolder(View v) {
            super(v);
            this.thumbnail = v.findViewById(R.id.iv_video_thumb);
            this.lockIcon = v.findViewById(R.id.iv_golden_formation_lock);

            // getAdapterPosition is read again for each field, so every value comes from the row's
            // position at the moment of the tap.
            v.setOnClickListener(v1 -> {
                // Taps do nothing when the entry is null or the response has no levels, which
                // keeps levelDataList.get(0) in range.
                if (items.get(getAdapterPosition()) == null || source.data.levelDataList.size() == 0) return;
                // The topic name is that of the item's own chapter, empty when topicList lacks it.
                String topicName = "";
                // The loop does not stop at a match, so when topic_id values repeat, the last
                // matching topic's name is used.
                for (IntermediateAdviceResponse.TopicItem topic : source.data.topicList) {
                    // topic_id must be non-null for equals. A null chapter_id simply never matches
                    // and leaves the name empty.
                    if (topic.topic_id.equals(items.get(getAdapterPosition()).chapter_id)) topicName = topic.topic_name;
                }
                // This repeats the lock test from onBindViewHolder, so the first argument is true
                // exactly when the lock icon is shown.
                if (items.get(getAdapterPosition()).golden_formation.equals("1") && !AppUtils.Companion.isNotEmpty(items.get(getAdapterPosition()).purchase_by)) {
                    // level_id always comes from the first level entry.
                    listener.onLoginResult(true,
                            items.get(getAdapterPosition()).most_viewed_media_id,
                            items.get(getAdapterPosition()).golden_formation_price_amount,
                            items.get(getAdapterPosition()).golden_formation_type,
                            items.get(getAdapterPosition()).chapter_id,
                            source.data.levelDataList.get(0).level_id,
                            topicName
                    );
                } else {
                    // Same arguments as the locked branch, differing only in the false flag.
                    listener.onLoginResult(false,
                            items.get(getAdapterPosition()).most_viewed_media_id,
                            items.get(getAdapterPosition()).golden_formation_price_amount,
                            items.get(getAdapterPosition()).golden_formation_type,
                            items.get(getAdapterPosition()).chapter_id,
                            source.data.levelDataList.get(0).level_id,
                            topicName
                    );
                }
            });
        }
    }
}
