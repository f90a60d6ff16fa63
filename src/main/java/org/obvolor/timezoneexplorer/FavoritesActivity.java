/*
 * Lists the time zones stored as favorites and hands them, as a TimeZoneDataAdapter, to the
 * OnTimeZoneSelectedListener registered through setTimeZoneSelectedListener. The list is rebuilt
 * on every onResume, so changes made in DetailsActivity show up on return.
 */
package org.obvolor.timezoneexplorer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.obvolor.timezoneexplorer.adapters.TimeZoneDataAdapter;
import org.obvolor.timezoneexplorer.beans.TimeZoneData;
import org.obvolor.timezoneexplorer.dataprovider.TimeZoneDataProvider;
import org.obvolor.timezoneexplorer.interfaces.OnTimeZoneSelectedBroadcast;
import org.obvolor.timezoneexplorer.interfaces.OnTimeZoneSelectedListener;
import org.obvolor.timezoneexplorer.utils.Utils;

/**
 * This class represents the favorite timezones list.
 * 
 *
 */
public class FavoritesActivity extends SherlockFragmentActivity implements OnTimeZoneSelectedBroadcast {
	
	/**
	 * Show favorites action, to display this activity.
	 */
	public static final String ACTION_SHOW_FAVORITES = "org.obvolor.timezoneexplorer.SHOW_FAVORITES";
	
	/**
	 * {@link OnTimeZoneSelectedListener}
	 */
	OnTimeZoneSelectedListener mOnTimeZoneSelectedListener;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The intent's action is set to ACTION_SHOW_FAVORITES, whatever action launched the
		// activity.
		getIntent().setAction(ACTION_SHOW_FAVORITES);
		setContentView(R.layout.favorites);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(getString(R.string.favorites));
		getSupportActionBar().setSubtitle(R.string.app_name);

	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
            onBackPressed();
            return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	public void setTimeZoneSelectedListener(OnTimeZoneSelectedListener listener) {
		mOnTimeZoneSelectedListener = listener;
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// loadFavorites calls the listener directly, so setTimeZoneSelectedListener must already
		// have been called by this point.
		loadFavorites();
	}
	
	/**
	 * Loads list of favorite time zones.
	 */
	public void loadFavorites() {
		List<TimeZoneData> timeZones = new ArrayList<TimeZoneData>();
		Utils.initializeProvidersIfNeeded(this);
		TimeZoneDataProvider timeZoneDataProvider = TimeZoneDataProvider
				.getInstance();

		SharedPreferences favoritesPrefs = getSharedPreferences(
				"favorites", Context.MODE_PRIVATE);
		// Keys are read as time zone ids and each value is cast to Boolean, so the file must hold
		// only Boolean entries.
		Map<String, ?> favorites = favoritesPrefs.getAll();

		for (String timeZoneId : favorites.keySet()) {
			TimeZoneData timeZoneData = timeZoneDataProvider
					.getTimeZoneDataByTimeZoneId(timeZoneId);
			// Ids the provider does not know, and entries stored as false, are skipped, so a zone
			// switched off stays out of the list.
			if (timeZoneData!=null && (Boolean) favorites.get(timeZoneId)) {
				timeZones.add(timeZoneData);
			}
		}

		TimeZoneDataAdapter tzda = new TimeZoneDataAdapter(this, timeZones);
		// An adapter is passed even when no favorite remains, so an empty list is delivered too.
		mOnTimeZoneSelectedListener.updateTimeZoneList(tzda);
	}
	
}
