/*
 * Asks an IP camera for its current resolution code and shows a popup menu for switching between
 * 160*120, 320*240 and 640*480. A transparent progress dialog covers the background fetch, which
 * saves the code to a field that onPostExecute reads on the UI thread. That step builds the menu
 * and marks the item matching the code with 1 as the second addActionItem argument. Tapping an
 * item sends a SetMotionState request to the camera's Resolution URL with the matching code
 * appended. Every camera setting comes from the first map in the camera-info list.
 */
package com.fs.smms;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fs.smms.custommenu.ActionItem;
import com.fs.smms.custommenu.QuickAction;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The String arguments to doInBackground are ignored, and the fetched result goes through a field
 * rather than the Void return value.
 */
public class Resolution extends AsyncTask<String, Void, Void> {

	/**
	 * Icon for the toast shown when the camera returns "0".
	 */
	Bitmap bMapToastIcon;
    LibraryFunctions libFunctions = new LibraryFunctions();
    String status,url,strFetchResolutionValue;
    /**
     * This no-argument instance is used only for the blocking fetch in doInBackground;
     * onPostExecute and the click handler replace it with Activity-bound instances.
     */
    AsyncHttpThread asyncHTTP= new AsyncHttpThread();
    String strCameraName="";
    /**
     * Only element 0 is read, using the keys CameraName, IPAddress, WebPort, UserName, Password,
     * Video and Resolution.
     */
    ArrayList<HashMap<String, String>> arrListPtzSingleCameraInfo=new ArrayList<HashMap<String,String>>();
	View view;
	Activity actContext;
	Dialog mdialog;
	QuickAction quickResAction;
	String strCameraNameActivity;
	ToggleButton btnRecord;
	ActionItem res_640x480Item,res_320x240Item,res_160x120Item;
	/**
	 * These ids are given to the ActionItems and compared with actionId in the click listener to
	 * pick the code to send.
	 */
	private static final int ID_640x480 = 5;
	private static final int ID_320x240 = 4;
	private static final int ID_160x120 = 3;

    /**
     * Reads element 0 straight away, so an empty list throws IndexOutOfBoundsException and a
     * missing CameraName key throws NullPointerException before the task runs.
     */
    public Resolution(View _view, ArrayList<HashMap<String, String>> _arrListPtzSingleCameraInfo, Activity _actContext, String strCameraNameFromLiveVIEW, ToggleButton btnRecordView) {
    	view =_view;
    	actContext=_actContext;
    	mdialog = new Dialog(actContext);
    	mdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	arrListPtzSingleCameraInfo=_arrListPtzSingleCameraInfo;
    	// Compared case-insensitively with strCameraNameActivity before any change is sent.
    	strCameraName=arrListPtzSingleCameraInfo.get(0).get("CameraName").toString();
    	strCameraNameActivity=strCameraNameFromLiveVIEW;
    	btnRecord=btnRecordView;
    }

