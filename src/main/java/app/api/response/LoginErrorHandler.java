/*
 * Wraps LoginPresenter's error handling as a one-argument function reference for the error path of
 * login and socialLogin. invoke requires a non-null Throwable and passes it, with the bound
 * presenter, to the static handleLoginError. That method hides progress and reports "Server Error"
 * without reading the throwable.
 */
package app.api.response;

import kotlin.Unit;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class LoginErrorHandler extends FunctionReference implements Function1 {
    public LoginErrorHandler(LoginPresenter presenter) {
        super(1, presenter);
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(LoginPresenter.class);
    }

    @Override public Object invoke(Object p1) {
        Throwable throwable = (Throwable)p1;
        Intrinsics.checkParameterIsNotNull(throwable, "p1");
        LoginPresenter.handleLoginError((LoginPresenter)receiver, throwable);
        return Unit.INSTANCE;
    }

    @Override
    public final String getName() {
        return "handleError";
    }

    @Override
    public final String getSignature() {
        return "handleError(Ljava/lang/Throwable;)V";
    }
}
