/*
 * Shows a list of titled details for the time zone held by the host activity: country, zone id,
 * offset, local time, daylight flag and coordinates. The host must implement TimeZoneDataHolder,
 * because the activity is cast to it. The lists are rebuilt on every resume, so local time and
 * daylight state reflect the moment the screen returns. mTitles and mData are parallel lists read
 * by the adapter by index.
 */
package org.obvolor.timezoneexplorer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockListFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.obvolor.timezoneexplorer.adapters.TimeZoneInfoAdapter;
import org.obvolor.timezoneexplorer.beans.TimeZoneData;
import org.obvolor.timezoneexplorer.dataprovider.CountryCodeDataProvider;
import org.obvolor.timezoneexplorer.interfaces.TimeZoneDataHolder;
import org.obvolor.timezoneexplorer.utils.Utils;

public class TimeZoneDetailsFragment extends SherlockListFragment {

    /**
     * An entry in mTitles labels the entry at the same index in mData. Both lists must always grow
     * together.
     */
    List<String> mTitles;
    List<String> mData;
    CountryCodeDataProvider mCountryCodeDataProvider;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tzinfo, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The providers are set up before getInstance is called, so the country name lookup has
        // data.
        Utils.initializeProvidersIfNeeded(getActivity());

        mCountryCodeDataProvider = CountryCodeDataProvider.getInstance();

        // Fresh lists are created because initializeData only appends. Reusing the old lists would
        // repeat every row on each resume.
        mTitles = new ArrayList<String>();
        mData = new ArrayList<String>();
        initializeData();
        setListAdapter(new TimeZoneInfoAdapter(getActivity(), mTitles, mData));
    }

    public void initializeData() {
        TimeZoneData tzData = ((TimeZoneDataHolder) getActivity()).getTimeZoneData();
        TimeZone timeZone = TimeZone.getTimeZone(tzData.getTimeZone());
        Calendar calendar = Calendar.getInstance(timeZone);
        // Daylight time is checked at the current instant in that zone, not at any fixed date.
        boolean isDST = timeZone.inDaylightTime(calendar.getTime());
        String tz = tzData.getDescription();
        // If there is no description, the alternative name is shown instead.
        if (tz == null)
            tz = tzData.getAlternativeName();

        mTitles.add("Country Name");
        mData.add(mCountryCodeDataProvider.getCountryName(tzData.getCountryCode()));

        mTitles.add("Country Code");
        mData.add(tzData.getCountryCode());

        mTitles.add("Time Zone Description");
        mData.add(tz);

        mTitles.add("Time Zone ID");
        mData.add(tzData.getTimeZone());

        mTitles.add("Time Zone Offset");
        // The isDST flag selects the daylight or the standard short name. A fixed US locale keeps
        // the form of the name the same whatever the device language.
        mData.add(timeZone.getDisplayName(isDST, TimeZone.SHORT, Locale.US));

        mTitles.add("Local Time");
        mData.add(Utils.buildLocalTimeString(getActivity(), calendar));

        mTitles.add("Daylight Time");
        mData.add(isDST ? "Yes" : "No");

        mTitles.add("Latitude & Longitude");
        // The latitude and longitude are joined by a single space.
        mData.add(tzData.getGeoLocation().getLatitude().toString() + " "
                + tzData.getGeoLocation().getLongitude().toString());

    }
}
