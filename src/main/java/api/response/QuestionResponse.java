/*
 * Holds status, message and a list of question and answer pairs, each with an id and language id.
 */
package api.response;

import java.util.ArrayList;

public class QuestionResponse {

    public String status;

    public String message;

    public ArrayList<Question> data;

    public class Question {
        public String id;

        public String language_id;

        public String question;

        public String answer;

    }

}
