package i.b.a.a;

public final class a0 implements Runnable {

    public final j_2 f;

    /**
     * Passes {@link s#k} and a {@code null} list to the given {@link j_2} when run.
     *
     * @param listener the {@link j_2} to notify
     */
    public a0(j_2 listener) {
        this.f = listener;
    }

    @Override
    public final void run() {
        // The list is always null here, so receivers must check for null before iterating.
        f.a(s.k, null);
    }
}
