/*
 * Checks MapActivity as it is reached from four places. From the main menu, a world map holds
 * every zone, with info windows that lead to details. Pausing while markers load cancels the load,
 * and resuming loads them again. From a country's long-press menu, the map centres on the mean of
 * its zones. From the details screen's map button, a single zone is shown. Markers are placed in
 * the background, so the tests poll with await until the expected count appears.
 */
package org.obvolor.timezoneexplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.obvolor.timezoneexplorer.AppTestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.obvolor.timezoneexplorer.utils.HueSelector;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MapTest {

    /**
     * The map lives in the SupportMapFragment with id timezone_map. The tests read its markers,
     * camera and listeners directly.
     */
    static GoogleMap map(MapActivity activity) {
        return ((SupportMapFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.timezone_map)).getMap();
    }

    /**
     * Markers are titled with the zone id, so lookup is by id. The test fails if no marker
     * matches.
     */
    static Marker marker(GoogleMap map, String timeZoneId) {
        for (Marker marker : map.getMarkers())
            if (marker.getTitle().equals(timeZoneId))
                return marker;
        throw new AssertionError("no marker " + timeZoneId);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Opens the world map from the main menu and waits for every marker. */
    static MapActivity worldMap(MainActivity main) throws Exception {
        optionsMenu(main, R.id.show_world_map);
        MapActivity activity = next(main, MapActivity.class);
        final GoogleMap map = map(activity);
        await("every marker", new Condition() {
            public boolean holds() {
                // The world map is complete once all 418 markers are on it. A smaller count means
                // the background load is still running.
                return map.getMarkers().size() == 418;
            }
        });
        return activity;
    }

    @Test
    public void worldMapShowsEveryZoneWithItsInfoWindow() throws Exception {
        MapActivity activity = worldMap(startApp());
        // A progress dialog with this message is shown during the load and must be closed once the
        // markers are placed.
        ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Loading the time zones…", shadowOf(wait).getMessage().toString());
        assertFalse(wait.isShowing());
        GoogleMap map = map(activity);
        // The world view is centred on latitude 0 and longitude 0 at zoom 2.
        assertEquals(0, map.getCameraTarget().latitude, 0);
        assertEquals(0, map.getCameraTarget().longitude, 0);
        assertEquals(2f, map.getCameraZoom(), 0);

        Marker buenosAires = marker(map, "America/Argentina/Buenos_Aires");
        // The map's info window adapter builds the view from the marker alone. It shows the
        // country's flag and name, the city part of the zone id, the description, the id, and the
        // short and long zone names.
        View info = map.getInfoWindowAdapter().getInfoContents(buenosAires);
        assertEquals(R.drawable.ar_flag, shadowOf(((ImageView) info
                .findViewById(R.id.flag_view)).getDrawable()).getCreatedFromResId());
        assertEquals("Argentina", text(info, R.id.country_textview));
        assertEquals("Buenos Aires", text(info, R.id.alternative_textview));
        assertEquals("Buenos Aires (BA, CF)", text(info, R.id.description_textview));
        assertEquals("America/Argentina/Buenos_Aires", text(info, R.id.timezoneid_textview));
        assertEquals("ART", text(info, R.id.gmtshort_textview));
        assertEquals("Argentina Standard Time", text(info, R.id.gmtlong_textview));

        // Clicking an info window opens that zone's details, titled with its description.
        map.getOnInfoWindowClickListener().onInfoWindowClick(buenosAires);
        assertEquals("Buenos Aires (BA, CF)", next(activity, DetailsActivity.class)
                .getSupportActionBar().getTitle());
    }

    @Test
    public void pausingTheWorldMapWhileItLoadsStopsTheLoadAndResumingLoadsIt() throws Exception {
        MainActivity main = startApp();
        optionsMenu(main, R.id.show_world_map);
        // The activity is built by hand, so the controller can pause it partway through the marker
        // load.
        ActivityController<MapActivity> controller = Robolectric.buildActivity(MapActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        final TimeZoneMapFragment fragment = (TimeZoneMapFragment) controller.get()
                .getSupportFragmentManager().findFragmentById(R.id.timezone_map);
        ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
        Thread.sleep(100); // the load is in its half-second pause
        // Pausing must cancel the load. Waiting for FINISHED, not just cancelled, makes sure the
        // task has ended before the checks below run.
        controller.pause();
        await("the cancelled load", new Condition() {
            public boolean holds() {
                return ((AsyncTask<?, ?, ?>) fragment.mLoadMarkersTask).getStatus()
                        == AsyncTask.Status.FINISHED;
            }
        });
        assertFalse(wait.isShowing());
        // HueSelector.getNextHue is a static call, so it reads state shared with the marker task.
        // The expected 210 shows the cancelled task placed no coloured marker after the pause.
        assertEquals("no marker coloured after the pause", 210, HueSelector.getNextHue(), 0);

        // Resuming starts a fresh load, which must still place all 418 markers.
        controller.resume();
        final GoogleMap map = map(controller.get());
        await("every marker", new Condition() {
            public boolean holds() {
                return map.getMarkers().size() == 418;
            }
        });
    }

    @Test
    public void countryMapShowsItsZonesAroundTheirMean() throws Exception {
        MainActivity main = startApp();
        ListView countries = list(main, R.id.country_list);
        // The country map is reached from the country list's long-press menu.
        longPress(countries, position(countries, "Argentina"), R.id.show_country_map);
        final GoogleMap map = map(next(main, MapActivity.class));
        await("the country's markers", new Condition() {
            public boolean holds() {
                return map.getMarkers().size() == 12;
            }
        });

        // The camera target is Country.latitudeLongitudeMean over Argentina's 12 zones: the plain
        // average of their decimal latitudes and longitudes, about -33.654 and -66.033.
        assertEquals(-33.654, map.getCameraTarget().latitude, 0.001);
        assertEquals(-66.033, map.getCameraTarget().longitude, 0.001);
        // marker fails the test if the Ushuaia zone has no marker among the 12.
        marker(map, "America/Argentina/Ushuaia");
    }

    @Test
    public void mapButtonShowsTheZone() throws Exception {
        DetailsActivity details = DetailsTest.openDetails("Japan", "Tokyo");
        // The details screen's map button opens a map of that one zone.
        details.findViewById(R.id.map_button).performClick();
        GoogleMap map = map(next(details, MapActivity.class));

        assertEquals(1, map.getMarkers().size());
        assertEquals("Asia/Tokyo", map.getMarkers().get(0).getTitle());
        // A single zone's map centres on that zone's own location, at zoom 5.
        assertEquals(35.654, map.getCameraTarget().latitude, 0.001);
        assertEquals(139.745, map.getCameraTarget().longitude, 0.001);
        assertEquals(5f, map.getCameraZoom(), 0);
    }
}
