/*
 * Lists the topics of a home response as rows with a thumbnail and an "n/total" label. A tap sends
 * the tapped topic's id, the first level's id and the topic's name through a three-string
 * callback. The constructor takes the topic list and image base path from the response and keeps
 * the response for the level lookup on tap.
 */
package app.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaderia.cryptoadvice.R;

import api.response.HomeResponse;
import app.callbacks.TripleStringSink;
import app.ui.text.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;

public class TopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<HomeResponse.Topic> topics;
    public HomeResponse course;
    public TripleStringSink listener;
    public String imageBase;

    public class TopicViewHolder extends RecyclerView.ViewHolder {

        public TextView numberView;
        public ImageView thumbView;

        public TopicViewHolder(View view) {
            super(view);
            TextView nameView = view.findViewById(R.id.tv_topic_name);
            numberView = view.findViewById(R.id.tv_chapter_number);
            thumbView = view.findViewById(R.id.iv_episode_thumb);
            // This tap has no guard, so it needs a non-null entry and at least one level, or
            // get(0) throws. topicList is the same list as topics, so the id and the name come
            // from one entry.
            view.setOnClickListener(v -> listener.onTriple(topics.get(getAdapterPosition()).topic_id, course.data.levelDataList.get(0).level_id, course.data.topicList.get(getAdapterPosition()).topic_name));
        }

    }

    public TopicAdapter(HomeResponse data, TripleStringSink listener) {
        this.course = data;
        topics = data.data.topicList;
        imageBase = data.image_url;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dashboard_episodes, parent, false);
        return new TopicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TopicViewHolder holder = (TopicViewHolder) viewHolder;
        HomeResponse.Topic data = topics.get(position);
        // Counts from 1, so position 1 of 4 shows "2/4".
        holder.numberView.setText((position + 1) + "/" + topics.size());
        if (AppUtils.AppDialogs.isNotEmpty(data.getTopicImage())) {
            RequestBuilder<Drawable> thumbnail = Glide.with(holder.itemView.getContext())
                    .load("http://media-host.example/" + imageBase + data.getTopicImage());
            thumbnail.thumbnail(0.25f);
            thumbnail.into(holder.thumbView);
        }
    }

    @Override public int getItemCount() {
        return topics == null ? 0 : topics.size();
    }

}
