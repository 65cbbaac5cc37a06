/*
 * Lets the user browse directories, starting from /mnt or a path passed in the intent, and choose
 * one as the storage location. Only subdirectories are listed. A tap descends into a directory,
 * and Back climbs to the parent until that parent is the root. A long press on a directory writes
 * a test file there, stores the path plus "/SMMS" in the "storagelocation" preference, returns the
 * directory as the result and finishes. refreshFilesList rebuilds mFiles, the list the adapter
 * displays. A tip dialog opens on create unless the "showagainDlg" preference is "true".
 */
package com.fs.smms;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fs.smms.help.HelpActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * FilePickerActivity to select only a directory
 */
public class FilePickerActivity extends Activity {
	/**
	 * Keys for intent extras read in onCreate: a start directory, whether to list hidden entries,
	 * and file-name suffixes for the filter.
	 */
	public static final String EXTRA_FILE_PATH = "file_path";
	public static final String EXTRA_SHOW_HIDDEN_FILES = "show_hidden_files";
	public static final String EXTRA_ACCEPTED_FILE_EXTENSIONS = "accepted_file_extensions";
	private static final String DEFAULT_INITIAL_DIRECTORY = "/mnt";
	
	protected File mDirectory;
	protected ArrayList<File> mFiles;
	protected FilePickerListAdapter mAdapter;
	protected boolean mShowHiddenFiles = false;
	protected String[] acceptedFileExtensions;
	ListView folderList;
	DBFunctions dbFunctions=new DBFunctions(this);
	LibraryFunctions libFunctions=new LibraryFunctions();
	ImageButton helpscreenbtn;
	public static final int dlg_ShowAgain = 1;
	String dontShowAgainDlgStatus;
	CheckBox chkboxShowAgain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filepicker);

		folderList = (ListView) findViewById(R.id.list_folder);
		helpscreenbtn=(ImageButton)findViewById(R.id.helpbutton);
		// A missing preference reads as "false", so the tip shows on first use. Any value other
		// than "true" or "false" shows nothing.
		dontShowAgainDlgStatus=libFunctions.readStringSharedPrefernce("showagainDlg","false", this);
		if(dontShowAgainDlgStatus.equalsIgnoreCase("true")){
			
		} else if(dontShowAgainDlgStatus.equalsIgnoreCase("false")){
			showDialog(dlg_ShowAgain);
		
		}

		mDirectory = new File(DEFAULT_INITIAL_DIRECTORY);
		mFiles = new ArrayList<File>();
		// The adapter holds mFiles itself, so refreshFilesList updates the screen by changing that
		// list and calling notifyDataSetChanged.
		mAdapter = new FilePickerListAdapter(this, mFiles);
		folderList.setAdapter(mAdapter);
		// Without the extension extra, this empty array makes the filter accept every file name.
		acceptedFileExtensions = new String[0];
		if (getIntent().hasExtra(EXTRA_FILE_PATH)) {
			mDirectory = new File(getIntent().getStringExtra(EXTRA_FILE_PATH));
		}
		if (getIntent().hasExtra(EXTRA_SHOW_HIDDEN_FILES)) {
			mShowHiddenFiles = getIntent().getBooleanExtra(
					EXTRA_SHOW_HIDDEN_FILES, false);
		}
		if (getIntent().hasExtra(EXTRA_ACCEPTED_FILE_EXTENSIONS)) {
			ArrayList<String> collection = getIntent().getStringArrayListExtra(
					EXTRA_ACCEPTED_FILE_EXTENSIONS);
			acceptedFileExtensions = collection.toArray(new String[collection
					.size()]);
		}
		
		folderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adp, View view, int pos,
					long id) {
				// Items are always directories, because refreshFilesList adds nothing else. An
				// empty or unreadable directory just shows an empty list.
				File newFile = (File) adp.getItemAtPosition(pos);
				mDirectory = newFile;
				refreshFilesList();
			}
		});
		helpscreenbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent helpscreen=new Intent(FilePickerActivity.this,HelpActivity.class);
				helpscreen.putExtra("helpview", "main");
				startActivity(helpscreen);
				overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
			}
		});
		folderList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> adp, View view, int pos,
					long id) {
				File newFile = (File) adp.getItemAtPosition(pos);
				if(!newFile.isFile()) {
					try {
				        // Creating and writing smmspro.txt checks that the directory is writable
				        // before it is chosen. createNewFile returns false if the file already
				        // exists, and FileOutputStream then overwrites it. Any failure shows its
				        // message in a toast and leaves the activity open.
				        File myFile = new File(newFile.getAbsolutePath()+"/smmspro.txt");
				        myFile.createNewFile();
				        FileOutputStream fOut = new FileOutputStream(myFile);
				        OutputStreamWriter myOutWriter =new OutputStreamWriter(fOut);
				        myOutWriter.append("test");
				        myOutWriter.close();
				        fOut.close();
				        Intent extra = new Intent();
						extra.putExtra(EXTRA_FILE_PATH, newFile.getAbsolutePath());
						setResult(Activity.RESULT_OK, extra);
				        libFunctions.updateSharedPrefernce("storagelocation",newFile.getAbsolutePath()+"/SMMS","String",FilePickerActivity.this);
				        FilePickerActivity.this.finish();
				    } catch (Exception e) {
				    	Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
				    }
				
				 }
				// Returning true consumes the long press, so onItemClick does not also fire for
				// it.
				return true;
			}
		});
	}
	@Override
	protected void onResume() {
		
		refreshFilesList();
		super.onResume();
	}
	
	protected void refreshFilesList() {
		mFiles.clear();
		ExtensionFilenameFilter filter = new ExtensionFilenameFilter(
				acceptedFileExtensions);
		// listFiles returns null when mDirectory is not a readable directory, which leaves the
		// list empty.
		File[] files = mDirectory.listFiles(filter);
		if (files != null && files.length > 0) {
			for (File f : files) {
				if (f.isHidden() && !mShowHiddenFiles) {
					// Don't add to list
				} else {
					// Files that pass the extension filter are still dropped here, so only
					// directories appear.
					if(!f.isFile()) {
					mFiles.add(f);
					}
				}
			}
			Collections.sort(mFiles, new FileComparator());
		}
		mAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onBackPressed() {
		// Example: from /mnt/sdcard the parent is /mnt, which is not "/", so the picker moves up.
		// From /mnt the parent is "/", so Back leaves the activity.
		if (!mDirectory.getParentFile().getPath().equalsIgnoreCase("/")) {
			mDirectory = mDirectory.getParentFile();
			refreshFilesList();
		} else {
			super.onBackPressed();
		}
	}
	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Information");
		builder.setIcon(R.drawable.information_16);
		LayoutInflater li = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
      View view = li.inflate(R.layout.settings_tipdialog, null);
     
      chkboxShowAgain=(CheckBox)view.findViewById(R.id.checkBoxShowAgain);
      chkboxShowAgain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked)
				{
					libFunctions.updateSharedPrefernce("showagainDlg", "true", "String", FilePickerActivity.this);
				} else {
					libFunctions.updateSharedPrefernce("showagainDlg", "false", "String", FilePickerActivity.this);
				}
				
			}
		});
      view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dismissDialog(1);
			}
		});
		builder.setView(view);
		return builder.create();
	}

	private class FilePickerListAdapter extends ArrayAdapter<File> {
		private List<File> mObjects;

		public FilePickerListAdapter(Context context, List<File> objects) {
			super(context, R.layout.file_picker_list_item,
					android.R.id.text1, objects);
			mObjects = objects;
		}

		/**
		 * Reuses convertView when one is given. The icon depends on whether the entry is a file,
		 * so every entry listed here gets the folder icon.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			if (row == null) {
				LayoutInflater inflater = (LayoutInflater) getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				row = inflater.inflate(R.layout.file_picker_list_item, parent,
						false);
			}

			File object = mObjects.get(position);
			ImageView imageView = (ImageView) row
					.findViewById(R.id.file_picker_image);
			TextView textView = (TextView) row
					.findViewById(R.id.file_picker_text);
			textView.setSingleLine(true);
			textView.setText(object.getName());
			if(object.isFile()) {
				imageView.setImageResource(R.drawable.file);	
			}
			else {
				imageView.setImageResource(R.drawable.folder);
			}

			return row;
		}
	}

	private class FileComparator implements Comparator<File> {
		/**
		 * Puts directories before files, then sorts by name ignoring case; for example, "alarms"
		 * sorts before "Music".
		 */
		public int compare(File f1, File f2) {
			if (f1 == f2) {
				return 0;
			}
			if (f1.isDirectory() && f2.isFile()) {
				// Show directories above files
				return -1;
			}
			if (f1.isFile() && f2.isDirectory()) {
				// Show files below directories
				return 1;
			}
			// Sort alphabetically by name, ignoring case
			return f1.getName().compareToIgnoreCase(f2.getName());
		}
	}

	private class ExtensionFilenameFilter implements FilenameFilter {
		private String[] mExtensions;

		public ExtensionFilenameFilter(String[] extensions) {
			super();
			mExtensions = extensions;
		}

		/**
		 * Directories always pass. A file passes when its name ends with one of the suffixes,
		 * compared case-sensitively: with ".txt", "a.txt" passes and "A.TXT" does not. A null or
		 * empty suffix array accepts every file.
		 */
		public boolean accept(File dir, String filename) {
			if (new File(dir, filename).isDirectory()) {
				// Accept all directory names
				return true;
			}
			if (mExtensions != null && mExtensions.length > 0) {
				for (int i = 0; i < mExtensions.length; i++) {
					if (filename.endsWith(mExtensions[i])) {
						return true;
					}
				}
				return false;
			}
			return true;
		}
	}
}
