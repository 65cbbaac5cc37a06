package com.fs.smms;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Screen for up to four live camera slots. It asks MyService over Messengers to start video and
 * stores each slot's camera in the LiveView table through DBFunctions.
 */
public class LiveVideo extends Activity implements android.view.View.OnTouchListener, android.view.View.OnClickListener{

	
	String selectedView;
	
	SeekBar seekBarZoomControl,seekBarBrightness,seekBarContrast;
	ImageButton imbZoomControl,imbBrightnessControl,imbContrastControl;
	ImageButton imbPtzUpControl,imbPtzDownControl,imbPtzLeftControl,imbPtzRightControl,imbPtzCenterControl;
	ImageButton imbReslutionControl,imbFlipControl,imbMirrorControl,imbFlipMirrorControl,imbSnapshotControl,imbFlipMirrorDefaultControl;
	ImageButton imbHorizontalPatrolOnControl,imbHorizontalPatrolOffControl,imbVerticalPatrolOnControl,imbVerticalPatrolOffControl;
	ImageView imView1,imView2,imView3,imView4;
	TextView txtSelectedCamera,txtSelectedCameraName;
	RelativeLayout lytPtzControls,lytMediaController1,lytMediaController2,lytMediaController3;
	LinearLayout lytPtzController1,lytPtzController2,lytPtzController3;
	ImageButton imbFlipperPopupClose,imbFlipperButtonLeft,imbFlipperButtonMiddle,imbFlipperButtonRight;
	HorizontalScrollView horizontalscrollview;
	
	Button btnSetPreset1,btnSetPreset2,btnSetPreset3,btnSetPreset4,btnSetPreset5,btnSetPreset6,btnSetPreset7,btnSetPreset8,btnSetPreset9;
	private GestureDetector mGestureDetector;
	Animation animationSlideDownIn1,animationSlideUpOut1,animationSlideDownIn2,animationSlideUpOut2,animationSlideDownIn3,animationSlideUpOut3;
	boolean lytMediaControllerAnim1 = false;
	boolean lytMediaControllerAnim2 = false;
	boolean lytMediaControllerAnim3 = false;
	
	DBFunctions dbFunctions = new DBFunctions(LiveVideo.this); 
	/**
	 * Messenger for communicating with service.
	 */
	Messenger messenger = null;

	/**
	 * Sent as replyTo on every request, so the service's replies come back to IncomingHandler on
	 * this activity.
	 */
	final Messenger mMessenger = new Messenger(new IncomingHandler());

	
	//services
	
	void doBindService() {
		// BIND_AUTO_CREATE starts the service if it is not running yet. Until a Messenger is
		// assigned, loadimageview skips the send but still writes the database.
		bindService(new Intent(LiveVideo.this,MyService.class), mConnection,
				Context.BIND_AUTO_CREATE);
	}
		

