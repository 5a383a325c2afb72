/*
 * Holds an access token and user id, each with a getter, plus error type, error message and code
 * strings.
 */
package api.response;

public class TokenResponse {
    public String access_token;
    public String error_type;
    public String error_message;
    public String code;
    public String user_id;

    public String getAccessToken() {
        return access_token;
    }

    public String getUserId() {
        return user_id;
    }
}
