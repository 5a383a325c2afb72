/*
 * Holds the home reply, which has the same key layout as ChapterResponse: text status and message,
 * an image URL and a HomeData object with chapter, most-viewed media and level lists.
 * @SerializedName maps each JSON key to a Java name. This includes mapping id and language_id to
 * prefixed names such as topic_id and level_language_id, so each class's fields stay distinct.
 */
package api.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;

public class HomeResponse implements Serializable {
    public String status;

    public String message;

    /**
     * Has no getter; callers read data and its lists directly, and any list is null when its key
     * is absent.
     */
    public HomeData data;
    public String image_url;

    public class HomeData {

        @SerializedName("chapter_list")
        public ArrayList<Topic> topicList;

        @SerializedName("most_viewed_media")
        public ArrayList<MostViewedMedia> mostViewedList;

        /**
         * Matches the capitalised Level_data key exactly.
         */
        @SerializedName("Level_data")
        public ArrayList<LevelItem> levelDataList;
    }

    public class Topic {

        @SerializedName("id")
        public String topic_id;

        @SerializedName("chapter_name")
        public String topic_name;

        @SerializedName("chapter_image")
        public String topic_image;

        @SerializedName("language_id")
        public String topic_language_id;

        public String getTopicImage() {
            return topic_image;
        }


    }

    public class MostViewedMedia {

        @SerializedName("id")
        public String most_viewed_media_id;

        @SerializedName("language_id")
        public String most_viewed_media_language_id;

        public String vedio;

        /**
         * Reads golden_formation_price into golden_formation_type.
         */
        @SerializedName("golden_formation_price")
        public String golden_formation_type;

        public String popularity;

        public String level_id;

        public String chapter_id;

        public String purchase_by;

        public String golden_formation_price_amount;

        public String golden_formation;


    }

    public class LevelItem {

        @SerializedName("id")
        public String level_id;

        @SerializedName("language_id")
        public String level_language_id;

        public String title;

        public String description;

    }


}
