/*
 * Callback contract a screen implements to toggle progress and show messages, about details, login
 * results and user summaries.
 */
package app.api.callback;

import api.response.AboutResponse;
import api.response.LoginResponse;
import api.response.UserResponse;

public interface ContentView {
    void hideProgress();

    void showDetails(AboutResponse aboutResponse);

    void showMessage(String str);

    void showProgress();

    void showResult(LoginResponse loginResponse);

    void showSummary(UserResponse userResponse);
}
