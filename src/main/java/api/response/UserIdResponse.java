/*
 * Parsed reply of otp-verification: a status, a message and a user_id inside data.
 */
package api.response;

public class UserIdResponse {

    public String status, message;
    public UserIdData data;

    public class UserIdData {
        public String user_id;
    }
}
