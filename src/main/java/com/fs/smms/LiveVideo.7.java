package com.fs.smms;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

public class LiveVideo extends Activity implements View.OnTouchListener, View.OnClickListener{

	/**
	 * Static, so one flag per slot is shared by every instance of this activity and survives it.
	 * DisplayErrorStatus resets each flag after handling it.
	 */
	public static boolean	Err_Status1 = false;
	public static boolean	Err_Status2 = false;
	public static boolean	Err_Status3 = false;
	public static boolean	Err_Status4 = false;


	
	DBFunctions dbFunctions = new DBFunctions(this);
	LibraryFunctions libFunctions = new LibraryFunctions();
	
	/**
	 * Per-slot gate for camera control. Each one is reset to false when its slot reports an error.
	 */
	Boolean boolAllowControlAcces = false;
	Boolean boolAllowControlAcces2 = false;
	Boolean boolAllowControlAcces3 = false;
	Boolean boolAllowControlAcces4 = false;
	
	ImageView imView1, imView2,imView3,imView4;
	TextView txtTopLeftCameraName,txtBottomLeftCameraName,txtTopRightCameraName,txtBottomRightCameraName, txtSelectedCameraName;
	RelativeLayout lytPtzControls;
	
	/**
	 * Clears every slot whose error flag is set. Slots map to the grid as 1 top-left, 2 top-right,
	 * 3 bottom-left and 4 bottom-right, and the same number is passed to deleteCameraFromLiveView.
	 */
	public void DisplayErrorStatus()
	{
		
		if(Err_Status1)
		{
		
			imView1.setScaleType(ScaleType.CENTER_INSIDE);
			btnRecordView1.setChecked(false);
			btnMotionView1.setChecked(false);
			btnAudioView1.setChecked(false);
			btnRecordView1.setVisibility(View.GONE);
			btnMotionView1.setVisibility(View.GONE);
			btnAudioView1.setVisibility(View.GONE);
			txtTopLeftCameraName.setText("");
			txtTopLeftCameraName.setVisibility(View.GONE);
			// Without a selected camera there is no name to compare or show, so the slot is
			// removed from the live view with a generic message.
			if(txtSelectedCameraName!=null)
			{
				// The PTZ controls are cancelled and hidden only when the failed slot is the
				// camera currently selected. Errors on other slots leave them alone.
				if(txtSelectedCameraName.getText().equals(strCameraName1))
				{
					cancelOngoingAsynch();
					lytPtzControls.setVisibility(View.GONE);
				}
				libFunctions.vCustomToastDisplay(bMap,txtSelectedCameraName.getText().toString() + " Error !!! Drag and Drop again to Re-connect the Camera", this);

				dbFunctions.deleteCameraFromLiveView(1);

			}
			else
			{
				libFunctions.vCustomToastDisplay(bMap, "Camera Error !!! Drag and Drop again to Re-connect the Camera", this);
				dbFunctions.deleteCameraFromLiveView(1);
			}
			boolAllowControlAcces=false;
			// Clearing the flag here means the same error is reported only once, even if this
			// method runs again.
			Err_Status1 = false;
			// Dropping the frame buffer means the failed slot keeps no stale video data.
			JniVideoBuff1 = null;
		}
		if(Err_Status2)
		{
		
			imView2.setScaleType(ScaleType.CENTER_INSIDE);
			btnRecordView2.setChecked(false);
			btnMotionView2.setChecked(false);
			btnAudioView2.setChecked(false);
			btnRecordView2.setVisibility(View.GONE);
			btnMotionView2.setVisibility(View.GONE);
			btnAudioView2.setVisibility(View.GONE);
			txtTopRightCameraName.setText("");
			txtTopRightCameraName.setVisibility(View.GONE);
			if(txtSelectedCameraName!=null)
			{
				if(txtSelectedCameraName.getText().toString().equals(strCameraName2))
				{
				cancelOngoingAsynch();
				lytPtzControls.setVisibility(View.GONE);
				}
				libFunctions.vCustomToastDisplay(bMap, "Camera Error !!! Drag and Drop again to Re-connect the Camera", this);

				dbFunctions.deleteCameraFromLiveView(2);
			}
			else
			{
				libFunctions.vCustomToastDisplay(bMap, "Camera Error !!! Drag and Drop again to Re-connect the Camera", this);

				dbFunctions.deleteCameraFromLiveView(2);
			}
			boolAllowControlAcces2=false;
			Err_Status2 = false;
			JniVideoBuff2 = null;
		}
		if(Err_Status3)
		{
			imView3.setScaleType(ScaleType.CENTER_INSIDE);
			btnRecordView3.setChecked(false);
			btnMotionView3.setChecked(false);
			btnAudioView3.setChecked(false);
			btnRecordView3.setVisibility(View.GONE);
			btnMotionView3.setVisibility(View.GONE);
			btnAudioView3.setVisibility(View.GONE);
			txtBottomLeftCameraName.setText("");
			txtBottomLeftCameraName.setVisibility(View.GONE);

			if(txtSelectedCameraName!=null)
			{
				if(txtSelectedCameraName.getText().toString().equals(strCameraName3))
				{
					cancelOngoingAsynch();
					lytPtzControls.setVisibility(View.GONE);
				}
				libFunctions.vCustomToastDisplay(bMap, "Camera Error !!! Drag and Drop again to Re-connect the Camera", this);

				dbFunctions.deleteCameraFromLiveView(3);

			}
			else
			{
				libFunctions.vCustomToastDisplay(bMap, "Camera Error !!! Drag and Drop again to Re-connect the Camera", this);

				dbFunctions.deleteCameraFromLiveView(3);
			}
			boolAllowControlAcces3=false;
			Err_Status3 = false;
			JniVideoBuff3 = null;
		}
		if(Err_Status4)
		{
			
			imView4.setScaleType(ScaleType.CENTER_INSIDE);
			btnRecordView4.setChecked(false);
			btnMotionView4.setChecked(false);
			btnAudioView4.setChecked(false);
			btnRecordView4.setVisibility(View.GONE);
			btnMotionView4.setVisibility(View.GONE);
			btnAudioView4.setVisibility(View.GONE);
			txtBottomRightCameraName.setText("");
			txtBottomRightCameraName.setVisibility(View.GONE);

			if(txtSelectedCameraName!=null)
			{
				if(txtSelectedCameraName.getText().toString().equals(strCameraName4))
				{
					cancelOngoingAsynch();
					lytPtzControls.setVisibility(View.GONE);
				}
				libFunctions.vCustomToastDisplay(bMap, "Camera Error !!! Drag and Drop again to Re-connect the Camera", this);

				dbFunctions.deleteCameraFromLiveView(4);

			}
			else
			{
				libFunctions.vCustomToastDisplay(bMap, "Camera Error !!! Drag and Drop again to Re-connect the Camera", this);

				dbFunctions.deleteCameraFromLiveView(4);
			}
			boolAllowControlAcces4=false;
			Err_Status4 = false;
			JniVideoBuff4 = null;
		}
	}

