/*
 * Feeds TimeZoneDataProvider and CountryCodeDataProvider small in-memory texts, one
 * semicolon-separated record per line, and checks what they parse. Zone records are code,
 * coordinates, zone id and an optional description; country records are name then code. zones() is
 * public so tests in other packages build providers the same way.
 */
package org.obvolor.timezoneexplorer.dataprovider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.junit.Test;
import org.obvolor.timezoneexplorer.beans.GeoLocation;
import org.obvolor.timezoneexplorer.beans.TimeZoneData;

public class DataProviderTest {

    public static TimeZoneDataProvider zones(String lines) {
        return new TimeZoneDataProvider(new ByteArrayInputStream(lines.getBytes(StandardCharsets.UTF_8)));
    }

    static final TimeZoneDataProvider ZONES = zones(
            "AR;-3436-05827;America/Argentina/Buenos_Aires;Buenos Aires (BA, CF)\n"
            + "JP;+353916+1394441;Asia/Tokyo\n"
            + "US;+404251-0740023;America/New_York;Eastern (most areas)\n");

    static String location(String timeZoneId) {
        GeoLocation location = ZONES.getTimeZoneDataByTimeZoneId(timeZoneId).getGeoLocation();
        return location.getLatitude() + " " + location.getLongitude();
    }

    @Test
    public void coordinatesComeOutAsWrittenWithTheirSigns() {
        // Latitude is ±DDMM or ±DDMMSS and longitude ±DDDMM or ±DDDMMSS; minus gives S or W and
        // absent seconds print as 0, so -3436 is 34°36'0"S.
        assertEquals("34°36'0\"S 58°27'0\"W", location("America/Argentina/Buenos_Aires"));
        assertEquals("35°39'16\"N 139°44'41\"E", location("Asia/Tokyo"));
        assertEquals("40°42'51\"N 74°0'23\"W", location("America/New_York"));

        GeoLocation buenosAires = ZONES.getTimeZoneDataByTimeZoneId(
                "America/Argentina/Buenos_Aires").getGeoLocation();
        // Decimal degrees are degrees + minutes/60 + seconds/3600 with the sign: 34 + 36/60 =
        // 34.6, and Tokyo's 139 + 44/60 + 41/3600 ≈ 139.74472.
        assertEquals(-34.6, buenosAires.getLatitude().toDecimal(), 1e-9);
        assertEquals(-58.45, buenosAires.getLongitude().toDecimal(), 1e-9);
        assertEquals(139.74472, ZONES.getTimeZoneDataByTimeZoneId("Asia/Tokyo").getGeoLocation()
                .getLongitude().toDecimal(), 1e-5);
    }

    @Test
    public void zonesAreFoundByCodeAndId() {
        assertArrayEquals(new String[] { "AR", "JP", "US" }, ZONES.getSupportedCodes());
        // Codes match in any case, while zone ids must match exactly, as "asia/tokyo" giving null
        // shows; an unknown code gives an empty list, not null.
        TimeZoneData tokyo = ZONES.getTimeZoneDataByCountryCode("jp").get(0);
        assertEquals("Asia/Tokyo", tokyo.getTimeZone());
        assertNull(tokyo.getDescription());
        // Tokyo has no description, yet its alternative name is "Tokyo", the last part of its id.
        assertEquals("Tokyo", tokyo.getAlternativeName());
        assertEquals("Eastern (most areas)",
                ZONES.getTimeZoneDataByTimeZoneId("America/New_York").getDescription());
        assertTrue(ZONES.getTimeZoneDataByCountryCode("XX").isEmpty());
        assertNull(ZONES.getTimeZoneDataByTimeZoneId("asia/tokyo"));
    }

    @Test
    public void countryNamesAreCapitalisedWords() {
        CountryCodeDataProvider names = new CountryCodeDataProvider(new ByteArrayInputStream(
                "BOSNIA AND HERZEGOVINA;BA\nCongo (Dem. Rep.);CD\nCôte d'Ivoire;CI\n"
                        .getBytes(StandardCharsets.UTF_8)));
        // Each word gets a capital first letter and a lower-case rest whatever the input case; the
        // apostrophe starts no word, hence "D'ivoire".
        assertEquals("Bosnia And Herzegovina", names.getCountryName("ba"));
        assertEquals("Congo (Dem. Rep.)", names.getCountryName("CD"));
        assertEquals("Côte D'ivoire", names.getCountryName("CI"));
        assertNull(names.getCountryName("XX"));

        Locale system = Locale.getDefault();
        // Under a Turkish default locale, lower-casing "I" gives a dotless ı; the name must not
        // change, and finally restores the locale for later tests.
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            assertEquals("Côte D'ivoire", names.getCountryName("CI"));
        } finally {
            Locale.setDefault(system);
        }
    }
}
