package org.obvolor.timezoneexplorer.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

import org.obvolor.timezoneexplorer.dataprovider.CountryCodeDataProvider;
import org.obvolor.timezoneexplorer.dataprovider.TimeZoneDataProvider;

/**
 * An utility class that holds check statuses methods and data handling methods
 * 
 */
public class Utils
{
	public static final String LINE_BREAK = System.getProperty("line.separator");

	/**
	 * Checks whether the current device is Wi-Fi only. Usually these devices are Tablets without 3G (or
	 * something else)
	 * 
	 * @param context
	 * @return true whether the device is Wi-Fi only, false otherwise
	 */
	public static boolean isWifiOnly(Context context)
	{
		ConnectivityManager connect = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		// True only when a ConnectivityManager exists but reports no mobile type; with none the
		// device counts as having telephony.
		return (connect != null && connect.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null);
	}

	/**
	 * Shows the map activity calling the corresponding <intent-filter> defined on the
	 * AndroidManifest.xml
	 * 
	 * @param context
	 */
	public static void showWorldMap(Context context)
	{
		Intent showWorldMapIntent = new Intent("timezoneexplorer.intent.action.SHOW_WORLD_MAP");
		// An activity must declare this action; with no match startActivity throws
		// ActivityNotFoundException.
		showWorldMapIntent.addCategory(Intent.CATEGORY_DEFAULT);
		context.startActivity(showWorldMapIntent);
	}

	/**
	 * Method intended to initialize the data providers (CountryCodeDataProvider and TimeZoneDataProvider)
	 * when it was not initialized yet. It's ideal to use this method before starting using the Data
	 * provider directly.
	 * 
	 * @param context
	 */
	public static void initializeProvidersIfNeeded(Context context)
	{
		// An IOException from zone.tab skips codes.tab too; a provider left unset is retried on
		// the next call.
		try
		{
			// A null instance marks a provider as not set up; its input is supplied before
			// getInstance is called again.
			if (TimeZoneDataProvider.getInstance() == null)
			{
				TimeZoneDataProvider.setInputData(context.getAssets().open("zone.tab"));
				TimeZoneDataProvider.getInstance();
			}

			if (CountryCodeDataProvider.getInstance() == null)
			{
				CountryCodeDataProvider.setInputData(context.getAssets().open("codes.tab"));
				CountryCodeDataProvider.getInstance();
			}

		}
		catch (IOException e)
		{
			/* This shouldn't happen */
		}
	}

	/**
	 * Check if the phone has installed/enabled the Google Play Services. This is an application
	 * dependency
	 * 
	 * @param activity
	 */
	public static void verifyGoogleServices(Activity activity)
	{
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);

		// Null when the services are available, so nothing shows; 1 is the request code.
		Dialog dialog = GooglePlayServicesUtil.getErrorDialog(resultCode, activity, 1);

		if (dialog != null)
		{
			dialog.show();
		}
	}

	/**
	 * Checks if there is an active connection with the Internet available
	 * 
	 * @param context
	 * @return true if connected, false otherwise
	 */
	public static boolean isConnected(Context context)
	{
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		return (netInfo != null && netInfo.isConnected());
	}

	/**
	 * Creates the time string in a format defined by the shared preferences on the device
	 * 
	 * @param calendar
	 * @return
	 */
	public static String buildLocalTimeString(Context context, Calendar calendar)
	{

		StringBuilder timeStringBuilder = new StringBuilder(buildDateString(context, calendar));
		timeStringBuilder.append(" - " + buildTimeString(context, calendar));

		return timeStringBuilder.toString();
	}

	/**
	 * Builds the time string based on the time/date settings
	 * 
	 * @param context
	 * @param calendar
	 * @return
	 */
	public static String buildTimeString(Context context, Calendar calendar)
	{
		String timeString = "";

		// The system 12/24h setting wins while automatic date and time is on; otherwise the is24h
		// preference decides.
		boolean is24h = (SettingsUtils.isAutomaticDateAndTime(context) ? SystemTimeSettingsUtils
			.isSystem24h(context) : SettingsUtils.is24h(context));

		int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
		int hour = calendar.get(Calendar.HOUR);
		int minutes = calendar.get(Calendar.MINUTE);
		int amPm = calendar.get(Calendar.AM_PM);

		if (is24h)
		{
			/*
			 * If using 24h format we will show hour from hour of day, otherwise 12 hour format only show hour
			 * according to the chosen AM/PM designation
			 */
			timeString = String.format(Locale.US, "%1$02d:%2$02d", hourOfDay, minutes);
		}
		else
		{
			// HOUR is 0 at noon and midnight, shown as 12. HOUR_OF_DAY 13, minute 5 gives
			// "01:05 PM".
			timeString = String.format(Locale.US, "%1$02d:%2$02d %3$s", ((hour == 0) ? 12 : hour), minutes,
				((amPm == Calendar.AM) ? "AM" : "PM"));
		}

		return timeString;
	}

	/**
	 * Build the Date String based on the device settings with a format defined by preference OR by
	 * system depending on the ENABLED or DISABLED state of automatic date/time format
	 * 
	 * @param context
	 * @param calendar
	 * @return
	 */
	public static String buildDateString(Context context, Calendar calendar)
	{
		String dateString = "";

		boolean isAutomaticDateAndTime = SettingsUtils.isAutomaticDateAndTime(context);

		if (isAutomaticDateAndTime)
		{
			/* Use the default time/date format configured on the OS */
			dateString = SystemTimeSettingsUtils.getSystemFormattedDate(context, calendar);
		}
		else
		{
			/* Use the preference saved date/time format */
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			// MONTH is zero-based, so January arrives as 0.
			int month = calendar.get(Calendar.MONTH) + 1;
			int year = calendar.get(Calendar.YEAR);

			// Arguments are day, month, year; the format picks them by position, and a specifier
			// that takes no integer throws IllegalFormatException.
			dateString = String.format(SettingsUtils.getDateTimeFormat(context), day, month, year);
		}

		return dateString;
	}

	public static boolean isTimeZoneFavorite(SharedPreferences pref, String timeZoneID)
	{
		return pref.getBoolean(timeZoneID, false);
	}

	public static boolean addToFavorites(SharedPreferences pref, String timeZoneID)
	{
		// The time zone ID itself is the preference key; commit writes synchronously and the value
		// is then read back.
		pref.edit().putBoolean(timeZoneID, true).commit();
		return isTimeZoneFavorite(pref, timeZoneID);
	}

	public static boolean switchFavorite(SharedPreferences pref, String timeZoneID)
	{
		boolean state = isTimeZoneFavorite(pref, timeZoneID);
		// A missing key counts as false, so the first switch marks the zone as favorite.
		pref.edit().putBoolean(timeZoneID, !state).commit();
		return isTimeZoneFavorite(pref, timeZoneID);
	}
}
