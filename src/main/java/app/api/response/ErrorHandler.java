/*
 * Wraps CommonResponsePresenter.handleError as a one-argument function reference for a stream's
 * error path. invoke requires a non-null Throwable, then calls the presenter's no-argument
 * handleError. The throwable's details are dropped, and the view gets the generic error.
 */
package app.api.response;

import kotlin.Unit;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public final class ErrorHandler extends FunctionReference implements Function1 {
    public ErrorHandler(CommonResponsePresenter presenter) {
        // Arity 1, with the presenter kept as the receiver.
        super(1, presenter);
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(CommonResponsePresenter.class);
    }

    @Override public Object invoke(Object p1) {
        Throwable throwable = (Throwable)p1;
        Intrinsics.checkParameterIsNotNull(throwable, "p1");
        ((CommonResponsePresenter)receiver).handleError();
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
