/*
 * Shows a two-row settings list whose checkboxes set video options. onCreate builds the rows,
 * binds them through the inner ArrayAdapter, and wires the back and help buttons. Ticking a row,
 * by the row or by its own checkbox, flips that item's checked flag; for the aspect-ratio row it
 * also writes the string "true" or "false" under the shared preference "aspectratio", while the
 * media-controls row only shows a toast with the info icon. getView re-reads that preference on
 * every bind, so the stored value, not the item flag, decides what the aspect-ratio checkbox
 * shows.
 */
package com.fs.smms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fs.smms.help.HelpActivity;

import java.util.ArrayList;
import java.util.List;

public class VideoSettings extends Activity {
	
	// class objects
	DBFunctions dbFunctions = new DBFunctions(this);
	LibraryFunctions libFunctions = new LibraryFunctions();
	
	// variables
	mItems CamListItem;
	/**
	 * Filled only by onItemClick, from the tag that getView put on the clicked row.
	 */
	SelectViewHolder viewHolder;
	/**
	 * Backing list for the adapter; getCount and getItem read it directly, so index 0 is the
	 * aspect-ratio row and index 1 the media-controls row.
	 */
	ArrayList<mItems> arrListContentData = new ArrayList<mItems>();
	AdaperVideoSettings objAdapter;
	/**
	 * Info icon decoded once in onCreate and reused for every toast.
	 */
	Bitmap bMap;
	
	// controls declaration
	ImageButton btnPreviousActivity, imbHelp;
	ListView listVideoSettings;
	TextView txtVideoSettingsTitle;
	String strAspectRatio, strMediaCntrlVisibilty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		this.setContentView(R.layout.videosettings_layout);
		super.onCreate(savedInstanceState);
		
		bMap = BitmapFactory.decodeResource(getResources(), R.drawable.information_16);
		
		// Lifts StrictMode's thread checks for this thread, so disk or network work done on the
		// main thread is not flagged.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		
		listVideoSettings = (ListView) findViewById(R.id.VideoSettingsList);
		btnPreviousActivity = (ImageButton) findViewById(R.id.previousactivityImage);
		imbHelp = (ImageButton) findViewById(R.id.helpmenu);
		txtVideoSettingsTitle = (TextView) findViewById(R.id.VideoSettingsTitle);
		
		// Only a starting value; getView reads the preference again at each bind, and that read
		// decides the checkbox.
		strAspectRatio = libFunctions.readStringSharedPrefernce("aspectratio", "false", this);
		
		// adding menu options
		arrListContentData.add(new mItems("Keep Original Aspect Ratio"));
		// Row order matters: isEnabled turns off position 1, which is this row.
		arrListContentData.add(new mItems("Display Media Controls Always"));
		
		// Custom Adapter
		objAdapter = new AdaperVideoSettings(getApplicationContext(), arrListContentData);
		listVideoSettings.setAdapter(objAdapter);
		
