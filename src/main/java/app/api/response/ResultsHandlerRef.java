package app.api.response;

import api.response.OtpResponse;
import d.a0.c.x;
import d.t;

// Function reference to ResponsePresenter's results handler.
public final class ResultsHandlerRef extends d.a0.c.h_2 implements d.a0.b.l_2 {
    /**
     * The presenter passed in becomes the receiver that invoke calls.
     */
    public ResultsHandlerRef(ResponsePresenter responsePresenter) {
        super(1, responsePresenter);
    }

    @Override
    public final d.a.f getOwner() {
        return x.a(ResponsePresenter.class);
    }

    @Override
    public final String getName() {
        return "handleResults";
    }

    @Override
    public final String getSignature() {
        return "handleResults(Lcom/quaderia/cryptoadvice/api/models/CommonResponse;)V";
    }

    @Override
    public Object invoke(Object o) {
        // Any argument that is not an OtpResponse fails here with a ClassCastException.
        OtpResponse otpResponse = (OtpResponse) o;
        // A null argument never reaches the presenter; this branch ends in throw null.
        if (otpResponse != null) {
            ((ResponsePresenter) this.receiver).handleResponse(otpResponse);
        } else {
            d.a0.c.i_2.a("p1");
            throw null;
        }
        return t.a;
    }
}