	ToggleButton btnRecordView1,btnMotionView1,btnAudioView1;
	ToggleButton btnRecordView2,btnMotionView2,btnAudioView2;
	ToggleButton btnRecordView3,btnMotionView3,btnAudioView3;
	ToggleButton btnRecordView4,btnMotionView4,btnAudioView4;

	String strCameraName1,strCameraName2,strCameraName3,strCameraName4;

	byte[] JniVideoBuff1;
	byte[] JniVideoBuff2;
	byte[] JniVideoBuff3;
	byte[] JniVideoBuff4;
	Bitmap bMap;

	


	/**
	 * Asks for confirmation before removing a camera. liveViewId is the slot number and
	 * strCameraName is the name shown in the title.
	 */
	public void displayDeleteDialog(final int liveViewId,final String strCameraName)
	{
		
		ContextThemeWrapper ctw;
		ctw = new ContextThemeWrapper(this, R.style.DialogTheme);
		AlertDialog.Builder builder = new AlertDialog.Builder(ctw);
		builder.setTitle("Delete "+ strCameraName);
		final TextView dialogC1_id;
		dialogC1_id = new TextView(this);
		ViewGroup.LayoutParams dialogC1_idLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		dialogC1_id.setLayoutParams(dialogC1_idLayoutParams);
		dialogC1_id.setText(" Do you want to remove selected camera?");
		dialogC1_id.setTextSize(20);
		dialogC1_id.setTextColor(Color.WHITE);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(dialogC1_id);
		builder.setView(layout);


		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface arg0, int arg1) 
			{

				arg0.dismiss();
				lytPtzControls.setVisibility(View.GONE);
				// The task gets the slot id as a string at index 0 and the camera name at index 1.
				new DisconnectCameraBeforeDelete().execute(new String[]{String.valueOf(liveViewId),strCameraName});
			}
		});

		// Cancel needs no action because AlertDialog dismisses itself when a button is clicked.
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface arg0, int arg1) 
			{
			}
		});
		builder.show();
	}


	/**
	 * The live-view row is deleted for any id. Only ids 1 to 4 also send a message to the remote
	 * messenger.
	 */
	private void stopRecordingCameras(int liveviewIdToStop) {
		dbFunctions.deleteCameraFromLiveView(liveviewIdToStop);
		if(liveviewIdToStop == 1){
			// For these ids, messenger must already be set before this is called, because it
			// starts out null.
			Message  msg = Message.obtain(null, 5);
			// replyTo lets the receiver answer through IncomingHandler.
			msg.replyTo = mMessenger;
			try{
				Bundle sendBundle = new Bundle();
				sendBundle.putInt("CameraId", liveviewIdToStop);	
				// Sends the slot id, Video set to false, and the video folder path.
				sendBundle.putBoolean("Video", false);
				sendBundle.putString("videoFolderPath", libFunctions.videoFolder.toString());
				msg.setData(sendBundle);
				messenger.send(msg);
			}catch(RemoteException e){
				e.printStackTrace();
			}
		}
		if(liveviewIdToStop == 2){
			Message  msg = Message.obtain(null, 5);
			msg.replyTo = mMessenger;
			try{
				Bundle sendBundle = new Bundle();
				sendBundle.putInt("CameraId", liveviewIdToStop);	
				sendBundle.putBoolean("Video", false);
				sendBundle.putString("videoFolderPath", libFunctions.videoFolder.toString());
				msg.setData(sendBundle);
				messenger.send(msg);
			}catch(RemoteException e){
				e.printStackTrace();
			}
		}
		if(liveviewIdToStop == 3){
			Message  msg = Message.obtain(null, 5);
			msg.replyTo = mMessenger;
			try{
				Bundle sendBundle = new Bundle();
				sendBundle.putInt("CameraId", liveviewIdToStop);	
				sendBundle.putBoolean("Video", false);
				sendBundle.putString("videoFolderPath", libFunctions.videoFolder.toString());
				msg.setData(sendBundle);
				messenger.send(msg);
			}catch(RemoteException e){
				e.printStackTrace();
			}
		}
		if(liveviewIdToStop == 4){
			Message  msg = Message.obtain(null, 5);
			msg.replyTo = mMessenger;
			try{
				Bundle sendBundle = new Bundle();
				sendBundle.putInt("CameraId", liveviewIdToStop);
				sendBundle.putBoolean("Video", false);
				sendBundle.putString("videoFolderPath", libFunctions.videoFolder.toString());
				msg.setData(sendBundle);
				messenger.send(msg);
			}catch(RemoteException e){
				e.printStackTrace();
			}
		}
	}

	Messenger messenger = null;
	/**
	 * Final and created once per activity instance, so every outgoing message names the same reply
	 * handler.
	 */
	final Messenger mMessenger = new Messenger(new IncomingHandler());

	public void subMenuEvent(int menuCode) {

	}
}
