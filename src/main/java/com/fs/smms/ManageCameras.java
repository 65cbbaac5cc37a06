/*
 * Shows the configured cameras from the database in a list and lets the user add, edit, delete
 * one, or delete all of them. onCreate loads rows through DBFunctions into arrListCameraInfo,
 * which MyAdapter reads on every call, so handlers that reassign that field only need to reset the
 * adapter and notify it. After a delete, the list and the LiveView rows are reloaded and each
 * remaining live view row gets a DragId equal to its camera's index in the reloaded list. EditCam
 * is opened for result, and onActivityResult restarts this activity on RESULT_OK so the list is
 * rebuilt from the database.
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
import com.fs.smms.lazylist.FileCache;
import com.fs.smms.lazylist.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class ManageCameras extends Activity implements View.OnClickListener{

/**
 * These helpers are built when the activity object is constructed, before onCreate runs, and are
 * shared by every handler below.
 */
DBFunctions dbFunctions=new DBFunctions(this);
LibraryFunctions libFunctions=new LibraryFunctions();
FileCache cachefile=new FileCache(this);
ListView lvCameraInfoList;
ImageButton imgbutAdd,imgbutBack,imgbutDeleteAll,imgbutExport,imgbutImport,imgbutHelp;
Bitmap bMap;

public static final int HOME=0;
public static final int LIVE_VIEW=1;
public static final int FILE_EXPLORER=2;
public static final int SETTINGS=3;
public static final int HELP=4;

/**
 * The adapter holds no copy of the data; it reads the arrListCameraInfo field directly, so
 * reassigning that field changes what the list shows.
 */
MyAdapter myAdapter=new MyAdapter(this);
/**
 * Each row is a map keyed by column name; this class reads CameraId, CameraName, ImageUrl,
 * CamBrandName, IPAddress and WebPort from it.
 */
ArrayList<HashMap<String,String>> arrListCameraInfo=new ArrayList<HashMap<String,String>>();
/**
 * Rows from arrListLiveView(), read for their CameraId and LiveViewId keys; refilled after each
 * delete so renumbering uses current data.
 */
