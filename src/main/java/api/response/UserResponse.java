/*
 * Holds user reply fields; the int userID reads 0 until set, and the Boolean social may be null.
 */
package api.response;

public class UserResponse {

    public String message;

    public String token;

    public String username;

    public int userID;

    public String email;

    public Boolean social;

    public String status;
}