    @Override
    protected void onPreExecute() {

    	// Turning off dimming and using a transparent background leaves only the progress layout
    	// visible over the live view.
    	mdialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); 
    	mdialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    	mdialog.setContentView(R.layout.transparentprogressdialog);
        TextView tView = (TextView) mdialog.findViewById(R.id.textView1); 
        tView.setText("Checking Resolution Status");
        // Touching outside cannot close the dialog; it is closed only in onPostExecute.
        mdialog.setCanceledOnTouchOutside(false);
        mdialog.show();
    }

    @Override
    protected Void doInBackground(String... args) {

    	strFetchResolutionValue=asyncHTTP.strCameraCGIParamsAuthentication("http://"+arrListPtzSingleCameraInfo.get(0).get("IPAddress").toString()+":"+arrListPtzSingleCameraInfo.get(0).get("WebPort").toString()+"/get_camera_params.cgi?user="+arrListPtzSingleCameraInfo.get(0).get("UserName").toString()+"&pwd="+arrListPtzSingleCameraInfo.get(0).get("Password").toString() , "resolution",arrListPtzSingleCameraInfo.get(0).get("UserName").toString(), arrListPtzSingleCameraInfo.get(0).get("Password").toString());
		return null;
    }

    @Override
    protected void onPostExecute(Void file_url) {

	 	// The dialog is dismissed before any checks, so it also closes when the value is null or
	 	// unknown.
	 	mdialog.dismiss();
        if (strFetchResolutionValue!=null) {

		 	// Code to current item: "2" is 160*120, "8" is 320*240, "32" is 640*480; the click
		 	// handler appends these same codes.
		 	if (strFetchResolutionValue.equalsIgnoreCase("2")) {
		 		res_160x120Item    = new ActionItem(ID_160x120, "160*120", actContext.getResources().getDrawable(R.drawable.ipcam_ph));
		 		res_320x240Item    = new ActionItem(ID_320x240, "320*240", actContext.getResources().getDrawable(R.drawable.ipcam_ph));
		 		res_640x480Item    = new ActionItem(ID_640x480, "640*480", actContext.getResources().getDrawable(R.drawable.ipcam_ph));

		 		// 640*480 is never made sticky in any branch.
		 		res_320x240Item.setSticky(true);
		 		res_160x120Item.setSticky(true);

		 		quickResAction = new QuickAction(actContext, 1);
		 		quickResAction.addActionItem(res_160x120Item,1);
		 		quickResAction.addActionItem(res_320x240Item,0);
		 		quickResAction.addActionItem(res_640x480Item,0);

		 		// Only this branch also starts a SetMotionState request, using the Video URL
		 		// rewritten by replaceUrl.
		 		asyncHTTP=new AsyncHttpThread(actContext,"PtzAction");
		 		asyncHTTP.execute(new String[]{"SetMotionState",libFunctions.replaceUrl(arrListPtzSingleCameraInfo.get(0).get("Video").toString(), arrListPtzSingleCameraInfo.get(0).get("IPAddress").toString(),arrListPtzSingleCameraInfo.get(0).get("WebPort").toString(),arrListPtzSingleCameraInfo.get(0).get("UserName").toString(),arrListPtzSingleCameraInfo.get(0).get("Password").toString())});
		 		// The menu is shown here before the listener is attached, and shown again at the
		 		// end of the method once it is.
		 		quickResAction.show(view);
		 		quickResAction.setAnimStyle(4);
		 	} else if (strFetchResolutionValue.equalsIgnoreCase("8")) {
		 		res_160x120Item    = new ActionItem(ID_160x120, "160*120");
		 		res_320x240Item    = new ActionItem(ID_320x240, "320*240");
		 		res_640x480Item    = new ActionItem(ID_640x480, "640*480");

		 		res_320x240Item.setSticky(true);
		 		res_160x120Item.setSticky(true);

		 		quickResAction = new QuickAction(actContext, 1);
		 		quickResAction.addActionItem(res_160x120Item,0);
		 		quickResAction.addActionItem(res_320x240Item,1);
		 		quickResAction.addActionItem(res_640x480Item,0);
		 		quickResAction.show(view);
		 		quickResAction.setAnimStyle(4);
		 	} else if (strFetchResolutionValue.equalsIgnoreCase("32")) {
		 		res_160x120Item    = new ActionItem(ID_160x120, "160*120");
		 		res_320x240Item    = new ActionItem(ID_320x240, "320*240");
		 		res_640x480Item    = new ActionItem(ID_640x480, "640*480");

		 		res_320x240Item.setSticky(true);
		 		res_160x120Item.setSticky(true);

		 		quickResAction = new QuickAction(actContext, 1);
		 		quickResAction.addActionItem(res_160x120Item,0);
		 		quickResAction.addActionItem(res_320x240Item,0);
		 		quickResAction.addActionItem(res_640x480Item,1);
		 		quickResAction.show(view);
		 		quickResAction.setAnimStyle(4);
		 	} else if (strFetchResolutionValue.equalsIgnoreCase("0")) {
		 		// "0" is reported as a 401 failure; the method returns before a listener is
		 		// attached, so the new QuickAction is never shown.
		 		quickResAction = new QuickAction(actContext, 1);
		 		bMapToastIcon = BitmapFactory.decodeResource(actContext.getResources(),R.drawable.alert);
		 		libFunctions.vCustomToastDisplay(bMapToastIcon,"PTZ Failed (401 - Unauthorized)",actContext);
		 		return;
		 	}

		 	// unrecognised resolution value: no menu was built
		 	if (quickResAction == null) {
		 		// This works because quickResAction starts out null in every new task, and an
		 		// AsyncTask instance runs only once.
		 		return;
		 	}

		 	// An item sends a request only when the camera names match and the record toggle is
		 	// off; otherwise the popup stays open and nothing is sent.
		 	quickResAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {			
		 		public void onItemClick(QuickAction source, int pos, int actionId) { 					
		 			if (actionId== ID_640x480){
		 				if (strCameraName.equalsIgnoreCase(strCameraNameActivity)) {

		 					if (btnRecord.isChecked()) {
	 							// While recording, the alert bitmap is decoded but not used, so
	 							// the tap does nothing you can see.
	 							BitmapFactory.decodeResource(actContext.getResources(),R.drawable.alert);
	 						} else {
	 							quickResAction.dismiss();
		 						asyncHTTP=new AsyncHttpThread(actContext,"PtzAction");
		 				 		// The code is appended to the raw Resolution string before
		 				 		// replaceUrl rewrites it, so that string must end where the code
		 				 		// belongs. For example, tapping 640*480 appends "32".
		 				 		asyncHTTP.execute(new String[]{"SetMotionState",libFunctions.replaceUrl(arrListPtzSingleCameraInfo.get(0).get("Resolution").toString()+"32", arrListPtzSingleCameraInfo.get(0).get("IPAddress").toString(),arrListPtzSingleCameraInfo.get(0).get("WebPort").toString(),arrListPtzSingleCameraInfo.get(0).get("UserName").toString(),arrListPtzSingleCameraInfo.get(0).get("Password").toString())});
	 						}

		 				}
		 			} else if (actionId== ID_320x240){

		 				if (strCameraName.equalsIgnoreCase(strCameraNameActivity)) {

		 					if (btnRecord.isChecked()) {
	 							BitmapFactory.decodeResource(actContext.getResources(),R.drawable.alert);
		 					} else {
	 							quickResAction.dismiss();
		 						asyncHTTP=new AsyncHttpThread(actContext,"PtzAction");
		 				 		// Tapping 320*240 appends "8", the same code that marks this item
		 				 		// as current.
		 				 		asyncHTTP.execute(new String[]{"SetMotionState",libFunctions.replaceUrl(arrListPtzSingleCameraInfo.get(0).get("Resolution").toString()+"8", arrListPtzSingleCameraInfo.get(0).get("IPAddress").toString(),arrListPtzSingleCameraInfo.get(0).get("WebPort").toString(),arrListPtzSingleCameraInfo.get(0).get("UserName").toString(),arrListPtzSingleCameraInfo.get(0).get("Password").toString())});
	 						}

		 				}
		 			} else if (actionId== ID_160x120){

		 				if (strCameraName.equalsIgnoreCase(strCameraNameActivity)) {

		 					if (btnRecord.isChecked()) {
	 							BitmapFactory.decodeResource(actContext.getResources(),R.drawable.alert);
		 					} else {
	 							quickResAction.dismiss();
		 						asyncHTTP=new AsyncHttpThread(actContext,"PtzAction");
		 				 		// Tapping 160*120 appends "2".
		 				 		asyncHTTP.execute(new String[]{"SetMotionState",libFunctions.replaceUrl(arrListPtzSingleCameraInfo.get(0).get("Resolution").toString()+"2", arrListPtzSingleCameraInfo.get(0).get("IPAddress").toString(),arrListPtzSingleCameraInfo.get(0).get("WebPort").toString(),arrListPtzSingleCameraInfo.get(0).get("UserName").toString(),arrListPtzSingleCameraInfo.get(0).get("Password").toString())});
	 						}

		 				}
		 			}
		 		} 
		 	});
		 	// Shown again here so that the popup the user taps has the listener attached.
		 	quickResAction.show(view);
		 	quickResAction.setAnimStyle(4);
        }
    }

}
