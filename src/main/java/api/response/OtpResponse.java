/*
 * Holds an OTP reply as three strings: status, message and the otp value.
 */
package api.response;

public class OtpResponse {

    public String status;

    public String message;

    public String otp;
}
