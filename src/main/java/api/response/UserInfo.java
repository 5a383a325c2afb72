/*
 * Holds a user's id and username strings, each with a getter.
 */
package api.response;

public class UserInfo {
    public String id;
    public String username;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }
}
