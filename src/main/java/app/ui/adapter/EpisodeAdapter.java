/*
 * Lists the topics of a chapter response as rows with a thumbnail and an "n/total" label, and
 * turns a tap into a three-string callback. The constructor pulls the topic list and image base
 * path from the response. It keeps the whole response so that a tap can read the first level's id.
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

import api.response.ChapterResponse;
import app.callbacks.TripleStringSink;
import app.ui.text.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class EpisodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<ChapterResponse.TopicEntry> topics;
    public ChapterResponse course;
    public TripleStringSink listener;
    public String imageBase;

    public class EpisodeViewHolder extends RecyclerView.ViewHolder {

        public TextView numberView;
        public ImageView thumbView;

        public EpisodeViewHolder(View view) {
            super(view);
            TextView nameView = view.findViewById(R.id.tv_topic_name);
            thumbView = view.findViewById(R.id.iv_episode_thumb);
            numberView = view.findViewById(R.id.tv_chapter_number);
            view.setOnClickListener(v -> {
                // Taps are ignored when the entry is null or the response has no levels, which
                // keeps levelDataList.get(0) in range.
                if (topics.get(getAdapterPosition()) != null && course.data.levelDataList.size() != 0) {
                    // Passes the topic id, the first level's id and the topic name. topicList is
                    // the same list as topics, so both reads hit the same entry.
                    listener.onTriple(topics.get(getAdapterPosition()).topic_id, course.data.levelDataList.get(0).level_id, course.data.topicList.get(getAdapterPosition()).topic_name);
                }
            });
        }

    }

    public EpisodeAdapter(ChapterResponse data, TripleStringSink listener) {
        this.course = data;
        topics = data.data.topicList;
        imageBase = data.image_url;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dashboard_episodes, parent, false);
        return new EpisodeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        EpisodeViewHolder holder = (EpisodeViewHolder) viewHolder;
        ChapterResponse.TopicEntry data = topics.get(position);
        // Counts from 1, so the third of 8 topics shows "3/8".
        holder.numberView.setText((position + 1) + "/" + topics.size());
        if (AppUtils.AppDialogs.isNotEmpty(data.getTopicImage())) {
            // The image is decoded at 200 by 200 pixels.
            RequestOptions requestOption = new RequestOptions().override(200, 200);
            // Logs the full thumbnail address, built from the fixed host prefix, imageBase and the
            // topic's image name with no separator added.
            Log.e("onEpisode", "onBindViewHolder: http://media-host.example/" + imageBase + data.getTopicImage());
            RequestBuilder<Drawable> thumbnail = Glide.with(holder.itemView.getContext())
                    .load("http://media-host.example/" + imageBase + data.getTopicImage());
            thumbnail.thumbnail(0.5f);
            thumbnail.apply(requestOption).into(holder.thumbView);
        }
    }

    @Override public int getItemCount() {
        return topics == null ? 0 : topics.size();
    }

}
