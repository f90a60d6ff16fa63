/*
 * Checks the country list that MainActivity shows at start, driven through AppTestSupport as a
 * user would drive it. The tests cover the list's rows, order and section index, cancelling the
 * list's load on pause and loading it again on resume, and what opening a country does. On the
 * default screen, opening a country starts another activity. With the large qualifier, it fills
 * the zone pane beside the list.
 */
package org.obvolor.timezoneexplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.obvolor.timezoneexplorer.AppTestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class CountryListTest {

    @Test
    public void listsEveryCountryByNameWithItsZonesAndFastScroll() throws Exception {
        ListView countries = list(startApp(), R.id.country_list);

        // The list has 247 rows. Åland Islands sits at position 1, not near the end, because
        // Country.compareTo uses an English collator that sorts an accented letter with its base
        // letter.
        assertEquals(247, countries.getCount());
        assertEquals(0, position(countries, "Afghanistan"));
        assertEquals(1, position(countries, "Åland Islands"));
        assertEquals(countries.getCount() - 1, position(countries, "Zimbabwe"));
        // The second line of a one-zone country starts with the long standard name of its zone.
        // The expected text comes from java.util.TimeZone on the host, so no fixed string is used.
        TextView kabul = (TextView) countries.getAdapter().getView(0, null, countries)
                .findViewById(android.R.id.text2);
        assertTrue(kabul.getText().toString().startsWith(TimeZone.getTimeZone("Asia/Kabul")
                .getDisplayName(false, TimeZone.LONG, Locale.ENGLISH)));
        TextView argentina = (TextView) countries.getAdapter()
                .getView(position(countries, "Argentina"), null, countries)
                .findViewById(android.R.id.text2);
        // A country with several zones shows a count of them instead of a zone name.
        assertEquals("12 timezones", argentina.getText().toString());

        assertTrue(countries.isFastScrollEnabled());
        assertTrue(countries.isFastScrollAlwaysVisible());
        // The adapter is also the fast-scroll SectionIndexer. Section 1 starts at Bahamas, the
        // first B country; row 1 (Åland) still falls in section 0; the last row falls in section
        // 24.
        SectionIndexer sections = (SectionIndexer) countries.getAdapter();
        assertEquals(position(countries, "Bahamas"), sections.getPositionForSection(1));
        assertEquals(0, sections.getSectionForPosition(1));
        assertEquals(24, sections.getSectionForPosition(countries.getCount() - 1));
    }

    @Test
    public void leavingWhileTheListLoadsStopsTheLoadAndComingBackLoadsIt() throws Exception {
        // Each AsyncTask the app starts is queued here instead of run, so the country load is
        // still pending when the activity pauses.
        final List<Runnable> loads = new ArrayList<Runnable>();
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            public void execute(Runnable load) {
                loads.add(load);
            }
        });
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class)
                .setup();
        CountryListFragment countries = (CountryListFragment) main.get()
                .getSupportFragmentManager().findFragmentById(R.id.country_list);
        // Pausing must cancel the pending load. The test reads the fragment's task field directly
        // to check this.
        main.pause();
        assertTrue(((AsyncTask<?, ?, ?>) countries.mLoadCountriesAsyncTask).isCancelled());

        // Resuming queues a fresh load. Running every queued runnable, the cancelled one included,
        // must leave 247 rows, not twice as many.
        main.resume();
        for (Runnable load : loads)
            load.run();
        idle();
        assertEquals(247, countries.getListView().getCount());
    }

    @Test
    public void tappingACountryOpensItsZones() throws Exception {
        MainActivity main = startApp();
        ListView countries = list(main, R.id.country_list);
        tap(countries, position(countries, "Argentina"));

        // Without a zone pane, the tap starts TimeZoneActivity. next asserts that the intent
        // resolves to that class before building it.
        TimeZoneActivity zones = next(main, TimeZoneActivity.class);
        assertEquals("Argentina", zones.getSupportActionBar().getTitle());
        ListView list = list(zones, R.id.timezone_list);
        assertEquals(12, list.getCount());
        // Zone rows show the description, so Buenos Aires's row carries its province codes and
        // comes first of Argentina's 12.
        assertEquals(0, position(list, "Buenos Aires (BA, CF)"));
    }

    @Test
    @Config(qualifiers = "large")
    public void onALargeScreenOpeningACountryFillsTheZonePane() throws Exception {
        MainActivity main = startApp();
        ListView countries = list(main, R.id.country_list);
        longPress(countries, position(countries, "France"), R.id.open_country);

        // On a large screen, the context menu's open item fills the zone pane in place, so no
        // activity is started.
        assertNull(shadowOf(main).getNextStartedActivity());
        ListView zones = list(main, R.id.timezone_list);
        assertEquals(1, zones.getCount());
        assertEquals(0, position(zones, "Paris"));
    }
}
