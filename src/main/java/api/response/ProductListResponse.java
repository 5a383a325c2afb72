/*
 * Holds a product list reply: status, message, an image URL and products. Price and discount
 * arrive as Strings, so callers parse them before arithmetic.
 */
package api.response;

import java.util.ArrayList;

public class ProductListResponse {

    public String status;

    public String message;

    public ArrayList<Product> data;

    public String image_url;

    public class Product {
        public String id;

        public String image;

        public String price;

        public String discount;

        public String title;

        public String description;

        public String language_id;

        public String status;
    }
}
