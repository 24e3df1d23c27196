package app.dialog;

/**
 * Has no state.
 */
public class UnsupportedStub {

    // Always throws a NullPointerException.
    public void unimplemented() {
        throw null;
    }
}
