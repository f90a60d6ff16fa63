package org.obvolor.timezoneexplorer.beans;

import java.io.Serializable;

/**
 * One time zone of a country: its id, the location of its principal city and an optional
 * description.
 */
public class TimeZoneData implements Serializable {

	private static final long serialVersionUID = -1949356187467911236L;

	private String countryCode;

	private String timeZone;

	private GeoLocation geoLocation;

	private String description;

	public TimeZoneData(String countryCode, String timeZone, GeoLocation geoLocation, String description) {

		this.countryCode = countryCode;
		this.timeZone = timeZone;
		this.geoLocation = geoLocation;
		this.description = description;

	}

	public String getCountryCode() {

		return countryCode;

	}

	public String getTimeZone() {

		return timeZone;

	}

	public GeoLocation getGeoLocation() {

		return geoLocation;

	}

	/**
	 * Null when the zone data has no description.
	 */
	public String getDescription() {

		return description;

	}

	/**
	 * The city part of the zone id, "America/Argentina/Buenos_Aires" giving "Buenos Aires".
	 */
	public String getAlternativeName() {

		return timeZone.substring(timeZone.lastIndexOf('/') + 1).replace('_', ' ');

	}

}
