package app.ads;

/**
 * No-op ad callback
 */
public class EmptyAdCallback extends k5.c_2 {
    public EmptyAdCallback(AdManager adManager) {
    }

    /**
     * Failures are ignored here, with no status change and no reload, unlike AdFailHandler.
     */
    @Override
    public void c(k5.m_2 error) {
        // No-op
    }
}
