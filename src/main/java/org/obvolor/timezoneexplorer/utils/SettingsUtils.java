package org.obvolor.timezoneexplorer.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * A set of utility methods to fetch from shared preferences the setting for certain features
 * 
 */
public class SettingsUtils
{
	/**
	 * Fetch for setting Whether should or not be used 24h on the clocks
	 * 
	 * @param context
	 * @return
	 */
	public static boolean is24h(Context context)
	{
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		return sharedPreferences.getBoolean("is24h", false);
	}

	/**
	 * Fetch the setting for date format <br>
	 * <br>
	 * Default is %2$02d/%1$02d/%3$04d
	 * 
	 * @param context
	 * @return
	 */
	public static String getDateTimeFormat(Context context)
	{
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Arguments arrive as day, month, year, so this default puts the month first: day 7, month
		// 4 gives 04/07 followed by the four-digit year.
		return sharedPreferences.getString("date_format", "%2$02d/%1$02d/%3$04d");
	}

	public static boolean isAutomaticDateAndTime(Context context)
	{
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Defaults to true; while true, Utils ignores the is24h and date_format preferences and
		// uses the system formats.
		return sharedPreferences.getBoolean("automatic_datetime_format", true);
	}
}
