package com.fs.smms.calendarview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fs.smms.R;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The cells of a month grid, a week a row from Sunday: blanks before day 1, then the day numbers
 * "1" to "31" without padding. Days with snapshots, videos or both are marked apart. The month is
 * the caller's Calendar, read again by refreshDays, which also drops the marks until the caller's
 * scan of the new month hands them over.
 */
public class CalendarAdapter extends BaseAdapter {

	private final Context context;
	private final Calendar month;
	private final ArrayList<String> days = new ArrayList<String>();
	private ArrayList<String> items = new ArrayList<String>();
	private ArrayList<String> recordItems = new ArrayList<String>();

	public CalendarAdapter(Context context, Calendar month) {
		this.context = context;
		this.month = month;
		refreshDays();
	}

	public void refreshDays() {
		days.clear();
		items = new ArrayList<String>();
		recordItems = new ArrayList<String>();
		Calendar first = (Calendar) month.clone();
		first.set(Calendar.DAY_OF_MONTH, 1);
		for (int i = Calendar.SUNDAY; i < first.get(Calendar.DAY_OF_WEEK); i++) {
			days.add("");
		}
		for (int day = 1; day <= first.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
			days.add(String.valueOf(day));
		}
	}

	public void setItems(ArrayList<String> items) {
		this.items = items;
	}

	public void setRecordItems(ArrayList<String> recordItems) {
		this.recordItems = recordItems;
	}

	@Override
	public int getCount() {
		return days.size();
	}

	@Override
	public Object getItem(int position) {
		return days.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.calendar_item, parent, false);
		TextView date = (TextView) view.findViewById(R.id.date);
		String day = days.get(position);
		date.setText(day);
		boolean snapshots = items.contains(day), videos = recordItems.contains(day);
		view.setBackgroundResource(snapshots && videos ? R.color.brightGreen
				: snapshots ? R.color.lightblue : videos ? R.color.lightorange : R.color.transparent);
		return view;
	}
}
