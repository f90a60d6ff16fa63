package org.obvolor.timezoneexplorer.interfaces;

/**
 * Interface for the class which broadcasts an OnTimeZoneSelectedListener
 * 
 */
public interface OnTimeZoneSelectedBroadcast
{
	/**
	 * Method to set the OnTimeZoneSelectedListener to be notified when an items is selected
	 * 
	 * @param onTimeZoneSelectedListener
	 */
	public void setTimeZoneSelectedListener(OnTimeZoneSelectedListener onTimeZoneSelectedListener);
}
