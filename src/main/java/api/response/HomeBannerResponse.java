/*
 * Holds a home banner reply: status, message, an image URL and a list of id and image pairs.
 */
package api.response;

import java.util.ArrayList;

public class HomeBannerResponse {

    public String status;

    public String message;

    public ArrayList<HomeBanner> data;
    public String image_url;

    public class HomeBanner {


        public String id;

        public String home_image;

    }

}
