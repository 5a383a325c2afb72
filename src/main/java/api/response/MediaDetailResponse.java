/*
 * Holds a media detail reply: image URL strings, a message, a text status, rating and rated as
 * Strings, and a MediaDetail object with media items and popular chapter and sub-chapter lists.
 */
package api.response;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class MediaDetailResponse {
    public String image_url_media;

    public String image_url_chapter;

    public String message;


    public MediaDetail data;

    /**
     * A String, so parse it before comparing ratings.
     */
    public String rating;

    public String rated;

    public String status;


    public class MediaDetail {

        public ArrayList<MediaItem> media;

        public ArrayList<PopularSubChapter> most_popular_sub_chapter;

        public ArrayList<PopularChapter> most_popular_chapter;


    }

    public class MediaItem {

        public String id;

        public String language_id;

        public String large_image;

        public String title;

        public String description;


        public String vedio;

        public String vedio_second;

        public String sub_chap_id;

        public String sub_chap_name;

        public String podcast;

        /**
         * Reads golden_formation_price into golden_formation_type.
         */
        @SerializedName("golden_formation_price")
        public String golden_formation_type;

        public String purchase_by;

        public String document;

        public String golden_formation_price_amount;

        public String golden_formation;


        /**
         * The only getter in this file; it returns large_image unchanged.
         */
        public String getLargeImage() {
            return large_image;
        }
    }

    /**
     * Static, so it needs no enclosing MediaDetailResponse to be created, unlike the inner
     * PopularChapter with the same fields.
     */
    public static class PopularSubChapter {
        public String id;

        public String title;

        public String image;

        public String language_id;
    }

    public class PopularChapter {

        public String id;

        public String title;

        public String image;

        public String language_id;
    }



}
