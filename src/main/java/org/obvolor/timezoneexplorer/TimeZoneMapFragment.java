/*
 * Shows time zones as markers on a Google map, chosen by the hosting activity's intent action:
 * every supported zone, one country's zones, or a single zone. onResume resets shared marker state
 * and applies the preferred map type and info window adapter. It then adds markers either directly
 * or through one of two AsyncTasks, which build MarkerOptions in the background and add the
 * markers on the UI thread. Each added marker is recorded in mMarkerTimeZoneData so info-window
 * clicks can open a details screen, and onPause clears the map and cancels unfinished tasks.
 */
package org.obvolor.timezoneexplorer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashMap;
import java.util.Map;

import org.obvolor.timezoneexplorer.adapters.TimeZoneDataInfoWindowAdapter;
import org.obvolor.timezoneexplorer.beans.Country;
import org.obvolor.timezoneexplorer.beans.TimeZoneData;
import org.obvolor.timezoneexplorer.beans.Tuple;
import org.obvolor.timezoneexplorer.dataprovider.TimeZoneDataProvider;
import org.obvolor.timezoneexplorer.interfaces.TimeZoneDataHolder;
import org.obvolor.timezoneexplorer.utils.HueSelector;
import org.obvolor.timezoneexplorer.utils.MarkerOptionsFactory;
import org.obvolor.timezoneexplorer.utils.Utils;

public class TimeZoneMapFragment extends SupportMapFragment {

	LoadAllMarkersTask mLoadMarkersTask;
	LoadAllMarkersFromCountryTask mLoadAllMarkersFromCountryTask;
	/**
	 * Maps each marker on the map to its zone data; filled only on the UI thread, from onResume or
	 * onProgressUpdate.
	 */
	Map<Marker, TimeZoneData> mMarkerTimeZoneData;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();

		// A fresh map on each resume, so entries for markers removed by onPause's clear do not
		// linger.
		mMarkerTimeZoneData = new HashMap<Marker, TimeZoneData>();
		// HueSelector and MarkerOptionsFactory state is reset before any MarkerOptions are built
		// during this resume.
		HueSelector.resetPointer();
		MarkerOptionsFactory.reset();

		// Only warns when offline; loading still goes ahead.
		if (!Utils.isConnected(getActivity())) {
			Toast.makeText(getActivity(),
					getString(R.string.connection_missing), Toast.LENGTH_LONG)
					.show();
		}

		Intent i = getActivity().getIntent();

		GoogleMap map = getMap();
		// An unset preference defaults to "normal", which getMapType turns into a GoogleMap
		// constant.
		String mapTypeStr = PreferenceManager.getDefaultSharedPreferences(
				getActivity()).getString("map_type", "normal");
		map.setMapType(getMapType(mapTypeStr));

		TimeZoneDataInfoWindowAdapter tzdiw = new TimeZoneDataInfoWindowAdapter(
				getActivity(), getActivity().getLayoutInflater());
		map.setInfoWindowAdapter(tzdiw);

