/*
 * Holds a page reply: status, message, a banner image URL and a data object listing pages with id,
 * title, image and description.
 */
package api.response;

import java.util.ArrayList;

public class PageResponse {

    public String status;

    public String message;

    public PageData data;

    public String image_url_banner;


    public class PageData {
        public ArrayList<PageItem> page;


    }

    public class PageItem{
        public String id;

        public String title;

        public String image;

        public String description;
    }

}
