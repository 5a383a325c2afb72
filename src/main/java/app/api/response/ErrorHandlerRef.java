package app.api.response;

import d.a0.c.x;
import d.t;

// Function reference to ResponsePresenter's error handler.
public final class ErrorHandlerRef extends d.a0.c.h_2 implements d.a0.b.l_2 {
    public ErrorHandlerRef(ResponsePresenter responsePresenter) {
        super(1, responsePresenter);
    }

    @Override
    public final d.a.f getOwner() {
        return x.a(ResponsePresenter.class);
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
        // The Throwable itself is not passed on, so every non-null error gets the same generic
        // server-error message.
        if (th != null) {
            ((ResponsePresenter) this.receiver).handleServerError();
        } else {
            // Null never reaches the presenter; this branch ends in throw null.
            d.a0.c.i_2.a("p1");
            throw null;
        }
        return t.a;
    }
}
