/*
 * Declares an abstract client with four operations and a builder for it. a(Context) starts a
 * builder that holds only the context, so its fields c and a must be set directly before a_2.a()
 * is called. That method checks the context, then the listener, then the flag, and throws
 * IllegalArgumentException at the first one missing. Otherwise it returns a new b built from all
 * three.
 */
package i.b.a.a;

import android.app.Activity;
import android.content.Context;

public abstract class a {

    public abstract boolean a();

    public abstract e_2 a(Activity activity, d_2 flowParams);

    public abstract void a(c listener);

    public abstract void a(i_2 params, j_2 listener);

    public static a_2 a(Context appContext) {
        return new a_2(appContext, null);
    }

    public static final class a_2 {

        public g_2 c;
        public final Context b;
        public boolean a;

        public final a a() {
            if (this.b == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            } else if (this.c == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            } else if (!this.a) {
                throw new IllegalArgumentException("Support for pending purchases must be enabled. Enable this by calling 'enablePendingPurchases()' on BillingClientBuilder.");
            } else {
                return new b(this.a, this.b, this.c);
            }
        }

        public a_2(Context context, x marker) {
            this.b = context;
        }

    }
}
