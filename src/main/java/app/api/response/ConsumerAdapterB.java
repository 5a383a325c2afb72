package app.api.response;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Consumer;

public final class ConsumerAdapterB implements Consumer {

    public final Function1 function;
    public ConsumerAdapterB(Function1 function){
        this.function = function;
    }

    /**
     * Runs the wrapped function on each value. A null return throws, so the function must return
     * non-null, for example Unit.
     */
    @Override public final void accept(Object p1) {
        Intrinsics.checkExpressionValueIsNotNull(function.invoke(p1), "invoke(...)");
    }
}
