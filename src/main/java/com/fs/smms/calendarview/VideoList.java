/*
 * Lists the .avi files under one day's video folder. A tap plays the file in an external player,
 * and a long press shares it through the media store. onCreate scans first, filling two parallel
 * lists: arrGetVideoList with full paths and arrDisplayVideoList with the names the ArrayAdapter
 * shows. Click and long-click positions index arrGetVideoList, which lines up only because the
 * scan appends to both lists together. customToast shows the message used when no player is
 * installed.
 */
package com.fs.smms.calendarview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fs.smms.R;

import java.io.File;
import java.util.ArrayList;

public class VideoList extends Activity 
{
	boolean booCheckNumeric;
	
	String strSelectedDate,strPath,strYear,strMonth,strDate,strAbsolutePath,strDisplayVideoName,strGetParentName;
	String[] result;
	
	ArrayList<String> arrDisplayVideoList = new ArrayList<String>();
	ArrayList<String> arrGetVideoList = new ArrayList<String>();
	
	ListView videoList;
	
	Intent imageIntent;
	
	ImageView imageView;
	
	boolean booDateStatus= false;
	
	private ArrayAdapter<String> listAdapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videolist);  
		
		videoList = (ListView)findViewById(R.id.mainListView);
		
		imageIntent = getIntent();

		strSelectedDate=imageIntent.getStringExtra("date");
		strPath=imageIntent.getStringExtra("videopath");
		strYear=imageIntent.getStringExtra("selectedyear");
		strMonth = imageIntent.getStringExtra("selectedmonth");
		strDate=imageIntent.getStringExtra("selecteddate");

		// For example, a videopath of ".../Videos" with extras "2015", "Mar" and "5" scans
		// ".../Videos/2015/Mar/5".
		CheckVideoFile(strPath+"/"+strYear+"/"+strMonth+"/"+strDate);
		
		// The adapter is bound after the scan, so it shows the display names gathered there, one
		// textrow per file.
		listAdapter = new ArrayAdapter<String>(VideoList.this, R.layout.textrow, arrDisplayVideoList);
		videoList.setAdapter(listAdapter);
		
		videoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(android.widget.AdapterView<?> parent,View view, int position, long id) 
		{
			
			// Asks for a viewer of type video/avi. If no installed app handles it, the
			// ActivityNotFoundException is caught and a toast with an alert icon is shown.
			try 
			{
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW);

				Uri data = Uri.fromFile(new File(arrGetVideoList.get(position)));
				intent.setDataAndType(data, "video/avi");

				startActivity(intent);
				
			} catch (ActivityNotFoundException e) {
				
				Bitmap bMap1 = BitmapFactory.decodeResource(getResources(),
						R.drawable.alert);
				String strShow = "Player not available! Kindly install and retry";

				customToast(bMap1, strShow, Toast.LENGTH_LONG);
			}
		}
		});
	    
		// Each long press inserts a new row into the external video table, with a title, a MIME
		// type and the file path in DATA. The content Uri returned is what gets shared. Returning
		// true marks the press as consumed.
		videoList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) 
			{
				String outputFile = arrGetVideoList.get(position).toString();
	             
	               // Register the video with the media store to obtain a shareable URI
	               ContentValues content = new ContentValues(4);
	               content.put(MediaStore.Video.VideoColumns.TITLE, "Smms Share");
	               content.put(MediaStore.Video.VideoColumns.DATE_ADDED,
	                System.currentTimeMillis() / 1000);
	               content.put(MediaStore.Video.Media.MIME_TYPE, "video/avi");
	               content.put(MediaStore.Video.Media.DATA, outputFile);
	               ContentResolver resolver = VideoList.this.getContentResolver();
	              
	               Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, content);
	            
	               final Intent shareIntent = new Intent(Intent.ACTION_SEND);
				   shareIntent.setType("video/*");
	               shareIntent.putExtra(Intent.EXTRA_STREAM , uri);
	               
	               startActivity(Intent.createChooser(shareIntent, "Share Video"));
	           
				return true;
			}
	    });
	    
	}

	/**
	 * Recursive scan of the folder; a missing folder, or a listing that returns null, adds
	 * nothing.
	 */
	public void CheckVideoFile(String strFolderPath) {
		
		File root = new File(strFolderPath);
	
		File[] list = root.listFiles();
		
		new ArrayList<String>();
		
		if (root.exists() == true && list != null) 
		{
			for (File f : list) {
				if (f.isDirectory()) 
				{
					CheckVideoFile(f.getAbsolutePath());
				} 
				else 
				{
					strAbsolutePath = f.getAbsolutePath();
					
					// Splits the path on "/" and keeps each segment containing ".avi" as a display
					// name, with the path beside it at the same index. For example, "/a/b/cam.avi"
					// adds "cam.avi", while a file without ".avi" adds nothing.
					result=strAbsolutePath.split("/");
					
					// Segments match by substring, so "clip.avi.tmp" counts too. A folder named
					// like "a.avi" makes every file inside it match, and each matching segment
					// adds its own path and name pair.
					for(int x=0; x<result.length; x++)
					{

						if(result[x].contains(".avi"))
						{
							
							arrGetVideoList.add(strAbsolutePath);
							arrDisplayVideoList.add(result[x]);
						}
					}
				}
			}
		}
	}
	
/**
 * Inflates the custom_toast layout with the given bitmap and text, and shows it near the bottom at
 * half the default offsets with a long duration.
 */
public void customToast(Bitmap bmp,String textinfo,int toastCategory){
		
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.custom_toast,
				(ViewGroup) findViewById(R.id.custom_toast_layout_id));

		imageView = (ImageView)layout.findViewById(R.id.image);
		imageView.setImageBitmap(bmp);

		TextView text = (TextView) layout.findViewById(R.id.text);
		text.setText(textinfo);

		Toast toast = new Toast(getApplicationContext());
		
		toast.setGravity(Gravity.BOTTOM, toast.getXOffset() / 2,
				toast.getYOffset() / 2);
		toast.setView(layout);
		toast.setDuration(Toast.LENGTH_LONG);

		toast.show();
		
	}

}
