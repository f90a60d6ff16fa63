package org.obvolor.timezoneexplorer.interfaces;

import org.obvolor.timezoneexplorer.beans.TimeZoneData;

/**
 * Interface to represent an Activity that have a TimeZoneData as data holder
 * 
 */
public interface TimeZoneDataHolder 
{
	/**
	 * Method to fetch the TimeZoneData hold by the Activity
	 * 
	 * @return
	 */
	public TimeZoneData getTimeZoneData();
}
