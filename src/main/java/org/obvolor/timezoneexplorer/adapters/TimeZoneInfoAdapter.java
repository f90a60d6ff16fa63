/*
 * Shows pairs of strings as two-line rows, with titles and values held in parallel lists read at
 * the same position. The adapter is backed by the data list, so mTitles must have at least as many
 * entries as data; add does nothing.
 */
package org.obvolor.timezoneexplorer.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.io.Serializable;
import java.util.List;

public class TimeZoneInfoAdapter extends ArrayAdapter<String> implements
		Serializable {

	private static final long serialVersionUID = 7778221108636756246L;
	List<String> mTitles;
	List<String> mData;

	public TimeZoneInfoAdapter(Context context, List<String> titles,
			List<String> data) {
		super(context, -1, data);
		this.mTitles = titles;
		this.mData = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String data = super.getItem(position);
		String title = mTitles.get(position);

		LayoutInflater inflater = (LayoutInflater) super.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call.
		View v = inflater.inflate(android.R.layout.simple_list_item_2, null);
		TextView tvTitle = (TextView) v.findViewById(android.R.id.text1);
		TextView tvData = (TextView) v.findViewById(android.R.id.text2);
		tvTitle.setText(title);
		tvData.setText(data);
		return v;
	}

	@Override
	public void add(String object) {
	}

}
