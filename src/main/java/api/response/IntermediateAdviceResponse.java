/*
 * Holds the parsed body of the intermediate-advice call: a top-level image URL, status and
 * message, plus a data object with three lists. Gson fills each field from the JSON key in its
 * @SerializedName, or from the field's own name when there is none. Keys absent from the body
 * leave their fields null, so any of the three lists may be null rather than empty.
 */
package api.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class IntermediateAdviceResponse implements Serializable {

    public String image_url;
    public AdviceData data;
    public String status;
    public String message;

    public class AdviceData {
        @SerializedName("chapter_list")
        public ArrayList<TopicItem> topicList;
        @SerializedName("most_viewed_media")
        public ArrayList<MediaItem> mostViewedList;
        @SerializedName("Level_data")
        public ArrayList<LevelItem> levelDataList;
    }

    public class TopicItem {
        @SerializedName("id")
        public String topic_id;
        @SerializedName("language_id")
        public String topic_language_id;
        @SerializedName("chapter_name")
        public String topic_name;
        @SerializedName("chapter_image")
        public String topic_image;
        public String getTopicImage() {
            return topic_image;
        }

    }

    public class MediaItem {
        @SerializedName("id")
        public String most_viewed_media_id;
        @SerializedName("language_id")
        public String most_viewed_media_language_id;
        /**
         * The JSON key golden_formation_price fills golden_formation_type, while
         * golden_formation_price_amount is read from a key with that same name.
         */
        @SerializedName("golden_formation_price")
        public String golden_formation_type;
        public String golden_formation_price_amount, level_id, chapter_id,
        golden_formation, purchase_by, vedio, popularity;
    }

    public class LevelItem {
        @SerializedName("id")
        public String level_id;
        @SerializedName("language_id")
        public String level_language_id;
        public String title, description;
    }

}
