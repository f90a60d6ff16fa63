package org.obvolor.timezoneexplorer;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

/**
 * Base of the settings pages shown as fragments. A changed preference is handed to updateSummary
 * while the page is resumed.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public abstract class TimeZoneExplorerPreferenceFragment extends PreferenceFragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Refreshes the summary of the given key; a null key refreshes the whole page.
     */
    public abstract void updateSummary(String key);

    // Shows the label that matches the stored value as the preference's summary.
    protected void updateArraySummary(final String key, final String defVal, int label,
            int values) {
        String[] labels = getResources().getStringArray(label);
        String[] valueArray = getResources().getStringArray(values);

        String pref = PreferenceManager.getDefaultSharedPreferences(getActivity())
                .getString(key, defVal);

        for (int i = 0; i < valueArray.length; i++) {
            if (valueArray[i].equals(pref) && (findPreference(key) != null))
                findPreference(key).setSummary(labels[i]);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        updateSummary(key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(getActivity())
                .registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(getActivity())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
