/*
 * Checks how MarkerOptionsFactory turns zones into marker options: position, title, pin hue under
 * each colouring criterion, and flag icons. Settings go into the default shared preferences before
 * each call, and hues are read back through the stub's BitmapDescriptor. The hue pointer and the
 * factory keep state across calls, so each test first resets both.
 */
package org.obvolor.timezoneexplorer.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.obvolor.timezoneexplorer.R;
import org.obvolor.timezoneexplorer.beans.TimeZoneData;
import org.obvolor.timezoneexplorer.dataprovider.DataProviderTest;
import org.obvolor.timezoneexplorer.dataprovider.TimeZoneDataProvider;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MarkerOptionsFactoryTest {

    /**
     * Both poles, two Argentine zones for same-country colouring, and Italy for the locale check.
     */
    static final TimeZoneDataProvider ZONES = DataProviderTest.zones(
            "AQ;-9000+00000;Antarctica/South_Pole\nNP;+9000+18000;North/Pole\n"
            + "AR;-3436-05827;America/Argentina/Buenos_Aires\nAR;-2447-06524;America/Argentina/Salta\n"
            + "JP;+353916+1394441;Asia/Tokyo\nIT;+4154+01229;Europe/Rome\n");

    final Context mContext = RuntimeEnvironment.getApplication();

    @Before
    public void resetSelectors() {
        // Without the resets hues would depend on earlier tests; after a reset, the first hue
        // handed out in these tests is 210.
        HueSelector.resetPointer();
        MarkerOptionsFactory.reset();
    }

    void set(String key, String value) {
        // commit() writes at once, so the factory's next call sees the value.
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putString(key, value).commit();
    }

    MarkerOptions marker(String timeZoneId) {
        TimeZoneData zone = ZONES.getTimeZoneDataByTimeZoneId(timeZoneId);
        return MarkerOptionsFactory.markerOptionsFromTimeZoneData(mContext, zone);
    }

    float hue(String timeZoneId) {
        return marker(timeZoneId).getIcon().getHue();
    }

    @Test
    public void polesAreMovedInsideTheMap() {
        // Latitudes of ±90 come out as ±85.95 while -34.6 is kept; the title is the zone id.
        assertEquals(-85.95, marker("Antarctica/South_Pole").getPosition().latitude, 1e-9);
        assertEquals(85.95, marker("North/Pole").getPosition().latitude, 1e-9);
        assertEquals(-34.6, marker("America/Argentina/Buenos_Aires").getPosition().latitude, 1e-9);
        assertEquals("Asia/Tokyo", marker("Asia/Tokyo").getTitle());
    }

    @Test
    public void eachCountryGetsAColourAndASwitchGetsTheNext() {
        // Salta shares Buenos Aires' hue as the same country; Tokyo, a new country, takes the next
        // hue, and going back to Argentina takes yet another, 180, not its earlier 210.
        assertEquals(210, hue("America/Argentina/Buenos_Aires"), 0);
        assertEquals(210, hue("America/Argentina/Salta"), 0);
        assertEquals(240, hue("Asia/Tokyo"), 0);
        assertEquals(180, hue("America/Argentina/Salta"), 0);
    }

    @Test
    public void pinsFollowTheColouringCriterion() {
        set("coloring_criteria", "random_criteria");
        // Random colouring gives the same zone a new hue on each call, in a fixed sequence after
        // the reset.
        assertEquals(210, hue("Asia/Tokyo"), 0);
        assertEquals(240, hue("Asia/Tokyo"), 0);

        set("coloring_criteria", "manual_criteria");
        set("pin_color", "120.0");
        assertEquals(120, hue("Asia/Tokyo"), 0);

        set("coloring_criteria", "latitude_based_criteria");
        assertEquals(8, hue("Antarctica/South_Pole"), 0);
        assertEquals(110, hue("America/Argentina/Buenos_Aires"), 0);

        set("coloring_criteria", "longitude_based_criteria");
        assertEquals(359, hue("North/Pole"), 0);
        assertEquals(121, hue("America/Argentina/Buenos_Aires"), 0);
    }

    @Test
    public void flagMarkersShowTheCountrysFlag() {
        set("marker_type", "flag");
        // Under a Turkish locale "IT" must still find it_flag, which lower-casing to a dotless ı
        // would miss.
        assertEquals(R.drawable.jp_flag, marker("Asia/Tokyo").getIcon().getResourceId());

        Locale system = Locale.getDefault();
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            assertEquals(R.drawable.it_flag, marker("Europe/Rome").getIcon().getResourceId());
        } finally {
            Locale.setDefault(system);
        }
    }
}
