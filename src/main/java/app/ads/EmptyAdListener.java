package app.ads;

/**
 * No-op implementation for optional ad listener
 */
public class EmptyAdListener implements q5.c_2 {
    /**
     * Empty body; the received object is dropped with no other action.
     */
    @Override
    public void a(q5.b_2 nativeAd) {
        // No-op
    }
}
