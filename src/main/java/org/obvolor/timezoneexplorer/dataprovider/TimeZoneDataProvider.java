/*
 * Reads a semicolon-separated time-zone list into TimeZoneData records, indexes them both by
 * country code and by each record's time-zone key, and parses each line's signed coordinate field
 * into a GeoLocation. As with the country provider, setInputData stores a stream and drops the
 * built instance, and getInstance builds one on its first call and returns null while no stream is
 * set. Both indexes are TreeMaps, so supported codes come back in sorted order.
 */
package org.obvolor.timezoneexplorer.dataprovider;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;

import org.obvolor.timezoneexplorer.beans.GeoCoordinate;
import org.obvolor.timezoneexplorer.beans.GeoLocation;
import org.obvolor.timezoneexplorer.beans.TimeZoneData;

public class TimeZoneDataProvider {
	
	private static TimeZoneDataProvider timeZoneDataProvider = null;

	private static InputStream inputData = null;
	
	/**
	 * Maps each country code to its records in file order; codes are stored upper-cased.
	 */
	private Map<String, List<TimeZoneData>> countryCodeTimeZoneMap;
	
	/**
	 * Keyed by each record's getTimeZone value; a repeated key keeps the last record, while the
	 * country lists keep every record.
	 */
	private Map<String, TimeZoneData> idDataMap;
	
	public TimeZoneDataProvider(InputStream timeZones){
		
		super();
		
		this.setCountryCodeTimeZoneMap(new TreeMap<String, List<TimeZoneData>>());
		this.setIdDataMap(new TreeMap<String, TimeZoneData>());
		loadData(timeZones);
		
	}

	private Map<String, List<TimeZoneData>> getCountryCodeTimeZoneMap() {
	
		return this.countryCodeTimeZoneMap;
		
	}

	private void setCountryCodeTimeZoneMap(Map<String, List<TimeZoneData>> countryCodeTimeZoneMap) {
	
		this.countryCodeTimeZoneMap = countryCodeTimeZoneMap;
	
	}

	private Map<String, TimeZoneData> getIdDataMap() {
	
		return this.idDataMap;
		
	}

	private void setIdDataMap(Map<String, TimeZoneData> idDataMap) {
	
		this.idDataMap = idDataMap;
		
	}

	private void loadData(InputStream fileInputStream){
		
		Scanner scanner = new Scanner(fileInputStream);
		
		while(scanner.hasNextLine()){
		
			TimeZoneData tzd;
			boolean loaded = false;
			String[] data = scanner.nextLine().split(";");
			data[0] = data[0].toUpperCase(Locale.getDefault());
			
			// Lines need at least three fields; a fourth, when present, is passed on, otherwise
			// null is passed.
			if(data.length < 4){
				
				tzd = new TimeZoneData(data[0], data[2], getGeoLocation(data[1]), null);
			
			} else {
				
				tzd = new TimeZoneData(data[0], data[2], getGeoLocation(data[1]), data[3]);
			
			}
			
			this.getIdDataMap().put(tzd.getTimeZone(), tzd);

			List<TimeZoneData> listTimeZoneData = this.getCountryCodeTimeZoneMap().get(data[0]);
			// A new list is put into the map only once, after its first record; later records are
			// added to the stored list in place.
			if(listTimeZoneData == null){
			
				loaded = true;
				listTimeZoneData = new ArrayList<TimeZoneData>();
			
			}
			listTimeZoneData.add(tzd);
			if(loaded){
			
				this.getCountryCodeTimeZoneMap().put(data[0], listTimeZoneData);
			
			}
		
		}
		
		scanner.close();
		
	}
	
	public String[] getSupportedCodes(){
		
		return this.getCountryCodeTimeZoneMap().keySet().toArray(new String[0]);
		
	}
	
