/*
 * Lists beginner course items as rows with a title, a price, a thumbnail and one button that
 * either buys or plays the course. One test, golden formation equal to "1" with no purchaser,
 * picks the button label at bind time and the handler at tap time. Unbought golden items go to the
 * buy handler and all others to the watch handler. Both handlers get the item's id, price amount,
 * price and level id, and the watch handler also gets the chapter id.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.quaderia.cryptoadvice.R;
import com.bumptech.glide.Glide;

import api.response.ShopResponse;

import app.callbacks.ProfileCallback;
import app.callbacks.QuadStringCallback;

import app.ui.text.AppUtils;

import java.util.ArrayList;

/**
 * @Description This class shows Basic Course Video Items
 * User can either buy course or watch course using the button of each item.
 */
public class CourseAdapter extends RecyclerView.Adapter {

    public ArrayList<ShopResponse.BeginnerItem> items;
    public QuadStringCallback buyHandler;
    public ProfileCallback watchHandler;

    public CourseAdapter(ShopResponse data, ArrayList<ShopResponse.BeginnerItem> items,
                         QuadStringCallback buy, ProfileCallback watch) {

        this.items = items;
        this.buyHandler = buy;
        this.watchHandler = watch;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Shares item_shopping_layout2 with AdvanceShoppingAdapter, so the holder's view ids must
        // exist in that layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shopping_layout2, parent, false);
        return new CourseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        CourseViewHolder courseViewHolder = (CourseViewHolder) holder;
        ShopResponse.BeginnerItem item = items.get(position);

        if (item != null) {

            if (AppUtils.AppDialogs.isNotEmpty(item.getTitle())) {
                courseViewHolder.descriptionText.setText(item.getTitle());
            }

            if (AppUtils.AppDialogs.isNotEmpty(item.getGoldenFormationPriceAmount())) {
                // The raw amount string is shown after a dollar sign, so "49" becomes "$49".
                courseViewHolder.priceText.setText(String.format("$%s", item.getGoldenFormationPriceAmount()));
            } else {
                // A recycled row must not keep the previous item's price.
                courseViewHolder.priceText.setText("");
            }

            // The label is "buy now" only when the item is a golden formation ("1") and no
            // purchaser is set; a bought golden item or a non-golden item gets "watch now".
            // getGoldenFormation must not return null, since equals is called on it.
            if (item.getGoldenFormation().equals("1") && !AppUtils.AppDialogs.isNotEmpty(item.getPurchaseBy())) {
                courseViewHolder.buyButton.setText(courseViewHolder.itemView.getContext().
                        getResources().getString(R.string.buy_now));
            } else {
                courseViewHolder.buyButton.setText(courseViewHolder.itemView.getContext().
                        getResources().getString(R.string.watch_now));
            }

            // The thumbnail comes from YouTube's thumbnail service keyed by the video id in
            // getVedio. With no id the image is cleared, so a recycled row does not show another
            // course's picture.
            if (AppUtils.AppDialogs.isNotEmpty(item.getVedio())) {
                Glide.with(courseViewHolder.itemView.getContext())
                        .load("http://img.youtube.com/vi/" + item.getVedio() + "/0.jpg")
                        .into(courseViewHolder.thumbnail);
            } else {
                Glide.with(courseViewHolder.itemView.getContext()).clear(courseViewHolder.thumbnail);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return this.items == null ? 0 : this.items.size();
    }

    public class CourseViewHolder extends RecyclerView.ViewHolder {
        public TextView priceText;
        public TextView descriptionText;
        public TextView buyButton;
        public AppCompatImageView thumbnail;

        public CourseViewHolder(View itemView) {
            super(itemView);

            TextView titleText = itemView.findViewById(R.id.tv_course_title);
            descriptionText = itemView.findViewById(R.id.tv_course_description);
            priceText = itemView.findViewById(R.id.tv_course_price);
            buyButton = itemView.findViewById(R.id.btn_buy);
            thumbnail = itemView.findViewById(R.id.iv_shopping);

            // Each field is read again through getAdapterPosition at tap time, so the handler
            // receives the item now shown at this row.
            buyButton.setOnClickListener(view -> {
                // A null entry, which binding tolerates, has nothing to buy or watch.
                if (items.get(getAdapterPosition()) == null) return;
                // Same condition as the label choice in onBindViewHolder; the two must change
                // together so the button does what its text says.
                if (items.get(getAdapterPosition()).getGoldenFormation().equals("1") && !AppUtils.AppDialogs.isNotEmpty(items.get(getAdapterPosition()).getPurchaseBy())) {
                    buyHandler.onQuad(items.get(getAdapterPosition()).getId(), items.get(getAdapterPosition()).getGoldenFormationPriceAmount(), items.get(getAdapterPosition()).getGoldenFormationPrice(), items.get(getAdapterPosition()).getLevelId());
                } else {
                    // The leading false is passed to the watch handler unchanged on every tap.
                    watchHandler.onProfileResult(false, items.get(getAdapterPosition()).getId(), items.get(getAdapterPosition()).getGoldenFormationPriceAmount(), items.get(getAdapterPosition()).getGoldenFormationPrice(), items.get(getAdapterPosition()).getChapterId(), items.get(getAdapterPosition()).getLevelId());
                }
            });
        }
    }

}
