package api.response;

import java.util.List;

/**
 * Field names are the JSON keys.
 */
public class BannerResponse {

    /**
     * A missing key leaves this boxed Boolean null, and unboxing it then throws
     * NullPointerException.
     */
    public Boolean status;

    public String message;

    public String image_url;

    /**
     * Null when "data" is absent, so check it before iterating.
     */
    public List<BannerItem> data = null;



    public String getImageUrl() {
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


        public String getTopIcon() {
            return top_icon;
        }

        public String getTopText() {
            return top_text;
        }

        public String getBottomIcon() {
            return bottom_icon;
        }

        public String getBottomText() {
            return bottom_text;
        }

        public String getCenterLogo() {
            return center_logo;
        }
    }

}
