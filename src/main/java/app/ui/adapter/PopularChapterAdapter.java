/*
 * Lists the most popular chapters from a ChapterMediaResponse as rows with a position counter, a
 * chapter name and a thumbnail. A tap reports the tapped chapter's id through a StringCallback.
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

import api.response.ChapterMediaResponse;
import app.callbacks.StringCallback;
import app.ui.text.AppUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class PopularChapterAdapter extends RecyclerView.Adapter {

    public ArrayList<ChapterMediaResponse.ChapterItem> chapters;
    public ChapterMediaResponse model;
    public StringCallback listener;

    public PopularChapterAdapter(ChapterMediaResponse model, StringCallback listener) {
        this.model = model;
        // model and its data must be non-null; a null most_popular_chapter list gives an empty
        // list.
        this.chapters = model.data.most_popular_chapter;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return chapters == null ? 0 : chapters.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder rvHolder, int position) {

        ViewHolder holder = (ViewHolder) rvHolder;

        ChapterMediaResponse.ChapterItem item = chapters.get(position);

        // The counter is 1-based, so the first of 4 chapters shows "1/4".
        holder.numberText.setText((position + 1) + "/" + chapters.size());
        holder.nameText.setText(item.chapter_name);

        // The thumbnail URL joins the fixed host, the response's chapter image path and the
        // chapter's image name; rows without an image name start no load.
        if (AppUtils.Companion.isNotEmpty(item.chapter_image)) {
            Glide.with(holder.itemView.getContext())
                    .load(new StringBuilder("http://content.example/").append(model.image_url_chapter).append(item.chapter_image).toString())
                    .into(holder.thumbnail);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This layout is shared with MostFamousAdapter and MediaDetailPopularChapterAdapter, so the
        // three view ids below must stay in it.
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

            // Only the chapter id string is passed. It is looked up from the holder's position at
            // tap time, so a recycled row reports the chapter it now shows.
            this.itemView.setOnClickListener(view -> listener.onString(chapters.get(getAdapterPosition()).id));
        }
    }
}
