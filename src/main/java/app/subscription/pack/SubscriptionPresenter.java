/*
 * Runs the subscription screen's server calls and reports the results to a PackView. Each request
 * method reads stored credentials from AppUtils.AppDialogs, turns loading on, and subscribes an
 * ApiClient call to one matching handler plus the shared handleError. Every handler turns loading
 * off first. The pairs are fetchPacks with handlePackResponse, takeFreePack with handleResponse,
 * and saveTransaction with handleStatusResponse.
 */
package app.subscription.pack;

import app.mobile.core.api.ApiClient;
import api.response.OtpResponse;
import api.response.ProductListResponse;

import app.ui.text.AppUtils;

import java.util.HashMap;

public class SubscriptionPresenter {

    public PackView view;

    public SubscriptionPresenter(PackView view){

        this.view=view;
    }

    public void fetchPacks(String token,String userId, String languageId){

        String username=  AppUtils.AppDialogs.getUsername();
        String password=AppUtils.AppDialogs.getPassword();
        view.setLoading(true);

        new ApiClient().getLevel(username, password, token, userId,languageId)
                .subscribe(this::handlePackResponse, this::handleError);


    }

    public final void handleResponse(OtpResponse response) {

        view.setLoading(false);

        // Success needs status to be exactly the string "true". A value such as "True" or "1" goes
        // to showMessage, and a null status throws.
        if (response.status.equals("true"))
            view.showSuccess(response);
        else
            view.showMessage(response.message);
    }

    /**
     * Shared by all three requests; the view receives the raw throwable after loading has been
     * cleared.
     */
    public final void handleError(Throwable e) {
        view.setLoading(false);
        view.showError(e);
    }

    public void takeFreePack(String token, HashMap<String, String> map){

        String username=  AppUtils.AppDialogs.getUsername();
        String password=AppUtils.AppDialogs.getPassword();

        view.setLoading(true);

        new ApiClient().freeSubscription(username, password, token, map)
                .subscribe(this::handleResponse, this::handleError);

    }


    public final void handlePackResponse(ProductListResponse response) {

        view.setLoading(false);

        // The packs reach the view only on success; otherwise only the message is shown.
        if (response.status.equals("true"))
            view.showPacks(response);
        else
            view.showMessage(response.message);
    }

    public void saveTransaction(String token,HashMap<String, String> hashMap){
        String username=  AppUtils.AppDialogs.getUsername();
        String password=AppUtils.AppDialogs.getPassword();
        view.setLoading(true);

        new ApiClient().submitPayment(username, password, token, hashMap)
                .subscribe(this::handleStatusResponse, this::handleError);

    }

    public final void handleStatusResponse(OtpResponse response) {

        view.setLoading(false);

        if (response.status.equals("true"))
            view.showResponse(response);
        else
            view.showMessage(response.message);
    }


}
