package org.obvolor.timezoneexplorer.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Locale;

import org.obvolor.timezoneexplorer.beans.TimeZoneData;

/**
 * A MarkerOptions factory based on the default settings
 */
public class MarkerOptionsFactory
{
	/**
	 * Previous pin's country code for one_per_country; kept across calls until reset.
	 */
	private static String LAST_COUNTRY_CODE = "";

	/**
	 * This method generate the basic Marker options to show a marker on Google Maps (World Map).
	 * This method already consider the shared preferences setting the feature to be manual or auto
	 * chosen.
	 * 
	 * @param timeZoneData
	 * @return
	 */
	public static MarkerOptions markerOptionsFromTimeZoneData(Context context, TimeZoneData timeZoneData)
	{
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		String markerType = pref.getString("marker_type", "pin");
		String coloringCriteria = pref.getString("coloring_criteria", "one_per_country");

		Utils.initializeProvidersIfNeeded(context);

		double dif = 4.05; // Offset applied to markers placed exactly on a pole (latitude +/-90)
		double lat = timeZoneData.getGeoLocation().getLatitude().toDecimal();
		double lng = timeZoneData.getGeoLocation().getLongitude().toDecimal();

		boolean isLatPositive = (lat > 0);

		// Exactly 90 becomes 85.95 and -90 becomes -85.95; other latitudes pass unchanged.
		if (Math.abs(lat) == 90)
		{
			if (isLatPositive)
			{
				lat -= dif;
			}
			else
			{
				lat += dif;
			}
		}

		MarkerOptions options = new MarkerOptions();

		options.position(new LatLng(lat, lng));

		String title = timeZoneData.getTimeZone();

		if (markerType.equals("flag"))
		{
			// Resource names are lowercase, so a code "BR" looks up br_flag.
			int id = context.getResources().getIdentifier(
				timeZoneData.getCountryCode().toLowerCase(Locale.US) + "_flag", "drawable", context.getPackageName());
			options.icon(BitmapDescriptorFactory.fromResource(id));
		}
		else if (markerType.equals("pin"))
		{
			float hue = 0;

			if (coloringCriteria.equals("manual_criteria"))
			{
				// The color is stored as text and parsed on every call; a non-numeric value throws
				// NumberFormatException.
				hue = Float.parseFloat(pref.getString("pin_color", "210.0"));
			}
			else if (coloringCriteria.equals("random_criteria"))
			{
				hue = HueSelector.getNextHue();
			}
			else if (coloringCriteria.equals("one_per_country"))
			{
				// Consecutive markers of one country share a hue; interleaved countries advance to
				// a new hue on each switch.
				if (LAST_COUNTRY_CODE.equals(timeZoneData.getCountryCode()))
				{
					hue = HueSelector.getSameHue(); // use the same hue
				}
				else
				{
					LAST_COUNTRY_CODE = timeZoneData.getCountryCode();
					hue = HueSelector.getNextHue();
				}
			}
			else if (coloringCriteria.equals("latitude_based_criteria"))
			{
				// Maps -90..90 onto 0..359, e.g. lat 0 gives 179.5, cast to 179; scaling by 359
				// keeps the hue below 360.
				hue = (int) (((90 + lat) / (180)) * 359);
			}
			else if (coloringCriteria.equals("longitude_based_criteria"))
			{
				// Same mapping for longitude: -180 gives 0 and 180 gives 359.
				hue = (int) (((180 + lng) / (360)) * 359);
			}

			options.icon(BitmapDescriptorFactory.defaultMarker(hue));
		}

		options.title(title);
		options.draggable(false);

		return options;
	}

	/**
	 * Resets the MarkerOptions factory
	 */
	public static void reset()
	{
		LAST_COUNTRY_CODE = "";
	}
}
