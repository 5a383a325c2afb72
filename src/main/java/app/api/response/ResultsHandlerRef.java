/*
 * Kotlin function-reference object that lets a ResponsePresenter be passed as a one-argument
 * success callback, forwarding each OtpResponse to handleResponse.
 */
package app.api.response;

import api.response.OtpResponse;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

// Function reference to ResponsePresenter's results handler.
public final class ResultsHandlerRef extends FunctionReference implements Function1 {
    public ResultsHandlerRef(ResponsePresenter responsePresenter) {
        super(1, responsePresenter);
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(ResponsePresenter.class);
    }

    @Override
    public final String getName() {
        return "handleResults";
    }

    @Override
    public final String getSignature() {
        // Reflection metadata only: the name and descriptor describe the referenced method to
        // Kotlin reflection and are not used by invoke.
        return "handleResults(Lcom/quaderia/cryptoadvice/api/models/CommonResponse;)V";
    }

    @Override
    public Object invoke(Object o) {
        OtpResponse otpResponse = (OtpResponse) o;
        // The cast throws ClassCastException for a non-OtpResponse argument, and a null argument
        // makes checkParameterIsNotNull throw before handleResponse runs.
        if (otpResponse != null) {
            ((ResponsePresenter) this.receiver).handleResponse(otpResponse);
        } else {
            Intrinsics.checkParameterIsNotNull(otpResponse, "p1");
            throw null;
        }
        return Unit.INSTANCE;
    }
}
