/*
 * Builds the contents of a map marker's info window from the time zone whose ID is the marker's
 * title: country flag and name, alternative name, optional description, the ID, and the current
 * short and long US-English names. getInfoWindow returns null, so the Maps library keeps its
 * default window frame and calls getInfoContents for the inner view.
 */
package org.obvolor.timezoneexplorer.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.obvolor.timezoneexplorer.R;
import org.obvolor.timezoneexplorer.beans.TimeZoneData;
import org.obvolor.timezoneexplorer.dataprovider.CountryCodeDataProvider;
import org.obvolor.timezoneexplorer.dataprovider.TimeZoneDataProvider;
import org.obvolor.timezoneexplorer.utils.Utils;

public class TimeZoneDataInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

	Context mContext;
	TimeZoneDataProvider mTimeZoneDataProvider;
	CountryCodeDataProvider mCountryCodeDataProvider;
	LayoutInflater mLayoutInflater;

	/**
	 * Providers are initialized before their singletons are fetched, so both are ready for
	 * getInfoContents.
	 */
	public TimeZoneDataInfoWindowAdapter(Context context,
			LayoutInflater layoutInflater) {
		Utils.initializeProvidersIfNeeded(context);
		mTimeZoneDataProvider = TimeZoneDataProvider.getInstance();
		mCountryCodeDataProvider = CountryCodeDataProvider.getInstance();
		mContext = context;
		mLayoutInflater = layoutInflater;
	}

	@Override
	public View getInfoContents(Marker marker) {
		// Markers must carry the time zone ID as their title; both the zone data lookup and
		// TimeZone use it.
		String timeZoneId = marker.getTitle();
		TimeZoneData tzd = mTimeZoneDataProvider
				.getTimeZoneDataByTimeZoneId(timeZoneId);
		TimeZone selectedTimeZone = TimeZone.getTimeZone(timeZoneId);
		Calendar calendar = Calendar.getInstance(selectedTimeZone);
		boolean inDST = selectedTimeZone.inDaylightTime(calendar.getTime());

		// Lower-cased with Locale.US so the drawable name and the country lookup do not depend on
		// the device locale; e.g. a code "FR" looks for the drawable "fr_flag".
		String countryCode = tzd.getCountryCode().toLowerCase(Locale.US);

		// getIdentifier returns 0 when no drawable has that name.
		int flagResId = mContext.getResources().getIdentifier(
				countryCode + "_flag", "drawable", mContext.getPackageName());

		final View view = mLayoutInflater.inflate(R.layout.marker_info, null);
		final ImageView flagImageView = (ImageView) view
				.findViewById(R.id.flag_view);
		flagImageView.setImageResource(flagResId);
		TextView countryNameTextView = (TextView) view
				.findViewById(R.id.country_textview);
		countryNameTextView.setText(mCountryCodeDataProvider
				.getCountryName(countryCode));
		TextView alternativeTextView = (TextView) view
				.findViewById(R.id.alternative_textview);
		alternativeTextView.setText(tzd.getAlternativeName());

		TextView descriptionTextView = (TextView) view
				.findViewById(R.id.description_textview);
		// Without a description the view is removed from the layout rather than shown empty.
		if (tzd.getDescription() != null) {
			descriptionTextView.setText(tzd.getDescription());
		} else {
			descriptionTextView.setVisibility(View.GONE);
		}

		TextView timeZoneIdTextView = (TextView) view
				.findViewById(R.id.timezoneid_textview);
		timeZoneIdTextView.setText(timeZoneId);

		TextView gmtShortTextView = (TextView) view
				.findViewById(R.id.gmtshort_textview);
		// Both names follow DST at the current moment in that zone.
		gmtShortTextView.setText(selectedTimeZone.getDisplayName(inDST,
				TimeZone.SHORT, Locale.US));

		TextView gmtLongTextView = (TextView) view
				.findViewById(R.id.gmtlong_textview);
		gmtLongTextView.setText(selectedTimeZone.getDisplayName(inDST,
				TimeZone.LONG, Locale.US));

		return view;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		return null;
	}

}
