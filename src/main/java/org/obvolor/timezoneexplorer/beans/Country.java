package org.obvolor.timezoneexplorer.beans;

import java.io.Serializable;
import java.text.Collator;
import java.util.List;
import java.util.Locale;

/**
 * A country and its time zones. Countries are ordered by name.
 */
public class Country implements Serializable, Comparable<Country> {

	private static final long serialVersionUID = 5140395384733651270L;

	private static final Collator NAME_ORDER = Collator.getInstance(Locale.ENGLISH);

	private String code;

	private String name;

	private List<TimeZoneData> timeZoneData;

	public Country(String code, String name, List<TimeZoneData> timeZoneData) {

		this.code = code;
		this.name = name;
		this.timeZoneData = timeZoneData;

	}

	public String getCode() {

		return code;

	}

	public String getName() {

		return name;

	}

	public List<TimeZoneData> getTimeZoneData() {

		return timeZoneData;

	}

	/**
	 * The mean latitude (x) and mean longitude (y) of the country's zones, in decimal degrees.
	 */
	public Tuple<Double, Double> latitudeLongitudeMean() {

		double latitude = 0;
		double longitude = 0;
		for (TimeZoneData data : timeZoneData) {

			latitude += data.getGeoLocation().getLatitude().toDecimal();
			longitude += data.getGeoLocation().getLongitude().toDecimal();

		}
		return new Tuple<Double, Double>(latitude / timeZoneData.size(), longitude / timeZoneData.size());

	}

	/**
	 * Accented letters sort with their base letter, so "Åland Islands" comes among the A's.
	 */
	@Override
	public int compareTo(Country another) {

		return NAME_ORDER.compare(name, another.name);

	}

}
