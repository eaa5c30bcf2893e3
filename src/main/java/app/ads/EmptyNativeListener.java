package app.ads;

/**
 * No-op listener
 */
public class EmptyNativeListener implements f4.p_2.a {
    /**
     * Empty body; the received object is dropped with no other action.
     */
    @Override
    public void a(f4.t_2 nativeAd) {
        // No-op
    }
}
