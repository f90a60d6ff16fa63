/*
 * Tests Country's natural order and its mean position over its zones.
 */
package org.obvolor.timezoneexplorer.beans;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.obvolor.timezoneexplorer.dataprovider.DataProviderTest;
import org.obvolor.timezoneexplorer.dataprovider.TimeZoneDataProvider;

public class CountryTest {

    @Test
    public void countriesSortByNameWithAccentsAmongTheirLetters() {
        // The codes do not follow the names, so a sort by code would give Zambia first; the order
        // checked below holds only for a sort by name, with Å between Af and Al rather than after
        // Z as in plain char order.
        List<Country> countries = Arrays.asList(new Country("AL", "Albania", null),
                new Country("AF", "Zambia", null), new Country("AX", "Åland Islands", null),
                new Country("ZW", "Afghanistan", null));
        Collections.sort(countries);
        assertEquals("Afghanistan", countries.get(0).getName());
        assertEquals("Åland Islands", countries.get(1).getName());
        assertEquals("Albania", countries.get(2).getName());
        assertEquals("Zambia", countries.get(3).getName());
    }

    @Test
    public void meanIsTakenOverTheZonesInDecimalDegrees() {
        TimeZoneDataProvider zones = DataProviderTest.zones(
                "XX;+1030-02000;Zone/One\nXX;-3000+04000;Zone/Two\n");
        Tuple<Double, Double> mean = new Country("XX", "X",
                zones.getTimeZoneDataByCountryCode("XX")).latitudeLongitudeMean();
        // +1030 is 10.5 and -3000 is -30, so latitude (10.5 - 30) / 2 = -9.75; -02000 is -20 and
        // +04000 is 40, so longitude (-20 + 40) / 2 = 10.
        assertEquals(-9.75, mean.x, 1e-9);
        assertEquals(10, mean.y, 1e-9);
    }
}
