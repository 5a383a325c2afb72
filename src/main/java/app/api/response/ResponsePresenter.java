/*
 * Turns an OTP response into view calls. A status of "true" hides progress and shows the response,
 * any other status shows the server's message, and an exception on that path or a reported error
 * shows "Server Error". The view is a public mutable field that every step re-reads and
 * null-checks, so a cleared view receives nothing.
 */
package app.api.response;

import api.response.OtpResponse;
import app.api.callback.ResponseView;
import kotlin.jvm.internal.Intrinsics;

public final class ResponsePresenter {
    public ResponseView view;

    public ResponsePresenter(ResponseView responseView) {
        this.view = responseView;
    }

    public final void handleResponse(OtpResponse otpResponse) {
        try {
            // Comparing against a literal means a null status throws NullPointerException into the
            // catch below; status "false" with message "Code expired" hides progress, then shows
            // "Code expired".
            if (otpResponse.status.equals("true")) {
                ResponseView responseView = this.view;
                if (responseView != null) {
                    responseView.hideProgress();
                }
                ResponseView responseView2 = this.view;
                if (responseView2 != null) {
                    responseView2.showResponse(otpResponse);
                }
                return;
            }
            ResponseView responseView3 = this.view;
            if (responseView3 != null) {
                responseView3.hideProgress();
            }
            ResponseView responseView4 = this.view;
            if (responseView4 != null) {
                String str = otpResponse.message;
                Intrinsics.checkExpressionValueIsNotNull(str, "commonResponse.message");
                responseView4.showMessage(str);
            }
        } catch (Exception e) {
            // Also reached when a view callback above throws, so hideProgress can run twice.
            ResponseView responseView5 = this.view;
            if (responseView5 != null) {
                responseView5.hideProgress();
            }
            ResponseView responseView6 = this.view;
            if (responseView6 != null) {
                responseView6.showMessage("Server Error");
            }
        }
    }

    public final void handleServerError() {
        ResponseView responseView = this.view;
        if (responseView != null) {
            responseView.hideProgress();
        }
        responseView = this.view;
        if (responseView != null) {
            responseView.showMessage("Server Error");
        }
    }
}
