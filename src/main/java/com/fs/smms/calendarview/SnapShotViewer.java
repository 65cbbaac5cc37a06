/*
 * Displays one image file, named by the "ImagePath" extra, in a TouchImageView that zooms up to
 * four times. The action bar starts hidden and each tap on the image toggles it.
 * onCreateOptionsMenu builds the share Intent through createShareIntent, which also stores it in
 * the share field. onOptionsItemSelected reuses that field, so the menu must exist before the
 * share item is handled.
 */
package com.fs.smms.calendarview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ShareActionProvider;

import com.fs.smms.R;
import com.fs.smms.TouchImageView;

import java.io.File;

public class SnapShotViewer extends Activity
{
	TouchImageView imgSnapshot;
	String path;
	/**
	 * Tracks action bar visibility: 0 hidden, 1 shown. It starts at 0 to match the hide call in
	 * onCreate.
	 */
	int count = 0;
	private ShareActionProvider mShareActionProvider;
	Intent share ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		this.getActionBar().hide();
		
		setContentView(R.layout.snapshotviewer);
		
		imgSnapshot = (TouchImageView) findViewById(R.id.img_snapshot);
		imgSnapshot.setScaleType(ImageView.ScaleType.MATRIX);
		
        path  = getIntent().getStringExtra("ImagePath");

		Bitmap mBitmap1 = BitmapFactory.decodeFile(path);
		imgSnapshot.setImageBitmap(mBitmap1);
		imgSnapshot.setMaxZoom(4f);
	
		// Tapping the image toggles the action bar
		imgSnapshot.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(count==0)
				{
					getActionBar().show();
					count = 1;
				}
				else
				{
					getActionBar().hide();
					count = 0;
				}
			}
		});
	
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate menu resource file.
		getMenuInflater().inflate(R.menu.items, menu);
	
		 MenuItem shareItem = menu.findItem(R.id.share);
		 // The share item's provider gets its Intent now, while the field share is filled for the
		 // explicit chooser below.
		 mShareActionProvider = (ShareActionProvider) shareItem.getActionProvider();
		 mShareActionProvider.setShareIntent(createShareIntent());
	    
        return super.onCreateOptionsMenu(menu);
    }
	
	@Override 
	public boolean onOptionsItemSelected(MenuItem item) { 
		
	  	switch(item.getItemId()){
	       
		 case R.id.share:
		 startActivity(Intent.createChooser(
					share, "Share Image"));
		    return true;
	   
	     default:
		    return super.onOptionsItemSelected(item);
	    }
	  	
   }

	/**
	 * Builds an ACTION_SEND Intent of type image/jpeg carrying a file Uri for path, keeps it in
	 * share and returns it.
	 */
	private Intent createShareIntent() {
		
		Environment.getExternalStorageDirectory();
	  
		File shareFile = new File(path);
	   
		try {
			 share = new Intent(Intent.ACTION_SEND);
		     share.setType("image/jpeg");
		     Uri uri = Uri.fromFile(shareFile);
			 share.putExtra(Intent.EXTRA_STREAM, uri);
		     
	        } catch (Exception e) {
	    
	        	e.printStackTrace();
	
	       }
	   
		return share;
	}

}
