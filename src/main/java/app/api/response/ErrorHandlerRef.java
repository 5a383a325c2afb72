/*
 * Kotlin function-reference object that lets a ResponsePresenter be passed as a one-argument error
 * callback. Owner, name and signature only describe the target for reflection, while invoke does
 * the work.
 */
package app.api.response;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

// Function reference to ResponsePresenter's error handler.
public final class ErrorHandlerRef extends FunctionReference implements Function1 {
    public ErrorHandlerRef(ResponsePresenter responsePresenter) {
        super(1, responsePresenter);
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(ResponsePresenter.class);
    }

    @Override
    public final String getName() {
        return "handleError";
    }

    @Override
    public final String getSignature() {
        return "handleError(Ljava/lang/Throwable;)V";
    }

    @Override
    public Object invoke(Object o) {
        Throwable th = (Throwable) o;
        // A non-null throwable is only a gate: handleServerError takes no argument, so the error's
        // type and message are dropped, and a null argument makes checkParameterIsNotNull throw.
        if (th != null) {
            ((ResponsePresenter) this.receiver).handleServerError();
        } else {
            Intrinsics.checkParameterIsNotNull(th, "p1");
            throw null;
        }
        return Unit.INSTANCE;
    }
}
