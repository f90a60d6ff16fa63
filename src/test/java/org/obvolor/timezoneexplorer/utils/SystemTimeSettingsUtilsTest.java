/*
 * Runs SystemTimeSettingsUtils.setTimeZone on a bare Robolectric activity, confirms its dialog,
 * and checks the message and what follows. The tests change the JVM default zone, which every test
 * shares, so it is saved when the test object is built and restored after each test.
 */
package org.obvolor.timezoneexplorer.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.obvolor.timezoneexplorer.dataprovider.DataProviderTest;
import org.obvolor.timezoneexplorer.beans.TimeZoneData;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SystemTimeSettingsUtilsTest {

    static final TimeZoneData PARIS = DataProviderTest.zones("FR;+4852+00220;Europe/Paris\n")
            .getTimeZoneDataByTimeZoneId("Europe/Paris");

    private final TimeZone mDefault = TimeZone.getDefault();

    final Activity mActivity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void restoreTimeZone() {
        TimeZone.setDefault(mDefault);
    }

    /**
     * Idling the main looper runs whatever the click posted before the caller checks the zone or
     * the started activity.
     */
    AlertDialog confirm() {
        SystemTimeSettingsUtils.setTimeZone(mActivity, PARIS);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void theCurrentZoneIsSaidSoAndSetAgain() {
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"));
        AlertDialog dialog = confirm();
        // The message names the zone by its alternative name and id; confirming sets Paris again,
        // so the default stays Europe/Paris.
        assertEquals("Paris (Europe/Paris) is already the current time zone. Set it again?",
                shadowOf(dialog).getMessage().toString());
        assertEquals("Europe/Paris", TimeZone.getDefault().getID());
    }

    @Test
    public void anAutomaticZoneSendsToTheDateSettings() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        // With the automatic time zone on, confirming starts the system date settings and leaves
        // the default zone, Tokyo, unchanged.
        Settings.Global.putInt(mActivity.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 1);
        AlertDialog dialog = confirm();
        assertEquals("The automatic time zone is on. Open the date settings to turn it off?",
                shadowOf(dialog).getMessage().toString());
        assertEquals(Settings.ACTION_DATE_SETTINGS,
                shadowOf(mActivity).getNextStartedActivity().getAction());
        assertEquals("Asia/Tokyo", TimeZone.getDefault().getID());
    }
}
