/*
 * Lists countries with a name line and a subtitle that is either the single zone's English display
 * name or a count of zones, and supplies letter sections for fast scrolling. Section starts are
 * precomputed by loadSections at construction and after each add, then read back by
 * getPositionForSection; getSectionForPosition matches a country's first letter against the same
 * letter list.
 */
package org.obvolor.timezoneexplorer.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.obvolor.timezoneexplorer.beans.Country;

public class CountryNameAdapter extends ArrayAdapter<Country> implements
		SectionIndexer {

	/**
	 * Adapter position of the first country for each entry of getSections, by index; entries with
	 * no match stay 0.
	 */
	int[] sectionsPositions;

	public CountryNameAdapter(Context context, List<Country> objects) {
		super(context, -1, objects);
		loadSections();
	}

	/**
	 * One forward scan: j is not reset between letters, so the list must be sorted by name. For
	 * example Austria, Belgium, Chile give positions 0, 1, 2 for A, B, C.
	 */
	private void loadSections() {
		String[] sections = (String[]) getSections();
		sectionsPositions = new int[getSections().length];
		int j = 0;
		for (int i = 0; i < getSections().length; i++) {

			for (; j < getCount(); j++) {
				Country country = getItem(j);
				if (country.getName().startsWith(sections[i])) {
					sectionsPositions[i] = j;
					break;
				}
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Country country = super.getItem(position);
		LayoutInflater inflater = (LayoutInflater) super.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		convertView = inflater
				.inflate(android.R.layout.simple_list_item_2, null);
		TextView countryName = (TextView) convertView
				.findViewById(android.R.id.text1);
		TextView subtitleTextView = (TextView) convertView
				.findViewById(android.R.id.text2);
		countryName.setText(country.getName());
		// A single zone shows its current English long name; more zones show a count, e.g. "3
		// timezones".
		if (country.getTimeZoneData().size() == 1) {
			TimeZone timeZone = TimeZone.getTimeZone(country.getTimeZoneData()
					.get(0).getTimeZone());
			Calendar calendar = Calendar.getInstance(timeZone);
			// DST is checked at the current moment so the name matches the season in that zone.
			boolean inDST = timeZone.inDaylightTime(calendar.getTime());
			String subtitle = timeZone.getDisplayName(inDST,
					TimeZone.LONG, Locale.ENGLISH);
			String shortName = timeZone.getDisplayName(inDST,
					TimeZone.SHORT, Locale.ENGLISH);
			// The short name is appended only when it differs from the long one.
			if (!subtitle.equals(shortName)) {
				subtitle += " (" + shortName + ")";
			}
			subtitleTextView.setText(subtitle);
		}

		else {
			subtitleTextView.setText(country.getTimeZoneData().size() + " timezones");
		}
		convertView.setHapticFeedbackEnabled(true);

		return convertView;
	}

	@Override
	public int getPositionForSection(int section) {
		return sectionsPositions[section];
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the index of the first letter the name starts with, e.g. "Chile" gives 2; names
		// matching no listed letter give 0.
		String[] sections = (String[]) getSections();
		for (int i = 0; i < getSections().length; i++) {
			Country country = getItem(position);
			if (country.getName().startsWith(sections[i])) {
				return i;
			}
		}
		return 0;
	}

	@Override
	public Object[] getSections() {
		// A new array is built on each call, so callers get their own copy.
		String[] sections = { "A", "B", "C", "D", "E", "F", "G", "H", "I",
				"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
				"V", "W", "Y", "Z" };
		return sections;
	}

	@Override
	public void add(Country object) {
		super.add(object);
		loadSections();
	}
}
