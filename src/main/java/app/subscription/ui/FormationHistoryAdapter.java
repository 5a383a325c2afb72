/*
 * Lists the history entries of a GoldenFormationResponse in a RecyclerView, one row per entry.
 * onCreateViewHolder inflates the row layout into a FormationViewHolder that caches its views.
 * onBindViewHolder then copies each field of the entry that passes isValid into those views, and
 * loads a video thumbnail through Glide.
 */
package app.subscription.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaderia.cryptoadvice.R;

import api.response.GoldenFormationResponse;
import app.ui.text.AppUtils;
import app.util.StringBuilderHelper;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class FormationHistoryAdapter extends RecyclerView.Adapter {

    public ArrayList<GoldenFormationResponse.GoldenFormationEntry> items;

    public FormationHistoryAdapter(GoldenFormationResponse response){
        // response and response.data must be non-null here. The history list is kept as is
        // and may be null, which getItemCount treats as empty.
        this.items = response.data.getGoldenFormationHistory();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = StringBuilderHelper.inflate(parent, R.layout.item_formation_history, parent, false);
        return new FormationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FormationViewHolder vh = (FormationViewHolder) holder;
        // RecyclerView only asks for positions 0 to getItemCount()-1, so items is non-null
        // whenever this runs.
        GoldenFormationResponse.GoldenFormationEntry item = items.get(position);

        // A null entry binds nothing and leaves the holder as it was.
        if(item != null) {
            // Each field is written only when isValid accepts it. Otherwise the view keeps its
            // current content, which for a recycled holder is that of an earlier row.
            if(AppUtils.AppDialogs.isValid(item.getLevelTitle()))
                vh.levelText.setText(item.getLevelTitle());
            if(AppUtils.AppDialogs.isValid(item.getMediaTitle()))
                vh.courseTitleText.setText(item.getMediaTitle());
            if(AppUtils.AppDialogs.isValid(item.getPrice()))
                vh.priceText.setText(String.format("$%s", item.getPrice()));
            if(AppUtils.AppDialogs.isValid(item.getTransactionDate()))
                vh.purchasedOnText.setText(item.getTransactionDate());
            if(AppUtils.AppDialogs.isValid(item.getVedio())) {
                // YouTube thumbnail of the formation video
                String path = StringBuilderHelper.newStringBuilder("http://img.youtube.com/vi/").append(item.getVedio()).append("/0.jpg").toString();
                Glide.with(vh.itemView.getContext()).load(path).into(vh.thumbnailView);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Inner holder that looks up the row's five views once at creation, so binding needs no
     * findViewById calls.
     */
    public class FormationViewHolder extends RecyclerView.ViewHolder {

        public TextView levelText, courseTitleText, priceText, purchasedOnText;
        public ImageView thumbnailView;

        public FormationViewHolder(View itemView) {
            super(itemView);
            levelText = itemView.findViewById(R.id.tv_level);
            courseTitleText = itemView.findViewById(R.id.tv_course_title);
            priceText = itemView.findViewById(R.id.tv_price);
            purchasedOnText = itemView.findViewById(R.id.tv_purchased_on);
            thumbnailView = itemView.findViewById(R.id.iv_formation);
        }
    }
}