		// Intents with no action, or an action not listed below, get the configured map but no
		// markers.
		if (i.getAction() != null) {
			if (i.getAction().equals("timezoneexplorer.intent.action.SHOW_WORLD_MAP")) {
				loadAll(map);
				map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

					@Override
					public void onInfoWindowClick(Marker marker) {
						// The marker's zone is looked up in the map filled as markers were added,
						// then passed as the "time-zone" extra to the details screen.
						TimeZoneData tzd = mMarkerTimeZoneData.get(marker);
						Intent i = new Intent(
								"timezoneexplorer.intent.action.TIMEZONE_DETAILS");
						i.putExtra("time-zone", tzd);
						startActivity(i);
					}
				});
			} else if (i.getAction().equals("timezoneexplorer.intent.action.SHOW_COUNTRY")) {

				Country country = (Country) getActivity().getIntent()
						.getExtras().get("country");

				// execute runs onPreExecute at once, so the camera moves below come after its zoom
				// of 4 and leave the view at zoom 2 over the country's mean coordinates.
				loadCountry(country, map);
				Tuple<Double, Double> latLon = country.latitudeLongitudeMean();
				map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(
						latLon.x, latLon.y)));
				map.moveCamera(CameraUpdateFactory.zoomTo(2));
				map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
					@Override
					public void onInfoWindowClick(Marker marker) {
						TimeZoneData tzd = mMarkerTimeZoneData.get(marker);
						Intent i = new Intent(
								"timezoneexplorer.intent.action.TIMEZONE_DETAILS");
						i.putExtra("time-zone", tzd);
						startActivity(i);
					}
				});

			} else if (i.getAction().equals(
					"timezoneexplorer.intent.action.TIMEZONE_DETAILS")
					|| i.getAction().equals(
							"timezoneexplorer.intent.action.SHOW_TIMEZONE")) {
				// This branch needs the hosting activity to implement TimeZoneDataHolder, or the
				// cast throws ClassCastException.
				TimeZoneData timeZoneData = ((TimeZoneDataHolder) getActivity())
						.getTimeZoneData();
				// This options object only supplies the camera target; a second one is built for
				// the marker itself.
				MarkerOptions markerOptions = MarkerOptionsFactory
						.markerOptionsFromTimeZoneData(getActivity(),
								timeZoneData);
				map.moveCamera(CameraUpdateFactory.newLatLng(markerOptions
						.getPosition()));
				map.moveCamera(CameraUpdateFactory.zoomTo(5));
				Marker m = map.addMarker(MarkerOptionsFactory
						.markerOptionsFromTimeZoneData(getActivity(),
								timeZoneData));
				mMarkerTimeZoneData.put(m, timeZoneData);

			}
		}

	}

	@SuppressWarnings("deprecation")
	@Override
	public void onPause() {
		super.onPause();
		// Markers are removed here and added again by the next onResume.
		getMap().clear();
		// Tasks that already set finished are left alone; cancel(true) also interrupts a running
		// background thread, which can end the startup sleep early.
		if (mLoadMarkersTask != null && !mLoadMarkersTask.finished) {
			mLoadMarkersTask.cancel(true);
		}
		if (mLoadAllMarkersFromCountryTask != null
				&& !mLoadAllMarkersFromCountryTask.finished) {
			mLoadAllMarkersFromCountryTask.cancel(true);
		}
	}

	public void loadAll(GoogleMap map) {
		mLoadMarkersTask = new LoadAllMarkersTask(map);
		mLoadMarkersTask.execute();
	}

	public void loadCountry(Country country, GoogleMap map) {
		mLoadAllMarkersFromCountryTask = new LoadAllMarkersFromCountryTask(
				country, map);
		mLoadAllMarkersFromCountryTask.execute();
	}

	/**
	 * Converts the "map_type" preference string, e.g. "hybrid" gives MAP_TYPE_HYBRID; any other
	 * non-null value falls back to MAP_TYPE_NORMAL, and keyValue must not be null.
	 */
	public int getMapType(String keyValue) {
		int mapType = GoogleMap.MAP_TYPE_NORMAL;

		if (keyValue.equals("normal")) {
			mapType = GoogleMap.MAP_TYPE_NORMAL;
		} else if (keyValue.equals("satellite")) {
			mapType = GoogleMap.MAP_TYPE_SATELLITE;
		} else if (keyValue.equals("terrain")) {
			mapType = GoogleMap.MAP_TYPE_TERRAIN;
		} else if (keyValue.equals("hybrid")) {
			mapType = GoogleMap.MAP_TYPE_HYBRID;
		}

		return mapType;
	}

	/**
	 * Loads markers for every supported country code: MarkerOptions are built on the background
	 * thread and each is handed to onProgressUpdate, which adds it to the map on the UI thread,
	 * while a non-cancelable progress dialog covers the load.
	 */
	@SuppressWarnings("deprecation")
	private class LoadAllMarkersTask extends
			AsyncTask<Void, Tuple<TimeZoneData, MarkerOptions>, Void> {

		GoogleMap mMap;
		ProgressDialog mProgressDialog;
		/**
		 * Set when doInBackground ends, whether it completed or broke out on cancellation; onPause
		 * reads it to skip cancelling a finished task.
		 */
		boolean finished;

		public LoadAllMarkersTask(GoogleMap map) {
			mMap = map;
			finished = false;
			mProgressDialog = new ProgressDialog(getActivity());
			mProgressDialog.setCancelable(false);
			mProgressDialog.setMessage(getString(R.string.mapwait_msg));
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog.show();
			// World view: centred on latitude 0, longitude 0 at zoom 2.
			mMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(0, 0)));
			mMap.moveCamera(CameraUpdateFactory.zoomTo(2));
		}

		@Override
		protected Void doInBackground(Void... params) {

			// Brief pause before loading; an interrupt from cancel(true) just ends it.
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
			}

			// Providers must be initialized before getInstance is used.
			Utils.initializeProvidersIfNeeded(getActivity());
			TimeZoneDataProvider timeZoneDataProvider = TimeZoneDataProvider.getInstance();

			// The labelled break leaves both loops at once when the task is cancelled.
			codes: for (String code : timeZoneDataProvider.getSupportedCodes()) {
				for (TimeZoneData timeZoneData : timeZoneDataProvider
						.getTimeZoneDataByCountryCode(code)) {
					// onPause cancels the task; the dialog is still dismissed below.
					if (isCancelled())
						break codes;

					MarkerOptions m = MarkerOptionsFactory
							.markerOptionsFromTimeZoneData(getActivity(),
									timeZoneData);
					publishProgress(new Tuple<TimeZoneData, MarkerOptions>(
							timeZoneData, m));
				}
			}

			finished = true;
			mProgressDialog.dismiss();
			return null;
		}

		protected void onProgressUpdate(
				Tuple<TimeZoneData, MarkerOptions>... values) {
			super.onProgressUpdate(values);
			// Each publishProgress call passes exactly one tuple, so only values[0] is read.
			Marker m = mMap.addMarker(values[0].y);
			mMarkerTimeZoneData.put(m, values[0].x);
		}

	}

	/**
	 * Loads one country's zones the same way, without a progress dialog or start delay.
	 */
	private class LoadAllMarkersFromCountryTask extends
			AsyncTask<Void, Tuple<TimeZoneData, MarkerOptions>, Void> {

		GoogleMap mMap;
		Country mCountry;
		boolean finished;

		public LoadAllMarkersFromCountryTask(Country country, GoogleMap map) {
			mMap = map;
			mCountry = country;
			finished = false;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Tuple<Double, Double> latlng = mCountry.latitudeLongitudeMean();
			mMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(latlng.x,
					latlng.y)));
			// Zoom 4 over the country's mean latitude and longitude.
			mMap.moveCamera(CameraUpdateFactory.zoomTo(4));
		}

		@Override
		protected Void doInBackground(Void... params) {

			Utils.initializeProvidersIfNeeded(getActivity());
			Country country = mCountry;
			TimeZoneDataProvider timeZoneDataProvider = TimeZoneDataProvider.getInstance();

			for (TimeZoneData timeZoneData : timeZoneDataProvider
					.getTimeZoneDataByCountryCode(country.getCode())) {
				// Checked before each zone, so cancellation stops further markers from being
				// published.
				if (isCancelled())
					break;
				publishProgress(new Tuple<TimeZoneData, MarkerOptions>(
						timeZoneData, MarkerOptionsFactory
								.markerOptionsFromTimeZoneData(getActivity(),
										timeZoneData)));
			}

			// Set even after a cancelled loop, as in the world-map task.
			finished = true;

			return null;
		}

		protected void onProgressUpdate(
				Tuple<TimeZoneData, MarkerOptions>... values) {
			super.onProgressUpdate(values);
			Marker m = mMap.addMarker(values[0].y);
			mMarkerTimeZoneData.put(m, values[0].x);
		}

	}

}
