/*
 * Renders each time zone entry as a list row with a title, the zone's current English display
 * name, and the current time and date in that zone. Each call inflates a new row layout; add is
 * overridden to do nothing, so rows come only from the list passed to the constructor.
 */
package org.obvolor.timezoneexplorer.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.obvolor.timezoneexplorer.R;
import org.obvolor.timezoneexplorer.beans.TimeZoneData;
import org.obvolor.timezoneexplorer.utils.Utils;

public class TimeZoneDataAdapter extends ArrayAdapter<TimeZoneData> implements
		Serializable {

	private static final long serialVersionUID = 7778221108636756246L;

	public TimeZoneDataAdapter(Context context, List<TimeZoneData> objects) {
		super(context, -1, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TimeZoneData timeZoneData = super.getItem(position);
		LayoutInflater inflater = (LayoutInflater) super.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.timezone_listitem, null);
		TextView titleTextView = (TextView) v.findViewById(R.id.textView1);
		TextView subtitleTextView = (TextView) v.findViewById(R.id.textView2);
		TextView currentTime = (TextView) v.findViewById(R.id.textView3);
		TextView currentDate = (TextView) v.findViewById(R.id.textView4);
		String title = timeZoneData.getDescription();
		// Falls back to the alternative name when there is no description.
		if (timeZoneData.getDescription() == null) {
			title = timeZoneData.getAlternativeName();
		}

		TimeZone timeZone = TimeZone.getTimeZone(timeZoneData.getTimeZone());
		Calendar calendar = Calendar.getInstance(timeZone);
		// One calendar drives both the DST choice and the time and date strings, so all of them
		// reflect the same moment in that zone.
		boolean inDST = timeZone.inDaylightTime(calendar.getTime());
		String subtitle = timeZone.getDisplayName(inDST,
				TimeZone.LONG, Locale.ENGLISH);
		String shortName = timeZone.getDisplayName(inDST,
				TimeZone.SHORT, Locale.ENGLISH);
		// The short name is added in parentheses only when it differs from the long name.
		if (!subtitle.equals(shortName)) {
			subtitle += " (" + shortName + ")";
		}
		titleTextView.setText(title);
		subtitleTextView.setText(subtitle);
		currentTime.setText(Utils.buildTimeString(getContext(), calendar));
		currentDate.setText(Utils.buildDateString(getContext(), calendar));
		v.setHapticFeedbackEnabled(true);
		return v;
	}

	@Override
	public void add(TimeZoneData object) {
	}

}
