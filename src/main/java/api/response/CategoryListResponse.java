/*
 * Holds a category-list reply: text status and message, an image URL and a list of categories,
 * each with id, name, image, count and stimg strings.
 */
package api.response;

import java.util.ArrayList;

public class CategoryListResponse {

    /**
     * A String here, unlike the Boolean status of other replies, so compare it as text.
     */
    public String status;

    public String message;

    public ArrayList<CategoryItem> data;

    public String image_url;


    public class CategoryItem {

        public String id;

        public String name;

        public String image;

        /**
         * Kept as a String, so callers must parse it before doing arithmetic.
         */
        public String count;

        public String stimg;

        public String status;

        public String getCount() {
            return count;
        }

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public String getStimg() {
            return stimg;
        }
    }

    public ArrayList<CategoryItem> getData(){
        return data;
    }

    public String getImageUrl(){
        return image_url;
    }

    public String getMessage(){
        return message;
    }

    public String getStatus(){
        return status;
    }
}
