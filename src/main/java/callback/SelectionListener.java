package callback;

/**
 * Told by the selectable grids and lists (intruder photos, vault media, buckets, battery
 * animations) about taps on their items.
 */
public interface SelectionListener {
    /** An item's selected state was toggled; the host updates its selection count. */
    void onSelectionChanged(int position);

    /** An item was opened (tapped outside selection mode). */
    void onItemClick(int position);
}
