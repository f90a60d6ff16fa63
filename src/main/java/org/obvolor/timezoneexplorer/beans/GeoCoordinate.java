/*
 * Holds one latitude or longitude as whole degrees, minutes and seconds plus a type and a
 * hemisphere code, and turns it into text or a signed decimal. The no-argument constructor sets
 * every part to -1, which TimeZoneDataProvider reads as not yet set while it fills parts in one at
 * a time. Equality and hashing both go through toString, so two coordinates match exactly when
 * they print the same.
 */
package org.obvolor.timezoneexplorer.beans;

import java.io.Serializable;

public class GeoCoordinate implements Serializable{
	
	
	private static final long serialVersionUID = -7628711043871432895L;

	/**
	 * Values for type; toString chooses the hemisphere letters by it, and any other type prints no
	 * letter.
	 */
	public static final int LONGITUDE = 0;
	
	public static final int LATITUDE = 1;
	
	public static final String NORTH_DESCRIPTOR = "N";
	
	/**
	 * NORTH and EAST share 0 and SOUTH and WEST share 1, so toDecimal can test the hemisphere
	 * without checking the type.
	 */
	public static final int NORTH = 0;
	
	public static final String SOUTH_DESCRIPTOR = "S";
	
	public static final int SOUTH = 1;
	
	public static final String EAST_DESCRIPTOR = "E";
	
	public static final int EAST = 0;
	
	public static final String WEST_DESCRIPTOR = "W";
	
	public static final int WEST = 1;
	
	private int type;
	
	private int hemisphere;
	
	private int degrees;

	private int minutes;
	
	private int seconds;
	
	public GeoCoordinate(){
		
		super();
		this.setType(-1);
		this.setHemisphere(-1);
		this.setDegrees(-1);
		this.setMinutes(-1);
		this.setSeconds(-1);
		
	}
	
	public GeoCoordinate(int type, int hemisphere, int degrees, int minutes, int seconds){
		
		super();
		this.setType(type);
		this.setHemisphere(hemisphere);
		this.setDegrees(degrees);
		this.setMinutes(minutes);
		this.setSeconds(seconds);
		
	}
	
	public int getType() {
	
		return type;
		
	}
	
	public void setType(int type) {
	
		this.type = type;
		
	}

	public int getHemisphere() {
	
		return hemisphere;
		
	}
	
	public void setHemisphere(int hemisphere) {
	
		this.hemisphere = hemisphere;
		
	}

	public int getDegrees() {
	
		return degrees;
		
	}
	
	public void setDegrees(int degrees) {
	
		this.degrees = degrees;
		
	}

	public int getMinutes() {
	
		return minutes;
	
	}

	public void setMinutes(int minutes) {
	
		this.minutes = minutes;
		
	}

	public int getSeconds() {
	
		return seconds;
		
	}

	public void setSeconds(int seconds) {
	
		this.seconds = seconds;
		
	}

	@Override
	public String toString(){
	
		StringBuilder sb = new StringBuilder(this.getDegrees() + "°");
		sb.append(this.getMinutes() + "'");
		sb.append(this.getSeconds() + "\"");
		// Degrees 40, minutes 43, seconds 0 and NORTH print as 40°43'0"N; a hemisphere other than
		// 0 or 1 adds no letter.
		if(this.getType() == GeoCoordinate.LATITUDE){
			sb.append((this.getHemisphere() == GeoCoordinate.NORTH) ? GeoCoordinate.NORTH_DESCRIPTOR : (this.getHemisphere() == GeoCoordinate.SOUTH) ? GeoCoordinate.SOUTH_DESCRIPTOR : "");
		} else if(this.getType() == GeoCoordinate.LONGITUDE){
			sb.append((this.getHemisphere() == GeoCoordinate.EAST) ? GeoCoordinate.EAST_DESCRIPTOR : (this.getHemisphere() == GeoCoordinate.WEST) ? GeoCoordinate.WEST_DESCRIPTOR : "");
		}
		return sb.toString();
		
	}
	
	@Override
	public boolean equals(Object obj){
	
		boolean equals = false;
		
		if(!(obj instanceof GeoCoordinate)){
	
			equals = false;
		
		} else {
	
			GeoCoordinate comp = (GeoCoordinate)obj;
			equals = toString().equals(comp.toString());
		
		}
		
		return equals;
		
	}
	
	@Override
	public int hashCode(){
	
		return toString().hashCode();
	
	}
	
	public double toDecimal(){
		
		double signe = 1;
		
		if( (this.getHemisphere() == GeoCoordinate.SOUTH) || (this.getHemisphere() == GeoCoordinate.WEST) ){
			
			signe = -1;
			
		}
		
		// The parts are scaled, summed and then signed: 40°26'46" SOUTH gives -(40 + 26/60 +
		// 46/3600) = -40.4461. Math.floor returns a double, so the minutes division is not integer
		// division.
		return signe * (Math.floor(this.getDegrees()) + ( Math.floor(this.getMinutes()) / 60 ) + ( (double)this.getSeconds() / 3600 ));
		
	}
	
}
