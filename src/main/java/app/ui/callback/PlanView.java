/*
 * A view for policy text: the about response arrives through showPolicyData, and problems arrive
 * through showMessage or showError.
 */
package app.ui.callback;

import api.response.AboutResponse;

/**
 * Delivers the about response, or an error path or a thrown failure.
 */
public interface PlanView {
    void showPolicyData(AboutResponse response);
    void showMessage(String message);
    void showError(Throwable t);
    void setLoading(boolean b);
}
