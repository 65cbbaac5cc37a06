package com.fs.smms;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.fs.smms.custommenu.QuickActionView1;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Screen showing up to four live views in a 2x2 grid. LiveViewId "1" to "4" maps to top left, top
 * right, bottom left and bottom right, each with its own ImageView, placeholder text and camera
 * name label.
 */
public class LiveVideo extends Activity implements View.OnTouchListener, View.OnClickListener {


	Bitmap bMap;
	
	RelativeLayout lytPtzControls, lytmainContainer, lytMediaController1, lytMediaController2;
	RelativeLayout lytMediaController3, lytMediaController4;
	RelativeLayout.LayoutParams paramsLayoutModifierBtn ;

	Boolean bisCtrlView1, bisCtrlView2, bisCtrlView3, bisCtrlView4;
	
	LibraryFunctions libFunctions=new LibraryFunctions();
	
	ToggleButton btnLayoutModifier,btnListViewer;
	
	ImageView imView1,imView2,imView3,imView4;
	
	TextView txtTopLeft,txtTopLeftCameraName,txtTopRightCameraName;
	TextView txtBottomLeftCameraName,txtBottomRightCameraName;
	TextView txtTopRight;
	TextView txtBottomLeft;
	TextView txtBottomRight;
	
	DBFunctions dbFunctions=new DBFunctions(this);
	
	ArrayList<HashMap<String, String>> arrLiveViewIds = new ArrayList<HashMap<String,String>>();
	ArrayList<String> arrCurrentLiveViewIds = new ArrayList<String>();
	
	
	LayoutInflater Viewinflater;
	
	int intCameraId;		

	
	String strMediaControlVisibilty;
	
	
	Messenger messenger=null;
	
	int imovingToFullScreen;
	
	Intent intent;
	
	/**
	 * Local messenger handed to the service as replyTo, so replies reach IncomingHandler.
	 */
	final Messenger mMessenger = new Messenger(new IncomingHandler());
	
	Animation animationSlideUpOut1,animationSlideUpOut2;
	Animation animationSlideUpOut3,animationSlideUpOut4;
	
	/**
	 * Viewinflater, btnListViewer and lytmainContainer must already be set, since the button
	 * params align to btnListViewer's id and the button is added to lytmainContainer.
	 */
	private void initializeButtonLayoutHandler(){
		
		
		btnLayoutModifier= (ToggleButton)Viewinflater.inflate(
				R.layout.buttons, null);
		
		paramsLayoutModifierBtn = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		paramsLayoutModifierBtn.addRule(RelativeLayout.CENTER_VERTICAL);
		paramsLayoutModifierBtn.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		paramsLayoutModifierBtn.addRule(RelativeLayout.ALIGN_BASELINE, btnListViewer.getId());
		
		btnLayoutModifier.setBackgroundDrawable(getResources().getDrawable(R.drawable.lytmodifier));
		
		btnLayoutModifier.setLayoutParams(paramsLayoutModifierBtn);
		
		lytmainContainer.addView(btnLayoutModifier);
		
		Animation mAnimation = new AlphaAnimation(1, 0);         
		mAnimation.setDuration(500);
		mAnimation.setInterpolator(new LinearInterpolator());
		mAnimation.setRepeatCount(Animation.INFINITE);
		mAnimation.setRepeatMode(Animation.REVERSE);
		
		btnLayoutModifier.setOnClickListener(new View.OnClickListener() 
		{	
			@Override
			public void onClick(View v) 
			{	
				
				displayPopUp(v);
				
			}
		});
		
		
		
	}
	
