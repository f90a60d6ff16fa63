/*
 * Shows every country whose code the time zone provider supports in a sorted, fast-scrolling list,
 * and passes a chosen country to an OnCountrySelectedListener. In onCreate the host activity
 * becomes that listener, unless setOnCountrySelectedListener later replaces it. onResume starts a
 * LoadCountriesAsyncTask, which builds the Country objects and the adapter off the UI thread. Its
 * onPostExecute then attaches the adapter and the click listener. onPause cancels a task that has
 * not finished, so the next onResume finds no adapter and starts over. A tap or the context menu's
 * open item forwards the country, and the context menu can also open the country's map.
 */
package org.obvolor.timezoneexplorer;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.actionbarsherlock.app.SherlockListFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.obvolor.timezoneexplorer.adapters.CountryNameAdapter;
import org.obvolor.timezoneexplorer.beans.Country;
import org.obvolor.timezoneexplorer.dataprovider.CountryCodeDataProvider;
import org.obvolor.timezoneexplorer.dataprovider.TimeZoneDataProvider;
import org.obvolor.timezoneexplorer.interfaces.OnCountrySelectedListener;
import org.obvolor.timezoneexplorer.utils.Utils;

/**
 * This class represents the list of countries.
 * 
 */
public class CountryListFragment extends SherlockListFragment implements
		AdapterView.OnItemClickListener {
	/**
	 * The {@link LoadCountriesAsyncTask}
	 */
	LoadCountriesAsyncTask mLoadCountriesAsyncTask;

	/**
	 * {@link OnCountrySelectedListener}
	 */
	OnCountrySelectedListener mOnCountrySelectedListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host activity must implement OnCountrySelectedListener; otherwise this cast fails
		// with a ClassCastException.
		mOnCountrySelectedListener = (OnCountrySelectedListener) getActivity();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Loading happens only when the list has no adapter yet or fast scroll is off, so
		// returning to a loaded list does not rebuild it.
		if (getListView().getAdapter() == null
				|| !getListView().isFastScrollEnabled()) {
			listCountries();
			setFastScrollEnabledAndAlwaysVisible();
			registerForContextMenu(getListView());
			getListView().setFastScrollEnabled(true);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// finished turns true only at the end of doInBackground, so only a task still building its
		// list is cancelled. A cancelled AsyncTask never reaches onPostExecute, which leaves the
		// adapter null for the next onResume.
		if (mLoadCountriesAsyncTask != null && !mLoadCountriesAsyncTask.finished)
			mLoadCountriesAsyncTask.cancel(true);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater inflater = getActivity().getMenuInflater();
		inflater.inflate(R.menu.country_contextmenu, menu);
		menu.setHeaderTitle(R.string.actions);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		switch (item.getItemId()) {
		case R.id.open_country:
			// info.position is the index of the long-pressed row in the adapter, whose items are
			// Country objects.
			mOnCountrySelectedListener.onCountrySelected((Country) getListAdapter().getItem(
					info.position));
			break;
		case R.id.show_country_map:
			Intent i = new Intent(MapActivity.ACTION_SHOW_COUNTRY);
			i.putExtra("country", (Country) getListAdapter().getItem(info.position));
			startActivity(i);
			break;
		}
		// The superclass result is returned for handled and unhandled items alike.
		return super.onContextItemSelected(item);
	}

	/**
	 * Enables fast scroll on the list view.
	 */
	private void setFastScrollEnabledAndAlwaysVisible() {
		getListView().setFastScrollEnabled(true);
		// The always-visible call is only reached on Honeycomb and above, matching its @TargetApi.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setFastScrollAlwaysVisibleNewAPI();
		}
	}

	/**
	 * Loads list of countries and assign an adapter to the list.
	 */
	private void listCountries() {
		mLoadCountriesAsyncTask = new LoadCountriesAsyncTask();
		mLoadCountriesAsyncTask.execute();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setFastScrollAlwaysVisibleNewAPI() {
		getListView().setFastScrollAlwaysVisible(true);
	}

	public void setOnCountrySelectedListener(OnCountrySelectedListener l) {
		mOnCountrySelectedListener = l;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		mOnCountrySelectedListener.onCountrySelected((Country) parent
				.getItemAtPosition(position));
	}

	/**
	 * This class assigns an adapter to the country list.
	 * 
	 */
	private class LoadCountriesAsyncTask extends
			AsyncTask<Void, Void, CountryNameAdapter> {
		boolean finished = false;

		@Override
		protected CountryNameAdapter doInBackground(Void... params) {
			// The providers must be ready before getInstance is used; this runs on the background
			// thread, not the UI thread.
			Utils.initializeProvidersIfNeeded(getActivity());

			TimeZoneDataProvider timeZoneDataProvider = TimeZoneDataProvider
					.getInstance();

			CountryCodeDataProvider countryCodeDataProvider = CountryCodeDataProvider.getInstance();

			List<Country> countryList = new ArrayList<Country>();
			String[] supportedCountryCodes = timeZoneDataProvider.getSupportedCodes();

			// Each supported code yields one Country holding its name and its time zone data, so
			// three codes give three rows.
			for (int i = 0; i < supportedCountryCodes.length; i++) {
				String code = supportedCountryCodes[i];
				countryList.add(new Country(code,
						countryCodeDataProvider.getCountryName(code),
						timeZoneDataProvider
								.getTimeZoneDataByCountryCode(code)));
			}

			// The order comes from Country's natural ordering.
			Collections.sort(countryList);

			CountryNameAdapter countryNameAdapter = new CountryNameAdapter(
					getActivity(), countryList);
			finished = true;
			return countryNameAdapter;
		}

		@Override
		protected void onPostExecute(CountryNameAdapter result) {
			super.onPostExecute(result);
			// onPostExecute runs on the UI thread, so the list view can be changed safely here.
			getListView().setOnItemClickListener(CountryListFragment.this);
			setListAdapter(result);
		}
	}
}
