/*
 * Wraps SignUpPresenter.handleResults as a one-argument function reference for a stream's success
 * path. invoke casts its argument to UserResponse, so any other type throws ClassCastException and
 * null fails the parameter check. It then calls handleResults on the bound presenter and returns
 * Unit.
 */
package app.api.response;

import kotlin.Unit;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import api.response.UserResponse;

public final class SignUpResponseHandler extends FunctionReference implements Function1 {
    public SignUpResponseHandler(SignUpPresenter presenter) {
        super(1, presenter);
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(SignUpPresenter.class);
    }

    @Override public Object invoke(Object p1) {
        UserResponse response = (UserResponse)p1;
        Intrinsics.checkParameterIsNotNull(response, "p1");
        ((SignUpPresenter)receiver).handleResults(response);
        return Unit.INSTANCE;
    }

    @Override
    public final String getName() {
        return "handleResults";
    }

    @Override
    public final String getSignature() {
        return "handleResults(Lcom/quaderia/cryptoadvice/api/models/SignUpResponse;)V";
    }
}
