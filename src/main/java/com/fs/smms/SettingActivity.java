/*
 * Shows a settings screen whose list has three fixed rows: record duration, record path and video.
 * The inner adapter builds each row from the shared preferences "recordmin" and "storagelocation".
 * Tapping either of the first two rows only shows an upgrade toast, and the third opens
 * VideoSettings. The back button closes the screen, and the help button opens HelpActivity. The
 * radio dialog and the result callback both end by setting a new adapter, so the rows re-read the
 * preferences.
 */
package com.fs.smms;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fs.smms.help.HelpActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SettingActivity extends Activity {

	Bitmap bMap;
	DBFunctions dbFunctions = new DBFunctions(this);
	LibraryFunctions libFunctions = new LibraryFunctions();
	ImageButton backbtn, helpscreenbtn;
	ListView listRecDurationMins;
	String strSelRecItem;
	/**
	 * Choices offered by the radio dialog, stored as strings so they can be compared with the
	 * saved "recordmin" value; the default "5" sits at index 0.
	 */
	String[] arrRecMinList = { "5", "10", "15", "20", "25", "30" };
	/**
	 * -1 makes setSingleChoiceItems show no item checked; it changes only when a list entry
	 * matches the value passed to createRadioDialog.
	 */
	int iLastSelIndex = -1;
	EditTextPreference recordLocation;
	String strStorageDirectory;
	File myNewFolder;
	File videoFolder;
	File currentVideoMonthFolder;
	File titleFolder;
	File snapshotFolder;
	File currentMonthFolder, currentYearFolder;
	SimpleDateFormat df1;
	String currentDate;
	Calendar caldr;
	AdapterSettings objAdapter;
	/**
	 * Request code matched in onActivityResult.
	 */
	private static final int REQUEST_PICK_FILE = 1;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);

		// Decoded once here and reused as the icon for every upgrade toast.
		bMap = BitmapFactory.decodeResource(getResources(),
				R.drawable.information_16);

		backbtn = (ImageButton) findViewById(R.id.backbutton);
		helpscreenbtn = (ImageButton) findViewById(R.id.helpbutton);
		listRecDurationMins = (ListView) findViewById(R.id.RecDurationList);

		// Falls back to "5" when "recordmin" has never been saved, matching the default the
		// adapter shows.
		strSelRecItem = libFunctions.readStringSharedPrefernce("recordmin", "5",
				SettingActivity.this);
		strStorageDirectory = libFunctions.readStringSharedPrefernce(
				"storagelocation", "/mnt/sdcard/SMMS", SettingActivity.this);

		objAdapter = new AdapterSettings(SettingActivity.this);
		listRecDurationMins.setAdapter(objAdapter);
		// Positions match the adapter rows 0 to 2; rows 0 and 1 give the same toast, and any other
		// position does nothing.
		listRecDurationMins.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				if (pos == 0) {
					libFunctions.vCustomToastDisplay(bMap,
							"Please upgrade to Pro version",
							SettingActivity.this);
				} else if (pos == 1) {
					libFunctions.vCustomToastDisplay(bMap,
							"Please upgrade to Pro version",
							SettingActivity.this);
				} else if (pos == 2) {
					Intent intent = new Intent(SettingActivity.this,
							VideoSettings.class);
					startActivity(intent);
				}

			}
		});

		backbtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				finish();

			}
		});
		helpscreenbtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				Intent helpscreen = new Intent(SettingActivity.this,
						HelpActivity.class);
				// The "helpview" extra carries "main" to HelpActivity.
				helpscreen.putExtra("helpview", "main");
				startActivity(helpscreen);
				// Called right after startActivity so the zoom animations apply to this
				// transition.
				overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
			}
		});

	}

	/**
	 * Builds a themed single-choice dialog over arrRecMinList and checks the entry equal to
	 * strSelectedItem; for example, "15" checks index 2. Picking an entry saves it as "recordmin"
	 * and closes the dialog, while Cancel closes it with nothing saved.
	 */
	private void createRadioDialog(String strSelectedItem, String title) {

		ContextThemeWrapper ctw = new ContextThemeWrapper(
				SettingActivity.this, R.style.DialogTheme);
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(ctw);
		alt_bld.setIcon(R.drawable.securitycameraicon);
		alt_bld.setTitle(title);
		alt_bld.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});

		// The loop does not break, so the last matching index wins; since the list holds no
		// duplicates, at most one entry matches.
		for (int i = 0; i < arrRecMinList.length; i++) {
			if (strSelectedItem.equals(arrRecMinList[i])) {
				iLastSelIndex = i;
			}
		}

		alt_bld.setSingleChoiceItems(arrRecMinList, iLastSelIndex, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				strSelRecItem = arrRecMinList[item];
				// Saved as a String preference, which is the type getView reads back with the
				// "recordmin" key.
				libFunctions.updateSharedPrefernce("recordmin",	strSelRecItem, "String", SettingActivity.this);
				objAdapter.notifyDataSetChanged();
				// A fresh adapter makes the list inflate every row again, so row 0 shows the newly
				// saved minutes.
				AdapterSettings adapter = new AdapterSettings(SettingActivity.this);
				listRecDurationMins.setAdapter(adapter);
				dialog.dismiss();// dismiss the alertbox after chose option
			}
		});
		AlertDialog alert = alt_bld.create();
		alert.show();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Acts only on RESULT_OK with a "file_path" extra. The path itself is not read here;
		// rebuilding the adapter makes row 1 re-read "storagelocation".
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_PICK_FILE:

				if (data.hasExtra("file_path")) {
					objAdapter.notifyDataSetChanged();
					AdapterSettings adapter = new AdapterSettings(SettingActivity.this);
					listRecDurationMins.setAdapter(adapter);

				}
			}
		}
	}
	/**
	 * Has a fixed count of 3. getItem and getItemId both return the position itself, so rows carry
	 * no data object and getView picks the content by position alone.
	 */
	public class AdapterSettings extends BaseAdapter {
		Context context;

		AdapterSettings(Context c) {
			context = c;

		}

		public int getCount() {
			return 3;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			View rowView = null;
			// A new row is inflated on every call and convertView is ignored, so each row reflects
			// the preferences at the moment it is drawn.
			rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.editcamlistitem, null);

			TextView listTextView = (TextView) rowView.findViewById(R.id.FieldName);
			TextView DataDescription = (TextView) rowView.findViewById(R.id.DataDesc);
			ImageView img = (ImageView) rowView.findViewById(R.id.Icons);
			if (position == 0) {
				listTextView.setText("Record duration");
				img.setImageResource(R.drawable.record_timer);
				// For example, a stored "10" is shown as "10 minutes".
				DataDescription.setText(libFunctions
						.readStringSharedPrefernce("recordmin", "5",
								SettingActivity.this) + " minutes");

			} else if (position == 1) {
				listTextView.setText("Record path");
				img.setImageResource(R.drawable.record_sdcard);
				// The path is shown in brackets, for example "[ /mnt/sdcard/SMMS ]" when no
				// location is saved.
				DataDescription.setText("[ "
						+ libFunctions.readStringSharedPrefernce(
								"storagelocation", "/mnt/sdcard/SMMS",
								SettingActivity.this) + " ]");

			} else if (position == 2) {
				listTextView.setText("Video");
				img.setImageResource(R.drawable.video_record);
				DataDescription.setText("Video Settings");
			}
			return rowView;
		}
	}
}
