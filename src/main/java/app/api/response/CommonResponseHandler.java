/*
 * Wraps CommonResponsePresenter.handleResponse as a one-argument Kotlin function reference, so an
 * RxJava stream can hand each OtpResponse to the presenter bound at construction. invoke casts,
 * checks, forwards and returns Unit. The owner, name and signature methods return fixed values and
 * invoke does not use them.
 */
package app.api.response;

import kotlin.Unit;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import api.response.OtpResponse;

public final class CommonResponseHandler extends FunctionReference implements Function1 {
    public CommonResponseHandler(CommonResponsePresenter presenter) {
        // The 1 is the function's arity, and the presenter becomes the receiver that invoke later
        // casts back to CommonResponsePresenter.
        super(1, presenter);
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(CommonResponsePresenter.class);
    }

    /**
     * p1 must be a non-null OtpResponse. Another type fails the cast, and null fails the check.
     * It always returns Unit.
     */
    @Override public Object invoke(Object p1) {
        OtpResponse response = (OtpResponse) p1;
        Intrinsics.checkParameterIsNotNull(response, "p1");
        ((CommonResponsePresenter)receiver).handleResponse(response);
        return Unit.INSTANCE;
    }

    @Override public final String getName() {
        return "handleResults";
    }

    @Override
    public final String getSignature() {
        return "handleResults(Lcom/quaderia/cryptoadvice/api/models/CommonResponse;)V";
    }
}
