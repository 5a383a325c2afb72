/*
 * Shows story categories from a CategoryListResponse as tappable rows, each with a large image and
 * an icon. Both images load from the fixed host, the response's image path and the item's own file
 * names. A tap passes both the whole response and the tapped category to a ResultCallback.
 */
package app.ui.adapter;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quaderia.cryptoadvice.R;

import api.response.CategoryListResponse;
import app.callbacks.ResultCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class StoryCategoryAdapter extends RecyclerView.Adapter {

    public ArrayList<CategoryListResponse.CategoryItem> items;
    public ResultCallback listener;
    public CategoryListResponse storyModel;

    public StoryCategoryAdapter(CategoryListResponse storyModel, ResultCallback listener) {
        this.storyModel = storyModel;
        this.items = storyModel.getData();
        this.listener = listener;
    }

    @Override
    public int getItemCount () {
        // items comes from getData() and must be non-null here, since size() is called on it
        // directly.
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder rvHolder, int position) {
        ViewHolder holder = (ViewHolder) rvHolder;
        Log.e("onBindViewHolderstory","onBindViewHolder: http://content.example/"+storyModel.getImageUrl()+items.get(position).getStimg());
        Log.e("onBindViewHolderstory","onBindViewHolder: http://content.example/"+storyModel.getImageUrl()+items.get(position).getImage());
        Log.e("onBindViewHolderstory","onBindViewHolder: \n\n");

        // The large image is requested at 200 by 200 pixels whatever the size of the view.
        RequestOptions options = new RequestOptions()
                .override(200,200);


        // The large image uses the item's getStimg() name, while the icon below uses getImage();
        // both share the response's image path.
        RequestBuilder<Drawable> thumbnailRequest = Glide
                .with(holder.itemView.getContext())
                .load(new StringBuilder("http://content.example/").append(storyModel.getImageUrl()).append(items.get(position).getStimg()).toString());

        thumbnailRequest.thumbnail(0.5f);
        thumbnailRequest.apply(options)
                .into(holder.categoryImage);

        // The icon gets no size override, so it loads at the view's own size.
        Glide.with(holder.itemView.getContext())
                .load(new StringBuilder("http://content.example/").append(storyModel.getImageUrl()).append(items.get(position).getImage()).toString())
                .into(holder.categoryIcon);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_story_category, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView categoryImage, categoryIcon;
        public ViewHolder(View v) {
            super(v);
            categoryImage = v.findViewById(R.id.iv_category_image);
            categoryIcon = v.findViewById(R.id.iv_category_icon);
            // The category is looked up by the holder's position at tap time, so a recycled row
            // reports the item it currently shows.
            v.setOnClickListener(v1 -> listener.onResult(storyModel, items.get(getAdapterPosition())));
        }
    }
}
