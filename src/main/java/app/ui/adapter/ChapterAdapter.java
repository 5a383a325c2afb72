/*
 * Shows the chapters of one course list item in a RecyclerView, each row with its title, a
 * thumbnail and an "n/total" position label. The constructor takes the item's chapter list, an
 * image base path and a callback. A tap hands the tapped chapter's id and course_id to that
 * callback.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaderia.cryptoadvice.R;

import api.response.CourseResponse;
import app.callbacks.PairStringCallback;
import app.ui.text.AppUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ChapterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Taken directly from the item's chapter field. When it is null the list shows no rows.
     */
    public ArrayList<CourseResponse.CourseChapter> chapters;
    public PairStringCallback listener;
    public String imageBase;

    public class ChapterViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView numberView;
        public ImageView thumbView;

        public ChapterViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_topic_name);
            numberView = view.findViewById(R.id.tv_chapter_number);
            thumbView = view.findViewById(R.id.iv_episode_thumb);
            // Reads the chapter at the holder's current adapter position when the tap happens, so
            // the ids match the row as it stands at that moment.
            view.setOnClickListener(v -> listener.onPair(chapters.get(getAdapterPosition()).id, chapters.get(getAdapterPosition()).course_id));
        }

    }

    public ChapterAdapter(CourseResponse.CourseListItem data, String baseURL, PairStringCallback listener) {
        chapters = data.chapter;
        this.listener = listener;
        this.imageBase = baseURL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dashboard_episodes, parent, false);
        return new ChapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ChapterViewHolder holder = (ChapterViewHolder) viewHolder;

        CourseResponse.CourseChapter data = chapters.get(position);
        holder.titleView.setText(data.title);

        // The thumbnail address joins the fixed host prefix, imageBase and the file name with no
        // separator added; for example, imageBase "img/" and image "a.png" give ".../img/a.png".
        // No load starts when the image name is empty.
        if (AppUtils.AppDialogs.isNotEmpty(data.image)) {
            Glide.with(holder.itemView.getContext())
                    .load("http://media-host.example/" + imageBase + data.image)
                    .into(holder.thumbView);
        }

        if (chapters != null && chapters.size() != 0) {
            // The label counts from 1, so position 0 of 5 chapters shows "1/5".
            holder.numberView.setText((position + 1) + "/" + chapters.size());
        }
    }

    @Override public int getItemCount() {
        return chapters == null ? 0 : chapters.size();
    }

}
