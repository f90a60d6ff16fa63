package org.obvolor.timezoneexplorer.interfaces;

import org.obvolor.timezoneexplorer.beans.Country;

/**
 * Interface responsible to notify when the user selected a Country
 * 
 */
public interface OnCountrySelectedListener
{
	/**
	 * Method of callback to notify when the user selected a Country
	 * 
	 * @param country
	 */
	public void onCountrySelected(Country country);
}
