/*
 * Hosts the app's settings. From Honeycomb on, onBuildHeaders loads a header list. Below
 * Honeycomb, loadOldMenus picks one preference screen from the intent action: a null action shows
 * the legacy header list with icons, and the other actions show date-time format, map settings or
 * about. Only on those older versions does the activity listen for preference changes, between
 * onResume and onPause, and redraw the summaries of the current screen. It shares the summary and
 * enabling rules of the map settings fragment. It also opens a store page when the "more_apps"
 * entry is tapped.
 */
package org.obvolor.timezoneexplorer;

import static org.obvolor.timezoneexplorer.PreferenceConstants.*;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.actionbarsherlock.view.MenuItem;

import java.util.List;

@SuppressWarnings("deprecation")
public class PreferenceActivity extends SherlockPreferenceActivity implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * These actions pick which screen loadOldMenus builds and which summaries
     * onSharedPreferenceChanged refreshes.
     */
    public static final String ACTION_DATETIMEFORMAT = "org.obvolor.timezoneexplorer.DATETIMEFORMAT";
    public static final String ACTION_MAPSETTINGS = "org.obvolor.timezoneexplorer.MAPSETTINGS";
    public static final String ACTION_ABOUT = "org.obvolor.timezoneexplorer.ABOUT";

    /**
     * This holds the launching intent's action. It is null when the activity is opened without
     * one, which selects the legacy header list.
     */
    String mAction;

    /**
     * These keys must name IconPreferenceScreen entries in the legacy header XML, because
     * setupOldApiIcons casts what findPreference returns.
     */
    private static final String DATETIMEFORMAT_SUPPORT = "datetime_format_key";
    private static final String MAPSETTINGS_SUPPORT = "map_settings_key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The home button in the action bar is handled in onOptionsItemSelected as a back press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mAction = getIntent().getAction();

        loadOldMenus();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    private void loadOldMenus() {
        // On Honeycomb and later nothing is added here, because the header list built by
        // onBuildHeaders takes its place. An action that matches none of the constants adds no
        // preferences.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            mAction = getIntent().getAction();

            if (mAction == null) {
                addPreferencesFromResource(R.xml.preference_headers_legacy);
                setupOldApiIcons();
            } else if (mAction.equals(ACTION_DATETIMEFORMAT)) {
                addPreferencesFromResource(R.xml.datetime_format_preferences);
                getSupportActionBar().setTitle(R.string.datetime_format_title);
                updateDateTimeFormatSummaries();
            } else if (mAction.equals(ACTION_MAPSETTINGS)) {
                addPreferencesFromResource(R.xml.mapsettings_preferences);
                getSupportActionBar().setTitle(R.string.map_settings_title);
                updateMapSettingsSummaries();
            } else if (mAction.equals(ACTION_ABOUT)) {
                addPreferencesFromResource(R.xml.about_preferences);
                getSupportActionBar().setTitle(R.string.about_title);
            }
        }
    }

    /**
     * The summaries are refreshed first. The enabled states are worked out last and read the
     * stored values on their own.
     */
    private void updateMapSettingsSummaries() {
        updateMapTypeSummary();
        updateMarkerTypeSummary();
        updatePinColorSummary();
        updatePinColoringCriteriaSummary();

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

    // Shows the label that matches the stored value as the preference's summary.
    private void updateArraySummary(final String key, final String defVal, int label,
            int values) {
        // Labels and values are parallel arrays: the label at an index belongs to the value at the
        // same index.
        String[] labels = getResources().getStringArray(label);
        String[] valueArray = getResources().getStringArray(values);

        String pref = PreferenceManager.getDefaultSharedPreferences(PreferenceActivity.this)
                .getString(key, defVal);

        // If the stored value is at index 2 of the values array, the label at index 2 becomes the
        // summary. If no value matches, the summary is left as it was.
        for (int i = 0; i < valueArray.length; i++) {
            String value = valueArray[i];
            if (value.equals(pref) && (findPreference(key) != null))
                findPreference(key).setSummary(labels[i]);
        }
    }

    private void updatePinColorSummary() {

        updateArraySummary(KEY_PINCOLOR, KEY_PINCOLOR_DEF_VALUE, R.array.pin_color,
                R.array.pin_color_values);

    }

    /**
     * Same rule as the fragment: criteria is enabled only for pin markers, and pin color only for
     * pin markers with manual criteria. Defaults are pin and one_per_country when nothing is
     * stored.
     */
    private void enableDisablePreferences() {

        String markertype = PreferenceManager.getDefaultSharedPreferences(
                PreferenceActivity.this).getString(KEY_MARKERTYPE, VALUE_PIN);
        String criteria = PreferenceManager.getDefaultSharedPreferences(
                PreferenceActivity.this).getString(KEY_COLORINGCRITEIRA, VALUE_ONE_PER_COUNTRY);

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

    /**
     * Runs only for the legacy header list. A missing key or an entry that is not an
     * IconPreferenceScreen makes the cast or setIcon call throw.
     */
    @SuppressLint("NewApi")
    private void setupOldApiIcons() {
        Resources res = getResources();
        Drawable icon;

        IconPreferenceScreen datetimeFormatScreen = (IconPreferenceScreen) findPreference(DATETIMEFORMAT_SUPPORT);
        icon = res.getDrawable(R.drawable.ic_settings_datetime_format);
        datetimeFormatScreen.setIcon(icon);

        IconPreferenceScreen mapSettingsScreen = (IconPreferenceScreen) findPreference(MAPSETTINGS_SUPPORT);
        icon = res.getDrawable(R.drawable.ic_settings_map);
        mapSettingsScreen.setIcon(icon);

        IconPreferenceScreen aboutScreen = (IconPreferenceScreen) findPreference("about_key");
        icon = res.getDrawable(R.drawable.ic_settings_about);
        aboutScreen.setIcon(icon);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onBuildHeaders(List<Header> target) {
        super.onBuildHeaders(target);

        // Android calls this on Honeycomb and later to build the two-pane header list in place of
        // the legacy screens.
        loadHeadersFromResource(R.xml.preference_headers, target);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Unregistering here pairs with the registration in onResume, on the same API levels, so
        // the activity is not called back while paused.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            (PreferenceManager.getDefaultSharedPreferences(this))
                    .unregisterOnSharedPreferenceChangeListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            (PreferenceManager.getDefaultSharedPreferences(this))
                    .registerOnSharedPreferenceChangeListener(this);
        }
    }

    private void updateDateTimeFormatSummaries() {
        updateArraySummary(KEY_DATEFORMAT, KEY_DATEFORMAT_DEF_VALUE, R.array.date_format, R.array.date_format_values);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The changed key is ignored and every summary of the current screen is refreshed. The
        // about screen and the header list have nothing to refresh.
        String action = getIntent().getAction();
        if (action != null) {
            if (action.equals(ACTION_DATETIMEFORMAT)) {
                updateDateTimeFormatSummaries();
            } else if (action.equals(ACTION_MAPSETTINGS)) {
                updateMapSettingsSummaries();
            }
        }
    }

    @Deprecated
    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {

        // The market URI needs an app that handles it. If none does, startActivity throws
        // ActivityNotFoundException and the same page is opened as a web address instead.
        if (preference.getKey().equals("more_apps")) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://developer?id=example-developer")));
            } catch (ActivityNotFoundException anf) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=example-developer")));
            }

        }
        // Every click, "more_apps" included, is still passed to the default handling.
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }
}
