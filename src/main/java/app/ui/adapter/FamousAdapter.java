/*
 * Shows sub-chapter media items as numbered rows with a name and a thumbnail, and hands a tapped
 * item to the SubChapterCallback. The thumbnail address joins the base path and the item's image
 * name, and sourceFlag decides whether the fixed host prefix goes in front.
 */
package app.ui.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaderia.cryptoadvice.R;
import com.bumptech.glide.Glide;

import api.response.ChapterMediaResponse;

import app.callbacks.SubChapterCallback;

import app.ui.text.AppUtils;

import java.util.List;

/**
 * @Description This class shows Famous media videos
 */
public class FamousAdapter extends RecyclerView.Adapter {

    public List<ChapterMediaResponse.SubChapterItem> items;
    public SubChapterCallback listener;
    public String basePath;
    public String sourceFlag;

    public FamousAdapter(List<ChapterMediaResponse.SubChapterItem> items,
                         SubChapterCallback listener, String path, String sourceFlag) {
        this.items = items;
        this.listener = listener;
        this.basePath = path;
        this.sourceFlag = sourceFlag;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_most_famous, parent, false);
        return new FamousViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        FamousViewHolder famousViewHolder = (FamousViewHolder) holder;

        ChapterMediaResponse.SubChapterItem item = this.items.get(position);

        // Numbering is one-based and counts against the list size, so position 2 in a list of 5
        // shows "3/5".
        famousViewHolder.chapterNo.setText(position + 1 + "/" + this.items.size());

        famousViewHolder.videoName.setText(item.sub_chapter_name);

        Log.e("responsse", "onBindViewHolder: " + item.chapter_image);
        Log.e("responsse", "onBindViewHolder: " + item.sub_chapter_name);
        Log.e("responsse", "onBindViewHolder: " + item.id);
        Log.e("responsse", "onBindViewHolder: http://content.example/" + this.basePath + item.chapter_image);

        // With no image name the holder's image is cleared, so a recycled row drops the last
        // thumbnail.
        if (AppUtils.AppDialogs.isNotEmpty(item.chapter_image)) {
            // With a flag of "0" the address is basePath plus the image name alone; any other
            // value puts the fixed host prefix first. sourceFlag must not be null, since equals is
            // called on it.
            if (sourceFlag.equals("0")) {
                Glide.with(famousViewHolder.itemView.getContext())
                        .load(this.basePath + item.chapter_image)
                        .into(famousViewHolder.thumbnail);
            } else {
                Glide.with(famousViewHolder.itemView.getContext())
                        .load("http://content.example/" + this.basePath + item.chapter_image)
                        .into(famousViewHolder.thumbnail);
            }
        } else {
            Glide.with(famousViewHolder.itemView.getContext()).clear(famousViewHolder.thumbnail);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return this.items == null ? 0 : this.items.size();
    }

    public class FamousViewHolder extends RecyclerView.ViewHolder {
        public TextView videoName;
        public TextView chapterNo;
        public ImageView thumbnail;

        public FamousViewHolder(View itemView) {
            super(itemView);

            videoName = itemView.findViewById(R.id.tv_video_name);
            chapterNo = itemView.findViewById(R.id.tv_famous_chapter_no);
            thumbnail = itemView.findViewById(R.id.iv_video_thumb);

            // The whole item is passed, looked up by the row's position at tap time.
            itemView.setOnClickListener(view -> listener.onSubChapter(items.get(getAdapterPosition())));
        }
    }
}
