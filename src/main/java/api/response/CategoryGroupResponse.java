/*
 * Holds a category-group reply: the category name, a message, a boolean status, an image URL and a
 * list of group items. Both the reply and its items implement Serializable. Each item is a
 * non-static inner class, so it keeps a reference to the reply that encloses it, and serializing
 * one item writes that reply too.
 */
package api.response;

import java.io.Serializable;
import java.util.ArrayList;

public class CategoryGroupResponse implements Serializable {

    public String cat_name;


    public String message;

    public ArrayList<CategoryGroupItem> data;

    /**
     * Primitive, so it reads false until set.
     */
    public boolean status;

    public String image_url;

    public class CategoryGroupItem implements Serializable {

        public String id;

        public String name;

        public String status;

        public String image;

        public String getImage ()
        {
            return image;
        }


        public String getName ()
        {
            return name;
        }




        public String getId()
        {
            return id;
        }


        @Override
        public String toString()
        {
            return "ClassPojo [image = "+image+", name = "+name+", id = "+id+", status = "+status+"]";
        }

    }

    public String getCatName(){
        return cat_name;
    }

    public ArrayList<CategoryGroupItem> getData(){
        return data;
    }

    public String getImageUrl(){
        return image_url;
    }

    public String getMessage(){
        return message;
    }

    public boolean getStatus(){
        return status;
    }
}
