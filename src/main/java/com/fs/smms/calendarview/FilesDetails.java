/*
 * Shows the media categories that exist for one day and lets the user step one day back or
 * forward. It starts from the file names passed in the launching intent. Each arrow click moves
 * the shared Calendar c, rebuilds the year, month and day strings, and clears the shared
 * arrayList. It then scans the Snapshots and Videos folders under the storage root, adding
 * "Snapshots" or "Videos" when any file exists below that day's folder. Tapping an entry opens
 * ImageList or VideoList with the current date strings and that category's base folder. The arrow
 * handlers read and move c, which is set only when the date extra parses.
 */
package com.fs.smms.calendarview;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fs.smms.R;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class FilesDetails extends Activity {
	
	TextView title;
	ListView listview;
	Calendar c;
	Boolean check = false;
    SharedPreferences sharedPrefs;
    String stringFolderLocation;
    String date;
    ListAdapter adapter;
    ArrayList<String> arrayList;
    public Handler handler;
    ImageView leftArrow;
    ImageView rightArrow;
    public Date[] dateArr;
    public String[] days;
    String strSelectedDate;
	public Calendar month;
	public ArrayList<String> items;
	
	public Date lastModDate;
	int currentDay;
	SimpleDateFormat sdfMonth;
	SimpleDateFormat sdfYear;
	String strSelectedMonth;
	String strSelectedYear;
	ImageView nofileImage;

	File files[];
	File internalFiles[];
	File recordFiles[];
	File file;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filesdetails); 
		
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(FilesDetails.this);
        // Every folder path built below starts from the "storagelocation" preference; the literal
        // is only the fallback when the preference is unset.
        stringFolderLocation=sharedPrefs.getString("storagelocation", "/mnt/sdcard/SMMS");
       
	    leftArrow = (ImageView) findViewById(R.id.LeftArrowTop);
	    rightArrow = (ImageView) findViewById(R.id.RightArrowTop);
	    // These two formatters turn dates into folder names. In an English locale, a day in March
	    // 2015 gives "Mar" and "2015".
	    sdfMonth =new SimpleDateFormat("MMM");
	    sdfYear =new SimpleDateFormat("yyyy");
	    
	    nofileImage = (ImageView)findViewById(R.id.NoFileIcon);
	    
	    listview = (ListView) findViewById(R.id.listViewID);
	    
	    arrayList = new ArrayList<String>();
	    arrayList.clear();
	    
	    String fileNames[];
	    //Getting data from previous activity
	    Intent i = getIntent(); 
	    
	    date=i.getStringExtra("date");
	    strSelectedYear=i.getStringExtra("selectedyear");
	    strSelectedMonth = i.getStringExtra("selectedmonth");
	    strSelectedDate=i.getStringExtra("selecteddate");
	    
	    // The launching activity must supply this array, because its length is read without a
	    // check. Null slots are skipped, so {"Snapshots", null} yields a one-entry list.
	    fileNames = i.getStringArrayExtra("fileNamesArray");
	    for(int j =0;j<fileNames.length;j++)
        {
        	if(fileNames[j]!=null)
        	{
        		arrayList.add(fileNames[j]);
            }
        }
		
	    title = (TextView) findViewById(R.id.title);
	    title.setText(date);
	    
	    // Expects text such as "05-Mar-2015". If parsing fails the exception is only printed and c
	    // is left unassigned.
	    SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
	    try {
			try {
				
			    Date startDate = df.parse(date);
			    
			    c = Calendar.getInstance();
			    c.setTime(startDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		} catch (android.net.ParseException e) {
			e.printStackTrace();
		}
	    
	   for(int k=0;k<fileNames.length;k++)
	   {
	   }
	    // arrayList is handed to the adapter and then changed in place; every later clear or add
	    // is followed by notifyDataSetChanged and setAdapter so the list view reflects it.
	    adapter = new com.fs.smms.calendarview.ListAdapter(FilesDetails.this,R.layout.list_items,arrayList);
        listview.setAdapter(adapter);
        
        // Moves c back one day and derives the folder parts from the result. Example: from
        // 01-Mar-2015 the title becomes "28-Feb-2015", the day "28", the month "Feb" and the year
        // "2015". The day string has no leading zero (5, not 05), so day folders are matched
        // unpadded.
        leftArrow.setOnClickListener(new View.OnClickListener() {
    		
    		@Override
    		public void onClick(View v) {
    			SimpleDateFormat formatter = new SimpleDateFormat ("dd-MMM-yyyy");
    			c.add(Calendar.DAY_OF_YEAR, -1);
    			Date yesterdayDate = c.getTime();
    			String dateNow = formatter.format(yesterdayDate);
    			title.setText(dateNow);
    			
    			currentDay=c.get(Calendar.DATE);			
    			strSelectedDate=new Integer(currentDay).toString();
    			strSelectedMonth=sdfMonth.format(yesterdayDate);
    			strSelectedYear=sdfYear.format(yesterdayDate);
    			// Assume nothing exists for the new day: show the no-file image and empty the
    			// list. The scans below hide the image again as soon as they meet a file.
    			nofileImage.setVisibility(View.VISIBLE);
    			arrayList.clear();
    			
    	        adapter.notifyDataSetChanged();
    	        listview.setAdapter(adapter);
    	        
    	        // The snapshot scan runs first, so when both kinds exist "Snapshots" appears above
    	        // "Videos".
    	        CheckSnapshotFile(stringFolderLocation+"/Snapshots"+"/"+strSelectedYear+"/"+strSelectedMonth+"/"+strSelectedDate);
    	        CheckVideoFile(stringFolderLocation+"/Videos"+"/"+strSelectedYear+"/"+strSelectedMonth+"/"+strSelectedDate);
    			
    		}
    		
			// Walks the folder depth-first. Any regular file at any depth adds "Snapshots", at
			// most once thanks to the contains check. A missing folder, or a listing that returns
			// null, changes nothing. A tree holding only empty subfolders adds nothing either.
			public void CheckSnapshotFile(String strFolderPath) {
				File root = new File(strFolderPath);
			
				File[] list = root.listFiles();
				
				if (root.exists() == true && list != null) 
				{
					for (File f : list) {
						if (f.isDirectory()) 
						{
							CheckSnapshotFile(f.getAbsolutePath());
						} 
						else 
						{
							
							if (arrayList.contains("Snapshots") != true) {
								arrayList.add("Snapshots");
							}
							nofileImage.setVisibility(View.GONE);
						}
					}
					// Runs at every recursion level whose folder exists, so a deep tree refreshes
					// the adapter several times.
					adapter.notifyDataSetChanged();
					listview.setAdapter(adapter);
				}
			}
			// Same walk as the snapshot scan, but it adds "Videos" once when any file lies below
			// the video folder.
			public void CheckVideoFile(String strFolderPath) {
				File root = new File(strFolderPath);
			
				File[] list = root.listFiles();
				
				if (root.exists() == true && list != null) 
				{
					for (File f : list) {
						if (f.isDirectory()) 
						{
							CheckVideoFile(f.getAbsolutePath());
						} 
						else 
						{
							
							if (arrayList.contains("Videos") != true) {
								arrayList.add("Videos");
							}
							nofileImage.setVisibility(View.GONE);
						}
					}
					adapter.notifyDataSetChanged();
					listview.setAdapter(adapter);
				}
			}

    	});
        
   		// Mirrors the left arrow, moving forward one day. Calendar carries over month and year, so
   		// 31-Dec-2015 becomes 01-Jan-2016 and the folders searched end in "/2016/Jan/1".
   		rightArrow.setOnClickListener(new View.OnClickListener() {
    		
    		@Override
    		public void onClick(View v) {
    			SimpleDateFormat formatter = new SimpleDateFormat ("dd-MMM-yyyy");
    			c.add(Calendar.DAY_OF_YEAR, 1);
    			Date tomorrow = c.getTime();
    			String dateNow = formatter.format(tomorrow);
    			title.setText(dateNow);
    			
    			
    			currentDay=c.get(Calendar.DATE);			
    			strSelectedDate=new Integer(currentDay).toString();
    			strSelectedMonth=sdfMonth.format(tomorrow);
    			strSelectedYear=sdfYear.format(tomorrow);
    			nofileImage.setVisibility(View.VISIBLE);
    			arrayList.clear();
    			
    	        adapter.notifyDataSetChanged();
    	        listview.setAdapter(adapter);
    	        
    	        CheckSnapshotFile(stringFolderLocation+"/Snapshots"+"/"+strSelectedYear+"/"+strSelectedMonth+"/"+strSelectedDate);
    	        CheckVideoFile(stringFolderLocation+"/Videos"+"/"+strSelectedYear+"/"+strSelectedMonth+"/"+strSelectedDate);
    			
    		}
    		
			// Identical to the snapshot walk in the left-arrow listener: one "Snapshots" entry if
			// any file exists at any depth.
			public void CheckSnapshotFile(String strFolderPath) 
			{
				File root = new File(strFolderPath);
			
				File[] list = root.listFiles();
				
				
				if (root.exists() == true && list != null) 
				{
					for (File f : list) 
					{
						if (f.isDirectory()) 
						{
							CheckSnapshotFile(f.getAbsolutePath());
						} 
						else
						{
							if (arrayList.contains("Snapshots") != true) {
								arrayList.add("Snapshots");
							}
							nofileImage.setVisibility(View.GONE);
						}
					}
					adapter.notifyDataSetChanged();
					listview.setAdapter(adapter);
				}
			}
			// Identical to the left-arrow video walk: one "Videos" entry if any file exists at any
			// depth.
			public void CheckVideoFile(String strFolderPath) {
				File root = new File(strFolderPath);
			
				File[] list = root.listFiles();
				
				if (root.exists() == true && list != null) 
				{
					for (File f : list) {
						if (f.isDirectory()) 
						{
							CheckVideoFile(f.getAbsolutePath());
						} 
						else 
						{
							
							if (arrayList.contains("Videos") != true) {
								arrayList.add("Videos");
							}
							nofileImage.setVisibility(View.GONE);
						}
					}
					adapter.notifyDataSetChanged();
					listview.setAdapter(adapter);
				}
			}

    	});
   		
   		// Dispatches on the entry text; any other text does nothing. Only the category base folder
   		// is passed, and the receiving activity appends year, month and day itself.
   		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	
            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
            	
            	//>>Open_Instant_Snapshot 
        	    if(parent.getItemAtPosition(position).toString().equals("Snapshots"))
        	    {
        	    	Intent imageIntent = new Intent(FilesDetails.this, ImageList.class);
        	    	imageIntent.putExtra("date", date);
        	    	imageIntent.putExtra("selectedyear", strSelectedYear);
    				imageIntent.putExtra("selectedmonth", strSelectedMonth);
    				imageIntent.putExtra("selecteddate", strSelectedDate);
    				imageIntent.putExtra("snapshotpath", stringFolderLocation+"/Snapshots");
        			startActivity(imageIntent);
        	    }
        	    //>>Open_Video_Recording
        	    else if(parent.getItemAtPosition(position).toString().equals("Videos"))
        	    {
        	    	Intent videoIntent = new Intent(FilesDetails.this, VideoList.class);
        	    	videoIntent.putExtra("date", date);
        	    	videoIntent.putExtra("selectedyear", strSelectedYear);
    				videoIntent.putExtra("selectedmonth", strSelectedMonth);
    				videoIntent.putExtra("selecteddate", strSelectedDate);
    				videoIntent.putExtra("videopath", stringFolderLocation+"/Videos");
        			startActivity(videoIntent);
        	    }
            }
        });

	}

}
