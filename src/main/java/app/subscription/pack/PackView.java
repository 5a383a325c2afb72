/*
 * Callbacks the presenter drives: loading is toggled around each request, then packs, success,
 * response, message or error are shown.
 */
package app.subscription.pack;

import api.response.OtpResponse;
import api.response.ProductListResponse;

public interface PackView {

    void showResponse(OtpResponse response);

    void showPacks(ProductListResponse response);

    void showMessage(String message);

    void showError(Throwable e);

    void setLoading(boolean b);

    void showSuccess(OtpResponse response);
}
