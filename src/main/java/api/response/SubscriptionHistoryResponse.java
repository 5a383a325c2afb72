/*
 * Parsed reply of get-subscription-transaction-history: a status, a message and a data object
 * holding five lists. Gson binds each list and each record field by its exact Java name, spelling
 * included, so renaming a field breaks the match with its JSON key. Dates and prices arrive as
 * strings and are not parsed here.
 */
package api.response;

import java.util.ArrayList;

public class SubscriptionHistoryResponse {

    public SubscriptionData data;
    public String status;
    public String message;

    public class SubscriptionData {
        public ArrayList<IntermediateSubscription> intermediat_subscription;
        public ArrayList<AdvanceSubscription> advance_subscription;
        public ArrayList<ExpiredSubscription> all_expired_subscription;
        /**
         * Intermediate purchase items use SubscriptionProduct and advance ones use
         * SubscriptionProductForPurchase; both classes declare the same eight fields.
         */
        public ArrayList<SubscriptionProduct> intermediat_subscription_for_purchase;
        public ArrayList<SubscriptionProductForPurchase> advance_subscription_for_purchase;
    }

    public class IntermediateSubscription {
        public String product_id, transaction_date, expiryDate, title, status, price;
    }

    public class AdvanceSubscription {
        public String product_id, transaction_date, expiryDate, title, status, price;
    }

    public class ExpiredSubscription {
        public String product_id, transaction_date, expiryDate, title, status, price;
    }

    public class SubscriptionProduct {
        public String id, title, description, image, price, status, language_id, discount;
    }

    public class SubscriptionProductForPurchase {
        public String id, title, description, image, price, status, language_id, discount;
    }
}
