package com.fs.smms.calendarview;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * The rows of a day's file kinds, "Snapshots" and "Videos". The caller's list is kept, so clearing
 * or filling it and notifying the adapter changes the rows.
 */
public class ListAdapter extends ArrayAdapter<String> {

	public ListAdapter(Context context, int layout, ArrayList<String> items) {
		super(context, layout, items);
	}
}
