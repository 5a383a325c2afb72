/*
 * Routes the outcome of a request to a ResponseCallback view: handleResponse splits replies by
 * their status text, and handleError covers stream failures. Both read the public view field at
 * each call, so setting it to null stops all later view calls.
 */
package app.api.response;

import kotlin.jvm.internal.Intrinsics;

import api.response.OtpResponse;
import app.api.callback.ResponseCallback;

/**
 * Turns an OtpResponse into view calls. Every path hides progress first, and nothing reaches the
 * view once it is null.
 */
public final class CommonResponsePresenter {

    public ResponseCallback view;

    public CommonResponsePresenter(ResponseCallback view) {
        this.view = view;
    }

    public final void handleResponse(OtpResponse response) {
        try {
            // Only the exact string "true" counts as success. A null status throws here and lands
            // in the catch, which gives the generic message.
            if(response.status.equals("true")) {
                ResponseCallback callback = view;
                if(callback != null) {
                    callback.hideProgress();
                    callback.onSuccess(response);
                }
            } else {
                ResponseCallback callback = view;
                if(callback != null) {
                    callback.hideProgress();
                    String message = response.message;
                    Intrinsics.checkExpressionValueIsNotNull(message, "commonResponse.message");
                    callback.onServerError(message);
                }
            }
        } catch (Exception e) {
            ResponseCallback callback = view;
            if(callback != null) {
                callback.hideProgress();
                callback.onServerError("Server Error");
            }
        }
    }

    public final void handleError() {
        ResponseCallback callback = view;
        if(callback != null) {
            callback.hideProgress();
            callback.onServerError("Server Error");
        }
    }
}
