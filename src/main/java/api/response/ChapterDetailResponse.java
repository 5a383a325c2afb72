/*
 * Binds a chapter detail reply with Gson: a message, a Boolean status, a rating string, a rated
 * flag and one ChapterDetail object. That object carries image URL strings and three lists:
 * sub-chapters, media entries and an untyped most-popular list. Each MediaEntry describes one item
 * with title, description, podcast, video and document values plus purchase fields. Every value
 * arrives as a String or Boolean, so numeric fields such as prices must be parsed by the caller.
 */
package api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class ChapterDetailResponse {
    @SerializedName("message")
    @Expose
    public String message;

    @SerializedName("status")
    @Expose
    public Boolean status;

    /**
     * A single object here, not a list as in the article replies.
     */
    @SerializedName("data")
    @Expose
    public ChapterDetail data;
    /**
     * Held as a String even though it is a rating, so parse it before comparing.
     */
    @SerializedName("rating")
    @Expose
    public String rating;
    /**
     * A Boolean object, so it is null rather than false when the key is absent.
     */
    @SerializedName("rated")
    @Expose
    public Boolean rated;

    public String getMessage() {
        return message;
    }

    public Boolean getStatus() {
        return status;
    }

    public ChapterDetail getData() {
        return data;
    }

    public Boolean getRated() {
        return rated;
    }

    public String getRating() {
        return rating;
    }

    public class ChapterDetail {

        @SerializedName("largeImg")
        @Expose
        public String largeImg;
        /**
         * No getter reads defaultImg; code must use the public field.
         */
        @SerializedName("default_img")
        @Expose
        public String defaultImg;
        @SerializedName("image_url_chapter")
        @Expose
        public String imageUrlChapter;
        @SerializedName("image_url_media")
        @Expose
        public String imageUrlMedia;
        @SerializedName("sub_chapter_list")
        @Expose
        public List<SubChapter> subChapterList;
        @SerializedName("media")
        @Expose
        public List<MediaEntry> media;
        /**
         * Declared as List<Object>, so Gson fills it with generic maps, lists and primitives
         * instead of a typed class; callers must check each element's runtime type.
         */
        @SerializedName("most_popular_sub_chapter")
        @Expose
        public List<Object> mostPopularSubChapter;
        public String getImageUrlChapter() {
            return imageUrlChapter;
        }

        public String getImageUrlMedia() {
            return imageUrlMedia;
        }

        public List<SubChapter> getSubChapterList() {
            return subChapterList;
        }

        public List<MediaEntry> getMedia() {
            return media;
        }

        public List<Object> getMostPopularSubChapter() {
            return mostPopularSubChapter;
        }

        public String getLargeImg() {
            return largeImg;
        }
    }

    /**
     * Declared at the reply level rather than inside ChapterDetail, yet ChapterDetail.media holds
     * these entries.
     */
    public class MediaEntry {
        @SerializedName("id")
        @Expose
        public String id;

        @SerializedName("sub_chap_id")
        @Expose
        public String subChapId;


        @SerializedName("sub_chap_name")
        @Expose
        public String subChapName;
        @SerializedName("language_id")
        @Expose
        public String languageId;
        @SerializedName("title")
        @Expose
        public String title;
        @SerializedName("description")
        @Expose
        public String description;
        @SerializedName("podcast")
        @Expose
        public String podcast;
        /**
         * Bound to the vedio key as spelled; vedio_second below follows the same spelling.
         */
        @SerializedName("vedio")
        @Expose
        public String vedio;
        @SerializedName("vedio_second")
        @Expose
        public String vedioSecond;

        @SerializedName("document")
        @Expose
        public String document;

        @SerializedName("purchase_by")
        @Expose
        public String purchaseBy;

        @SerializedName("golden_formation")
        @Expose
        public String goldenFormation;

        /**
         * golden_formation_price and golden_formation_price_amount are separate keys with separate
         * fields; only the amount has a getter.
         */
        @SerializedName("golden_formation_price")
        @Expose
        public String goldenFormationPrice;

        /**
         * Kept as text; parse it before any price arithmetic.
         */
        @SerializedName("golden_formation_price_amount")
        @Expose
        public String goldenFormationPriceAmount;

        public String getId() {
            return id;
        }

        public String getSubChapName() {
            return subChapName;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getVedio() {
            return vedio;
        }

        public String getVedioSecond() {
            return vedioSecond;
        }

        public String getDocument() {
            return document;
        }

        public String getPurchaseBy() {
            return purchaseBy;
        }

        public String getGoldenFormation() {
            return goldenFormation;
        }

        public String getGoldenFormationPriceAmount() {
            return goldenFormationPriceAmount;
        }

        public String getPodcast() {
            return podcast;
        }
    }

    /**
     * Items of ChapterDetail.subChapterList; their key sub_chapter_name differs from the
     * sub_chap_name key used in MediaEntry.
     */
    public class SubChapter {

        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("sub_chapter_name")
        @Expose
        public String subChapterName;
        @SerializedName("chapter_image")
        @Expose
        public String chapterImage;
        @SerializedName("language_id")
        @Expose
        public String languageId;


        public String getId() {
            return id;
        }

        public String getSubChapterName() {
            return subChapterName;
        }


        public String getChapterImage() {
            return chapterImage;
        }


        public String getLanguageId() {
            return languageId;
        }



    }



}
