/*
 * Holds a place's latitude and longitude as two GeoCoordinate values;
 * Country.latitudeLongitudeMean reads both through these getters and averages their decimal forms
 * over a country's zones.
 */
package org.obvolor.timezoneexplorer.beans;

import java.io.Serializable;

/**
 * The latitude and longitude of a place.
 */
public class GeoLocation implements Serializable {

	private static final long serialVersionUID = 3350118375406424327L;

	private GeoCoordinate latitude;

	private GeoCoordinate longitude;

	public GeoLocation(GeoCoordinate latitude, GeoCoordinate longitude) {

		this.latitude = latitude;
		this.longitude = longitude;

	}

	public GeoCoordinate getLatitude() {

		return latitude;

	}

	public GeoCoordinate getLongitude() {

		return longitude;

	}

}
