/*
 * CopyOnWriteArrayList lets listeners be added or removed while another thread iterates the list.
 */
package app.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listeners of traffic updates.
 */
public class ProgressSource {
    public final List<ProgressListener> listeners = new CopyOnWriteArrayList<>();
}
