package org.obvolor.timezoneexplorer.interfaces;

import android.widget.ListAdapter;

import org.obvolor.timezoneexplorer.beans.Country;

/**
 * Interface responsible to communicate the DrawerLayout with the TimeZoneListFragment
 * 
 */
public interface OnTimeZoneSelectedListener
{
	/**
	 * Method of callback to notify which country was selected
	 * 
	 * @param country
	 */
	public void updateTimeZoneList(Country country);

	/**
	 * Method of callback to notify which previously was the last state of the TimeZone List
	 * (specifically its adapter) This is used to rebuild the list of a previous session.
	 * 
	 * @param listAdapter
	 */
	public void updateTimeZoneList(ListAdapter listAdapter);
}
