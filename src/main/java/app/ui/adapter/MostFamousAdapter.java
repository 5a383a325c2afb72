/*
 * Lists popular sub-chapters as tappable rows, each with a position counter, a title and a
 * thumbnail. Thumbnail URLs join the fixed host, a path prefix supplied by the caller and the
 * item's image name. A tap hands the sub-chapter at that row's current position to the
 * PopularSubChapterCallback.
 */
package app.ui.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quaderia.cryptoadvice.R;

import api.response.MediaDetailResponse;
import app.callbacks.PopularSubChapterCallback;
import app.ui.text.AppUtils;
import com.bumptech.glide.Glide;

import java.util.List;

public class MostFamousAdapter extends RecyclerView.Adapter {

    public List<MediaDetailResponse.PopularSubChapter> videos;
    public PopularSubChapterCallback listener;
    public String imageUrlPrefix;

    public MostFamousAdapter(List<MediaDetailResponse.PopularSubChapter> videos, PopularSubChapterCallback listener, String imageUrl) {
        this.videos = videos;
        this.listener = listener;
        this.imageUrlPrefix = imageUrl;
    }

    @Override
    public int getItemCount() {
        return videos == null ? 0 : videos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder rvHolder, int position) {
        MostFamousAdapter.ViewHolder holder = (MostFamousAdapter.ViewHolder) rvHolder;

        MediaDetailResponse.PopularSubChapter item = videos.get(position);

        // The counter is 1-based over the whole list, so position 2 in a list of 7 shows "3/7".
        holder.numberText.setText((position + 1) + "/" + videos.size());
        holder.nameText.setText(item.title);
        Log.e("responsse", "onBindViewHolder: " +item.title);
        Log.e("responsse", "onBindViewHolder: " +item.id);
        Log.e("responsse", "onBindViewHolder: " +"http://content.example/"+imageUrlPrefix + item.image);
        // Only rows with an image name start a load; the URL is the host, then imageUrlPrefix,
        // then the image name.
        if (AppUtils.Companion.isNotEmpty(item.image)) {
            Glide.with(holder.itemView.getContext())
                    .load(new StringBuilder("http://content.example/").append(imageUrlPrefix).append(item.image).toString())
                    .into(holder.thumbnail);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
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

            // The position is read when the tap happens, not when the holder is created, because
            // the holder is rebound to other items as it is recycled.
            v.setOnClickListener(view -> listener.onPopularSubChapter(videos.get(getAdapterPosition())));
        }
    }
}