	/**
	 * Must run after the content view is set, or every findViewById here returns null. The PTZ
	 * panel starts hidden.
	 */
	private void initializePtzControllers(){
		
		horizontalscrollview= (HorizontalScrollView) findViewById(R.id.horizontalscrollview);
		
		lytPtzControls = (RelativeLayout) findViewById(R.id.CamControlsLayoutphn);
		lytPtzControls.setVisibility(View.GONE);
		
		//Flipper Layout
		lytPtzController1 = (LinearLayout) findViewById(R.id.controller1);
		lytPtzController2 = (LinearLayout) findViewById(R.id.controller2);
		lytPtzController3 = (LinearLayout) findViewById(R.id.controller3);
		
		imbFlipperPopupClose = (ImageButton) findViewById(R.id.PopupClose);
		imbFlipperButtonLeft = (ImageButton) findViewById(R.id.FlipperButton1);
		imbFlipperButtonMiddle = (ImageButton) findViewById(R.id.FlipperButton2);
		imbFlipperButtonRight = (ImageButton) findViewById(R.id.FlipperButton3);
		
		//Controller Setup
		imbZoomControl = (ImageButton) findViewById(R.id.zoomControlBtn);
		imbBrightnessControl = (ImageButton) findViewById(R.id.brightnessControlBtn);
		imbContrastControl = (ImageButton) findViewById(R.id.contrastControlBtn);

		seekBarZoomControl = (SeekBar) findViewById(R.id.zoomcontrolSeekbar);
		seekBarBrightness = (SeekBar) findViewById(R.id.brightnesscontrolSeekbar);
		seekBarContrast = (SeekBar) findViewById(R.id.contrastcontrolSeekbar);
		
		txtSelectedCameraName = (TextView)findViewById(R.id.SelectedCameraName);
		
		// Start deselected so the first tap on each button takes the "show" branch.
		imbZoomControl.setSelected(false);
		imbBrightnessControl.setSelected(false);
		imbContrastControl.setSelected(false);
		
		imbFlipperPopupClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				lytPtzControls.setVisibility(View.GONE);
			}
		});
		
		imbZoomControl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Zoom hides with INVISIBLE, which keeps its layout space. Brightness and contrast
				// use GONE, which collapses it.
				if(imbZoomControl.isSelected()){
					imbZoomControl.setSelected(false);
					seekBarZoomControl.setVisibility(View.INVISIBLE);
				}else{
					imbZoomControl.setSelected(true);
					seekBarZoomControl.setVisibility(View.VISIBLE);
				}
			}
		});
		
		imbBrightnessControl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(imbBrightnessControl.isSelected()){
					imbBrightnessControl.setSelected(false);
					seekBarBrightness.setVisibility(View.GONE);
				}else{
					imbBrightnessControl.setSelected(true);
					seekBarBrightness.setVisibility(View.VISIBLE);
				}
			}
		});
		
		imbContrastControl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(imbContrastControl.isSelected()){
					imbContrastControl.setSelected(false);
					seekBarContrast.setVisibility(View.GONE);
				}else{
					imbContrastControl.setSelected(true);
					seekBarContrast.setVisibility(View.VISIBLE);
				}
			}
		});
			
		imbFlipperButtonLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each page button scrolls back to the left edge, shows only its own page and
				// marks only its own indicator.
				horizontalscrollview.scrollTo(0, 0);
				imbFlipperButtonLeft.setImageResource(R.drawable.pageindicatorselected);
				imbFlipperButtonMiddle.setImageResource(R.drawable.pageindicator);
				imbFlipperButtonRight.setImageResource(R.drawable.pageindicator);
				
				lytPtzController1.setVisibility(View.VISIBLE);
				lytPtzController2.setVisibility(View.GONE);
				lytPtzController3.setVisibility(View.GONE);
			}
		});
		
		imbFlipperButtonMiddle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				horizontalscrollview.scrollTo(0, 0);
				imbFlipperButtonLeft.setImageResource(R.drawable.pageindicator);
				imbFlipperButtonMiddle.setImageResource(R.drawable.pageindicatorselected);
				imbFlipperButtonRight.setImageResource(R.drawable.pageindicator);
				
				lytPtzController1.setVisibility(View.GONE);
				lytPtzController2.setVisibility(View.VISIBLE);
				lytPtzController3.setVisibility(View.GONE);
				
				// Only the selected state changes here, not seek bar visibility. The next tap on
				// either button takes the "selected" branch and hides its seek bar.
				imbBrightnessControl.setSelected(true);
				imbContrastControl.setSelected(true);
			}
		});
		
		imbFlipperButtonRight.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				horizontalscrollview.scrollTo(0, 0);
				imbFlipperButtonLeft.setImageResource(R.drawable.pageindicator);
				imbFlipperButtonMiddle.setImageResource(R.drawable.pageindicator);
				imbFlipperButtonRight.setImageResource(R.drawable.pageindicatorselected);
				
				lytPtzController1.setVisibility(View.GONE);
				lytPtzController2.setVisibility(View.GONE);
				lytPtzController3.setVisibility(View.VISIBLE);
			}
		});
		
		
		// Same view id as txtSelectedCameraName, so both fields point to one TextView.
		txtSelectedCamera = (TextView)findViewById(R.id.SelectedCameraName);
	
		imbPtzUpControl = (ImageButton) findViewById(R.id.UpControl);
		imbPtzDownControl = (ImageButton) findViewById(R.id.DownControl);
		imbPtzLeftControl = (ImageButton) findViewById(R.id.LeftControl);
		imbPtzRightControl = (ImageButton) findViewById(R.id.RightControl);
		imbPtzCenterControl = (ImageButton) findViewById(R.id.CenterControl);
		imbVerticalPatrolOnControl = (ImageButton) findViewById(R.id.VerticalPatrolOnControl);
		imbVerticalPatrolOffControl = (ImageButton) findViewById(R.id.VerticalPatrolOffControl);
		imbHorizontalPatrolOnControl = (ImageButton) findViewById(R.id.HorizontalPatrolOnControl);
		imbHorizontalPatrolOffControl = (ImageButton) findViewById(R.id.HorizontalPatrolOffControl);

		imbFlipMirrorDefaultControl = (ImageButton) findViewById(R.id.FlipMirrorDefault);
		imbFlipControl = (ImageButton) findViewById(R.id.FlipControl);
		imbMirrorControl = (ImageButton) findViewById(R.id.MirrorControl);
		imbFlipMirrorControl = (ImageButton) findViewById(R.id.FlipMirrorControl);
		imbSnapshotControl = (ImageButton) findViewById(R.id.SnapshotControl);

		imbReslutionControl = (ImageButton) findViewById(R.id.ResolutionControl);
		
		btnSetPreset1 = (Button) findViewById(R.id.setpreset1);
		btnSetPreset2 = (Button) findViewById(R.id.setpreset2);
		btnSetPreset3 = (Button) findViewById(R.id.setpreset3);
		btnSetPreset4 = (Button) findViewById(R.id.setpreset4);
		btnSetPreset5 = (Button) findViewById(R.id.setpreset5);
		btnSetPreset6 = (Button) findViewById(R.id.setpreset6);
		btnSetPreset7 = (Button) findViewById(R.id.setpreset7);
		btnSetPreset8 = (Button) findViewById(R.id.setpreset8);
		btnSetPreset9 = (Button) findViewById(R.id.setpreset9);
			
		
	
	}
	
	public void disablecameraConrollers(){
		lytPtzControls.setVisibility(View.GONE);
	}
	
	
	
	
	/**
	 * iLiveId picks the slot, 1 to 4. Any other value does nothing: the obtained message is never
	 * sent and no row is written. For example, iLiveId 2 with strCameraId "7" sends CameraId=2 and
	 * CameraId2=7. It then sets CameraId "7" on the LiveView row whose LiveViewId is "2".
	 */
	public void loadimageview(int intDragID,int iLiveId,String strCameraId,String strCamBrandId,boolean bisVideoStart){
		// Every slot sends the same what code 5. The slot is carried in the bundle.
		Message msg = Message.obtain(null, 5);
		
		switch(iLiveId){
		case 1:
						
			msg.replyTo = mMessenger;
			try {
					Bundle bundle = new Bundle();
					// "CameraId" holds the slot number, not the camera's id. Only slots 2 to 4
					// also send the camera id, as "CameraId2".
					bundle.putInt("CameraId", iLiveId);
					bundle.putInt("DragId", intDragID);
					bundle.putBoolean("Video", true);
					msg.setData(bundle);
					if (messenger != null) 
					{
						messenger.send(msg);
					}
				// These writes happen even when no messenger is bound. A RemoteException from send
				// skips all three.
				dbFunctions.iUpdateCamera("LiveView", "CameraId", strCameraId, "LiveViewId", Integer.toString(iLiveId), 0);
				dbFunctions.iUpdateCamera("LiveView", "CamBrandId", strCamBrandId, "LiveViewId", Integer.toString(iLiveId), 0);
				dbFunctions.iUpdateCamera("LiveView", "DragId", Integer.toString(intDragID), "LiveViewId", Integer.toString(iLiveId), 0);
			} catch (RemoteException e) 
			{
				e.printStackTrace();
			}
			break;
		case 2:
			
			msg.replyTo = mMessenger;
			try {
					Bundle bundle = new Bundle();
					bundle.putInt("CameraId", iLiveId);
					bundle.putInt("DragId", intDragID);
					// strCameraId must be numeric here. A NumberFormatException is not caught by
					// the RemoteException handler, so it escapes before any row is written.
					bundle.putInt("CameraId2", Integer.parseInt(strCameraId));
					bundle.putBoolean("Video", true);
					msg.setData(bundle);
					if (messenger != null) 
					{
						messenger.send(msg);
					}
				dbFunctions.iUpdateCamera("LiveView", "CameraId", strCameraId, "LiveViewId", Integer.toString(iLiveId), 0);
				dbFunctions.iUpdateCamera("LiveView", "CamBrandId", strCamBrandId, "LiveViewId", Integer.toString(iLiveId), 0);
				dbFunctions.iUpdateCamera("LiveView", "DragId", Integer.toString(intDragID), "LiveViewId", Integer.toString(iLiveId), 0);
			} catch (RemoteException e) 
			{
				e.printStackTrace();
			}
			break;
		case 3:
			
			msg.replyTo = mMessenger;
			try {
					Bundle bundle = new Bundle();
					bundle.putInt("CameraId", iLiveId);
					bundle.putInt("DragId", intDragID);
					bundle.putInt("CameraId2", Integer.parseInt(strCameraId));
					bundle.putBoolean("Video", true);
					msg.setData(bundle);
					if (messenger != null) 
					{
						messenger.send(msg);
					}
				dbFunctions.iUpdateCamera("LiveView", "CameraId", strCameraId, "LiveViewId", Integer.toString(iLiveId), 0);
				dbFunctions.iUpdateCamera("LiveView", "CamBrandId", strCamBrandId, "LiveViewId", Integer.toString(iLiveId), 0);
				dbFunctions.iUpdateCamera("LiveView", "DragId", Integer.toString(intDragID), "LiveViewId", Integer.toString(iLiveId), 0);
			} catch (RemoteException e) 
			{
				e.printStackTrace();
			}
			break;
		case 4:
			
			msg.replyTo = mMessenger;
			try {
					Bundle bundle = new Bundle();
					bundle.putInt("CameraId", iLiveId);
					bundle.putInt("DragId", intDragID);
					bundle.putInt("CameraId2", Integer.parseInt(strCameraId));
					bundle.putBoolean("Video", true);
					msg.setData(bundle);
					if (messenger != null) 
					{
						messenger.send(msg);
					}
				dbFunctions.iUpdateCamera("LiveView", "CameraId", strCameraId, "LiveViewId", Integer.toString(iLiveId), 0);
				dbFunctions.iUpdateCamera("LiveView", "CamBrandId", strCamBrandId, "LiveViewId", Integer.toString(iLiveId), 0);
				dbFunctions.iUpdateCamera("LiveView", "DragId", Integer.toString(intDragID), "LiveViewId", Integer.toString(iLiveId), 0);
			} catch (RemoteException e) 
			{
				e.printStackTrace();
			}
			break;
			
		}
	}
	
	/**
	 * Binds only to a service that is already running and returns whether it did.
	 */
	private boolean CheckIfServiceIsRunning() {
		
		//If the service is running when the activity starts, we want to automatically bind to it.
		if (isMyServiceRunning()) {
			doBindService();
			return true;
		}
		else
			return false;
	}
	private boolean isMyServiceRunning() {
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE puts no cap on the list. The match uses the fully qualified class name
		// as a string, so moving or renaming MyService stops it from matching.
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if ("com.fs.smms.MyService".equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		// selectedView must be set before the detector runs, so gesture callbacks see which slot
		// was touched. Views that match none of the four leave the previous value in place.
		// imView1 to imView4 must be assigned before any touch arrives.
		if(v.getId() == imView1.getId()){
			selectedView = "View1";
		}else if(v.getId() == imView2.getId()){
			selectedView = "View2";
		}else if(v.getId() == imView3.getId()){
			selectedView = "View3";
		}else if(v.getId() == imView4.getId()){
			selectedView = "View4";
		}
		return mGestureDetector.onTouchEvent(event);
	}
	
	/**
	 * Slides controller 1 in, then slides it out five seconds after the slide-in ends. Listeners
	 * are set again on every call, replacing earlier ones. Each completed slide-in starts its own
	 * timer, so a second call before it fires schedules a second slide-out.
	 */
	public void displayLytMediaController1(){
		
		// Keeps the layout at the slid-out position once that animation ends.
		animationSlideUpOut1.setFillAfter(true);
		animationSlideUpOut1.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// The flag stays true from slide-in start through the five-second hold. It clears
				// only when the slide-out finishes.
				lytMediaControllerAnim1 = false;
			}
		});
				
		animationSlideDownIn1.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				lytMediaControllerAnim1 = true;
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
			
				// hide the controller again after five seconds
				new CountDownTimer(5000,1000){

			         // Ticks are unused; only onFinish matters.
			         public void onTick(long millisUntilFinished) {
			             
			         }

			         public void onFinish() {
			        	 lytMediaController1.startAnimation(animationSlideUpOut1);
			        
			        }
			     }.start();

				
			}
		});
		
		lytMediaController1.startAnimation(animationSlideDownIn1);
	}
	
	/**
	 * Same cycle as displayLytMediaController1, using controller 2's animations and flag.
	 */
	public void displayLytMediaController2(){
		
		animationSlideUpOut2.setFillAfter(true);
		animationSlideUpOut2.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				lytMediaControllerAnim2 = false;
			}
		});
				
		animationSlideDownIn2.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				lytMediaControllerAnim2 = true;
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
			
				// Five seconds, as for controller 1.
				new CountDownTimer(5000,1000){

			         public void onTick(long millisUntilFinished) {
			             
			         }

			         public void onFinish() {
			        	 lytMediaController2.startAnimation(animationSlideUpOut2);
			        
			        }
			     }.start();

				
			}
		});
		
		lytMediaController2.startAnimation(animationSlideDownIn2);
	}
	
	/**
	 * Same cycle as displayLytMediaController1, using controller 3's animations and flag.
	 */
	public void displayLytMediaController3(){
		
		animationSlideUpOut3.setFillAfter(true);
		animationSlideUpOut3.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				lytMediaControllerAnim3 = false;
			}
		});
				
		animationSlideDownIn3.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				lytMediaControllerAnim3 = true;
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
			
				// Five seconds, as for controller 1.
				new CountDownTimer(5000,1000){

			         public void onTick(long millisUntilFinished) {
			             
			         }

			         public void onFinish() {
			        	 lytMediaController3.startAnimation(animationSlideUpOut3);
			        
			        }
			     }.start();

				
			}
		});
		
		lytMediaController3.startAnimation(animationSlideDownIn3);
	}
	

}
