package app.roster.viewmodel2;

/**
 * Receives the outcome of a region pick: a selection, a cancel, or a result.
 */
public interface RegionSelectionListener {
    void onSelected(t.k.l.g region);
    void onCancel();
    void onResult(t.k.a result);
}
