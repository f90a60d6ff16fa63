/*
 * Shows the map settings screen as a fragment, writing the chosen label of each list setting into
 * its summary and enabling or disabling the pin settings. onCreate loads the preference XML and
 * then calls updateSummary(null), so every summary and the enabled states are correct before the
 * user sees them. After that, updateSummary is called with the key of one changed setting.
 */
package org.obvolor.timezoneexplorer;

import static org.obvolor.timezoneexplorer.PreferenceConstants.*;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MapSettingsFragment extends TimeZoneExplorerPreferenceFragment{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The preferences must be loaded before the summaries are refreshed, because
        // findPreference finds nothing until this call has run.
        addPreferencesFromResource(R.xml.mapsettings_preferences);
        updateSummary(null);
    }

    @Override
    public void updateSummary(String key) {

        // A null key means refresh every summary, as onCreate does. Any other key refreshes only
        // its own summary, and keys not listed here refresh none.
        if (key == null) {
            updateMarkerTypeSummary();
            updatePinColorSummary();
            updatePinColoringCriteriaSummary();
            updateMapTypeSummary();
        } else if (key.equals(KEY_MARKERTYPE)) {
            updateMarkerTypeSummary();
        } else if (key.equals(KEY_PINCOLOR)) {
            updatePinColorSummary();
        } else if (key.equals(KEY_COLORINGCRITEIRA)) {
            updatePinColoringCriteriaSummary();
        } else if (key.equals(KEY_MAP_TYPE)) {
            updateMapTypeSummary();
        }

        // This runs for every key, because a change to the marker type or the coloring criteria
        // changes which other settings can be used.
        enableDisablePreferences();
    }

    private void updateMapTypeSummary() {
        updateArraySummary(KEY_MAP_TYPE, KEY_MAP_TYPE_DEF_VALUE, R.array.map_type,
                R.array.map_type_values);
    }

    private void updatePinColoringCriteriaSummary() {
        updateArraySummary(KEY_COLORINGCRITEIRA, KEY_COLORINGCRITERIA_DEF_VALUE,
                R.array.coloring_criteria, R.array.coloring_criteria_values);
    }

    private void updateMarkerTypeSummary() {
        updateArraySummary(KEY_MARKERTYPE, KEY_MARKERTYPE_DEF_VALUE, R.array.marker_type,
                R.array.marker_type_values);
    }

    private void updatePinColorSummary() {

        updateArraySummary(KEY_PINCOLOR, KEY_PINCOLOR_DEF_VALUE, R.array.pin_color,
                R.array.pin_color_values);

    }

    /**
     * The coloring criteria setting is enabled only when the marker type is pin. The pin color
     * setting needs the marker type to be pin and the criteria to be manual. With the defaults
     * (pin, one_per_country), criteria is enabled and pin color is disabled. Choosing flag
     * disables both.
     */
    private void enableDisablePreferences() {

        // The literal "marker_type" is the same string as KEY_MARKERTYPE.
        String markertype = PreferenceManager.getDefaultSharedPreferences(getActivity())
                .getString("marker_type", VALUE_PIN);
        String criteria = PreferenceManager.getDefaultSharedPreferences(getActivity())
                .getString(KEY_COLORINGCRITEIRA, VALUE_ONE_PER_COUNTRY);

        Preference coloringCriteria = findPreference(KEY_COLORINGCRITEIRA);
        Preference pinColor = findPreference(KEY_PINCOLOR);

        if ((coloringCriteria != null) && (markertype.equals(VALUE_PIN)))
            coloringCriteria.setEnabled(true);
        else
            coloringCriteria.setEnabled(false);

        if ((pinColor != null) && (criteria.equals(VALUE_MANUAL_CRITERIA))
                && (markertype.equals(VALUE_PIN)))
            pinColor.setEnabled(true);
        else
            pinColor.setEnabled(false);
    }
}
