/*
 * Lists the time zones the host activity supplies and lets the user act on them. The fragment
 * registers itself with the host, which must implement OnTimeZoneSelectedBroadcast, and then calls
 * one of the updateTimeZoneList methods with an adapter or a country. A tap opens the details
 * screen. A long press shows a context menu to open a zone, add it to or remove it from the
 * favorites kept in a private "favorites" preferences file, or set it as the system zone. While
 * resumed, it holds a receiver for system time zone changes.
 */
package org.obvolor.timezoneexplorer;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockListFragment;

import org.obvolor.timezoneexplorer.adapters.TimeZoneDataAdapter;
import org.obvolor.timezoneexplorer.beans.Country;
import org.obvolor.timezoneexplorer.beans.TimeZoneData;
import org.obvolor.timezoneexplorer.interfaces.OnTimeZoneSelectedBroadcast;
import org.obvolor.timezoneexplorer.interfaces.OnTimeZoneSelectedListener;
import org.obvolor.timezoneexplorer.utils.SystemTimeSettingsUtils;
import org.obvolor.timezoneexplorer.utils.Utils;

public class TimeZoneListFragment extends SherlockListFragment implements
        OnTimeZoneSelectedListener, AdapterView.OnItemClickListener {

    SharedPreferences mFavorites;

    IntentFilter mTimezoneChangedIntentFilter;
    TimezoneChangedBroadcastReceiver mTimezoneChangedBroadcastReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The favorites are kept in their own private file, apart from the default preferences
        // used by the settings.
        mFavorites = getActivity()
                .getSharedPreferences("favorites", Context.MODE_PRIVATE);

        mTimezoneChangedBroadcastReceiver = new TimezoneChangedBroadcastReceiver();
        mTimezoneChangedIntentFilter = new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED);

        ((OnTimeZoneSelectedBroadcast) getActivity()).setTimeZoneSelectedListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The list is shown at once, without a loading animation.
        setListShownNoAnimation(true);

        getListView().setOnItemClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Unregistering here pairs with the registration in onResume. Without it the receiver
        // would still be registered after the fragment pauses.
        getActivity().unregisterReceiver(mTimezoneChangedBroadcastReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        getActivity().registerReceiver(mTimezoneChangedBroadcastReceiver, mTimezoneChangedIntentFilter);
    }

    @Override
    public void updateTimeZoneList(ListAdapter listAdapter) {
        // The adapter is set both on the fragment and directly on its ListView. The ListView is
        // registered for the context menu each time the list is replaced.
        setListAdapter(listAdapter);
        getListView().setAdapter(listAdapter);
        registerForContextMenu(getListView());
    }

    @Override
    public void updateTimeZoneList(Country country) {
        TimeZoneDataAdapter timeZoneDataAdapter = new TimeZoneDataAdapter(getActivity(),
                country.getTimeZoneData());
        updateTimeZoneList(timeZoneDataAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        openTimeZone((TimeZoneData) parent.getItemAtPosition(position));
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater inflater = getActivity().getMenuInflater();

        String action = getActivity().getIntent().getAction();
        // When the host was started with the show-favorites action, the menu offers removal.
        // Otherwise it offers adding and the other actions.
        if ((action != null) && (action.equals("org.obvolor.timezoneexplorer.SHOW_FAVORITES"))) {
            inflater.inflate(R.menu.favorites_contextmenu, menu);
        } else {
            inflater.inflate(R.menu.timezone_contextmenu, menu);
        }

        menu.setHeaderTitle(R.string.actions);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // menuInfo.position is the row that was long-pressed, and it is used as the index into the
        // current adapter.
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item
                .getMenuInfo();

        switch (item.getItemId()) {
            case R.id.open_timezone:
                openTimeZone((TimeZoneData) getListAdapter().getItem(menuInfo.position));
                break;

            case R.id.add_favorites:
                TimeZoneData selectedItem = (TimeZoneData)
                        getListAdapter().getItem(menuInfo.position);
                // The favorite is checked first so the same zone is never stored twice. "Added" is
                // shown only when addToFavorites returns true.
                if (Utils.isTimeZoneFavorite(mFavorites, selectedItem.getTimeZone())) {
                    Toast.makeText(getActivity(), "Already on favorites", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    if (Utils.addToFavorites(mFavorites, selectedItem.getTimeZone()))
                        Toast.makeText(getActivity(), "Added to favorites", Toast.LENGTH_SHORT)
                                .show();
                }
                break;

            case R.id.remove_favorites:
                TimeZoneData selected = (TimeZoneData)
                        getListAdapter().getItem(menuInfo.position);
                // switchFavorite toggles the zone, and this branch treats a false result as "now
                // removed". Only then does it show a toast and, when the host is
                // FavoritesActivity, reload the list so the removed row disappears.
                if (!Utils.switchFavorite(mFavorites, selected.getTimeZone())) {
                    Toast.makeText(getActivity(), "Removed!", Toast.LENGTH_SHORT).show();
                    if (getActivity() instanceof FavoritesActivity)
                        ((FavoritesActivity) getActivity()).loadFavorites();
                }
                break;

            case R.id.set_as_timezone:
                TimeZoneData geoTimeZoneData = (TimeZoneData)
                        getListAdapter().getItem(menuInfo.position);
                SystemTimeSettingsUtils.setTimeZone(getActivity(), geoTimeZoneData);
                break;

            default:
                break;
        }

        // The default handling runs for every item, those handled above included.
        return super.onContextItemSelected(item);
    }

    public void openTimeZone(TimeZoneData timeZoneData) {
        // The details screen is reached by an implicit intent with this action. It gets the
        // selected data under the "time-zone" extra.
        Intent i = new Intent("timezoneexplorer.intent.action.TIMEZONE_DETAILS");
        i.putExtra("time-zone", timeZoneData);
        startActivity(i);
    }
}