		// listener for list menu options
		listVideoSettings.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			public void onItemClick(AdapterView<?> parent, final View view, int pos, long id) {
				
				// Toggles the model first, then mirrors it onto the row's checkbox through the
				// holder getView stored as the view's tag.
				CamListItem = objAdapter.getItem(pos);
				CamListItem.toggleChecked();
				viewHolder = (SelectViewHolder) view.getTag();
				viewHolder.getCheckBox().setChecked(CamListItem.isChecked());
				
				// Only the aspect-ratio row is stored; the label text chooses the branch, so a
				// changed label here must also change in getView and in the list built above.
				if (CamListItem.isChecked()) {
					if (CamListItem.getName().equals("Keep Original Aspect Ratio"))
						libFunctions.updateSharedPrefernce("aspectratio", "true", "String", VideoSettings.this);
					else if (CamListItem.getName().equals("Display Media Controls Always"))
						libFunctions.vCustomToastDisplay(bMap, "Please upgrade to Pro version", VideoSettings.this);
				} else {
					if (CamListItem.getName().equals("Keep Original Aspect Ratio"))
						libFunctions.updateSharedPrefernce("aspectratio", "false", "String", VideoSettings.this);
					else if (CamListItem.getName().equals("Display Media Controls Always"))
						libFunctions.vCustomToastDisplay(bMap, "Please upgrade to Pro version", VideoSettings.this);
				}
				
			}	// end of onItemClick()
		});
		
		// previous activity button click listener
		btnPreviousActivity.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				
				// Closes this screen and returns to whichever activity opened it.
				finish();
			}
		});
		
		// help menu button click listener
		imbHelp.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {

				Intent helpscreen = new Intent(VideoSettings.this, HelpActivity.class);
				// The "helpview" extra tells HelpActivity which help page to open; "main" is
				// passed here.
				helpscreen.putExtra("helpview", "main");
				startActivity(helpscreen);
				overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
			}
		});
		
	} //end of onCreate()
	
	/**
	 * Keeps a row's child views in the row's tag, so a recycled row skips findViewById;
	 * onItemClick and getView both read its checkbox from it.
	 */
	private static class SelectViewHolder {
		private ImageView img;
		private CheckBox checkBox;
		private TextView listTextView, CamDetailsTextView, separator, DataDescription;
		
		public SelectViewHolder(TextView listTextView, TextView CamDetailsTextView, TextView separator, TextView DataDescription, CheckBox checkBox) {
			this.checkBox = checkBox;
			this.listTextView = listTextView;
			this.CamDetailsTextView = CamDetailsTextView;
			this.separator = separator;
			this.DataDescription = DataDescription;
		}
		
		public CheckBox getCheckBox() {
			return checkBox;
		}
		
		public TextView getTextView() {
			return listTextView;
		}
	}
	
	/**
	 * Row model: a label, used both for display and to pick the action by string match, and a
	 * checked flag that starts false.
	 */
	private static class mItems {
		private String name = "";
		private boolean checked = false;
		
		public mItems(String name) {
			this.name = name;
		}
		
		public String getName() {
			return name;
		}
		
		public boolean isChecked() {
			return checked;
		}
		
		public void setChecked(boolean checked) {
			this.checked = checked;
		}
		
		public String toString() {
			return name;
		}
		
		public void toggleChecked() {
			checked = !checked;
		}
	}
	
	// custom adapter for the video settings list
	public class AdaperVideoSettings extends ArrayAdapter<mItems> {
		Context context;
		public TextView listTextView, CamDetailsTextView, separator, DataDescription;
		public CheckBox cb;
		public ImageView img;
		public ImageView image;
		public LayoutInflater inflater;
		
		public AdaperVideoSettings(Context context, List<mItems> planetList) {
			// The layout and text ids given to super are used only by ArrayAdapter's own getView,
			// which this class overrides; rows are inflated from videosettings_listitem.
			super(context, R.layout.motionsettings_listitem, R.id.FieldName, planetList);
			
			inflater = LayoutInflater.from(context);
		}
		
		/**
		 * Counts the outer list, which is the same list handed to the constructor.
		 */
		public int getCount() {
			return arrListContentData.size();
		}
		
		public mItems getItem(int position) {
			return arrListContentData.get(position);
		}
		
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public boolean isEnabled(int position) {
			// Position 1, the media-controls row, reports disabled; any other row keeps
			// ArrayAdapter's answer.
			if (position == 1)
				return false;
			
			return super.isEnabled(position);
		}
		
		public View getView(int position, View convertView, ViewGroup parent) {
			// Overwrites the activity-wide CamListItem, the same field onItemClick writes, so it
			// holds whichever row was bound or clicked last.
			CamListItem = getItem(position);
			
			// A new row: find its views once and keep them in a holder on the row's tag.
			if (null == convertView) {
				convertView = inflater.inflate(R.layout.videosettings_listitem, null);
				
				this.listTextView = (TextView) convertView.findViewById(R.id.FieldName);
				CamDetailsTextView = (TextView) convertView.findViewById(R.id.FieldData);
				separator = (TextView) convertView.findViewById(R.id.Separator);
				DataDescription = (TextView) convertView.findViewById(R.id.DataDesc);
				img = (ImageView) convertView.findViewById(R.id.Icons);
				cb = (CheckBox) convertView.findViewById(R.id.Check);
				
				convertView.setTag(new SelectViewHolder(listTextView, CamDetailsTextView, separator, DataDescription, cb));
				
			} else {
				// A recycled row: take the checkbox and the name view back from its holder.
				SelectViewHolder viewHolder = (SelectViewHolder) convertView.getTag();
				cb = viewHolder.getCheckBox();
				listTextView = viewHolder.getTextView();
				CamDetailsTextView = viewHolder.getTextView();
				separator = viewHolder.getTextView();
				DataDescription = viewHolder.getTextView();
			}
			
			// The aspect-ratio item's checked state is re-applied on every bind from
			// strAspectRatio, read again here so that a toggle already saved is kept.
			strAspectRatio = libFunctions.readStringSharedPrefernce("aspectratio", "false", VideoSettings.this);
			if (strAspectRatio.equalsIgnoreCase("true")) {
				if (CamListItem.getName().equals("Keep Original Aspect Ratio"))
					CamListItem.setChecked(true);
			} else {
				if (CamListItem.getName().equals("Keep Original Aspect Ratio"))
					CamListItem.setChecked(false);
			}
			
			// A fresh listener on each bind; it finds its item through the checkbox tag set below,
			// so a recycled checkbox acts on the row it now shows.
			cb.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					
					CheckBox cbs = (CheckBox) v;
					
					CamListItem = (mItems) cbs.getTag();
					CamListItem.setChecked(cbs.isChecked());
					
					if (cbs.isChecked()) {
						if (CamListItem.getName().equals("Keep Original Aspect Ratio"))
							libFunctions.updateSharedPrefernce("aspectratio", "true", "String", VideoSettings.this);
						else if (CamListItem.getName().equals("Display Media Controls Always"))
							libFunctions.vCustomToastDisplay(bMap, "Please upgrade to Pro version", VideoSettings.this);
					} else {
						if (CamListItem.getName().equals("Keep Original Aspect Ratio"))
							libFunctions.updateSharedPrefernce("aspectratio", "false", "String", VideoSettings.this);
						else if (CamListItem.getName().equals("Display Media Controls Always"))
							libFunctions.vCustomToastDisplay(bMap, "Please upgrade to Pro version", VideoSettings.this);
					}
				}
			});
			
			// Must be set on every bind, because the listener above reads the item from the tag,
			// not from the position.
			cb.setTag(CamListItem);
			cb.setChecked(CamListItem.isChecked());
			listTextView.setText(CamListItem.getName());
			
			return convertView;
		}
	} // end of AdaperVideoSettings class
	
} // end of Activity class
