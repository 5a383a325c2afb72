package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaderia.cryptoadvice.R;

import api.response.HomeResponse;
import app.callbacks.SocialLoginCallback;
import app.ui.text.AppUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Shows the home response's most-viewed videos, with a lock on golden entries that are not
 * purchased. A tap reports that locked state with the video's details.
 */
public class GoldenTopRatedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<HomeResponse.MostViewedMedia> videos;
    public HomeResponse course;
    public SocialLoginCallback listener;

    public class GoldenViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbView;
        public ImageView lockView;

        public GoldenViewHolder(View view) {
            super(view);
            thumbView = view.findViewById(R.id.iv_video_thumb);
            lockView = view.findViewById(R.id.iv_golden_formation_lock);

            view.setOnClickListener(v -> {
                // Taps do nothing when the entry is null or the response has no levels, which
                // keeps levelDataList.get(0) in range.
                if (videos.get(getAdapterPosition()) == null || course.data.levelDataList.size() == 0) return;
                // The last argument is the name of the video's own chapter, empty when topicList
                // lacks it.
                String topicName = "";
                for (HomeResponse.Topic topic : course.data.topicList) {
                    if (topic.topic_id.equals(videos.get(getAdapterPosition()).chapter_id)) topicName = topic.topic_name;
                }
                // The flag is true only when golden_formation is exactly "1" and purchase_by is
                // empty, and golden_formation must be non-null for equals. Both branches pass the
                // same remaining arguments.
                if (videos.get(getAdapterPosition()).golden_formation.equals("1") && !AppUtils.AppDialogs.isNotEmpty(videos.get(getAdapterPosition()).purchase_by)) {
                    listener.onLoginResult(true, videos.get(getAdapterPosition()).most_viewed_media_id, videos.get(getAdapterPosition()).golden_formation_price_amount, videos.get(getAdapterPosition()).golden_formation_type, videos.get(getAdapterPosition()).chapter_id, course.data.levelDataList.get(0).level_id, topicName);
                } else {
                    listener.onLoginResult(false, videos.get(getAdapterPosition()).most_viewed_media_id, videos.get(getAdapterPosition()).golden_formation_price_amount, videos.get(getAdapterPosition()).golden_formation_type, videos.get(getAdapterPosition()).chapter_id, course.data.levelDataList.get(0).level_id, topicName);
                }
            });
        }
    }

    public GoldenTopRatedAdapter(HomeResponse data, SocialLoginCallback listener) {
        this.listener = listener;
        this.course = data;
        videos = data.data.mostViewedList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dashboard_top_rated, parent, false);
        return new GoldenViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GoldenViewHolder holder = (GoldenViewHolder) viewHolder;
        HomeResponse.MostViewedMedia data = videos.get(position);

        // A null entry is bound with no thumbnail and no lock.
        if (data != null) {
            if (AppUtils.AppDialogs.isNotEmpty(data.vedio)) {
                Glide.with(holder.itemView.getContext())
                        .load("http://img.youtube.com/vi/" + data.vedio + "/0.jpg")
                        .into(holder.thumbView);
            } else {
                Glide.with(holder.itemView.getContext()).clear(holder.thumbView);
            }

            // the lock shows on golden videos that are not purchased yet
            if (data.golden_formation.equals("1") && !AppUtils.AppDialogs.isNotEmpty(data.purchase_by)) {
                holder.lockView.setVisibility(View.VISIBLE);
            } else {
                holder.lockView.setVisibility(View.GONE);
            }
        } else {
            Glide.with(holder.itemView.getContext()).clear(holder.thumbView);
            holder.lockView.setVisibility(View.GONE);
        }
    }

    @Override public int getItemCount() {
        // mostViewedList must be non-null, because there is no null check here.
        return videos.size();
    }

}
