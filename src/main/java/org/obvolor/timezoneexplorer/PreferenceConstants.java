/*
 * Holds the shared names for the settings: preference keys, their default values, and the stored
 * values that list settings can take. The screens compare stored strings with these constants, so
 * a default must use the same string as the value it stands for. For example, the marker type
 * default "pin" equals VALUE_PIN.
 */
package org.obvolor.timezoneexplorer;

public class PreferenceConstants {

    /**
     * These keys are the names the values are stored under in the default shared preferences.
     */
    public static final String KEY_MARKERTYPE = "marker_type";
    public static final String KEY_COLORINGCRITEIRA = "coloring_criteria";
    public static final String KEY_PINCOLOR = "pin_color";
    public static final String KEY_MAP_TYPE = "map_type";
    public static final String KEY_DATEFORMAT = "date_format";
    public static final String KEY_IS_24H = "is24h";
    public static final String KEY_AUTOMATIC_DATETIMEFORMAT = "automatic_datetime_format";

    /**
     * This is a java.util.Formatter pattern with positional arguments: the second argument as two
     * zero-padded digits, then the first, then the third as four digits. It is the same string as
     * VALUE_MMDDYYYY.
     */
    public static final String KEY_DATEFORMAT_DEF_VALUE = "%2$02d/%1$02d/%3$04d";
    public static final boolean KEY_AUTOMATIC_DATETIMEFORMAT_DEF_VALUE = true;
    public static final String KEY_MAP_TYPE_DEF_VALUE = "normal";
    public static final String KEY_COLORINGCRITERIA_DEF_VALUE = "one_per_country";
    public static final String KEY_MARKERTYPE_DEF_VALUE = "pin";
    public static final String KEY_PINCOLOR_DEF_VALUE = "210.0";

    /**
     * These are the stored values of the coloring criteria setting. Only VALUE_MANUAL_CRITERIA
     * enables the pin color setting.
     */
    public static final String VALUE_ONE_PER_COUNTRY = "one_per_country";
    public static final String VALUE_MANUAL_CRITERIA = "manual_criteria";
    public static final String VALUE_RANDOM_CRITERIA = "random_criteria";
    public static final String VALUE_LONGITUDE_BASED_CRITERIA = "longitude_based_criteria";
    public static final String VALUE_LATITUDE_BASED_CRITERIA = "latitude_based_criteria";

    public static final String VALUE_PIN = "pin";
    public static final String VALUE_FLAG = "flag";

    public static final String VALUE_NORMAL = "normal";
    public static final String VALUE_HYBRID = "hybrid";
    public static final String VALUE_SATELLITE = "satellite";
    public static final String VALUE_TERRAIN = "terrain";

    public static final String VALUE_MMDDYYYY = "%2$02d/%1$02d/%3$04d";

    /**
     * These group the keys that belong to the date-time format screen and to the map settings
     * screen.
     */
    public static final String[] DATETIMEFORMAT_KEYS = { KEY_DATEFORMAT, KEY_IS_24H };
    public static final String[] MAPSETTINGS_KEYS = { KEY_MAP_TYPE, KEY_MARKERTYPE,
            KEY_PINCOLOR, KEY_COLORINGCRITEIRA };
}
