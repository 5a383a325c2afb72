/*
 * Holds a subscription reply: status, message and entries giving the product id, transaction date
 * and expiry date as Strings.
 */
package api.response;

import java.util.ArrayList;

public class SubscriptionResponse {

    public String status;

    public String message;

    public ArrayList<Subscription> data;

    public class Subscription{
        public String product_id;

        public String transaction_date;

        public String expiryDate;

    }

}
