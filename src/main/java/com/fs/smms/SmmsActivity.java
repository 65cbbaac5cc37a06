/*
 * Builds the home menu and opens the chosen screen. When the activity is created it starts
 * MyService. It then fills a ListView with one row per entry of SCREENS, pairing each entry with
 * the icon and string label at the same index. A tap opens the screen at the tapped position. The
 * three sequences are matched only by index, so they must stay in the same order.
 */
package com.fs.smms;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.fs.smms.calendarview.CalendarView;
import com.fs.smms.help.HelpActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The launcher: starts MyService and lists the app's five screens, in the order of ManageCameras'
 * HOME, LIVE_VIEW, FILE_EXPLORER, SETTINGS and HELP.
 */
public class SmmsActivity extends Activity {

	/**
	 * Indexed by list position: the row built at index i and the click at position i both use
	 * entry i, so reordering this array reorders the menu.
	 */
	static final Class<?>[] SCREENS = { ManageCameras.class, LiveVideo.class,
			CalendarView.class, SettingActivity.class, HelpActivity.class };
	/**
	 * Parallel to SCREENS: each icon sits at its screen's index, and the array needs at least
	 * SCREENS.length entries or the row loop throws.
	 */
	static final int[] ICONS = { R.drawable.camerasettings_icon, R.drawable.liveview_icon,
			R.drawable.fileexplorer_icon, R.drawable.settings_icon, R.drawable.help_icon };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Runs on every creation of the launcher; Android keeps one running instance and hands a
		// repeated start request to it instead of creating another.
		startService(new Intent(this, MyService.class));

		// Read in the same order as SCREENS; an array with fewer labels than screens makes
		// labels[i] throw ArrayIndexOutOfBoundsException.
		String[] labels = getResources().getStringArray(R.array.menu);
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < SCREENS.length; i++) {
			Map<String, Object> row = new HashMap<String, Object>();
			row.put("icon", ICONS[i]);
			row.put("label", labels[i]);
			rows.add(row);
		}
		ListView list = (ListView) findViewById(R.id.mainListView);
		// The key arrays bind each row's "icon" value to R.id.imgIcon and its "label" value to
		// R.id.txtTitle in the listitem layout.
		list.setAdapter(new SimpleAdapter(this, rows, R.layout.listitem, new String[] { "icon",
				"label" }, new int[] { R.id.imgIcon, R.id.txtTitle }));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position equals the row index because rows were added in SCREENS order; for
				// example, the third row opens CalendarView.
				startActivity(new Intent(SmmsActivity.this, SCREENS[position]));
			}
		});
	}
}
