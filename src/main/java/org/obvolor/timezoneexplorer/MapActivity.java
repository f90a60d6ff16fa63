/*
 * Full-screen map with a translucent action bar, opened for a single time zone, a country or the
 * whole world. Only ACTION_SHOW_TIMEZONE fills mTimeZoneData from the time-zone extra, so for the
 * other actions getTimeZoneData returns null. The menu opens the map settings, and Up goes back.
 */
package org.obvolor.timezoneexplorer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import org.obvolor.timezoneexplorer.beans.TimeZoneData;
import org.obvolor.timezoneexplorer.interfaces.TimeZoneDataHolder;

/**
 * This class represents the map activity.
 * 
 */
public class MapActivity extends SherlockFragmentActivity implements
		TimeZoneDataHolder {

	/**
	 * An action to show the map of a time zone.
	 */
	public static final String ACTION_SHOW_TIMEZONE = "timezoneexplorer.intent.action.SHOW_TIMEZONE";

	/**
	 * An action to show a map with the world bounds.
	 */
	public static final String ACTION_SHOW_WORLDMAP = "timezoneexplorer.intent.action.SHOW_WORLD_MAP";

	/**
	 * An action to show country bounds.
	 */
	public static final String ACTION_SHOW_COUNTRY = "timezoneexplorer.intent.action.SHOW_COUNTRY";

	/**
	 * {@link TimeZoneData}
	 */
	TimeZoneData mTimeZoneData;

	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView; the overlay lets the map extend
		// beneath the action bar.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);

		// Translucent action bar
		ActionBar actionBar = getSupportActionBar();
		// The normal and stacked bars get the same color so both look alike.
		actionBar.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#bb231f20")));
		actionBar.setStackedBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#bb231f20")));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// An intent with no action, or with another action, leaves mTimeZoneData null.
		if (getIntent().getAction() != null
				&& getIntent().getAction().equals(ACTION_SHOW_TIMEZONE)) {
			mTimeZoneData = (TimeZoneData) getIntent().getExtras().get(
					"time-zone");
		}
		// mTimeZoneData is assigned before the layout is inflated, so components created from the
		// layout can already read the zone.
		setContentView(R.layout.map);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.map_settings_menuitem, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onMenuItemSelected(int featureId,
			com.actionbarsherlock.view.MenuItem item) {
		switch (item.getItemId()) {
		case R.id.settings:
			Intent i = new Intent("org.obvolor.timezoneexplorer.MAPSETTINGS");
			// From Honeycomb on, the intent asks for MapSettingsFragment directly.
			// Otherwise the plain settings intent is sent.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				i.putExtra(":android:show_fragment",
						MapSettingsFragment.class.getName());
			startActivity(i);
			break;
		}
		// The superclass result is returned for every item, whether handled or not.
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	public TimeZoneData getTimeZoneData() {
		return mTimeZoneData;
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
}
