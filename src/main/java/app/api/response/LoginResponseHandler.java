/*
 * Wraps LoginPresenter's reply handling as a one-argument function reference that login and
 * socialLogin subscribe for successful emissions. invoke casts to LoginResponse, rejects null, and
 * passes the reply with the bound presenter to handleLoginResponseStatic, which calls
 * handleLoginResponse. The returned Unit is the non-null result ConsumerAdapter checks.
 */
package app.api.response;

import kotlin.Unit;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import api.response.LoginResponse;

public final class LoginResponseHandler extends FunctionReference implements Function1 {
    public LoginResponseHandler(LoginPresenter presenter) {
        super(1, presenter);
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(LoginPresenter.class);
    }

    @Override public Object invoke(Object p1) {
        LoginResponse response = (LoginResponse)p1;
        Intrinsics.checkParameterIsNotNull(response, "p1");
        LoginPresenter.handleLoginResponseStatic((LoginPresenter)receiver, response);
        return Unit.INSTANCE;
    }

    @Override
    public final String getName() {
        return "handleResults";
    }

    @Override
    public final String getSignature() {
        return "handleResults(Lcom/quaderia/cryptoadvice/api/models/LoginResponse;)V";
    }
}
