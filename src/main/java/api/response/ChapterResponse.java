/*
 * Holds a chapter reply: text status and message, an image URL and a ChapterData object with three
 * lists. @SerializedName maps JSON keys to Java names: chapter_list becomes topicList of
 * TopicEntry, most_viewed_media becomes mostViewedList, and Level_data becomes levelDataList.
 * HomeResponse declares the same layout under other class names.
 */
package api.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;

public class ChapterResponse implements Serializable {

    public String status;

    public String message;

    public ChapterData data;
    public String image_url;

    public class ChapterData {

        @SerializedName("chapter_list")
        public ArrayList<TopicEntry> topicList;

        @SerializedName("most_viewed_media")
        public ArrayList<MostViewedEntry> mostViewedList;

        /**
         * The key starts with a capital L; the annotation string must match it exactly.
         */
        @SerializedName("Level_data")
        public ArrayList<LevelDetail> levelDataList;
    }

    public class TopicEntry {

        @SerializedName("id")
        public String topic_id;

        @SerializedName("chapter_name")
        public String topic_name;

        @SerializedName("chapter_image")
        public String topic_image;

        @SerializedName("language_id")
        public String language_id;

        public String getTopicImage() {
            return topic_image;
        }


    }

    public class MostViewedEntry {

        public String id;

        public String language_id;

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

    public class LevelDetail {

        /**
         * Reads the id key into level_id.
         */
        @SerializedName("id")
        public String level_id;

        public String language_id;

        public String title;

        public String description;

    }


}
