/*
 * Holds a course reply: text status and message, two image URL strings, and a list of items that
 * each pair one course's details with its chapters.
 */
package api.response;

import java.util.ArrayList;

public class CourseResponse {
    public String status;

    public String message;

    public CourseList data;

    public String image_url_chapter;

    public String image_url_course;




    public class CourseList {
        public ArrayList<CourseListItem> course_list;


    }

    public class CourseListItem {
        public CourseInfo course;

        public ArrayList<CourseChapter> chapter;


    }

    public class CourseInfo{
        public String id;

        public String title;

        public String image;

        public String description;
    }

    public class CourseChapter{
        public String id;

        public String title;

        public String image;

        /**
         * Links the chapter to a course id, kept as text.
         */
        public String course_id;
    }
}
