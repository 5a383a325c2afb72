/*
 * Holds a chapter media reply in snake_case fields: text status and message, two image URL
 * strings, rating and rated as Strings, and a data object with media, popular-chapter and
 * sub-chapter lists. Only one field carries @SerializedName; the rest are bound by their own
 * names.
 */
package api.response;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class ChapterMediaResponse {
    public String status;

    public String message;

    public ChapterMediaData data;

    public String image_url_chapter;

    public String image_url_media;

    public String rating;

    /**
     * A String here, while ChapterDetailResponse reads rated as a Boolean.
     */
    public String rated;


    public class ChapterMediaData {
        public ArrayList<ChapterMediaItem> media;

        public ArrayList<Object> most_popular_sub_chapter;

        public ArrayList<ChapterItem> most_popular_chapter;

        public ArrayList<SubChapterItem> sub_chapter_list;

    }

    public class ChapterItem {

        public String id;

        public String chapter_name;

        public String chapter_image;

        public String language_id;



    }

    /**
     * Static, so it can be created without a ChapterMediaResponse instance, unlike the inner
     * classes beside it.
     */
    public static class SubChapterItem {
        public String id;

        public String sub_chapter_name;

        public String chapter_image;

        public String language_id;

    }

    public class ChapterMediaItem{
        public String id;

        public String sub_chap_id;

        public String sub_chap_name;


        public String language_id;

        public String title;

        public String description;


        public String vedio;

        public String vedio_second;

        public String podcast;

        /**
         * Reads the golden_formation_price key into a field named golden_formation_type.
         */
        @SerializedName("golden_formation_price")
        public String golden_formation_type;

        public String purchase_by;

        public String document;

        public String golden_formation_price_amount;

        public String golden_formation;


        public String chap_name;

    }



}
