/*
 * Binds an article-list reply with Gson into a Boolean status, a message, an image URL and a list
 * of article summaries. Each @SerializedName string is the JSON key a field reads, so a Java name
 * can change freely while its annotation string cannot.
 */
package api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class ArticleListResponse {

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
    public List<ArticleSummary> data = null;


    public String getImageUrl() {
        return imageUrl;
    }

    public List<ArticleSummary> getData() {
        return data;
    }


    public class ArticleSummary {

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


        @SerializedName("language_id")
        @Expose
        public String languageId;
        /**
         * Binds the key artile_image exactly as written; changing the annotation string would
         * leave the field null.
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

        /**
         * Unlike ArticleResponse.Article, which reads description, this summary reads its text
         * from article_desc.
         */
        @SerializedName("article_desc")
        @Expose
        public String articleDesc;

        public String getArticleDesc() {
            return articleDesc;
        }

        public String getAddedOn() {
            return addedOn;
        }


        public String getArticleTitle() {
            return articleTitle;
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
