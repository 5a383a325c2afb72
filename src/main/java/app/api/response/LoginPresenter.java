package app.api.response;

import android.util.Log;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import app.mobile.core.api.ApiClient;
import api.response.LoginResponse;
import app.api.callback.ResultCallback;
import app.ui.text.AppUtils;
import app.util.StringBuilderHelper;

import io.reactivex.Observable;

import java.util.Map;

@Metadata(
        d1 = {"\u00004\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0002\n\u0000\n\u0002\u0010\u0003\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010$\n\u0002\u0010\u000e\n\u0002\b\u0003\u0018\u00002\u00020\u0001B\u000f\u0012\b\u0010\u0002\u001a\u0004\u0018\u00010\u0003¢\u0006\u0002\u0010\u0004J\u0010\u0010\b\u001a\u00020\t2\u0006\u0010\n\u001a\u00020\u000bH\u0002J\u0010\u0010\f\u001a\u00020\t2\u0006\u0010\r\u001a\u00020\u000eH\u0002J\u001a\u0010\u000f\u001a\u00020\t2\u0012\u0010\u0010\u001a\u000e\u0012\u0004\u0012\u00020\u0012\u0012\u0004\u0012\u00020\u00120\u0011J\u0006\u0010\u0013\u001a\u00020\tJ\u001a\u0010\u0014\u001a\u00020\t2\u0012\u0010\u0010\u001a\u000e\u0012\u0004\u0012\u00020\u0012\u0012\u0004\u0012\u00020\u00120\u0011R\u001c\u0010\u0002\u001a\u0004\u0018\u00010\u0003X\u0086\u000e¢\u0006\u000e\n\u0000\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\u0004¨\u0006\u0015"},
        d2 = {"Lcom/quaderia/cryptoadvice/view/login/presenter/LoginPresenter;", "", "loginView", "Lcom/quaderia/cryptoadvice/view/login/views/LoginView;", "(Lcom/quaderia/cryptoadvice/view/login/views/LoginView;)V", "getLoginView", "()Lcom/quaderia/cryptoadvice/view/login/views/LoginView;", "setLoginView", "handleError", "", "t", "", "handleResults", "loginResponse", "Lcom/quaderia/cryptoadvice/api/models/LoginResponse;", "login", "fields", "", "", "onDestroy", "socialLogin", "app_release"},
        mv = {1, 1, 16}
)
public final class LoginPresenter {
    public ResultCallback view;

    public LoginPresenter(ResultCallback view) {
        this.view = view;
    }


    public static final void handleLoginResponseStatic(LoginPresenter presenter, LoginResponse response) {

        presenter.handleLoginResponse(response);
    }

    public static final void handleLoginError(LoginPresenter presenter, Throwable throwable) {
        ResultCallback loginView = presenter.view;

        if(loginView != null) {
            loginView.hideProgress();
            loginView.onServerError("Server Error");
        }
    }

    public final void handleLoginResponse(LoginResponse loginResponse) {
        StringBuilderHelper.appendAndLog(StringBuilderHelper.appendLogAndRenew(
                StringBuilderHelper.newStringBuilder(""), loginResponse.message, "loginResponsse", ""), loginResponse.status, "loginResponsse");

        try {
            if(loginResponse.status.equals("true")) {
                ResultCallback loginView = view;
                if(loginView != null) {
                    loginView.hideProgress();
                    loginView.showResult(loginResponse);
                }
            } else {
                ResultCallback loginView = view;
                if(loginView != null) {
                    loginView.hideProgress();
                    String responseMessage = loginResponse.message;
                    Intrinsics.checkExpressionValueIsNotNull(responseMessage, "loginResponse.message");
                    loginView.onServerError(responseMessage);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("Tag", "" + Unit.INSTANCE);
            ResultCallback loginView = view;
            if(loginView != null) {
                loginView.hideProgress();
                loginView.onServerError("Server Error");
            }
        }
    }


    public final void login(Map<String, String> fields) {
        Intrinsics.checkParameterIsNotNull(fields, "fields");
        String userId = AppUtils.AppDialogs.getUserId();
        String uAuth = AppUtils.AppDialogs.getAuthToken();

        Observable request = (new ApiClient()).login(userId, uAuth, fields);
        request.subscribe(new ConsumerAdapter(new LoginResponseHandler(this)), new ConsumerAdapter(new LoginErrorHandler(this)));
    }

    /**
     * Logs in an Instagram or LinkedIn user through social-signup, with the same reply handling as
     * login.
     */
    public final void socialLogin(Map<String, String> fields) {
        Intrinsics.checkParameterIsNotNull(fields, "fields");
        (new ApiClient()).socialSignUp(AppUtils.AppDialogs.getUserId(), AppUtils.AppDialogs.getAuthToken(), fields)
                .subscribe(new ConsumerAdapter(new LoginResponseHandler(this)), new ConsumerAdapter(new LoginErrorHandler(this)));
    }
}
