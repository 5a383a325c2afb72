/*
 * Binds each AdvanceItem to a shopping row with a title, a dollar price, a Buy or Watch label and
 * a YouTube thumbnail. The same button either starts a purchase through buyHandler or opens the
 * content through watchHandler. The choice uses the same golden formation flag and purchase state
 * test the binder uses for the label. The items list is read directly at bind and click time, so
 * changes to it need matching notify calls.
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
 * @Description This class shows shopping items
 * Note: This class displays ADVANCE Course.
 * User can either buy course or watch course using these button.
 */

public class AdvanceShoppingAdapter extends RecyclerView.Adapter {

    /**
     * May be null; getItemCount then reports 0 rows.
     */
    public ArrayList<ShopResponse.AdvanceItem> items;
    /**
     * buyHandler receives the four-value purchase call and watchHandler the watch call. The row
     * button is the only place either one is called.
     */
    public QuadStringCallback buyHandler;
    public ProfileCallback watchHandler;

    public AdvanceShoppingAdapter(ShopResponse data, ArrayList<ShopResponse.AdvanceItem> items,
                                  QuadStringCallback buy, ProfileCallback watch) {

        this.items = items;
        this.buyHandler = buy;
        this.watchHandler = watch;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates item_shopping_layout2; there is only one view type.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shopping_layout2, parent, false);
        return new ShoppingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever returns a ShoppingViewHolder.
        ShoppingViewHolder shoppingViewHolder = (ShoppingViewHolder) holder;
        ShopResponse.AdvanceItem item = items.get(position);

        // A null entry binds nothing, so the views keep whatever they last showed.
        if (item != null) {

            if (AppUtils.AppDialogs.isNotEmpty(item.getTitle())) {
                shoppingViewHolder.descriptionText.setText(item.getTitle());
            }

            if (AppUtils.AppDialogs.isNotEmpty(item.getGoldenFormationPriceAmount())) {
                // Adds a dollar prefix to the raw amount: "49" becomes "$49".
                shoppingViewHolder.priceText.setText(String.format("$%s", item.getGoldenFormationPriceAmount()));
            } else {
                // A recycled row must not keep the previous item's price.
                shoppingViewHolder.priceText.setText("");
            }

            // Buy is shown only when getGoldenFormation is "1" and getPurchaseBy is empty; every
            // other case shows Watch. The click handler repeats this test so label and action
            // agree, so change both together. getGoldenFormation must be non-null.
            if (item.getGoldenFormation().equals("1") && !AppUtils.AppDialogs.isNotEmpty(item.getPurchaseBy())) {
                shoppingViewHolder.buyButton.setText(shoppingViewHolder.itemView.getContext().
                        getResources().getString(R.string.buy_now));
            } else {
                shoppingViewHolder.buyButton.setText(shoppingViewHolder.itemView.getContext().
                        getResources().getString(R.string.watch_now));
            }

            if (AppUtils.AppDialogs.isNotEmpty(item.getVedio())) {
                Glide.with(shoppingViewHolder.itemView.getContext())
                        .load("http://img.youtube.com/vi/" + item.getVedio() + "/0.jpg")
                        .into(shoppingViewHolder.thumbnail);
            } else {
                // clear cancels any pending load and empties the view, so a recycled row drops the
                // earlier thumbnail.
                Glide.with(shoppingViewHolder.itemView.getContext()).clear(shoppingViewHolder.thumbnail);
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    public class ShoppingViewHolder extends RecyclerView.ViewHolder {
        public TextView priceText;
        public TextView descriptionText;
        public TextView buyButton;
        public AppCompatImageView thumbnail;

        public ShoppingViewHolder(View itemView) {
            super(itemView);

            TextView titleText = itemView.findViewById(R.id.tv_course_title);
            descriptionText = itemView.findViewById(R.id.tv_course_description);
            priceText = itemView.findViewById(R.id.tv_course_price);
            buyButton = itemView.findViewById(R.id.btn_buy);
            // The listener is set once per holder and reads the item at tap time, so it follows
            // whatever position the holder is bound to.
            thumbnail = itemView.findViewById(R.id.iv_shopping);

            // Buy passes id, price amount, price and level id. Watch passes false followed by id,
            // price amount, price, chapter id and level id.
            buyButton.setOnClickListener(view -> {
                // A null entry, which binding tolerates, has nothing to buy or watch.
                if (items.get(getAdapterPosition()) == null) return;
                if (items.get(getAdapterPosition()).getGoldenFormation().equals("1") && !AppUtils.AppDialogs.isNotEmpty(items.get(getAdapterPosition()).getPurchaseBy())) {
                    buyHandler.onQuad(items.get(getAdapterPosition()).getId(), items.get(getAdapterPosition()).getGoldenFormationPriceAmount(), items.get(getAdapterPosition()).getGoldenFormationPrice(), items.get(getAdapterPosition()).getLevelId());
                } else {
                    watchHandler.onProfileResult(false, items.get(getAdapterPosition()).getId(), items.get(getAdapterPosition()).getGoldenFormationPriceAmount(), items.get(getAdapterPosition()).getGoldenFormationPrice(), items.get(getAdapterPosition()).getChapterId(), items.get(getAdapterPosition()).getLevelId());
                }
            });
        }
    }

}
