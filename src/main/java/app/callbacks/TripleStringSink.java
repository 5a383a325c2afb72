package app.callbacks;

/**
 * Same shape as TripleStringCallback but a separate type, not interchangeable with it.
 */
public interface TripleStringSink {
    void receiveTriple(String one, String two, String three);
}
