/*
 * Parsed reply of login and social-signup; each user field is read as a string under its own JSON
 * key.
 */
package api.response;

public class LoginResponse {

    public String social;
    public String message;
    public String status;
    public UserData data;

    public class UserData {
        public String user_id, email, paidsubcribe, freesubcribe, language_id, username, email_verify, token;
    }
}
