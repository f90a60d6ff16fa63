package org.obvolor.timezoneexplorer;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;

import org.obvolor.timezoneexplorer.beans.Country;
import org.obvolor.timezoneexplorer.interfaces.OnTimeZoneSelectedBroadcast;
import org.obvolor.timezoneexplorer.interfaces.OnTimeZoneSelectedListener;

/**
 * This class represents the time zones of one country, when no time zone pane sits beside the
 * country list.
 * 
 */
public class TimeZoneActivity extends SherlockFragmentActivity implements OnTimeZoneSelectedBroadcast {

	/**
	 * The country whose time zones are listed.
	 */
	Country mCountry;

	/**
	 * {@link OnTimeZoneSelectedListener}
	 */
	OnTimeZoneSelectedListener mOnTimeZoneSelectedListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The launching intent carries the Country under "country".
		mCountry = (Country) getIntent().getExtras().get("country");
		// The favorites layout holds just the time zone list.
		setContentView(R.layout.favorites);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(mCountry.getName());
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
		mOnTimeZoneSelectedListener.updateTimeZoneList(mCountry);
	}

}
