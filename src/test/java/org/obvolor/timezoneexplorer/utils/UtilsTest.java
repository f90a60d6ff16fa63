/*
 * Checks Utils' time and date strings under chosen and automatic formats, and its favourites in
 * shared preferences.
 */
package org.obvolor.timezoneexplorer.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.SimpleTimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    final Context mContext = RuntimeEnvironment.getApplication();

    final SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);

    static Calendar at(int hourOfDay, int minute) {
        // April 7, 2024 in the device's default zone; month and day differ, so the output shows
        // which comes first.
        return new GregorianCalendar(2024, Calendar.APRIL, 7, hourOfDay, minute);
    }

    @Test
    public void chosenFormatsGiveTwelveOrTwentyFourHoursAndTheDateFormat() {
        mPreferences.edit().putBoolean("automatic_datetime_format", false).commit();
        // The 12-hour form pads the hour and shows 0 as 12: 00:05 is 12:05 AM and 13:05 is 01:05
        // PM; the default date is month/day/year.
        assertEquals("12:00 PM", Utils.buildTimeString(mContext, at(12, 0)));
        assertEquals("12:05 AM", Utils.buildTimeString(mContext, at(0, 5)));
        assertEquals("01:05 PM", Utils.buildTimeString(mContext, at(13, 5)));
        assertEquals("04/07/2024", Utils.buildDateString(mContext, at(13, 5)));

        mPreferences.edit().putBoolean("is24h", true)
                .putString("date_format", "%1$02d/%2$02d/%3$04d").commit();
        // Argument 1 is the day, 2 the month and 3 the year, giving 07/04/2024; the local string
        // joins date and time with " - ".
        assertEquals("13:05", Utils.buildTimeString(mContext, at(13, 5)));
        assertEquals("07/04/2024 - 00:05", Utils.buildLocalTimeString(mContext, at(0, 5)));
    }

    @Test
    public void automaticFormatFollowsTheSystem() {
        mPreferences.edit().putBoolean("is24h", false).putString("date_format", "%3$04d").commit();
        // automatic_datetime_format is left unset here, and the system's 24-hour setting wins over
        // is24h false; the date ignores date_format and takes the system's short form.
        Settings.System.putString(mContext.getContentResolver(), Settings.System.TIME_12_24, "24");
        assertEquals("13:05", Utils.buildTimeString(mContext, at(13, 5)));
        assertEquals("4/7/24", Utils.buildDateString(mContext, at(13, 5)));

        // Five past midnight on the device is still the day before in a zone an hour behind it.
        Calendar behind = at(0, 5);
        // The offsets are read in the calendar's original zone, DST included, so the new zone is
        // exactly an hour behind; the instant stays, and 00:05 on April 7 becomes 23:05 on April
        // 6.
        behind.setTimeZone(new SimpleTimeZone(behind.get(Calendar.ZONE_OFFSET) + behind.get(Calendar.DST_OFFSET)
                - 60 * 60 * 1000, "One hour behind the device"));
        assertEquals("4/6/24", Utils.buildDateString(mContext, behind));
    }

    @Test
    public void favoritesAreAddedAndSwitched() {
        // switchFavorite returns the new state: false after removing Tokyo, true after adding
        // Paris.
        assertTrue(Utils.addToFavorites(mPreferences, "Asia/Tokyo"));
        assertTrue(Utils.isTimeZoneFavorite(mPreferences, "Asia/Tokyo"));
        assertFalse(Utils.switchFavorite(mPreferences, "Asia/Tokyo"));
        assertFalse(Utils.isTimeZoneFavorite(mPreferences, "Asia/Tokyo"));
        assertTrue(Utils.switchFavorite(mPreferences, "Europe/Paris"));
    }
}
