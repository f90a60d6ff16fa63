/*
 * Entry screen that shows the country list and an options menu for favorites, the world map, the
 * current zone and settings. It runs in single-pane or multi-pane mode, depending on whether a
 * time zone list has registered through setTimeZoneSelectedListener. With a listener, a selected
 * country's zones are shown in place; without one, TimeZoneActivity is started with the country.
 * The last selected country is kept so onResume can rebuild the zone list.
 */
package org.obvolor.timezoneexplorer;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import org.obvolor.timezoneexplorer.adapters.TimeZoneDataAdapter;
import org.obvolor.timezoneexplorer.beans.Country;
import org.obvolor.timezoneexplorer.beans.TimeZoneData;
import org.obvolor.timezoneexplorer.dataprovider.TimeZoneDataProvider;
import org.obvolor.timezoneexplorer.interfaces.OnCountrySelectedListener;
import org.obvolor.timezoneexplorer.interfaces.OnTimeZoneSelectedBroadcast;
import org.obvolor.timezoneexplorer.interfaces.OnTimeZoneSelectedListener;
import org.obvolor.timezoneexplorer.utils.SystemTimeSettingsUtils;
import org.obvolor.timezoneexplorer.utils.Utils;

/**
 * This is the main activity. It can be used in single-pane or multi-pane mode.
 * 
 */
public class MainActivity extends SherlockFragmentActivity implements
		OnCountrySelectedListener, OnTimeZoneSelectedBroadcast {

	/**
	 * Selected country.
	 */
	Country mCountry;

	/**
	 * {@link OnTimeZoneSelectedListener}
	 */
	OnTimeZoneSelectedListener mOnCountryChangeListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The providers are readied here, and the current-zone action repeats the call before it
		// uses them.
		Utils.initializeProvidersIfNeeded(this);
		// Both fields start null, so onResume does nothing until a country is chosen and a
		// listener is present.
		mCountry = null;
		mOnCountryChangeListener = null;
		setContentView(R.layout.main);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getSupportMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onMenuItemSelected(int featureId,
        MenuItem item) {
        switch (item.getItemId()) {
			case R.id.show_favorites:
				startActivity(new Intent(this, FavoritesActivity.class));
				break;
			case R.id.show_world_map:
				Utils.showWorldMap(this);
			    break;
			
			case R.id.show_current_timezone:
				// Any exception while reading the current zone id or looking it up shows the same
				// not-found toast as a null result.
				try{
					Utils.initializeProvidersIfNeeded(this);
					TimeZoneData tzd = TimeZoneDataProvider.getInstance()
							.getTimeZoneDataByTimeZoneId(SystemTimeSettingsUtils.getCurrentTimeZoneID());
					if (tzd != null) {
						Intent i = new Intent(
								DetailsActivity.ACTION_TIMEZONE_DETAILS);
						i.putExtra("time-zone", tzd);
						startActivity(i);
				 	} else
						Toast.makeText(this,
								getString(R.string.timezone_not_found),
								Toast.LENGTH_LONG).show();
			  	} catch(Exception e){
					Toast.makeText(this,
							getString(R.string.timezone_not_found),
							Toast.LENGTH_LONG).show();
			  	}
				
				break;
				
			case R.id.settings:
				// No break follows because this is the last case.
				startActivity(new Intent(this, PreferenceActivity.class));
		}
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads data for times zones when country changes.
		if (mCountry != null && mOnCountryChangeListener != null)
			onCountrySelected(mCountry);
	}

	@Override
	public void setTimeZoneSelectedListener(OnTimeZoneSelectedListener listener) {
		mOnCountryChangeListener = listener;
	}

	@Override
	public void onCountrySelected(Country country) {
		mCountry = country;

		// A registered listener gets a fresh adapter of the country's zones; otherwise the country
		// is passed to TimeZoneActivity as an extra.
		if (mOnCountryChangeListener != null) {
			TimeZoneDataAdapter timeZoneDataAdapter = new TimeZoneDataAdapter(
					this, country.getTimeZoneData());
			mOnCountryChangeListener.updateTimeZoneList(timeZoneDataAdapter);
		} else {
			Intent i = new Intent(this, TimeZoneActivity.class);
			i.putExtra("country", country);
			startActivity(i);
		}
	}

}
