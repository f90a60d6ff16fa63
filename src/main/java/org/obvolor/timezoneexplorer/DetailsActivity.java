/*
 * Shows one time zone, passed in as the time-zone extra, and lets the user make it the system
 * zone, toggle it as a favorite, open its map or open the map settings. Favorites live in the
 * favorites preferences file, and mIsFavorite mirrors the stored state to pick the menu icon. A
 * receiver for the system time zone change broadcast is registered in onResume and removed in
 * onPause, so it is active only while this screen is in the foreground. Other components read the
 * zone through getTimeZoneData.
 */
package org.obvolor.timezoneexplorer;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import org.obvolor.timezoneexplorer.beans.TimeZoneData;
import org.obvolor.timezoneexplorer.interfaces.TimeZoneDataHolder;
import org.obvolor.timezoneexplorer.utils.SystemTimeSettingsUtils;
import org.obvolor.timezoneexplorer.utils.Utils;

/**
 * This class contains the details of a timezone.
 * 
 */
public class DetailsActivity extends SherlockFragmentActivity implements
		TimeZoneDataHolder {

	/**
	 * An action to display the details of a time zone.
	 */
	public static final String ACTION_TIMEZONE_DETAILS = "timezoneexplorer.intent.action.TIMEZONE_DETAILS";

	/**
	 * {@link SharedPreferences}
	 */
	SharedPreferences mSharedPreferences;

	/**
	 * {@link TimeZoneData}
	 */
	TimeZoneData mTimeZoneData;

	/**
	 * Indicates if {@link TimeZoneData} is marked as favorite.
	 */
	boolean mIsFavorite;

	/**
	 * The {@link TimezoneChangedBroadcastReceiver}
	 */
	TimezoneChangedBroadcastReceiver mTimezoneChangedBroadcastReceiver;

	/**
	 * The {@link IntentFilter}
	 */
	IntentFilter mTimezoneChangedIntentFilter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mTimezoneChangedBroadcastReceiver = new TimezoneChangedBroadcastReceiver();
		mTimezoneChangedIntentFilter = new IntentFilter("android.intent.action.TIMEZONE_CHANGED");

		// The launching intent must carry a TimeZoneData extra under time-zone; later methods use
		// mTimeZoneData without null checks.
		mTimeZoneData = (TimeZoneData) getIntent().getExtras()
				.get("time-zone");

		mSharedPreferences = getSharedPreferences(
				"favorites", Context.MODE_PRIVATE);
		// The state is read here so onCreateOptionsMenu can show the right icon when the menu is
		// first built.
		mIsFavorite = Utils.isTimeZoneFavorite(mSharedPreferences,
				mTimeZoneData.getTimeZone());
		setContentView(R.layout.details);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Map button
		Button button = (Button) findViewById(R.id.map_button);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(MapActivity.ACTION_SHOW_TIMEZONE);
				i.putExtra("time-zone", mTimeZoneData);
				startActivity(i);

			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.timezone_details_menu, menu);
		// When the zone is not a favorite, the icon from the menu resource is left as it is.
		if (mIsFavorite)
			menu.findItem(R.id.add_favorites).setIcon(R.drawable.btn_favorite_on);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onMenuItemSelected(int featureId,
			com.actionbarsherlock.view.MenuItem item) {
		switch (item.getItemId()) {
		case R.id.set_as_timezone:
			SystemTimeSettingsUtils.setTimeZone(this, mTimeZoneData);
			break;

		case R.id.add_favorites:
			// The state is read back from preferences after the switch, rather than flipped
			// locally, so the icon and the toast follow what was actually stored.
			Utils.switchFavorite(mSharedPreferences, mTimeZoneData.getTimeZone());
			mIsFavorite = Utils.isTimeZoneFavorite(mSharedPreferences,
					mTimeZoneData.getTimeZone());
			if (mIsFavorite) {
				item.setIcon(R.drawable.btn_favorite_on);
				Toast.makeText(this, "Added to favorites", Toast.LENGTH_SHORT).show();
			} else
				item.setIcon(R.drawable.btn_favorite_off);
			break;
		case R.id.map_settings:
			Intent i = new Intent("org.obvolor.timezoneexplorer.MAPSETTINGS");
			// The extra names MapSettingsFragment as the fragment the preference screen should
			// show.
			i.putExtra(":android:show_fragment", MapSettingsFragment.class.getName());
			startActivity(i);
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	protected void onStart() {
		super.onStart();
		String title = mTimeZoneData.getDescription();
		// A zone without a description falls back to its alternative name for the title.
		if (title == null)
			title = mTimeZoneData.getAlternativeName();
		getSupportActionBar().setTitle(title);
		getSupportActionBar().setSubtitle(getResources().getString(R.string.timezone_details));
		
	}
	
	@Override
	protected void onResume() {
		// Register broadcast receiver
		super.onResume();
		// Each registration here is matched by the unregisterReceiver call in onPause; keeping the
		// pair balanced matters because unregistering a receiver that is not registered throws.
		registerReceiver(mTimezoneChangedBroadcastReceiver, mTimezoneChangedIntentFilter);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// unregister broadcast receiver
		unregisterReceiver(mTimezoneChangedBroadcastReceiver);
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
	public TimeZoneData getTimeZoneData() {
		return mTimeZoneData;
	}
}
