/*
 * Holds a reply that carries only a message string, read through getMessage.
 */
package api.response;

public class MessageResponse {
    public String message;

    public String getMessage(){
        return message;
    }
}
