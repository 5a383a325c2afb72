/*
 * Shows the most-viewed videos of a chapter response as YouTube thumbnails, with a lock icon on
 * golden videos not yet purchased. A tap reports through SocialLoginCallback whether the video is
 * locked, along with its id, price, type and chapter id and the response's first level id. The
 * same locked test drives both the lock icon at bind time and the flag sent on tap.
 */
package app.ui.adapter;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaderia.cryptoadvice.R;

import api.response.ChapterResponse;
import app.callbacks.SocialLoginCallback;
import app.ui.text.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class TopRatedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Taken from data.mostViewedList. It may be null, which gives zero rows, and it may hold null
     * entries.
     */
    public ArrayList<ChapterResponse.MostViewedEntry> videos;
    public ChapterResponse course;
    public SocialLoginCallback listener;

    public class TopRatedViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbView;
        public ImageView lockView;

        public TopRatedViewHolder(View view) {
            super(view);
            thumbView = view.findViewById(R.id.iv_video_thumb);
            lockView = view.findViewById(R.id.iv_golden_formation_lock);

            view.setOnClickListener(v -> {
                // Taps do nothing when the list or the entry is null or the response has no
                // levels, so levelDataList.get(0) stays in range.
                if (videos != null && videos.get(getAdapterPosition()) != null && course.data.levelDataList.size() != 0) {
                    // Locked means golden_formation is exactly "1" and purchase_by is empty.
                    // golden_formation must be non-null for equals.
                    if (videos.get(getAdapterPosition()).golden_formation.equals("1") && !AppUtils.AppDialogs.isNotEmpty(videos.get(getAdapterPosition()).purchase_by)) {
                        // Both branches pass the same arguments apart from the flag, and the last
                        // argument is always an empty string here.
                        listener.onLoginResult(true, videos.get(getAdapterPosition()).id, videos.get(getAdapterPosition()).golden_formation_price_amount, videos.get(getAdapterPosition()).golden_formation_type, videos.get(getAdapterPosition()).chapter_id, course.data.levelDataList.get(0).level_id, "");
                    } else {
                        listener.onLoginResult(false, videos.get(getAdapterPosition()).id, videos.get(getAdapterPosition()).golden_formation_price_amount, videos.get(getAdapterPosition()).golden_formation_type, videos.get(getAdapterPosition()).chapter_id, course.data.levelDataList.get(0).level_id, "");
                        // These logs run only for unlocked taps. The level id logged is the
                        // entry's own level_id, not the first-level id passed above.
                        Log.d("onVideoClickListener", "TopRatedViewHolder: " + videos.get(getAdapterPosition()).id);
                        Log.d("onVideoClickListener", "TopRatedViewHolder: " + videos.get(getAdapterPosition()).golden_formation_price_amount);
                        Log.d("onVideoClickListener", "TopRatedViewHolder: " + videos.get(getAdapterPosition()).golden_formation_type);
                        Log.d("onVideoClickListener", "TopRatedViewHolder: " + videos.get(getAdapterPosition()).chapter_id);
                        Log.d("onVideoClickListener", "TopRatedViewHolder: " + videos.get(getAdapterPosition()).level_id);
                    }
                }
            });
        }
    }

    public TopRatedAdapter(ChapterResponse data, SocialLoginCallback listener) {
        this.listener = listener;
        this.course = data;
        videos = data.data.mostViewedList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dashboard_top_rated, parent, false);
        return new TopRatedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TopRatedViewHolder holder = (TopRatedViewHolder) viewHolder;
        ChapterResponse.MostViewedEntry data = videos.get(position);

        if (data != null) {

            // No load starts when vedio is empty. A null entry sets neither the thumbnail nor the
            // lock.
            if (AppUtils.AppDialogs.isNotEmpty(data.vedio)) {
                RequestOptions requestOptions = new RequestOptions().override(400, 400);
                RequestBuilder<Drawable> thumbnail = Glide.with(holder.itemView.getContext())
                        .load("http://img.youtube.com/vi/" + data.vedio + "/0.jpg");
                thumbnail.thumbnail(0.5f);
                thumbnail.apply(requestOptions).into(holder.thumbView);
            }

            // the lock shows on golden videos that are not purchased yet
            if (data.golden_formation.equals("1") && !AppUtils.AppDialogs.isNotEmpty(data.purchase_by)) {
                // Shown for a locked entry, using the same test as the tap handler.
                holder.lockView.setVisibility(View.VISIBLE);
            } else {
                holder.lockView.setVisibility(View.GONE);
            }
        }
    }

    @Override public int getItemCount() {
        // A null list counts as empty.
        return videos == null ? 0 : videos.size();
    }

}