	public void  displayPopUp(View v){
		// Popup is anchored to the tapped view and lays the adapter's items out in four columns.
		// Every choice only dismisses it and shows the upgrade toast, whichever item is picked.
		final QuickActionView1 qa = QuickActionView1.Builder(v);
		qa.setAdapter(new CustomAdapter(LiveVideo.this));
		qa.setNumColumns(4);
				
		qa.setOnClickListener(new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Every layout option is reserved for the Pro version
				dialog.dismiss();
				libFunctions.vCustomToastDisplay(bMap, "Please upgrade to Pro version to avail this feature", LiveVideo.this);
				
				
			}
		});
		
		
		
		qa.show();
		
	}
	

	
	
	/**
	 * On a fresh launch with no extras, the grid is filled from the database after one second, or
	 * all four placeholders are shown when nothing is stored. With extras, only
	 * movingbackToFullScreen == 1 triggers a reload. Bundle.getInt returns 0 for a missing key, so
	 * any other extras do nothing.
	 */
	private void handleActivityReload()
	{
		intent= getIntent();
		
		getDataBundle=intent.getExtras();
		
		if (getDataBundle!=null)
		{
			imovingToFullScreen=getDataBundle.getInt("movingbackToFullScreen");
			
			if (imovingToFullScreen==1)
			{
				// Timer runs onFinish once, after one second, on the thread that created it.
				// onTick is left empty.
				new CountDownTimer(1000,1000) {
					
					@Override						
					public void onTick(long millisUntilFinished) {}
					
					@Override			
					public void onFinish()
					{
						ReloadLiveVideo();
					}
				}.start();
				
			}
			
			
		}
		else
		{
				
			new CountDownTimer(1000,1000) {
				
				@Override			
				public void onTick(long millisUntilFinished) {}
				
				@Override			
				public void onFinish()
				{
					if (dbFunctions.arrListLiveView().size()>0)
						loadLiveVideo();
					else
					{
						txtTopLeft.setVisibility(View.VISIBLE);
						txtTopRight.setVisibility(View.VISIBLE);
						txtBottomLeft.setVisibility(View.VISIBLE);
						txtBottomRight.setVisibility(View.VISIBLE);
					}
				}
			}.start();
																	
				
		}
		
		
		
	}
	
	

	Bundle getDataBundle;
	
	/**
	 * Rebuilds all four slots from the stored live view rows. Occupied slots hide their
	 * placeholder, show the loader image and start loading. Empty slots show their placeholder.
	 * Rows whose LiveViewId is outside "1" to "4" are ignored.
	 */
	public void loadLiveVideo() {
	
		lytPtzControls.setVisibility(View.GONE);		
		
		arrLiveViewIds.clear();
		arrCurrentLiveViewIds.clear();
		
		
		// The field now points at the list just returned, so the clear above only emptied the
		// previous list.
		arrLiveViewIds = dbFunctions.arrListLiveView();	
		
		for (int i=0;i<=arrLiveViewIds.size()-1;i++)
		{
			arrCurrentLiveViewIds.add(arrLiveViewIds.get(i).get("LiveViewId")); 
		}
		
		if (arrCurrentLiveViewIds.contains("1"))
			txtTopLeft.setVisibility(View.INVISIBLE);
		else
			txtTopLeft.setVisibility(View.VISIBLE);
		if (arrCurrentLiveViewIds.contains("2"))
			txtTopRight.setVisibility(View.INVISIBLE);
		else
			txtTopRight.setVisibility(View.VISIBLE);
		if (arrCurrentLiveViewIds.contains("3"))
			txtBottomLeft.setVisibility(View.INVISIBLE);
		else
			txtBottomLeft.setVisibility(View.VISIBLE);
		if (arrCurrentLiveViewIds.contains("4"))
			txtBottomRight.setVisibility(View.INVISIBLE);
		else
			txtBottomRight.setVisibility(View.VISIBLE);  
		
		for (int pos=0;pos<arrLiveViewIds.size();pos++)
		{
			if (arrLiveViewIds.get(pos).get("LiveViewId").toString().equalsIgnoreCase("1"))
			{		
								
				disablecameraConrollers();
				bisCtrlView1=false;
				txtTopLeft.setVisibility(View.INVISIBLE);
				txtTopLeftCameraName.setText("");
				txtTopLeftCameraName.setVisibility(View.INVISIBLE);						
				
				imView1.setScaleType(ImageView.ScaleType.CENTER_INSIDE );
				imView1.setImageResource(R.drawable.loader);
				imView1.setVisibility(View.VISIBLE);
				
				
				
					txtTopLeft.setVisibility(View.INVISIBLE);
					txtTopLeftCameraName.setText("");
					
					// DragId and LiveViewId go through Integer.parseInt, which throws
					// NumberFormatException if a stored value is not numeric. Two rows for the
					// same slot load it twice.
					loadimageview(Integer.parseInt(arrLiveViewIds.get(pos).get("DragId")),Integer.parseInt(arrLiveViewIds.get(pos).get("LiveViewId")),arrLiveViewIds.get(pos).get("CameraId"),arrLiveViewIds.get(pos).get("CamBrandId"),true);
			}
			else if (arrLiveViewIds.get(pos).get("LiveViewId").toString().equalsIgnoreCase("2"))							
			{
				
						disablecameraConrollers();
						bisCtrlView2=false;
						txtTopRight.setVisibility(View.INVISIBLE);
						txtTopRightCameraName.setText("");
						txtTopRightCameraName.setVisibility(View.INVISIBLE);
						intCameraId=2;												
						
						imView2.setScaleType(ImageView.ScaleType.CENTER_INSIDE );
						imView2.setImageResource(R.drawable.loader);
						imView2.setVisibility(View.VISIBLE);
						
						
						
							txtTopRight.setVisibility(View.INVISIBLE);
							txtTopRightCameraName.setText("");
							
							loadimageview(Integer.parseInt(arrLiveViewIds.get(pos).get("DragId")),Integer.parseInt(arrLiveViewIds.get(pos).get("LiveViewId")),arrLiveViewIds.get(pos).get("CameraId"),arrLiveViewIds.get(pos).get("CamBrandId"),true);
					
			}
			
			else if (arrLiveViewIds.get(pos).get("LiveViewId").toString().equalsIgnoreCase("3"))							
			{		
						disablecameraConrollers();
						bisCtrlView3=false;						
						txtBottomLeft.setVisibility(View.INVISIBLE);
						txtBottomLeftCameraName.setText("");
						txtBottomLeftCameraName.setVisibility(View.INVISIBLE);
						intCameraId=3;
						
						imView3.setScaleType(ImageView.ScaleType.CENTER_INSIDE );
						imView3.setImageResource(R.drawable.loader);
						imView3.setVisibility(View.VISIBLE);
						
						
						
							txtBottomLeft.setVisibility(View.INVISIBLE);
							txtBottomLeftCameraName.setText("");
				
							loadimageview(Integer.parseInt(arrLiveViewIds.get(pos).get("DragId")),Integer.parseInt(arrLiveViewIds.get(pos).get("LiveViewId")),arrLiveViewIds.get(pos).get("CameraId"),arrLiveViewIds.get(pos).get("CamBrandId"),true);
						
			}

			else if (arrLiveViewIds.get(pos).get("LiveViewId").toString().equalsIgnoreCase("4"))							
			{
					disablecameraConrollers();
					bisCtrlView4=false;									
					
					txtBottomRight.setVisibility(View.INVISIBLE);
					txtBottomRightCameraName.setText("");
					txtBottomRightCameraName.setVisibility(View.INVISIBLE);
					intCameraId=4;
					
					imView4.setScaleType(ImageView.ScaleType.CENTER_INSIDE );
					imView4.setImageResource(R.drawable.loader);
					imView4.setVisibility(View.VISIBLE);
					
					
					
						txtBottomRight.setVisibility(View.INVISIBLE);
						txtBottomRightCameraName.setText("");
                        
						loadimageview(Integer.parseInt(arrLiveViewIds.get(pos).get("DragId")),Integer.parseInt(arrLiveViewIds.get(pos).get("LiveViewId")),arrLiveViewIds.get(pos).get("CameraId"),arrLiveViewIds.get(pos).get("CamBrandId"),true);						

			}
			
		}				
	}
	
	/**
	 * Resets the occupied slots to the loader state and the empty ones to their placeholder, but
	 * starts no image loading. strMediaControlVisibilty must be set before this runs.
	 */
	public void ReloadLiveVideo() {
	
		
		if (strMediaControlVisibilty.equalsIgnoreCase("false"))
		{
			
			if (animationSlideUpOut1!=null)
			{
				// With fill-after, each media controller keeps the end state of its slide-out
				// animation instead of snapping back into view.
				animationSlideUpOut1.setFillAfter(true);
				
				if (lytMediaController1!=null)
					lytMediaController1.startAnimation(animationSlideUpOut1);
			}
			
			if (animationSlideUpOut2!=null)
			{
				animationSlideUpOut2.setFillAfter(true);
				if (lytMediaController2!=null)
					lytMediaController2.startAnimation(animationSlideUpOut2);
			}
			
			if (animationSlideUpOut3!=null)
			{
				animationSlideUpOut3.setFillAfter(true);
				if (lytMediaController3!=null)
					lytMediaController3.startAnimation(animationSlideUpOut3);
			}
			
			if (animationSlideUpOut4!=null)
			{
				animationSlideUpOut4.setFillAfter(true);
				if (lytMediaController4!=null)
					lytMediaController4.startAnimation(animationSlideUpOut4);
			}
			
		}
			
		lytPtzControls.setVisibility(View.GONE);		
		
		
		arrLiveViewIds.clear();
		arrCurrentLiveViewIds.clear();
		
		
		arrLiveViewIds = dbFunctions.arrListLiveView();						
		
		for (int i=0;i<=arrLiveViewIds.size()-1;i++)
		{
			arrCurrentLiveViewIds.add(arrLiveViewIds.get(i).get("LiveViewId")); 
		}
		
		if (arrCurrentLiveViewIds.contains("1"))
		{
			disablecameraConrollers();
			bisCtrlView1=false;
			txtTopLeft.setVisibility(View.INVISIBLE);
			txtTopLeftCameraName.setText("");
			txtTopLeftCameraName.setVisibility(View.INVISIBLE);
			
			imView1.setScaleType(ImageView.ScaleType.CENTER_INSIDE );
			imView1.setImageResource(R.drawable.loader);
			imView1.setVisibility(View.VISIBLE);
			
			
			
				txtTopLeft.setVisibility(View.INVISIBLE);
				txtTopLeftCameraName.setText("");
				
				txtTopLeftCameraName.setVisibility(View.VISIBLE);
		
		}
		else
			txtTopLeft.setVisibility(View.VISIBLE);
		
		
		if (arrCurrentLiveViewIds.contains("2"))
		{
			disablecameraConrollers();
			bisCtrlView2=false;
			txtTopRight.setVisibility(View.INVISIBLE);
			txtTopRightCameraName.setText("");
			txtTopRightCameraName.setVisibility(View.INVISIBLE);
			intCameraId=2;
			
			
			imView2.setScaleType(ImageView.ScaleType.CENTER_INSIDE );
			imView2.setImageResource(R.drawable.loader);
			imView2.setVisibility(View.VISIBLE);
			
			
			
				txtTopRight.setVisibility(View.INVISIBLE);
				txtTopRightCameraName.setText("");
				
				
		}
		else
			txtTopRight.setVisibility(View.VISIBLE);
		
		
		if (arrCurrentLiveViewIds.contains("3"))
		{
			disablecameraConrollers();
			bisCtrlView3=false;
			
			txtBottomLeft.setVisibility(View.INVISIBLE);
			txtBottomLeftCameraName.setText("");
			txtBottomLeftCameraName.setVisibility(View.INVISIBLE);											
			
			intCameraId=3;
			
			imView3.setScaleType(ImageView.ScaleType.CENTER_INSIDE );
			imView3.setImageResource(R.drawable.loader);
			imView3.setVisibility(View.VISIBLE);
			
			
			
				txtBottomLeft.setVisibility(View.INVISIBLE);
				txtBottomLeftCameraName.setText("");
		}
		else
			txtBottomLeft.setVisibility(View.VISIBLE);
		
		
		if (arrCurrentLiveViewIds.contains("4"))
		{
			disablecameraConrollers();
			bisCtrlView4=false;
			
			txtBottomRight.setVisibility(View.INVISIBLE);
			txtBottomRightCameraName.setText("");
			txtBottomRightCameraName.setVisibility(View.INVISIBLE);
			intCameraId=4;
			
			imView4.setScaleType(ImageView.ScaleType.CENTER_INSIDE );
			imView4.setImageResource(R.drawable.loader);
			imView4.setVisibility(View.VISIBLE);
			
			
			
				txtBottomRight.setVisibility(View.INVISIBLE);
				txtBottomRightCameraName.setText("");

		}
		else
			txtBottomRight.setVisibility(View.VISIBLE);
		
		
	
	
	}
				
	
	/**
	 * Back press tells the bound service to stop, releases the binding, cancels pending work, then
	 * finishes. The message goes out before unbinding so the service is still reachable when it
	 * arrives.
	 */
	@Override
	public void onBackPressed()
	{   		
		// The flag is only written when stored live views exist. With none stored, the existing
		// preference value is left as it is.
		if (dbFunctions.arrListLiveView().size()>0)
		{
			libFunctions.updateSharedPrefernce("SmmsActitivtyCalledAgain", "1", "Integer", LiveVideo.this);
		}
		
		
		try{
			// Message code 2 is sent with replyTo set, so the service can answer through
			// mMessenger. If messenger is null, nothing is sent, and a RemoteException is ignored
			// so the exit continues.
			Message msg = Message.obtain(null,
					2);
			msg.replyTo = mMessenger;
			
			if(messenger != null)
				messenger.send(msg);
		} catch (RemoteException e) {
				
		}
		
		
		
		// Both branches unbind. Unbinding a connection that is not bound throws
		// IllegalArgumentException, so failures are swallowed rather than blocking the back press.
		if (isMyServiceRunning())
		{
			try {
				
				unbindService(mConnection);
			} catch (Exception e) {
			}
		}
		else {
			try {
				unbindService(mConnection);
			} catch (Exception e) {
			}
		
		}
		
		
		cancelOngoingAsynch();
		
		finish();    		
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onBackPressed(); 
	}
}
