/*
 * Receives a picked language, a cancellation, or a picked country.
 */
package app.roster.viewmodel2;

public interface RegionSelectionListener {
    void onSelected(com.hbb20.CountryCodePicker.Language region);
    void onCancel();
    void onResult(com.hbb20.CCPCountry result);
}
