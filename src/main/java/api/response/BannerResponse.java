/*
 * Holds a banner reply with status, message, an image URL and banner items. The item getters give
 * readable names to the snake_case fields, for example top_icon as getTopImage and center_logo as
 * getMidImage.
 */
package api.response;

import java.util.List;

public class BannerResponse {

    public Boolean status;

    public String message;

    public String image_url;

    public List<BannerItem> data = null;



    /**
     * Returns image_url under the name getImagePath.
     */
    public String getImagePath() {
        return image_url;
    }

    public List<BannerItem> getData() {
        return data;
    }


    public class BannerItem {

        public String top_icon;

        public String top_text;

        public String bottom_icon;

        public String bottom_text;

        public String center_logo;


        public String getTopImage() {
            return top_icon;
        }

        public String getTopTitle() {
            return top_text;
        }

        public String getBottomImage() {
            return bottom_icon;
        }

        public String getBottomTitle() {
            return bottom_text;
        }

        public String getMidImage() {
            return center_logo;
        }
    }

}
