/*
 * Checks the details screen of one time zone and the actions around it: its rows, its map on large
 * screens, jumping to the device's zone, favorites, and setting the system zone. Several tests
 * change the JVM's default time zone. restoreTimeZone puts back the zone captured at construction
 * after each test, so later tests see the host's zone again.
 */
package org.obvolor.timezoneexplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.obvolor.timezoneexplorer.AppTestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

    /**
     * Captured when the test instance is built, so it is read before any test body changes the
     * default.
     */
    private final TimeZone mDefault = TimeZone.getDefault();

    @After
    public void restoreTimeZone() {
        TimeZone.setDefault(mDefault);
    }

    /** From the app's start: the country's zones, the row of the zone, and its details. */
    static DetailsActivity openDetails(String country, String zone) throws Exception {
        // Follows the default-screen path: a tapped country starts TimeZoneActivity, and a tapped
        // zone starts DetailsActivity. MapTest reuses this path.
        MainActivity main = startApp();
        ListView countries = list(main, R.id.country_list);
        tap(countries, position(countries, country));
        TimeZoneActivity zones = next(main, TimeZoneActivity.class);
        ListView list = list(zones, R.id.timezone_list);
        tap(list, position(list, zone));
        return next(zones, DetailsActivity.class);
    }

    /**
     * Joins the row's two text views as "label: value", so each assertion reads like the screen.
     */
    static String row(ListView details, int position) {
        View row = details.getAdapter().getView(position, null, details);
        return ((TextView) row.findViewById(android.R.id.text1)).getText() + ": "
                + ((TextView) row.findViewById(android.R.id.text2)).getText();
    }

    @Test
    public void tappingAZoneShowsItsDetails() throws Exception {
        DetailsActivity details = openDetails("Argentina", "Buenos Aires");

        assertEquals("Buenos Aires (BA, CF)", details.getSupportActionBar().getTitle());
        assertEquals("details", details.getSupportActionBar().getSubtitle());
        ListView rows = list(details, R.id.timezone_details);
        // Eight rows in a fixed order. The description (row 2) and the raw zone id (row 3) are
        // separate rows.
        assertEquals(8, rows.getCount());
        assertEquals("Country Name: Argentina", row(rows, 0));
        assertEquals("Country Code: AR", row(rows, 1));
        assertEquals("Time Zone Description: Buenos Aires (BA, CF)", row(rows, 2));
        assertEquals("Time Zone ID: America/Argentina/Buenos_Aires", row(rows, 3));
        // The offset row holds the short zone name the host reports, here ART.
        assertEquals("Time Zone Offset: ART", row(rows, 4));
        // Local time depends on the clock, so only its shape is checked: some date text, a dash,
        // then hours and minutes as two digits each.
        assertTrue(row(rows, 5).matches("Local Time: .+ - \\d\\d:\\d\\d.*"));
        assertEquals("Daylight Time: No", row(rows, 6));
        // Degrees, minutes and seconds with hemisphere letters: south and west show as S and W,
        // not as negative numbers.
        assertEquals("Latitude & Longitude: 34°36'0\"S 58°27'0\"W", row(rows, 7));
    }

    @Test
    @Config(qualifiers = "large")
    public void onALargeScreenDetailsShowTheZoneOnAMap() throws Exception {
        // On a large screen, a tap fills the zone pane in MainActivity itself. Opening details
        // then takes the pane row's long-press menu, and main is the activity that starts
        // DetailsActivity.
        MainActivity main = startApp();
        ListView countries = list(main, R.id.country_list);
        tap(countries, position(countries, "France"));
        ListView zones = list(main, R.id.timezone_list);
        longPress(zones, 0, R.id.open_timezone);
        DetailsActivity details = next(main, DetailsActivity.class);

        assertEquals("Paris", details.getSupportActionBar().getTitle());
        GoogleMap map = ((SupportMapFragment) details.getSupportFragmentManager()
                .findFragmentById(R.id.timezone_map)).getMap();
        // The large-screen details map holds a single marker titled with the zone id, at camera
        // zoom 5.
        assertEquals(1, map.getMarkers().size());
        assertEquals("Europe/Paris", map.getMarkers().get(0).getTitle());
        assertEquals(5f, map.getCameraZoom(), 0);
    }

    @Test
    public void currentTimeZoneShowsItsDetailsOrNotFound() throws Exception {
        // The current-zone action looks up the default zone among the app's zones. Paris is found
        // and opens its details.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"));
        MainActivity main = startApp();
        optionsMenu(main, R.id.show_current_timezone);
        assertEquals("Paris", next(main, DetailsActivity.class).getSupportActionBar().getTitle());

        // Etc/UTC is not among the app's zones, so nothing is started and a toast says so.
        TimeZone.setDefault(TimeZone.getTimeZone("Etc/UTC"));
        optionsMenu(main, R.id.show_current_timezone);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("Your time zone was not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favoritesAreAddedListedAndRemoved() throws Exception {
        DetailsActivity details = openDetails("France", "Paris");
        // Adding from the details menu switches the item's icon to the filled star drawable.
        Menu menu = optionsMenu(details, R.id.add_favorites);
        assertEquals("Added to favorites", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.btn_favorite_on, shadowOf(menu.findItem(R.id.add_favorites)
                .getIcon()).getCreatedFromResId());

        // A second start of the app still lists the Paris favorite added above. The starred count
        // of 2 below depends on it.
        MainActivity main = startApp();
        ListView countries = list(main, R.id.country_list);
        tap(countries, position(countries, "Argentina"));
        TimeZoneActivity argentina = next(main, TimeZoneActivity.class);
        ListView zones = list(argentina, R.id.timezone_list);
        longPress(zones, 0, R.id.add_favorites);
        assertEquals("Added to favorites", ShadowToast.getTextOfLatestToast());
        // Adding the same zone again is refused with a different toast.
        longPress(zones, 0, R.id.add_favorites);
        assertEquals("Already on favorites", ShadowToast.getTextOfLatestToast());

        optionsMenu(main, R.id.show_favorites);
        FavoritesActivity favorites = next(main, FavoritesActivity.class);
        ListView starred = list(favorites, R.id.timezone_list);
        assertEquals(2, starred.getCount());
        // position throws when no row matches, so this call alone asserts that Paris is listed.
        position(starred, "Paris");
        longPress(starred, position(starred, "Buenos Aires"), R.id.remove_favorites);
        assertEquals("Removed!", ShadowToast.getTextOfLatestToast());
        // Removing updates the open list at once, leaving Paris as the only row.
        assertEquals(1, starred.getCount());
        assertEquals(0, position(starred, "Paris"));
    }

    @Test
    public void settingTheSystemZoneAsksThenSetsItAndSaysDone() throws Exception {
        // The default starts as Paris, so the switch to Tokyo can be seen.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"));
        DetailsActivity details = openDetails("Japan", "Tokyo");
        optionsMenu(details, R.id.set_as_timezone);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Set Tokyo (Asia/Tokyo) as the time zone?",
                shadowOf(dialog).getMessage().toString());
        // Confirming changes the JVM default zone. The @After method restores it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Asia/Tokyo", TimeZone.getDefault().getID());

        // The Done! toast follows the ACTION_TIMEZONE_CHANGED broadcast, which the test sends
        // itself.
        details.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        idle();
        assertEquals("Done!", ShadowToast.getTextOfLatestToast());
    }
}
