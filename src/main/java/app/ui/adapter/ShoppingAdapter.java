/*
 * Lists shop entries, each with a title, a price, a video thumbnail and one button whose label and
 * action depend on the entry. An entry counts as unbought when its golden formation is "1" and its
 * purchase-by value is empty. Unbought entries read "buy now" and a tap goes to the purchase
 * callback; all others read "watch now" and a tap goes to the watch callback. The list to show is
 * passed in directly rather than read from the response.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.quaderia.cryptoadvice.R;

import api.response.ShopResponse;
import app.callbacks.ProfileCallback;
import app.callbacks.QuadStringCallback;
import app.ui.text.AppUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ShoppingAdapter extends RecyclerView.Adapter {

    public ArrayList<ShopResponse.IntermediateItem> items;
    public QuadStringCallback purchaseListener;
    public ProfileCallback watchListener;

    public ShoppingAdapter(ShopResponse model, ArrayList<ShopResponse.IntermediateItem> items,
                           QuadStringCallback purchaseListener, ProfileCallback watchListener) {
        this.items = items;
        this.purchaseListener = purchaseListener;
        this.watchListener = watchListener;
    }

    @Override
    public int getItemCount () {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder rvHolder,
                                 int position) {
        ViewHolder holder = (ViewHolder) rvHolder;
        ShopResponse.IntermediateItem item = items.get(position);

        if(item != null) {
            if (AppUtils.Companion.isNotEmpty(item.getTitle())) {
                holder.descriptionText.setText(item.getTitle());
            }

            if (AppUtils.Companion.isNotEmpty(item.getGoldenFormationPriceAmount())) {
                // The amount is shown after a dollar sign exactly as given, so "49.99" becomes
                // "$49.99".
                holder.priceText.setText(String.format("$%s", item.getGoldenFormationPriceAmount()));
            } else {
                // A recycled row must not keep the previous item's price.
                holder.priceText.setText("");
            }

            // getGoldenFormation() must be non-null, because equals is called on it. A golden
            // entry that has a purchase-by value counts as owned and gets "watch now".
            if (item.getGoldenFormation().equals("1") && !AppUtils.Companion.isNotEmpty(item.getPurchaseBy())) {
                holder.getBuyButton().setText(holder.itemView.getContext().getResources().getString(R.string.buy_now));
            } else {
                holder.getBuyButton().setText(holder.itemView.getContext().getResources().getString(R.string.watch_now));
            }

            // The thumbnail URL is built from the video id held in getVedio(), placed between a
            // fixed thumbnail host and a "/0.jpg" suffix; rows without a video id start no load.
            if (AppUtils.Companion.isNotEmpty(item.getVedio())) {
                Glide.with(holder.itemView.getContext())
                        .load(new StringBuilder("http://img.youtube.com/vi/").append(item.getVedio()).append("/0.jpg").toString())
                        .into(holder.thumbnail);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shopping_layout2, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText, descriptionText, priceText, buyButton;
        public AppCompatImageView thumbnail;

        public ViewHolder(View v) {
            super(v);
            titleText = v.findViewById(R.id.tv_course_title);
            descriptionText = v.findViewById(R.id.tv_course_description);
            priceText = v.findViewById(R.id.tv_course_price);
            thumbnail = v.findViewById(R.id.iv_shopping);
            buyButton = v.findViewById(R.id.btn_buy);

            buyButton.setOnClickListener(view -> {
                // A null entry, which binding tolerates, has nothing to buy or watch.
                if (items.get(getAdapterPosition()) == null) return;
                // The bind-time test is repeated on the item at tap time, so the action matches
                // the label the row shows.
                if (items.get(getAdapterPosition()).getGoldenFormation().equals("1") && !AppUtils.Companion.isNotEmpty(items.get(getAdapterPosition()).getPurchaseBy())) {
                    // The purchase callback receives id, price amount, price and level id, in that
                    // order.
                    purchaseListener.onQuad(items.get(getAdapterPosition()).getId(),
                            items.get(getAdapterPosition()).getGoldenFormationPriceAmount(),
                            items.get(getAdapterPosition()).getGoldenFormationPrice(),
                            items.get(getAdapterPosition()).getLevelId());
                } else {
                    // The watch callback receives false first, then id, price amount, price,
                    // chapter id and level id; only this path passes a chapter id.
                    watchListener.onProfileResult(false,
                            items.get(getAdapterPosition()).getId(),
                            items.get(getAdapterPosition()).getGoldenFormationPriceAmount(),
                            items.get(getAdapterPosition()).getGoldenFormationPrice(),
                            items.get(getAdapterPosition()).getChapterId(),
                            items.get(getAdapterPosition()).getLevelId()
                    );
                }
            });
        }

        /**
         * Exposes the button view that binding relabels.
         */
        public TextView getBuyButton() {
            return buyButton;
        }
    }
}
