/*
 * Parsed reply of get-podcast: a status, a message and a list of items, each with id, title and
 * url strings.
 */
package api.response;

import java.util.ArrayList;

public class PodcastResponse {

    public ArrayList<PodcastItem> data;
    public String status;
    public String message;

    public class PodcastItem {

        public String id;
        public String title;
        public String url;
    }
}
