/*
 * Drives the settings screens as a user would: open settings from an activity's options menu, pick
 * a header, change preferences on the page shown, then check the page's summaries and enabled
 * states and what other screens show afterwards. settingsPage reaches a page through the menu, and
 * page and summary read it. Later steps of a test read the values set in its earlier steps.
 */
package org.obvolor.timezoneexplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.obvolor.timezoneexplorer.AppTestSupport.*;

import android.app.Activity;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity.Header;
import android.preference.PreferenceFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Takes the first fragment of the activity's fragment manager, so the shown settings page must
     * be the first fragment added.
     */
    static PreferenceFragment page(Activity settings) {
        return (PreferenceFragment) settings.getFragmentManager().getFragments().get(0);
    }

    static String summary(PreferenceFragment page, String key) {
        // String.valueOf turns a null summary into the text "null", so a missing summary fails the
        // comparison instead of throwing.
        return String.valueOf(page.findPreference(key).getSummary());
    }

    /** Main menu, Settings, then the header at the position. */
    static PreferenceFragment settingsPage(MainActivity main, int header) throws Exception {
        // Each call starts again from the main activity's menu, so every page comes from a newly
        // opened settings activity.
        optionsMenu(main, R.id.settings);
        PreferenceActivity settings = next(main, PreferenceActivity.class);
        tap(settings.getListView(), header);
        return page(settings);
    }

    @Test
    public void settingsShowTheirHeadersAndPages() throws Exception {
        MainActivity main = startApp();
        optionsMenu(main, R.id.settings);
        PreferenceActivity settings = next(main, PreferenceActivity.class);
        ListView headers = settings.getListView();
        // Two headers, date and time format at 0 and map settings at 1; settingsPage callers rely
        // on these positions.
        assertEquals(2, headers.getCount());
        assertEquals("Date & time format", ((Header) headers.getItemAtPosition(0))
                .getTitle(settings.getResources()));
        assertEquals("Map settings", ((Header) headers.getItemAtPosition(1))
                .getTitle(settings.getResources()));

        PreferenceFragment dateTime = settingsPage(main, 0);
        assertTrue(dateTime instanceof DateTimeFormatFragment);
        // The summary shows the chosen entry's label, not its value: the pattern set next puts
        // argument 3 (year) first, then 2 (month), then 1 (day), and it shows as YYYY-MM-DD.
        assertEquals("MM/DD/YYYY", summary(dateTime, "date_format"));
        ((ListPreference) dateTime.findPreference("date_format")).setValue("%3$04d-%2$02d-%1$02d");
        assertEquals("YYYY-MM-DD", summary(dateTime, "date_format"));

        PreferenceFragment map = settingsPage(main, 1);
        assertEquals("Normal", summary(map, "map_type"));
        assertEquals("Pin", summary(map, "marker_type"));
        assertEquals("One colour per country", summary(map, "coloring_criteria"));
        assertEquals("Azure", summary(map, "pin_color"));
        // Under per-country colouring the single pin colour is disabled; manual_criteria enables
        // it.
        assertTrue(map.findPreference("coloring_criteria").isEnabled());
        assertFalse(map.findPreference("pin_color").isEnabled());
        ((ListPreference) map.findPreference("coloring_criteria")).setValue("manual_criteria");
        assertEquals("One colour", summary(map, "coloring_criteria"));
        assertTrue(map.findPreference("pin_color").isEnabled());
        ((ListPreference) map.findPreference("marker_type")).setValue("flag");
        // Flag markers take no colour, so choosing flag disables both colour preferences.
        assertFalse(map.findPreference("coloring_criteria").isEnabled());
        assertFalse(map.findPreference("pin_color").isEnabled());
    }

    @Test
    public void detailsMenuOpensMapSettings() throws Exception {
        // Opened from the details screen, the map settings item goes straight to the map page with
        // no header tap.
        DetailsActivity details = DetailsTest.openDetails("France", "Paris");
        optionsMenu(details, R.id.map_settings);
        assertTrue(page(next(details, PreferenceActivity.class)) instanceof MapSettingsFragment);
    }

    @Test
    public void markersFollowTheMapSettings() throws Exception {
        MainActivity main = startApp();
        MapActivity world = MapTest.worldMap(main);
        optionsMenu(world, R.id.settings);
        PreferenceFragment settings = page(next(world, PreferenceActivity.class));
        ((ListPreference) settings.findPreference("map_type")).setValue("satellite");
        ((ListPreference) settings.findPreference("marker_type")).setValue("flag");

        // The preferences are set on the first world map's settings page; a second world map is
        // opened and read.
        GoogleMap map = MapTest.map(MapTest.worldMap(main));
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        Marker paris = MapTest.marker(map, "Europe/Paris");
        assertEquals(R.drawable.fr_flag, paris.getIcon().getResourceId());
    }

    @Test
    public void timesAndDatesFollowTheDateAndTimeSettings() throws Exception {
        MainActivity main = startApp();
        PreferenceFragment dateTime = settingsPage(main, 0);
        ((CheckBoxPreference) dateTime.findPreference("automatic_datetime_format")).setChecked(false);
        ((CheckBoxPreference) dateTime.findPreference("is24h")).setChecked(true);
        ((ListPreference) dateTime.findPreference("date_format")).setValue("%3$04d-%2$02d-%1$02d");

        // 24-hour time and the year-first date, with the automatic format off, must reach the zone
        // list opened from Japan's row.
        ListView countries = list(main, R.id.country_list);
        tap(countries, position(countries, "Japan"));
        ListView zones = list(next(main, TimeZoneActivity.class), R.id.timezone_list);
        View tokyo = zones.getAdapter().getView(0, null, zones);
        assertTrue(((TextView) tokyo.findViewById(R.id.textView3)).getText().toString()
                .matches("\\d\\d:\\d\\d"));
        // The expected date is today in Asia/Tokyo in the same year-month-day form, so it does not
        // depend on the device's zone.
        SimpleDateFormat today = new SimpleDateFormat("yyyy-MM-dd");
        today.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
        assertEquals(today.format(new Date()),
                ((TextView) tokyo.findViewById(R.id.textView4)).getText().toString());
    }
}