ArrayList<HashMap<String,String>> arrLiveViewIds=new ArrayList<HashMap<String,String>>();
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camsettingslist);
        lvCameraInfoList=(ListView)findViewById(R.id.CamListData);
        imgbutAdd=(ImageButton)findViewById(R.id.addcameras);
        imgbutDeleteAll=(ImageButton)findViewById(R.id.deleteallcameras);
        imgbutBack=(ImageButton)findViewById(R.id.backactivityImage);
        imgbutHelp=(ImageButton)findViewById(R.id.helpmenu);
        bMap=BitmapFactory.decodeResource(getResources(),R.drawable.alert);
               
        dbFunctions.vCountDBRecord("CamBrand");
        arrListCameraInfo=dbFunctions.arrListGetAllCameraInfo();
        // The adapter is attached only when at least one camera exists; with none, the list stays
        // without an adapter until a delete handler sets it.
        if(arrListCameraInfo.size()!=0)
        {
          lvCameraInfoList.setAdapter(myAdapter);
        }
        
		imgbutAdd.setOnClickListener(this);
		imgbutBack.setOnClickListener(this);
		imgbutDeleteAll.setOnClickListener(this);
		imgbutHelp.setOnClickListener(this);
		
        // The tapped position indexes arrListCameraInfo directly, which holds because the adapter
        // returns items in that list's order.
        lvCameraInfoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int iPosition,
                    long lValue) {

				showMenuItems(arrListCameraInfo.get(iPosition).get("CameraId"),
						arrListCameraInfo.get(iPosition).get("CameraName"),
						arrListCameraInfo.get(iPosition).get("ImageUrl"));
            }
        });
        
    }
    
    
	 /**
	  * Asks for confirmation, then removes camera rows through vDeleteAllCameraInfo; a false
	  * result shows the recording/live view message instead of reloading anything.
	  */
	 public void vDeleteAllCameras()
	 {
		ContextThemeWrapper ctWrapper = new ContextThemeWrapper( this, R.style.DialogTheme );
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(ctWrapper);
		alertDialog.setTitle("Delete all");

		// Setting Dialog Message
		alertDialog.setMessage("Do you want to remove all camera's configuration which are not present in live view ?");

		// On pressing OK button
		alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() 
		{
		public void onClick(DialogInterface arg0, int arg1) 
			{
			boolean bSucess = dbFunctions
					.vDeleteAllCameraInfo("CameraDetails");
			
			if (bSucess) 
			{
				arrListCameraInfo.clear();
				// The field is replaced, not refilled, so the adapter is set again and notified to
				// pick up the new list.
				arrListCameraInfo=dbFunctions.arrListGetAllCameraInfo();
				lvCameraInfoList.setAdapter(myAdapter);
				myAdapter.notifyDataSetChanged();
				
				libFunctions.vCustomToastDisplay(
						bMap,
						"Deleted all Cameras which are not running in LiveView",
						ManageCameras.this);
				
				arrLiveViewIds.clear();
				arrLiveViewIds = dbFunctions.arrListLiveView();

				// renumber the drag positions of the cameras still shown in live view
				for (int iAllCameraCount = 0; iAllCameraCount < arrListCameraInfo
						.size(); iAllCameraCount++) 
				{
					// Example: if the reloaded list is A, B, C and only C has a LiveView row, that
					// row's DragId becomes "2", C's index; cameras without a LiveView row get no
					// update.
					for (int iAllLiveCameraCount = 0; iAllLiveCameraCount < arrLiveViewIds
							.size(); iAllLiveCameraCount++) {
						if (arrLiveViewIds.get(iAllLiveCameraCount).get(
								"CameraId").equals(
								arrListCameraInfo.get(iAllCameraCount).get(
										"CameraId"))) 
						{
							// Updates the LiveView row whose LiveViewId matches, setting its
							// DragId column to the camera's list index as a string.
							dbFunctions.iUpdateCamera("LiveView",
									"DragId", Integer.toString(iAllCameraCount),
									"LiveViewId", arrLiveViewIds.get(
											iAllLiveCameraCount).get(
											"LiveViewId"), 0);
						}

					}

				}
			}
			else 
			{
				libFunctions
						.vCustomToastDisplay(
								bMap,
								"Recording / Live view is in Progress. Please Stop Recording / Remove Live View before deleting the camera.",
								ManageCameras.this);
				}
			}
		});

		// on pressing cancel button
		alertDialog.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					// Cancel does nothing beyond closing the dialog.
					public void onClick(DialogInterface arg0, int arg1) {

					}
				});

		// Showing Alert Message
		alertDialog.show();
		}
    
    
	/**
	 * Confirms, then deletes the camera chosen by its CameraName value, not by its id.
	 */
	public void vDeleteSelectedItem(final String strCamName,final String strImageUrl) 
	{
		ContextThemeWrapper ctWrapper = new ContextThemeWrapper( this, R.style.DialogTheme );

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(ctWrapper);

		// Setting Dialog Title
		alertDialog.setTitle("Delete " + strCamName);

		// Setting Dialog Message
		alertDialog
				.setMessage("Do you want to remove selected camera configuration?");

		// On pressing OK button
		alertDialog.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						int iSucess = dbFunctions.iDeleteCameraInfo(
								"CameraDetails", "CameraName", strCamName);
						// A result of 0 is treated as success here; then the cached snapshot for
						// strImageUrl is removed through FileCache before the list is reloaded and
						// renumbered as in vDeleteAllCameras.
						if (iSucess == 0) {
							cachefile.deleteFile(strImageUrl);
							arrListCameraInfo.clear();
							arrListCameraInfo = dbFunctions
									.arrListGetAllCameraInfo();
							lvCameraInfoList.setAdapter(myAdapter);
							myAdapter.notifyDataSetChanged();

							arrLiveViewIds.clear();
							arrLiveViewIds = dbFunctions.arrListLiveView();

							for (int iAllCameraCount = 0; iAllCameraCount < arrListCameraInfo
									.size(); iAllCameraCount++) {
								for (int iAllLiveCameraCount = 0; iAllLiveCameraCount < arrLiveViewIds
										.size(); iAllLiveCameraCount++) {
									if (arrLiveViewIds.get(iAllLiveCameraCount)
											.get("CameraId").equals(
													arrListCameraInfo.get(
															iAllCameraCount)
															.get("CameraId"))) {
										dbFunctions.iUpdateCamera(
												"LiveView", "DragId", Integer
														.toString(iAllCameraCount),
												"LiveViewId",
												arrLiveViewIds
														.get(iAllLiveCameraCount)
														.get("LiveViewId"), 0);
									}

								}

							}

						}
					}
				});

		// on pressing cancel button
		alertDialog.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
					}
				});

		// Showing Alert Message
		alertDialog.show();
	
	}

     
    /**
     * Binds one row per entry of arrListCameraInfo, with name, brand, address, port, a thumbnail,
     * and edit and delete icons.
     */
    public class MyAdapter extends BaseAdapter
     {
    	Context context;
    	ImageLoader imageLoader;
		
    	MyAdapter(Context ctx)
    	{
    		context=ctx;
    		// The loader is built from the outer activity, not from the ctx argument stored above.
    		imageLoader=new ImageLoader(ManageCameras.this);
    		
    	}
		@Override
		public int getCount() 
		{
			
			// Read live from the field, so the count follows whatever list the handlers last
			// assigned.
			return arrListCameraInfo.size();
		}

		@Override
		public Object getItem(int iPosition) {
			
			return arrListCameraInfo.get(iPosition);
		}

		@Override
		public long getItemId(int iPosition) {
			
			// The position doubles as the id; no database id is used.
			return iPosition;
		}

		@Override
		public View getView(final int iPosition, View child, ViewGroup parent)
		{
			
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Each call inflates a new row view from camsettingslistitem.
            View rowView = inflater.inflate(R.layout.camsettingslistitem, null);
            TextView listTextView = (TextView) rowView.findViewById(R.id.txtTitle);
            TextView CamDetailsTextView = (TextView) rowView.findViewById(R.id.DisplayCamDetails);
            ImageView deleteicon=(ImageView) rowView.findViewById(R.id.deleteIcon);
            ImageView editicon=(ImageView) rowView.findViewById(R.id.editIcon);
            ImageView snapshotimg=(ImageView) rowView.findViewById(R.id.snapshotImageIcon);
            listTextView.setText(arrListCameraInfo.get(iPosition).get("CameraName").toString());
            CamDetailsTextView.setText(arrListCameraInfo.get(iPosition).get("CamBrandName").toString());
            CamDetailsTextView.append("  ,  "+arrListCameraInfo.get(iPosition).get("IPAddress").toString());
            CamDetailsTextView.append("  "+arrListCameraInfo.get(iPosition).get("WebPort").toString());
            
            // ImageLoader fills the thumbnail from the row's ImageUrl.
            imageLoader.DisplayImage(arrListCameraInfo.get(iPosition).get("ImageUrl").toString(), snapshotimg);
            
            deleteicon.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

				
					String strCamName=arrListCameraInfo.get(iPosition).get("CameraName");
					String strCamId=arrListCameraInfo.get(iPosition).get("CameraId");
					String strImageUrl=arrListCameraInfo.get(iPosition).get("ImageUrl");
					// Deletion goes on to the confirmation dialog only when bIsCameraInLIveView
					// returns true; otherwise the recording/live view message is shown and nothing
					// is removed.
					if (dbFunctions.bIsCameraInLIveView("CameraDetails","LiveView", "CameraId", strCamId))
						vDeleteSelectedItem(strCamName,strImageUrl);
					else //display error message
						libFunctions
								.vCustomToastDisplay(
										bMap,
										"Recording / Live view is in Progress. Please Stop Recording / Remove Live View before deleting the camera.",
										ManageCameras.this);				
				
				}
			});
            
            // Opens EditCam for this row's CameraId with request code 1 and a requestCode extra of
            // 1.
            editicon.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					Intent intent=new Intent(ManageCameras.this,EditCam.class);				
					intent.putExtra("CamId",arrListCameraInfo.get(iPosition).get("CameraId"));					
					intent.putExtra("requestCode",1);
					startActivityForResult(intent,1);					
				
				}
			});
            
	            return rowView;
            
		}
		
	}


    /**
     * Shows an Edit/Delete list titled with the camera name; Delete here removes the camera at
     * once, with no confirmation dialog, using the same guard, reload and renumber as
     * vDeleteSelectedItem.
     */
    public void showMenuItems(final String strCamId,final String strCamName,final String strImageUrl)
	{

		final CharSequence[] chrItems = { "Edit", "Delete" };
		ContextThemeWrapper ctWrapper = new ContextThemeWrapper( this, R.style.DialogTheme );

		AlertDialog.Builder builder = new AlertDialog.Builder(ctWrapper);
		
		builder.setIcon(R.drawable.securitycameraicon);
		builder.setTitle(strCamName);
		builder.setItems(chrItems, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int item) 
		    {
		        // The chosen action is found by comparing the label at the tapped index, so
		        // renaming an entry in chrItems changes which branch runs.
		        if(chrItems[item].equals("Edit"))
		        {
		        	Intent intent=new Intent(ManageCameras.this,EditCam.class);
		        	intent.putExtra("CamId",strCamId);
		        	intent.putExtra("requestCode",1);
		        	startActivityForResult(intent,1);
		        	
		                     
		        }
		        else if (chrItems[item].equals("Delete"))
		        {	
		        	
		        	
		        	if(dbFunctions.bIsCameraInLIveView("CameraDetails","LiveView", "CameraId", strCamId))
		        	{
										
						int iSucess = dbFunctions.iDeleteCameraInfo(
								"CameraDetails", "CameraName", strCamName);
						if (iSucess == 0) 
						{
							cachefile.deleteFile(strImageUrl);
							arrListCameraInfo.clear();
							arrListCameraInfo = dbFunctions
									.arrListGetAllCameraInfo();
							lvCameraInfoList.setAdapter(myAdapter);
							myAdapter.notifyDataSetChanged();

							arrLiveViewIds.clear();
							arrLiveViewIds = dbFunctions.arrListLiveView();

							for (int iAllCameraCount = 0; iAllCameraCount < arrListCameraInfo
									.size(); iAllCameraCount++) {
								for (int iAllLiveCameraCount = 0; iAllLiveCameraCount < arrLiveViewIds
										.size(); iAllLiveCameraCount++) {
									if (arrLiveViewIds.get(iAllLiveCameraCount)
											.get("CameraId").equals(
													arrListCameraInfo.get(
															iAllCameraCount)
															.get("CameraId"))) {
										dbFunctions.iUpdateCamera(
												"LiveView", "DragId", Integer
														.toString(iAllCameraCount),
												"LiveViewId",
												arrLiveViewIds
														.get(iAllLiveCameraCount)
														.get("LiveViewId"), 0);
									}

								}

							}

						}
					}
					else
					{
						libFunctions
								.vCustomToastDisplay(
										bMap,
										"Recording / Live view is in Progress. Please Stop Recording / Remove Live View before deleting the camera.",
										ManageCameras.this);
						
					}
		        }
		        	
		        
		      
		    }
		});
		AlertDialog alert = builder.create();
		alert.show();
		
		
		
	}

    @Override
    protected void onActivityResult(int iRequestCode, int iRresultCode, Intent data) 
    {
		
		super.onActivityResult(iRequestCode, iRresultCode, data);
		
		
		// Any RESULT_OK, whatever the request code, launches a fresh copy of this activity and
		// finishes the current one, so onCreate reloads the list; other result codes leave the
		// screen as it is.
		if(iRresultCode==RESULT_OK)
		{
			
			Intent refresh = new Intent(this, ManageCameras.class);
			startActivity(refresh);
			this.finish();
		}
    }

    

    /**
     * Dispatches by comparing the clicked view with each stored button reference.
     */
    @Override
	public void onClick(View v) {
		
		if(v==imgbutAdd)
		{
			
			// Inserts a placeholder camera row with IP "192.168.2." and port "80"; a non-zero
			// return is used as the new camera's id, and 0 is reported as the limit being reached.
			int iSucess=dbFunctions.iInsertCamera("CameraDetails", "192.168.2.", "80");
			if(iSucess!=0)
			{
				Intent intent=new Intent(ManageCameras.this,EditCam.class);
				
				// The requestCode extra is 0 when cameras already exist and 1 when the list was
				// empty, while the request code passed to startActivityForResult is always 0.
				if(arrListCameraInfo.size()>0)
					intent.putExtra("requestCode",0);
				else 
					intent.putExtra("requestCode",1);
				
				intent.putExtra("CamId",Integer.toString(iSucess));				
	        	startActivityForResult(intent,0);
			}
			else
			{
				libFunctions.vCustomToastDisplay(bMap,"Camera could not be added. Limit reached",this);
			}
			
		}
		
		else if(v==imgbutBack)
		{
			this.finish();
		}
		else if(v==imgbutDeleteAll)
		{
			// Delete all runs only when the list has entries; an empty list gets the "No Record
			// Found" message.
			if(arrListCameraInfo.size()>0)
				vDeleteAllCameras();	
			else
				libFunctions.vCustomToastDisplay(bMap,"No Record Found",this);
		}
		else if (v==imgbutHelp)
		{
			Intent helpscreen=new Intent(ManageCameras.this,HelpActivity.class);
			// The helpview extra "main" is passed to HelpActivity, and the zoom animations are
			// applied right after the start.
			helpscreen.putExtra("helpview","main");
			startActivity(helpscreen);
			overridePendingTransition(R.anim.zoom_enter,R.anim.zoom_exit);
		}
	}
	
		
    }
