/*
 * Holds a reply with status and message text plus an array of privacy, about-us and terms texts.
 */
package api.response;

public class AboutResponse {

    public String status;

    public String message;

    public AboutInfo[] data;

    public class AboutInfo {
        public String privacy_policy;

        public String about_us;

        public String terms_and_conditions;
    }


}