	private GeoLocation getGeoLocation(String data){
	
		// For "+4043-07400", the split on signs gives "", "4043", "07400", and the split on digit
		// runs gives "+", "", "-".
		String[] coordinatesDataStr = data.split("[+-]");
		String[] signals = data.split("[0-9]*");
		
		// Holds the latitude sign, "", then the longitude sign. A mismatch is only logged, and
		// parsing goes on.
		if(!coordinatesDataStr[0].equals("") || !signals[1].equals("")){
			
			System.err.println("ERROR: timezone file format error");
			
		}

		String coordinate = "";
		GeoCoordinate latitude = new GeoCoordinate();
		latitude.setType(GeoCoordinate.LATITUDE);
		latitude.setHemisphere((signals[0].equals("+")) ? GeoCoordinate.NORTH : (signals[0].equals("-")) ? GeoCoordinate.SOUTH : -1);
		// read the digits two at a time: degrees, minutes, seconds
		for(int i = 0; i < coordinatesDataStr[1].length() / 2; i++){
	
			for(int j = 0; j < 2; j++){
	
				coordinate = coordinate + coordinatesDataStr[1].charAt(i * 2 + j);
			
			}
		
			// Each pair fills the first part still at -1, so 4043 gives degrees 40 and minutes 43;
			// an odd last digit is dropped because the length is halved and rounded down.
			if(latitude.getDegrees() == -1){
	
				latitude.setDegrees(Integer.parseInt(coordinate));
		
			} else if(latitude.getMinutes() == -1){
	
				latitude.setMinutes(Integer.parseInt(coordinate));
	
			} else if(latitude.getSeconds() == -1){
	
				latitude.setSeconds(Integer.parseInt(coordinate));
	
			}
	
			coordinate = "";
		
		}
	
		// Only the first part still at -1 is set to 0; after 4043 that is the seconds.
		if(latitude.getDegrees() == -1){
	
			latitude.setDegrees(0);
		
		} else if(latitude.getMinutes() == -1){
	
			latitude.setMinutes(0);
		
		} else if(latitude.getSeconds() == -1){
	
			latitude.setSeconds(0);
		
		}
		
		GeoCoordinate longitude = new GeoCoordinate();
		longitude.setType(GeoCoordinate.LONGITUDE);
		longitude.setHemisphere((signals[2].equals("+")) ? GeoCoordinate.EAST : (signals[2].equals("-")) ? GeoCoordinate.WEST : -1);
		// longitude degrees take three digits, the rest comes in pairs
		longitude.setDegrees(Integer.parseInt(coordinatesDataStr[2].substring(0, 3)));
		// Drops the three degree digits so the pairs start at the minutes: 07400 gives degrees 74,
		// then 00 as minutes 0.
		coordinatesDataStr[2] = coordinatesDataStr[2].substring(3, coordinatesDataStr[2].length());
		for(int i = 0; i < coordinatesDataStr[2].length() / 2; i++){
	
			for(int j = 0; j < 2; j++){	
	
				coordinate = coordinate + coordinatesDataStr[2].charAt(i * 2 + j);
		
			}
		
			if(longitude.getMinutes() == -1){
	
				longitude.setMinutes(Integer.parseInt(coordinate));
	
			} else if(longitude.getSeconds() == -1){
	
				longitude.setSeconds(Integer.parseInt(coordinate));
	
			}
	
			coordinate = "";
		
		}
	
		// As for latitude, only one unset part becomes 0, so after 07400 the seconds become 0.
		if(longitude.getDegrees() == -1){
			
			longitude.setDegrees(0);
		
		} else if(longitude.getMinutes() == -1){
	
			longitude.setMinutes(0);
		
		} else if(longitude.getSeconds() == -1){
	
			longitude.setSeconds(0);
		
		}
		
		return new GeoLocation(latitude, longitude);
		
	}
	
	public List<TimeZoneData> getTimeZoneDataByCountryCode(String countryCode){
		
		// The code is upper-cased with Locale.US. An unknown code yields a fresh empty list; a
		// known one yields the stored list itself, so changes to it show up in later calls.
		List<TimeZoneData> list = this.getCountryCodeTimeZoneMap().get(countryCode.toUpperCase(Locale.US));
		if(list == null){
			
			list = new ArrayList<TimeZoneData>(0);
			
		}
		return list;
	}

	public TimeZoneData getTimeZoneDataByTimeZoneId(String timeZoneId){
		
		// Exact-match lookup on the getTimeZone key; returns null when the key is absent.
		return this.getIdDataMap().get(timeZoneId);
		
	}
	


	public static void setInputData(InputStream inputData) {
	
		TimeZoneDataProvider.inputData = inputData;
		// Clearing the instance makes the next getInstance call read the new stream.
		TimeZoneDataProvider.timeZoneDataProvider = null;
		
	}
	

	private static InputStream getInputData(){
		
		return TimeZoneDataProvider.inputData;
		
	}
	
	public static TimeZoneDataProvider getInstance(){
		
		if(TimeZoneDataProvider.timeZoneDataProvider == null && getInputData() != null){
			
			TimeZoneDataProvider.timeZoneDataProvider = new TimeZoneDataProvider(getInputData());
			
		}
		
		return TimeZoneDataProvider.timeZoneDataProvider;
		
	}
	
}
