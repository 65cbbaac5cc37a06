/*
 * Shows every file under one day's snapshot folder in a Gallery. Tapping an item opens it in
 * SnapShotViewer, and a long press offers a share chooser. onCreate builds the day folder from
 * intent extras and fills arrGetData by a recursive scan. Only after that does it attach
 * AddImgAdp, which reads arrGetData for both its count and its bitmaps, so the scan must finish
 * before the adapter is set. Gallery positions index arrGetData directly.
 */
package com.fs.smms.calendarview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.fs.smms.R;

import java.io.File;
import java.util.ArrayList;

public class ImageList extends Activity {
		
	boolean booCheckNumeric;
	
	String strGetParentName,strSelectedDate,strPath,strYear,strMonth,strDate,strAbsolutePath,strFileName;
	
	/**
	 * arrGetData holds absolute paths in scan order; arrFileName holds the matching file names at
	 * the same indexes.
	 */
	ArrayList<String> arrGetData = new ArrayList<String>();
	ArrayList<String> arrFileName = new ArrayList<String>();
	
	Intent imageIntent;
	
	private Gallery gallery;
	
	boolean booDateStatus= false;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imagelist);
        
        imageIntent = getIntent();
        strSelectedDate=imageIntent.getStringExtra("date");
		strPath=imageIntent.getStringExtra("snapshotpath");
		strYear=imageIntent.getStringExtra("selectedyear");
		strMonth = imageIntent.getStringExtra("selectedmonth");
		strDate=imageIntent.getStringExtra("selecteddate");
		
		// For example, a snapshotpath of ".../Snapshots" with extras "2015", "Mar" and "5" scans
		// ".../Snapshots/2015/Mar/5".
		CheckSnapshotFile(strPath+"/"+strYear+"/"+strMonth+"/"+strDate);
              
		gallery = (Gallery) findViewById(R.id.examplegallery);
		gallery.setAdapter(new AddImgAdp(this));
        
	    gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() 
	    {
	        public void onItemClick(AdapterView parent, View v, int position, long id) 
	        {
	        	Intent i = new Intent(ImageList.this, SnapShotViewer.class);
	        	i.putExtra("ImagePath", arrGetData.get(position).toString());
			   	startActivity(i);
			   	overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
	        }
	    });
	    
	    // Shares the item as image/jpeg through a file Uri. Returning false reports the long press
	    // as not consumed.
	    gallery.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

	        @Override
	        public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) {
	          
	            File outputFile = new File(arrGetData.get(position).toString());
	            try { 
	            	Intent share = new Intent(Intent.ACTION_SEND);
	                share.setType("image/jpeg");
	                Uri uri = Uri.fromFile(outputFile);
	                share.putExtra(Intent.EXTRA_STREAM, uri);
	                startActivity(Intent.createChooser(share, "Share Image"));
	               } catch(Exception e){
	                      e.printStackTrace();
	                }
	              return false;
	        }
	    });
	}
	
	/**
	 * Adapter over arrGetData; getItem and getItemId both return the position rather than the
	 * path.
	 */
	public class AddImgAdp extends BaseAdapter {
        int GalItemBg;
        private Context cont;

        public AddImgAdp(Context c) {
            cont = c;         

            // Reads the first attribute of the GalleryTheme styleable as a resource id, falling
            // back to 0, and recycles the array as soon as it is read.
            TypedArray typArray = obtainStyledAttributes(R.styleable.GalleryTheme);
            GalItemBg = typArray.getResourceId(0, 0);
            typArray.recycle();
        }

        public int getCount() {
            return arrGetData.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
        	ImageView imgView = new ImageView(cont);
    		Bitmap mBitmap = BitmapFactory.decodeFile(arrGetData.get(position));
    		imgView.setImageBitmap(mBitmap);
    		imgView.setAdjustViewBounds(true);
    		imgView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.WRAP_CONTENT, Gallery.LayoutParams.WRAP_CONTENT));
    		imgView.setLayoutParams(new Gallery.LayoutParams(320, 340));

        	return imgView;
        }
       
    }

	
	/**
	 * Depth-first scan that adds every regular file, whatever its extension, in the order
	 * listFiles returns. A missing or unreadable folder adds nothing.
	 */
	public void CheckSnapshotFile(String strFolderPath) {
		
		File root = new File(strFolderPath);
	
		File[] list = root.listFiles();
		
		new ArrayList<String>();
		
		if (root.exists() == true && list != null) 
		{
			for (File f : list) {
				if (f.isDirectory()) 
				{
					CheckSnapshotFile(f.getAbsolutePath());
				} 
				else 
				{
					strAbsolutePath = f.getAbsolutePath();
					
					arrGetData.add(strAbsolutePath);
					arrFileName.add(f.getName());
				}
			}
		}
	}

}
