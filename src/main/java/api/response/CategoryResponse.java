/*
 * Binds a category reply with Gson into a Boolean status, a message and a list of categories.
 * Alongside the fields read from the JSON, each Category carries a selection flag that client code
 * sets through setSelected.
 */
package api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class CategoryResponse {
    @SerializedName("status")
    @Expose
    public Boolean status;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("data")
    @Expose
    public List<Category> data = null;

    public List<Category> getData() {
        return data;
    }

    public class Category {

        @SerializedName("cat_id")
        @Expose
        public String catId;
        @SerializedName("cat_name")
        @Expose
        public String catName;
        @SerializedName("added_on")
        @Expose
        public String addedOn;
        @SerializedName("status")
        @Expose
        public String status;
        public boolean isSelected;

        public String getCatId() {
            return catId;
        }

        public void setCatId(String catId) {
            this.catId = catId;
        }
        public void setSelected(boolean selected) {
            isSelected = selected;
        }
        public String getCatName() {
            return catName;
        }

        public void setCatName(String catName) {
            this.catName = catName;
        }


    }
}
