/*
 * Preference screen for the date format that shows the label of the chosen format as the
 * preference summary, refreshing it on creation and through updateSummary.
 */
package org.obvolor.timezoneexplorer;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;

/**
 * This fragment lists the preferences associated to DateTime format display.
 * 
 *
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class DateTimeFormatFragment extends TimeZoneExplorerPreferenceFragment
		implements SharedPreferences.OnSharedPreferenceChangeListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.datetime_format_preferences);
		updateSummary(null);
	}

	@Override
	public void updateSummary(String key) {
		// A null key stands for the first key in DATETIMEFORMAT_KEYS; only the date_format key
		// leads to a summary update.
		if (key == null && PreferenceConstants.DATETIMEFORMAT_KEYS.length != 0) {
			updateSummary(PreferenceConstants.DATETIMEFORMAT_KEYS[0]);
		} else if (key.equals("date_format")) {
			updateDateTimeSummary();
		}
	}

	/**
	 * Updates date/time summary for elements.
	 */
	private void updateDateTimeSummary() {
		String[] label = getResources().getStringArray(R.array.date_format);
		String[] values = getResources().getStringArray(R.array.date_format_values);
		String pref = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("date_format", values[0]);

		// label and values are parallel arrays: if the stored value equals values[2], the summary
		// becomes label[2]. With no match, the summary stays as it was.
		for (int i = 0; i < values.length; i++) {
			String value = values[i];
			if (value.equals(pref) &&  findPreference("date_format")!=null)
				findPreference("date_format").setSummary(label[i]);
		}
	}

}
