package org.obvolor.timezoneexplorer.utils;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import java.text.DateFormat;
import java.util.Calendar;

import org.obvolor.timezoneexplorer.R;
import org.obvolor.timezoneexplorer.beans.TimeZoneData;

/**
 * Utility methods to allow the application to check whether certain settings on Android are enabled
 * or not + as well get the default data/time format configuration
 * 
 */
public class SystemTimeSettingsUtils
{
	
	/**
	 * Checks whether the option SET TIME ZONE AUTOMATIC is enabled or not in the system
	 * 
	 * @param contentResolver
	 * @return
	 */
	public static boolean isTimeZoneAuto(ContentResolver contentResolver)
	{
		/**
		 * For Android 4.2 or above
		 */
		return ((android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) ? isTimeZoneAutoNewAPI(contentResolver)
			: isTimeZoneAutoOldAPI(android.os.Build.VERSION.SDK_INT, contentResolver));
	}

	/**
	 * The auto time zone flag lives in Settings.Global from API 17, so this path is only taken
	 * from API 17 on.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public static boolean isTimeZoneAutoNewAPI(ContentResolver contentResolver)
	{
		int result = 0;

		try
		{
			// A missing setting keeps result at 0, so it reads as disabled.
			result = Settings.Global.getInt(contentResolver, Settings.Global.AUTO_TIME_ZONE);
		}
		catch (Settings.SettingNotFoundException e)
		{
			e.printStackTrace();
		}

		return (result != 0);
	}

	public static boolean isTimeZoneAutoOldAPI(int sdk_version, ContentResolver contentResolver)
	{
		int result = 0;

		try
		{
			// Below API 11 the AUTO_TIME flag is read in place of AUTO_TIME_ZONE.
			if (sdk_version >= Build.VERSION_CODES.HONEYCOMB)
			{
				result = Settings.System.getInt(contentResolver, Settings.System.AUTO_TIME_ZONE);
			}
			else
			{
				result = Settings.System.getInt(contentResolver, Settings.System.AUTO_TIME);
			}

		}
		catch (Settings.SettingNotFoundException e)
		{

		}

		// A missing setting reads as disabled, as in the newer path.
		return result != 0;
	}
	
	/**
	 * Sends the TimeZone to the Operating System to perform the change
	 * 
	 * @param context
	 * @param timeZone
	 */
	public static void setTimeZone(final Context context, TimeZoneData timeZone)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// A device without a mobile network is offered the change even when the auto flag is on.
		final boolean hasTelephony = !Utils.isWifiOnly(context);

		final AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		final String timeZoneStr = timeZone.getTimeZone();
		String timeZoneTitle = timeZone.getDescription();

		if (timeZoneTitle == null)
		{
			timeZoneTitle = timeZone.getAlternativeName();
		}

		builder.setNegativeButton("No", null);
		builder.setCancelable(true);
		if (!isTimeZoneAuto(context.getContentResolver()) || !hasTelephony)
		{
			// Both positive buttons set the same zone; only the message differs, by whether the
			// zone is already the current one.
			if (getCurrentTimeZoneID().equals(timeZoneStr))
			{
				builder.setMessage(String.format(context.getResources().getString(R.string.curr_tz_dialog_msg),
					timeZoneTitle, timeZoneStr));
				builder.setPositiveButton("Yes", new DialogInterface.OnClickListener()
				{

					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// AlarmManager.setTimeZone needs the SET_TIME_ZONE permission.
						am.setTimeZone(timeZoneStr);
					}
				});
				builder.show();
			}
			else
			{
				builder.setMessage(String.format(context.getResources().getString(R.string.tz_dialog_msg), timeZoneTitle,
					timeZoneStr));
				builder.setPositiveButton("Yes", new DialogInterface.OnClickListener()
				{

					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						am.setTimeZone(timeZoneStr);
					}
				});
				builder.show();
			}
		}
		else
		{
			// Show alert about the present setting that automatically sets the timezone independently from
			// application user selection
			builder.setMessage(context.getString(R.string.auto_tz_dialog_msg));
			// With auto time zone on, "Yes" only opens the system date settings; no zone is set
			// here.
			builder.setPositiveButton("Yes", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					Intent i = new Intent(android.provider.Settings.ACTION_DATE_SETTINGS);
					context.startActivity(i);
				}
			});
			builder.show();
		}
	}
	
	/**
	 * Fetches from the Android system information the current time zone
	 * 
	 * @return the ID of the current time zone
	 */
	public static String getCurrentTimeZoneID()
	{
		// Returns the default zone of this process, which Calendar.getInstance uses.
		return Calendar.getInstance().getTimeZone().getID();
	}

	/**
	 * Gets the system formatted date based on the Android phone configurations
	 * 
	 * @param context
	 * @return
	 */
	public static String getSystemFormattedDate(Context context, Calendar calendar)
	{
		DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);
		dateFormat.setTimeZone(calendar.getTimeZone());
		return dateFormat.format(calendar.getTime());
	}

	/**
	 * Checks how is the hour configured in the Android phone, whether 12h or 24h format
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isSystem24h(Context context)
	{
		return android.text.format.DateFormat.is24HourFormat(context);
	}

}
