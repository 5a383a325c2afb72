/*
 * Binds an article reply with Gson into a Boolean status, a message, an image URL and a list of
 * full articles. Each article has the same shape as ArticleListResponse.ArticleSummary, except
 * that its text comes from the description key rather than article_desc. Each @SerializedName
 * string is the JSON key that is read, so Java names can change freely while those strings cannot.
 */
package api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class ArticleResponse {

    @SerializedName("status")
    @Expose
    public Boolean status;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("image_url")
    @Expose
    public String imageUrl;
    @SerializedName("data")
    @Expose
    public List<Article> data = null;

    public String getImageUrl() {
        return imageUrl;
    }

    public List<Article> getData() {
        return data;
    }


    public class Article {

        @SerializedName("article_id")
        @Expose
        public String articleId;
        @SerializedName("article_title")
        @Expose
        public String articleTitle;
        @SerializedName("added_on")
        @Expose
        public String addedOn;
        @SerializedName("status")
        @Expose
        public String status;
        /**
         * No getter exposes this text; callers read the public field.
         */
        @SerializedName("description")
        @Expose
        public String description;
        @SerializedName("language_id")
        @Expose
        public String languageId;
        /**
         * Reads the artile_image key exactly as written.
         */
        @SerializedName("artile_image")
        @Expose
        public String artileImage;
        @SerializedName("cat_id")
        @Expose
        public String catId;
        @SerializedName("cat_name")
        @Expose
        public String catName;
        @SerializedName("characteristics")
        @Expose
        public String characteristics;

        public String getArticleId() {
            return articleId;
        }

        public String getArticleTitle() {
            return articleTitle;
        }

        public String getAddedOn() {
            return addedOn;
        }


        public String getArtileImage() {
            return artileImage;
        }


        public String getCatName() {
            return catName;
        }

        public String getCharacteristics() {
            return characteristics;
        }



    }

}
