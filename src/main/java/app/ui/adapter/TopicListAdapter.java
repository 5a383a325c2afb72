/*
 * Lists the topics of an intermediate advice response as rows with a thumbnail and an "n/total"
 * label. A tap sends the topic's id, the first level's id and the topic name through a
 * three-string callback. For that reason the response is kept alongside its topic list and image
 * base path.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaderia.cryptoadvice.R;

import api.response.IntermediateAdviceResponse;
import app.callbacks.TripleStringSink;
import app.ui.text.AppUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class TopicListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<IntermediateAdviceResponse.TopicItem> topics;
    public IntermediateAdviceResponse intermediate;
    public TripleStringSink listener;
    public String imageBase;

    public class TopicListViewHolder extends RecyclerView.ViewHolder {

        public TextView numberView;
        public ImageView thumbView;

        public TopicListViewHolder(View view) {
            super(view);
            TextView nameView = view.findViewById(R.id.tv_topic_name);
            numberView = view.findViewById(R.id.tv_chapter_number);
            thumbView = view.findViewById(R.id.iv_episode_thumb);
            // Reads the row at its current adapter position. It needs a non-null entry and at
            // least one level for get(0). topicList is the same list as topics, so the id and the
            // name come from one entry.
            view.setOnClickListener(v -> listener.onTriple(topics.get(getAdapterPosition()).topic_id, intermediate.data.levelDataList.get(0).level_id, intermediate.data.topicList.get(getAdapterPosition()).topic_name));
        }

    }

    public TopicListAdapter(IntermediateAdviceResponse response, TripleStringSink listener) {
        this.intermediate = response;
        topics = response.data.topicList;
        imageBase = response.image_url;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dashboard_episodes, parent, false);
        return new TopicListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TopicListViewHolder holder = (TopicListViewHolder) viewHolder;
        IntermediateAdviceResponse.TopicItem data = topics.get(position);
        // Counts from 1, so position 9 of 10 shows "10/10".
        holder.numberView.setText((position + 1) + "/" + topics.size());

        // No load starts when the image name is empty. Otherwise the address is the fixed host
        // prefix, imageBase and the name joined with no separator.
        if (AppUtils.AppDialogs.isNotEmpty(data.getTopicImage())) {
            Glide.with(holder.itemView.getContext())
                    .load("http://media-host.example/" + imageBase + data.getTopicImage())
                    .into(holder.thumbView);
        }
    }

    @Override public int getItemCount() {
        return topics == null ? 0 : topics.size();
    }

}
