/*
 * Lists expired subscriptions in a RecyclerView, one row per entry of the list given at
 * construction. Rows are inflated into TransactionViewHolders that cache four text views. Binding
 * writes the title, the formatted purchase and expiry dates, and the price, each only when isValid
 * accepts the value.
 */
package app.subscription.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaderia.cryptoadvice.R;

import api.response.SubscriptionHistoryResponse;
import app.ui.text.AppUtils;
import app.util.StringBuilderHelper;

import java.util.ArrayList;

public class TransactionHistoryAdapter extends RecyclerView.Adapter {

    public ArrayList<SubscriptionHistoryResponse.ExpiredSubscription> items;

    public TransactionHistoryAdapter(ArrayList<SubscriptionHistoryResponse.ExpiredSubscription> items){
        // The list is kept by reference, so changes to it appear only after the adapter is
        // notified.
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = StringBuilderHelper.inflate(parent, R.layout.item_transaction_history, parent, false);
        return new TransactionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TransactionViewHolder vh = (TransactionViewHolder) holder;
        // Entries must be non-null, since their fields are read without a check.
        SubscriptionHistoryResponse.ExpiredSubscription item = items.get(position);
        if(AppUtils.AppDialogs.isValid(item.title))
            vh.levelText.setText(item.title);
        if(AppUtils.AppDialogs.isValid(item.transaction_date))
            vh.purchaseDateText.setText(AppUtils.AppDialogs.formatDate(item.transaction_date));
        if(AppUtils.AppDialogs.isValid(item.expiryDate))
            vh.expiryDateText.setText(AppUtils.AppDialogs.formatDate(item.expiryDate));
        // The price gets a leading dollar sign, so "9.99" shows as "$9.99".
        if(AppUtils.AppDialogs.isValid(item.price))
            vh.priceText.setText(String.format("$%s", item.price));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never called on it.
        return items == null ? 0 : items.size();
    }

    public class TransactionViewHolder extends RecyclerView.ViewHolder{

        public TextView levelText, purchaseDateText, expiryDateText, priceText;

        public TransactionViewHolder(View itemView) {
            super(itemView);
            levelText = itemView.findViewById(R.id.tv_sub_level);
            purchaseDateText = itemView.findViewById(R.id.tv_sub_purchase_on);
            expiryDateText = itemView.findViewById(R.id.tv_sub_expire_on);
            priceText = itemView.findViewById(R.id.tv_sub_price);
        }
    }
}
