package org.obvolor.timezoneexplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Drives the app as a user does: starts it, waits for its lists, picks rows, menus and long-press
 * actions, and follows the activities they start.
 */
final class AppTestSupport {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, or fails after ten seconds. */
    static void await(String what, Condition condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.holds(); i++) {
            Thread.sleep(10);
            idle();
        }
        if (!condition.holds())
            throw new AssertionError("timed out waiting for " + what);
        idle();
    }

    interface Condition {
        boolean holds();
    }

    /** The app's start: MainActivity resumed, with its country list loaded. */
    static MainActivity startApp() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ListView countries = list(main, R.id.country_list);
        await("the country list", new Condition() {
            public boolean holds() {
                return countries.getAdapter() != null;
            }
        });
        return main;
    }

    static ListView list(FragmentActivity activity, int fragmentId) {
        return ((ListFragment) activity.getSupportFragmentManager().findFragmentById(fragmentId))
                .getListView();
    }

    /** The position of the first row whose item's text starts with the given text. */
    static int position(ListView list, String text) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (firstText(row).startsWith(text))
                return i;
        }
        throw new AssertionError("no row " + text);
    }

    static String firstText(View row) {
        View title = row.findViewById(android.R.id.text1);
        if (title == null)
            title = row.findViewById(R.id.textView1);
        return ((TextView) title).getText().toString();
    }

    /** Scrolls the row into view and taps it. */
    static void tap(ListView list, int position) {
        list.setSelection(position);
        idle();
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()),
                position, list.getItemIdAtPosition(position));
        idle();
    }

    /** Long-presses the row and picks the context menu's item. */
    static void longPress(ListView list, int position, int itemId) {
        list.setSelection(position);
        idle();
        list.showContextMenuForChild(list.getChildAt(position - list.getFirstVisiblePosition()));
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter items = menu.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (((MenuItem) items.getItem(i)).getItemId() == itemId) {
                shadowOf(menu).clickOnItem(i);
                idle();
                return;
            }
        }
        throw new AssertionError("no context menu item " + itemId);
    }

    /** Picks an item of the activity's action bar menu. */
    static Menu optionsMenu(Activity activity, int itemId) {
        Menu menu = new RoboMenu(activity);
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(itemId));
        idle();
        return menu;
    }

    /** Checks that the activity's last started intent resolves to the type, and starts it. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), from.getPackageManager().resolveActivity(intent, 0)
                .activityInfo.name);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }
}
