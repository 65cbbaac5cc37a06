/*
 * Shows one camera's live video full screen and hosts a pan/tilt/zoom control popup for it.
 * onCreate reads the selected slot and camera name from the intent and binds to an already running
 * MyService. The service connection registers mMessenger so the service posts MSG_CAMERA_RECORD
 * frames to IncomingHandler, which decodes the bytes for that slot into the TouchImageView or runs
 * the error teardown. A single tap opens the PTZ popup after a role check, and its controls send
 * camera command URLs through AsyncHttpThread, Snapshot and Resolution tasks. A double tap or back
 * unregisters, unbinds, cancels tasks and returns to LiveVideo.
 */
package com.fs.smms;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class FullScreenLiveVideo extends Activity implements OnClickListener{

	/**
	 * Database helper for this screen: it looks up the camera's PTZ row, removes a failed slot
	 * from the live view, and stores the role found by the authentication check.
	 */
	DBFunctions dbFunctions=new DBFunctions(this);
	LibraryFunctions libFunctions=new LibraryFunctions();
	/**
	 * Static, so the field outlives any one instance and points at the view found by the most
	 * recent onCreate; the frame handler and tap listener both draw through it.
	 */
	static TouchImageView  imFullScreenView;
	TextView txtCameraName,txtSelectedCameraName;
	public ToggleButton btnRecordView,btnAudioView,btnMotionView;
	RelativeLayout fullscreenOuterlayout,lytPtzControls;
	RelativeLayout.LayoutParams paramsTransparentBg,paramstxtCameraName;
	RelativeLayout.LayoutParams recbtnParamsView,audiobtnParamsView,motionbtnParamsView;
	/**
	 * Decode options shared by every frame decode in IncomingHandler; onCreate configures them
	 * before the service is bound, so they are ready before any frame can arrive.
	 */
	BitmapFactory.Options opts = new BitmapFactory.Options();
	/**
	 * One bitmap per slot. The previous bitmap of a slot is recycled before that slot's next frame
	 * is decoded, so each slot holds at most one live frame bitmap.
	 */
	Bitmap bmVideo1,bmVideo2,bmVideo3,bmVideo4;
	DisplayMetrics displaymetrics;
	Snapshot snapshotprogress;
	Intent intent;
	String strSelectedView,strCameraName;
	Bundle  getDataBundle;
	LayoutInflater Viewinflater;
	HorizontalScrollView horizontalscrollview;
	LinearLayout lytPtzController1,lytPtzController2,lytPtzController3;
	
	ImageButton imbZoomControl,imbBrightnessControl,imbContrastControl;
 	ImageButton imbFlipperButtonLeft,imbFlipperButtonMiddle,imbFlipperButtonRight;
 	
 	ImageButton imbPtzUpControl,imbPtzDownControl,imbPtzLeftControl,imbPtzRightControl;
	ImageButton imbPtzCenterControl;
	ImageButton imbVerticalPatrolOnControl,imbVerticalPatrolOffControl;
	ImageButton imbHorizontalPatrolOnControl,imbHorizontalPatrolOffControl;
	Button btnSetPreset1,btnSetPreset2,btnSetPreset3,btnSetPreset4,btnSetPreset5;
	Button btnSetPreset6,btnSetPreset7,btnSetPreset8,btnSetPreset9;
	SeekBar seekBarZoomControl,seekBarBrightness,seekBarContrast;
	/**
	 * The zoom, brightness and contrast values hold the last progress reported by their seek bars;
	 * each one is read when the user lifts a finger, not on every change.
	 */
	int iZoomControlValue,iBrightnessValue,iContrastValue,iFetchBrightnessValue,iFetchContrastValue,iFetchResolutionValue;
	/**
	 * Holds only the most recently started PTZ request. Each command overwrites it, so
	 * cancelOngoingAsynch can reach only the latest one.
	 */
	AsyncHttpThread asyncHTTP;
	
	ImageButton imbFlipMirrorDefaultControl,imbFlipMirrorControl,imbSnapshotControl,imbReslutionControl;
	ImageButton imbFlipControl,imbMirrorControl,imbFlipperPopupClose;
	boolean  bIsMotionToast;
	String strCameraName1,strCameraName2,strCameraName3,strCameraName4;
	/**
	 * Per-slot error flags, read from each frame message and put back to false once the error
	 * teardown has run for that slot.
	 */
	public static boolean Err_Status1 = false,Err_Status2 = false,Err_Status3 = false,Err_Status4 = false;
	
	/**
	 * Raw bytes of the latest frame received for each slot, kept until the next message for that
	 * slot replaces them.
	 */
	byte[] JniVideoBuff1,JniVideoBuff2,JniVideoBuff3,JniVideoBuff4;
	
	Bitmap bMap;
	Resolution resolution;
	/**
	 * Two taps this close count as a double tap. The same 250 ms is the delay before a single tap
	 * opens the PTZ popup.
	 */
	private static final long DOUBLE_PRESS_INTERVAL = 250; // in millis
	/**
	 * Starts at 0, so on the first tap the difference is the whole current clock value, far above
	 * 250, and the tap is treated as a single tap.
	 */
	private long lastPressTime;
	boolean mHasDoubleClicked = false;
	String ctrlStatus = "authorized";
	
	ArrayList<HashMap<String, String>> arrListCameraInfo = new ArrayList<HashMap<String, String>>();
	/**
	 * Replaced with a fresh database result each time the popup is requested. Every PTZ handler
	 * reads row 0 of it for the command templates, address, port and credentials.
	 */
	ArrayList<HashMap<String, String>> arrListPtzSingleCameraInfo = new ArrayList<HashMap<String, String>>();
	/**
	 * Service side of the connection. It is null until onServiceConnected and again after a
	 * disconnect, which is why every send checks it first.
	 */
	Messenger messenger = null;
	/**
	 * This activity's reply address. It goes out as replyTo on register and unregister so the
	 * service knows where to deliver frames and which client to drop.
	 */
	final Messenger mMessenger = new Messenger(new IncomingHandler());
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature can only be requested before setContentView, so this has to stay ahead
		// of the layout inflation.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Forces a non-fullscreen window and clears the fullscreen flag, so the status bar stays
		// visible over the video.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.fullscreenvideo);
		// Keeps the display awake while video plays. Both exit paths clear the flag before
		// leaving.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Small icon passed to every custom toast this screen shows.
		bMap=BitmapFactory.decodeResource(getResources(),R.drawable.information_16);
		displaymetrics = new DisplayMetrics(); 
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// Purgeable, input-shareable decoding lets the system reclaim frame pixel memory. The 32 *
		// 1024 = 32768 byte scratch buffer is reused by each decode.
		opts.inDither = false;
		opts.inPurgeable=true;
	    opts.inInputShareable=true;
	    opts.inTempStorage = new byte[32 * 1024];
	    System.gc();
		Viewinflater=(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imFullScreenView =(TouchImageView)findViewById(R.id.fullscreen_video);
		fullscreenOuterlayout=(RelativeLayout)findViewById(R.id.FullScreenLayout);
	    intent=getIntent();
		getDataBundle=intent.getExtras();
	    // The extras bundle is expected to exist. SelectedView is parsed as an integer on every
	    // frame message, and only "1" to "4" lead to a frame being shown.
	    strSelectedView=getDataBundle.getString("SelectedView");
		strCameraName=getDataBundle.getString("CameraName");
		// Reads the storage folder preference, falling back to the given default path, and has it
		// created before any snapshot is taken.
		String	folderName=libFunctions.readStringSharedPrefernce("storagelocation","/mnt/sdcard/SMMS",this);
		libFunctions.createSnapshotVideoFolder(folderName,this);
		
		// Binds only when the service is already running. If it is not running, no frames arrive
		// and the loader image stays on screen.
		CheckIfServiceIsRunning();
		
		// The media buttons and the popup views must exist before the first frame or error
		// message, because the error path hides both.
		initializeMediaControllers();
		initializePtzControllers();
		
		
		// Shows a centered loader until the first frame arrives. The frame handler then switches
		// the scale type to MATRIX so the touch view can pan and zoom.
		imFullScreenView.setScaleType(ScaleType.CENTER_INSIDE);
		imFullScreenView.setImageResource(R.drawable.loader);
		imFullScreenView.setVisibility(View.VISIBLE);
		
		imFullScreenView.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				long pressTime = System.currentTimeMillis(); 
				// Double tap. For example, taps at 1000 ms and 1200 ms are 200 ms apart, which is
				// within 250, so this screen is left.
				if (pressTime - lastPressTime <= DOUBLE_PRESS_INTERVAL) {
					// Setting this flag stops the delayed single-tap message from the first tap
					// from opening the popup.
					mHasDoubleClicked = true;
					// Hides the video view and drops its drawing cache before the screen is torn
					// down.
					if(imFullScreenView.getVisibility()==View.VISIBLE){
	        			imFullScreenView.destroyDrawingCache();
	        			imFullScreenView.setVisibility(View.GONE);
	        		}
					// Unregister before unbinding so the service stops addressing this handler. A
					// failed send is ignored because the screen is closing anyway.
					Message msg = null;
					try {	
						msg = Message.obtain(null, MyService.MSG_UNREGISTER_CLIENT);
						msg.replyTo = mMessenger;          	
						if (messenger != null){
							messenger.send(msg); 
						}
					} catch (RemoteException e1) {
					}
					 
					// unbindService throws IllegalArgumentException when the service was never
					// bound, for example when it was not running at onCreate. That exception is
					// swallowed here.
					try {
						unbindService(mConnection);
					} catch (Exception e) {
					}
				    finish();
				    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				    // Cancels any pending or running camera requests and dismisses their dialogs,
				    // so none of them reports back to a finished screen.
				    cancelOngoingAsynch();
				    
				    // Sends LiveVideo the flag movingbackToFullScreen = 1, so it can tell it was
				    // reached from this screen.
				    Intent livevideo = new Intent(FullScreenLiveVideo.this,LiveVideo.class);
				    Bundle  sendDatabundle = new Bundle();
				    sendDatabundle.putInt("movingbackToFullScreen",1);
					livevideo.putExtras(sendDatabundle);
					startActivity(livevideo);
					
				 } else {
					 // Single tap: clear the flag so a later second tap can set it.
					 mHasDoubleClicked = false; 
					
					// a single tap opens the PTZ popup unless a second tap follows in time
					Handler myHandler = new Handler() {       
			            @Override
			            public void handleMessage(Message m) {
			                if (!mHasDoubleClicked) {
			                	displayPTZControlsPopup(strCameraName);
			                }
			            }
			        };
			        Message m = new Message();
			        myHandler.sendMessageDelayed(m,250);		 
				}
	            // Updated on both paths, so each tap is measured against the one just before it.
	            lastPressTime = pressTime;
			}
		});
		
	}
	
	/**
	 * Adds the record, audio and motion toggle strip and the camera name label over the video.
	 * Record and audio only show an upgrade toast.
	 */
	public void initializeMediaControllers(){
		View btnsview=LayoutInflater.from(Viewinflater.getContext()).inflate(R.layout.btns_viewfullscreen, null);
		paramsTransparentBg=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.FILL_PARENT);
	    
	    btnRecordView=(ToggleButton)btnsview.findViewById(R.id.btn_recordfullscrn);
	    btnAudioView=(ToggleButton)btnsview.findViewById(R.id.btn_audiofullscrn);
	    btnMotionView=(ToggleButton)btnsview.findViewById(R.id.btn_motionfullscrn);
	    btnsview.setLayoutParams(paramsTransparentBg);
	    fullscreenOuterlayout.addView(btnsview);
	    
	    // The device type string from LibraryFunctions picks between the tablet and phone drawable
	    // sets. Any value other than "str_tablandscape" gets the phone set.
	    if(libFunctions.checkDeviceType(this).equalsIgnoreCase("str_tablandscape")) {
	    	btnRecordView.setBackgroundDrawable(getResources().getDrawable(R.drawable.recbtn_off));
			btnAudioView.setBackgroundDrawable(getResources().getDrawable(R.drawable.audio_off));
			btnMotionView.setBackgroundResource(R.drawable.motiondetection);
		}else{
			btnRecordView.setBackgroundDrawable(getResources().getDrawable(R.drawable.recbtn_off_phn));
			btnAudioView.setBackgroundDrawable(getResources().getDrawable(R.drawable.audio_off_phn));
			btnMotionView.setBackgroundResource(R.drawable.motiondetection_phn);
		}
	    btnRecordView.setVisibility(View.VISIBLE);
	    btnAudioView.setVisibility(View.VISIBLE);
	    btnMotionView.setVisibility(View.VISIBLE);
	    
	    // Camera name label, anchored top-right in yellow with a 10 px top and 15 px right margin.
	    // It stays hidden until a frame supplies the name.
	    txtCameraName = (TextView) Viewinflater.inflate(R.layout.text_camera, null);
	    paramstxtCameraName=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
	    paramstxtCameraName.setMargins(0, 10, 15, 0);
	    txtCameraName.setLayoutParams(paramstxtCameraName);
	    txtCameraName.setGravity(Gravity.TOP|Gravity.RIGHT);
	    txtCameraName.setTextColor(Color.YELLOW);
	    fullscreenOuterlayout.addView(txtCameraName);
	    txtCameraName.setVisibility(View.GONE);
	    
	    btnRecordView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				libFunctions.vCustomToastDisplay(bMap,"Please upgrade to Pro version to avail the Record feature",FullScreenLiveVideo.this);
			}
		});
	    btnAudioView.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
					libFunctions.vCustomToastDisplay(bMap,"Please upgrade to Pro version to avail the Audio feature",FullScreenLiveVideo.this);
				
			}
		});		
		
	}
	
	@Override
	public void onBackPressed() {
		
		    Message msg = null;
		    try {	
		    	msg = Message.obtain(null, MyService.MSG_UNREGISTER_CLIENT);
				msg.replyTo = mMessenger;
				if (messenger != null){
					messenger.send(msg); 
				}				
		    } catch (RemoteException e1) {
		}
		    
		try {
			// As on the double-tap path, unbinding when never bound throws, and the exception is
			// ignored.
			unbindService(mConnection);
		} catch (Exception e) {
		}
		
	    cancelOngoingAsynch();
		finish(); 
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		 Intent livevideo = new Intent(FullScreenLiveVideo.this,LiveVideo.class);
		 Bundle sendDatabundle=new Bundle();
		 sendDatabundle.putInt("movingbackToFullScreen", 1);
		 livevideo.putExtras(sendDatabundle);
		 startActivity(livevideo);
		// Called last, after finish and the new LiveVideo start, so the default back handling runs
		// on a screen that is already finishing.
		super.onBackPressed();
		
	}

	@Override
	protected void onDestroy() {
		// Back and double tap have unbound already; this covers any other end of the screen.
		try {
			unbindService(mConnection);
		} catch (Exception e) {
		}
		super.onDestroy();
	}
	
	/**
	 * Binds only when the service already appears in the running list, and reports whether a bind
	 * was started. onCreate does not read the result.
	 */
	private boolean CheckIfServiceIsRunning() {
	    if (isMyServiceRunning()) {
	        doBindService();
	        return true;
	    }
	    else {
	        return false;
	    }
	}
	
	/**
	 * Matches running services by their fully qualified class name string, so renaming or moving
	 * MyService would make this always return false. Integer.MAX_VALUE asks for the whole list.
	 */
	private boolean isMyServiceRunning() {
	    ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
	    for (RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
	        if ("com.fs.smms.MyService".equals(service.service.getClassName())) {
	            return true;
	        }
	    }
	    return false;
	}
	
	void doBindService() {
        // BIND_AUTO_CREATE is given, but this is reached only after the service was found running.
        bindService(new Intent(this, MyService.class), mConnection, Context.BIND_AUTO_CREATE);
    }
	
	private ServiceConnection mConnection = new ServiceConnection() {
	    
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
	    	// Wraps the service binder so messages can be sent to it, then registers with replyTo
	    	// set to mMessenger. From then on frames arrive at IncomingHandler.
	    	messenger = new Messenger(service);
	        Message msg = null;
	        try {
	            msg = Message.obtain(null, MyService.MSG_REGISTER_CLIENT);
	            msg.replyTo = mMessenger;
	            Bundle bundle = new Bundle();
	            bundle.putString("hi", "alex"); 
	            msg.setData(bundle);
	            messenger.send(msg);            
	        } catch (RemoteException e) {
	        }
	    }

		
		@Override
	    public void onServiceDisconnected(ComponentName className) {
	    	// Clearing this makes the unregister paths skip sending to a service that has gone
	    	// away.
	    	messenger= null; 
	    }
	    
	};
	
	/**
	 * Built during field initialisation on the main thread, so its messages are handled on the UI
	 * thread and may touch views directly.
	 */
	private class IncomingHandler extends Handler {
		@Override
	    public void handleMessage(Message msg) {
	        switch (msg.what) {


	            // Unregister replies and record-value messages are accepted and ignored on this
	            // screen.
	            case MyService.MSG_UNREGISTER_CLIENT:
	                break;
	            case MyService.MSG_SET_RECORD_VALUE:
	                break;
	           
	            case MyService.MSG_CAMERA_RECORD:
	            	// a new frame or an error state for the camera shown in full screen
	        		int id = Integer.parseInt(strSelectedView);
	        		// Each slot reads its own bundle keys. Slot 1 uses the plain names; slots 2 to
	        		// 4 add their number, so slot 3 reads StartCaptureThread3, byteArray3 and
	        		// CameraName3.
	        		switch(id){
	        		case 1:
	        			
	        			// The error flag is read before the frame, and it is acted on even when
	        			// the message carries no image bytes.
	        			Err_Status1 = msg.getData().getBoolean("StartCaptureThread");
	        			JniVideoBuff1=msg.getData().getByteArray("byteArray");
	        			strCameraName1=msg.getData().getString("CameraName");
	        			// A null or empty buffer leaves the previous frame on screen.
	        			if(JniVideoBuff1!=null&&JniVideoBuff1.length>0){
	        				if(bmVideo1 != null){
		        				 bmVideo1.recycle();
		        			}
	        				imFullScreenView.setScaleType(ScaleType.MATRIX);
	        				// The view is detached from the old bitmap before the new one is
	        				// decoded. decodeStream returns null for bytes it cannot decode, which
	        				// would leave the view empty.
	        				imFullScreenView.setImageBitmap(null);
	        				bmVideo1 =BitmapFactory.decodeStream(new ByteArrayInputStream(JniVideoBuff1),null, opts);
		        			imFullScreenView.setImageBitmap(bmVideo1);
			        	    imFullScreenView.setVisibility(View.VISIBLE);
		    				// Caps the touch view's zoom at 4.0 after each new bitmap.
		    				imFullScreenView.setMaxZoom(4.0f);
		        			
		    				// Names longer than 6 characters are cut to 6 and followed by "..".
		    				// For example, "Garage Door" becomes "Garage..", while "Porch" is
		    				// shown as is.
		    				if(strCameraName1.length()>6){
		        				txtCameraName.setText(strCameraName1.substring(0, 6)+"..");
		        			}else{
		        				txtCameraName.setText(strCameraName1);
		        			}
		    				txtCameraName.setVisibility(View.VISIBLE);
	        			}
	        			 
	        			 // Camera error teardown: uncheck and hide the three toggles, hide the PTZ
	        			 // popup, cancel pending requests, clear the name, show a reconnect toast
	        			 // and remove slot 1 from the stored live view.
	        			 if(Err_Status1==true){ 
					        	if (btnRecordView.isChecked()) {
			        				btnRecordView.setChecked(false);
			        				
			        			} 
					        	if (btnMotionView.isChecked()) {
			        				btnMotionView.setChecked(false);
			        				
			        			} 
					        	if (btnAudioView.isChecked()) {
			        				btnAudioView.setChecked(false);
			        				
			        			} 
					        	btnRecordView.setVisibility(View.GONE);
					        	btnAudioView.setVisibility(View.GONE);
					        	btnMotionView.setVisibility(View.GONE);
					        	lytPtzControls.setVisibility(View.INVISIBLE);
					        	cancelOngoingAsynch();
					        	txtCameraName.setText("");
					        	txtCameraName.setVisibility(View.INVISIBLE); 
					        	libFunctions.vCustomToastDisplay(bMap,"Camera Error !!! Drag and Drop again to Re-connect the Camera",FullScreenLiveVideo.this);
					        	dbFunctions.deleteCameraFromLiveView(1);
					        	// Put back to false so the teardown runs once per error report,
					        	// unless a later message sets the flag again.
					        	Err_Status1= false;
					        	
						   }
	        			break;
	        		// Same handling as slot 1, reading the keys suffixed with 2 and removing slot
	        		// 2 on error.
	        		case 2:
	        			Err_Status2 = msg.getData().getBoolean("StartCaptureThread2");
	        			JniVideoBuff2=msg.getData().getByteArray("byteArray2");
	        			strCameraName2=msg.getData().getString("CameraName2");
	        			if(JniVideoBuff2!=null&&JniVideoBuff2.length>0){
	        				if(bmVideo2 != null){
		        				 bmVideo2.recycle();
		        			}
	        				imFullScreenView.setScaleType(ScaleType.MATRIX);
	        				imFullScreenView.setImageBitmap(null);
	        				bmVideo2 =BitmapFactory.decodeStream(new ByteArrayInputStream(JniVideoBuff2),null, opts);
		        			imFullScreenView.setImageBitmap(bmVideo2);
		        			
			        	    imFullScreenView.setVisibility(View.VISIBLE);
			    			imFullScreenView.setMaxZoom(4.0f);
			    		
		    				if(strCameraName2.length()>6){
		        				txtCameraName.setText(strCameraName2.substring(0, 6)+"..");
		        			}else{
		        				txtCameraName.setText(strCameraName2);
		        			}
		    				txtCameraName.setVisibility(View.VISIBLE);
	        			} 
	        			 if(Err_Status2==true){ 
					        	if (btnRecordView.isChecked()) {
			        				btnRecordView.setChecked(false);
			        				
			        			} 
					        	if (btnMotionView.isChecked()) {
			        				btnMotionView.setChecked(false);
			        				
			        			} 
					        	if (btnAudioView.isChecked()) {
			        				btnAudioView.setChecked(false);
			        				
			        			} 
					        	
					        	btnRecordView.setVisibility(View.GONE);
					        	btnAudioView.setVisibility(View.GONE);
					        	btnMotionView.setVisibility(View.GONE);
					        	lytPtzControls.setVisibility(View.INVISIBLE);
					        	cancelOngoingAsynch();
					        	txtCameraName.setText("");
					        	txtCameraName.setVisibility(View.INVISIBLE); 
					        	libFunctions.vCustomToastDisplay(bMap,"Camera Error !!! Drag and Drop again to Re-connect the Camera",FullScreenLiveVideo.this);
					        	dbFunctions.deleteCameraFromLiveView(2);
					        	Err_Status2= false;
						   }
	        			break;
	        		// Same handling as slot 1, reading the keys suffixed with 3 and removing slot
	        		// 3 on error.
	        		case 3:
	        			Err_Status3 = msg.getData().getBoolean("StartCaptureThread3");
	        			JniVideoBuff3=msg.getData().getByteArray("byteArray3");
	        			strCameraName3=msg.getData().getString("CameraName3");
	        			if(JniVideoBuff3!=null&&JniVideoBuff3.length>0){
	        				if(bmVideo3 != null){
		        				 bmVideo3.recycle();
		        			}
	        				imFullScreenView.setScaleType(ScaleType.MATRIX);
	        				imFullScreenView.setImageBitmap(null);
	        				bmVideo3 =BitmapFactory.decodeStream(new ByteArrayInputStream(JniVideoBuff3),null, opts);
		        			imFullScreenView.setImageBitmap(bmVideo3);
			        	    imFullScreenView.setVisibility(View.VISIBLE);
			    			imFullScreenView.setMaxZoom(4.0f);
			    		
		    				if(strCameraName3.length()>6){
		        				txtCameraName.setText(strCameraName3.substring(0, 6)+"..");
		        			}else{
		        				txtCameraName.setText(strCameraName3);
		        			}
		    				txtCameraName.setVisibility(View.VISIBLE);
	        			} 
	        			 if(Err_Status3==true){ 
					        	if (btnRecordView.isChecked()) {
			        				btnRecordView.setChecked(false);
			        				
			        			} 
					        	if (btnMotionView.isChecked()) {
			        				btnMotionView.setChecked(false);
			        				
			        			} 
					        	if (btnAudioView.isChecked()) {
			        				btnAudioView.setChecked(false);
			        				
			        			} 
					        	
					        	btnRecordView.setVisibility(View.GONE);
					        	btnAudioView.setVisibility(View.GONE);
					        	btnMotionView.setVisibility(View.GONE);
					        	lytPtzControls.setVisibility(View.INVISIBLE);
					        	cancelOngoingAsynch();
					        	txtCameraName.setText("");
					        	txtCameraName.setVisibility(View.INVISIBLE); 
					        	libFunctions.vCustomToastDisplay(bMap,"Camera Error !!! Drag and Drop again to Re-connect the Camera",FullScreenLiveVideo.this);
					        	dbFunctions.deleteCameraFromLiveView(3);
					        	Err_Status3= false;
						   }
	        			break;
	        		// Same handling as slot 1, reading the keys suffixed with 4 and removing slot
	        		// 4 on error.
	        		case 4:
	        			Err_Status4 = msg.getData().getBoolean("StartCaptureThread4");
	        			JniVideoBuff4=msg.getData().getByteArray("byteArray4");
	        			strCameraName4=msg.getData().getString("CameraName4");
	        			if(JniVideoBuff4!=null&&JniVideoBuff4.length>0){
	        				if(bmVideo4 != null){
		        				 bmVideo4.recycle();
		        			}
	        				imFullScreenView.setScaleType(ScaleType.MATRIX);
	        				imFullScreenView.setImageBitmap(null);
	        				bmVideo4 =BitmapFactory.decodeStream(new ByteArrayInputStream(JniVideoBuff4),null, opts);
		        			imFullScreenView.setImageBitmap(bmVideo4);
			        	    imFullScreenView.setVisibility(View.VISIBLE);
			    			imFullScreenView.setMaxZoom(4.0f);
			    		
		    				if(strCameraName4.length()>6){
		        				txtCameraName.setText(strCameraName4.substring(0, 6)+"..");
		        			}else{
		        				txtCameraName.setText(strCameraName4);
		        			}
		    				txtCameraName.setVisibility(View.VISIBLE);
	        			} 
	        			 if(Err_Status4==true){ 
					        	if (btnRecordView.isChecked()) {
			        				btnRecordView.setChecked(false);
			        				
			        			} 
					        	if (btnMotionView.isChecked()) {
			        				btnMotionView.setChecked(false);
			        				
			        			} 
					        	if (btnAudioView.isChecked()) {
			        				btnAudioView.setChecked(false);
			        				
			        			} 
					        	
					        	btnRecordView.setVisibility(View.GONE);
					        	btnAudioView.setVisibility(View.GONE);
					        	btnMotionView.setVisibility(View.GONE);
					        	lytPtzControls.setVisibility(View.INVISIBLE);
					        	cancelOngoingAsynch();
					        	txtCameraName.setText("");
					        	txtCameraName.setVisibility(View.INVISIBLE);
					        	libFunctions.vCustomToastDisplay(bMap,"Camera Error !!! Drag and Drop again to Re-connect the Camera",FullScreenLiveVideo.this);
					        	dbFunctions.deleteCameraFromLiveView(4);
					        	Err_Status4= false;
						   }
	        			break;
	        		}
	        		break;
	               default:
	                // Any other message type goes to the default Handler processing.
	                super.handleMessage(msg);
	        }
	    }
	}	

	/**
	 * Finds the popup views and wires the listeners that only change the popup itself: close, the
	 * three page buttons and the seek bar toggles. Listeners that send camera commands are
	 * attached in displayPTZControlsPopup, because they read the camera row loaded there.
	 */
	private void initializePtzControllers(){
		horizontalscrollview=(HorizontalScrollView)findViewById(R.id.horizontalscrollview);
		lytPtzControls=(RelativeLayout)findViewById(R.id.CamControlsLayoutphn);
		// Hidden until a single tap, or a successful role check, shows it.
		lytPtzControls.setVisibility(View.INVISIBLE);
		lytPtzController1=(LinearLayout)findViewById(R.id.controller1);
		lytPtzController2=(LinearLayout)findViewById(R.id.controller2);
		lytPtzController3=(LinearLayout)findViewById(R.id.controller3);
		imbFlipperPopupClose=(ImageButton)findViewById(R.id.PopupClose);
		imbFlipperButtonLeft=(ImageButton)findViewById(R.id.FlipperButton1);
		imbFlipperButtonMiddle=(ImageButton)findViewById(R.id.FlipperButton2);
		imbFlipperButtonRight=(ImageButton)findViewById(R.id.FlipperButton3);
		imbZoomControl=(ImageButton)findViewById(R.id.zoomControlBtn);
	    imbBrightnessControl=(ImageButton)findViewById(R.id.brightnessControlBtn);
	    imbContrastControl=(ImageButton)findViewById(R.id.contrastControlBtn);
	    seekBarZoomControl=(SeekBar)findViewById(R.id.zoomcontrolSeekbar);
	    seekBarBrightness=(SeekBar)findViewById(R.id.brightnesscontrolSeekbar);
	    seekBarContrast=(SeekBar)findViewById(R.id.contrastcontrolSeekbar);
	    txtSelectedCameraName=(TextView)findViewById(R.id.SelectedCameraName);
	    
	    // Each button's selected state tracks whether its seek bar is shown.
	    imbZoomControl.setSelected(false);
    	imbBrightnessControl.setSelected(false);
    	imbContrastControl.setSelected(false);
    	
    	imbFlipperPopupClose.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Closing uses GONE, while the error path uses INVISIBLE. Either way the popup
				// stops being drawn until the next tap shows it again.
				lytPtzControls.setVisibility(View.GONE);
				
			}
		});
		imbZoomControl.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
				// Toggles the zoom bar between VISIBLE and INVISIBLE, so it keeps its layout
				// space. The brightness and contrast bars toggle to GONE instead.
				if(imbZoomControl.isSelected()){
			    	imbZoomControl.setSelected(false);
			    	seekBarZoomControl.setVisibility(View.INVISIBLE);
				}else{
					imbZoomControl.setSelected(true);
			    	seekBarZoomControl.setVisibility(View.VISIBLE);
				}
			}
		});
		imbBrightnessControl.setOnClickListener(new OnClickListener() {		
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
		imbContrastControl.setOnClickListener(new OnClickListener() {		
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
		
		imbFlipperButtonLeft.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
				// Each page button scrolls back to the start, marks its own indicator and shows
				// exactly one of the three controller pages.
				horizontalscrollview.scrollTo(0,0);
				imbFlipperButtonLeft.setImageResource(R.drawable.pageindicatorselected);
				imbFlipperButtonMiddle.setImageResource(R.drawable.pageindicator);
				imbFlipperButtonRight.setImageResource(R.drawable.pageindicator);
				lytPtzController1.setVisibility(View.VISIBLE);
				lytPtzController2.setVisibility(View.GONE);
				lytPtzController3.setVisibility(View.GONE);
			}
		});	
		imbFlipperButtonMiddle.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
				horizontalscrollview.scrollTo(0,0);
				imbFlipperButtonLeft.setImageResource(R.drawable.pageindicator);
				imbFlipperButtonMiddle.setImageResource(R.drawable.pageindicatorselected);
				imbFlipperButtonRight.setImageResource(R.drawable.pageindicator);
				lytPtzController1.setVisibility(View.GONE);
				lytPtzController2.setVisibility(View.VISIBLE);
				lytPtzController3.setVisibility(View.GONE);
				// Opening the middle page marks brightness and contrast as selected without
				// showing their bars. The next tap on either one therefore takes the hide branch
				// and sets its bar to GONE.
				imbBrightnessControl.setSelected(true);
		    	imbContrastControl.setSelected(true);
			}
		});		
		imbFlipperButtonRight.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
				horizontalscrollview.scrollTo(0,0);
				imbFlipperButtonLeft.setImageResource(R.drawable.pageindicator);
				imbFlipperButtonMiddle.setImageResource(R.drawable.pageindicator);
				imbFlipperButtonRight.setImageResource(R.drawable.pageindicatorselected);
				lytPtzController1.setVisibility(View.GONE);
				lytPtzController2.setVisibility(View.GONE);
				lytPtzController3.setVisibility(View.VISIBLE);
			}
		});
	    
	    // Only looked up here. Their click and touch handlers are attached each time the popup is
	    // requested.
	    imbPtzUpControl=(ImageButton)findViewById(R.id.UpControl);
	    imbPtzDownControl=(ImageButton)findViewById(R.id.DownControl);
	    imbPtzLeftControl=(ImageButton)findViewById(R.id.LeftControl);
	    imbPtzRightControl=(ImageButton)findViewById(R.id.RightControl);
	    imbPtzCenterControl=(ImageButton)findViewById(R.id.CenterControl);
		imbVerticalPatrolOnControl=(ImageButton)findViewById(R.id.VerticalPatrolOnControl);
		imbVerticalPatrolOffControl=(ImageButton)findViewById(R.id.VerticalPatrolOffControl);
		imbHorizontalPatrolOnControl=(ImageButton)findViewById(R.id.HorizontalPatrolOnControl);
		imbHorizontalPatrolOffControl=(ImageButton)findViewById(R.id.HorizontalPatrolOffControl);
		imbFlipMirrorDefaultControl=(ImageButton)findViewById(R.id.FlipMirrorDefault);
		imbFlipControl=(ImageButton)findViewById(R.id.FlipControl);
		imbMirrorControl=(ImageButton)findViewById(R.id.MirrorControl);
		imbFlipMirrorControl=(ImageButton)findViewById(R.id.FlipMirrorControl);
		imbSnapshotControl=(ImageButton)findViewById(R.id.SnapshotControl);
		imbReslutionControl=(ImageButton)findViewById(R.id.ResolutionControl);
    	
		btnSetPreset1=(Button)findViewById(R.id.setpreset1);
		btnSetPreset2=(Button)findViewById(R.id.setpreset2);
		btnSetPreset3=(Button)findViewById(R.id.setpreset3);
		btnSetPreset4=(Button)findViewById(R.id.setpreset4);
		btnSetPreset5=(Button)findViewById(R.id.setpreset5);
		btnSetPreset6=(Button)findViewById(R.id.setpreset6);
		btnSetPreset7=(Button)findViewById(R.id.setpreset7);
		btnSetPreset8=(Button)findViewById(R.id.setpreset8);
		btnSetPreset9=(Button)findViewById(R.id.setpreset9);
	
	}
	
	/**
	 * Loads this camera's row by name. If AuthStatus is 0, a background role check runs and shows
	 * the popup on an administrator or operator answer. Otherwise the popup opens unless the
	 * stored role is "Visitor", ignoring case. All command listeners are then attached again,
	 * replacing the previous ones.
	 */
	private void displayPTZControlsPopup(String camName){
		int iAuthStatus=0;
		arrListPtzSingleCameraInfo.clear();
		arrListPtzSingleCameraInfo=dbFunctions.arrListGetPtzInfo("CameraName",camName);
		// Expects at least one row for the name and a numeric AuthStatus. get(0) is the row every
		// later handler reads.
		iAuthStatus = Integer.parseInt(arrListPtzSingleCameraInfo.get(0).get("AuthStatus"));
		if(iAuthStatus==0){
			// The camera address, web port, user name and password go into the query string of the
			// check_user and get_camera_params requests.
			String strAuthenticationUrl="http://"+arrListPtzSingleCameraInfo.get(0).get("IPAddress")+":"+arrListPtzSingleCameraInfo.get(0).get("WebPort")+"/check_user.cgi?user="+arrListPtzSingleCameraInfo.get(0).get("UserName")+"&pwd="+arrListPtzSingleCameraInfo.get(0).get("Password");
			String strParamsUrl="http://"+arrListPtzSingleCameraInfo.get(0).get("IPAddress")+":"+arrListPtzSingleCameraInfo.get(0).get("WebPort")+"/get_camera_params.cgi?user="+arrListPtzSingleCameraInfo.get(0).get("UserName")+"&pwd="+arrListPtzSingleCameraInfo.get(0).get("Password");
			new PtzControllerAuthCheck(strAuthenticationUrl,arrListPtzSingleCameraInfo.get(0).get("CameraId"),camName,strParamsUrl).execute();
		}else{
			if (!arrListPtzSingleCameraInfo.get(0).get("Authentication").equalsIgnoreCase("Visitor")) {
    			 lytPtzControls.setVisibility(View.VISIBLE);
    			 lytPtzController1.setVisibility(View.VISIBLE);
    			 lytPtzController2.setVisibility(View.GONE);
    			 lytPtzController3.setVisibility(View.GONE);
    			 imbFlipperButtonLeft.setImageResource(R.drawable.pageindicatorselected);
    			 imbFlipperButtonMiddle.setImageResource(R.drawable.pageindicator);
    			 imbFlipperButtonRight.setImageResource(R.drawable.pageindicator);
    			 txtSelectedCameraName.setText(camName);
    		}else{
    			libFunctions.vCustomToastDisplay(bMap,"You Dont have Admin Rights",this);
    		}
		}
		
		// Hold to move: ACTION_DOWN sends the direction's On command and ACTION_UP its Off
		// command. Other actions send nothing. Returning false leaves the clickable button's own
		// touch handling in place, and that handling keeps the rest of the gesture, including
		// ACTION_UP, coming to this listener.
		imbPtzUpControl.setOnTouchListener(new View.OnTouchListener() {	 
			@Override
			public boolean onTouch(View v, MotionEvent event) { 
			  int action = event.getAction();
				switch (action) {
					case MotionEvent.ACTION_DOWN:
						asyncHTTP=new AsyncHttpThread(FullScreenLiveVideo.this,"PtzAction");
						// replaceUrl fills the stored command template with the camera's IP
						// address, port, user name and password. The filled URL is then run as a
						// "PtzAction" task.
						asyncHTTP.execute("SetMotionState",libFunctions.replaceUrl(arrListPtzSingleCameraInfo.get(0).get("PTZ_Up_On").toString(), arrListPtzSingleCameraInfo.get(0).get("IPAddress").toString(),arrListPtzSingleCameraInfo.get(0).get("WebPort").toString(), arrListPtzSingleCameraInfo.get(0).get("UserName").toString(), arrListPtzSingleCameraInfo.get(0).get("Password").toString()));
						break;
					 case MotionEvent.ACTION_UP:
						 asyncHTTP=new AsyncHttpThread(FullScreenLiveVideo.this,"PtzAction");
						 asyncHTTP.execute("SetMotionState",libFunctions.replaceUrl(arrListPtzSingleCameraInfo.get(0).get("PTZ_Up_Off").toString(), arrListPtzSingleCameraInfo.get(0).get("IPAddress").toString(),arrListPtzSingleCameraInfo.get(0).get("WebPort").toString(), arrListPtzSingleCameraInfo.get(0).get("UserName").toString(), arrListPtzSingleCameraInfo.get(0).get("Password").toString()));
					 break;
					 default:
						 break;
				}	  
			return false;
			}
		});
		// Same press-and-release pattern, using the PTZ_Down_On and PTZ_Down_Off templates.
		imbPtzDownControl.setOnTouchListener(new View.OnTouchListener() {	 
			@Override
			public boolean onTouch(View v, MotionEvent event) { 
			  int action = event.getAction();
				switch (action) {
					case MotionEvent.ACTION_DOWN:
						asyncHTTP=new AsyncHttpThread(FullScreenLiveVideo.this,"PtzAction");
						asyncHTTP.execute("SetMotionState",libFunctions.replaceUrl(arrListPtzSingleCameraInfo.get(0).get("PTZ_Down_On").toString(), arrListPtzSingleCameraInfo.get(0).get("IPAddress").toString(),arrListPtzSingleCameraInfo.get(0).get("WebPort").toString(), arrListPtzSingleCameraInfo.get(0).get("UserName").toString(), arrListPtzSingleCameraInfo.get(0).get("Password").toString()));
						break;
					 case MotionEvent.ACTION_UP:
						 asyncHTTP=new AsyncHttpThread(FullScreenLiveVideo.this,"PtzAction");
						 asyncHTTP.execute("SetMotionState",libFunctions.replaceUrl(arrListPtzSingleCameraInfo.get(0).get("PTZ_Down_Off").toString(), arrListPtzSingleCameraInfo.get(0).get("IPAddress").toString(),arrListPtzSingleCameraInfo.get(0).get("WebPort").toString(), arrListPtzSingleCameraInfo.get(0).get("UserName").toString(), arrListPtzSingleCameraInfo.get(0).get("Password").toString()));
					 break;
					 default:
						 break;
				}	  
			return false;
			}
		});
		// Same press-and-release pattern, using the PTZ_Left_On and PTZ_Left_Off templates.
		imbPtzLeftControl.setOnTouchListener(new View.OnTouchListener() {	 
			@Override
			public boolean onTouch(View v, MotionEvent event) { 
			  int action = event.getAction();
				switch (action) {
					case MotionEvent.ACTION_DOWN:
						asyncHTTP=new AsyncHttpThread(FullScreenLiveVideo.this,"PtzAction");
						asyncHTTP.execute("SetMotionState",libFunctions.replaceUrl(arrListPtzSingleCameraInfo.get(0).get("PTZ_Left_On").toString(), arrListPtzSingleCameraInfo.get(0).get("IPAddress").toString(),arrListPtzSingleCameraInfo.get(0).get("WebPort").toString(), arrListPtzSingleCameraInfo.get(0).get("UserName").toString(), arrListPtzSingleCameraInfo.get(0).get("Password").toString()));
						break;
					 case MotionEvent.ACTION_UP:
						 asyncHTTP=new AsyncHttpThread(FullScreenLiveVideo.this,"PtzAction");
						 asyncHTTP.execute("SetMotionState",libFunctions.replaceUrl(arrListPtzSingleCameraInfo.get(0).get("PTZ_Left_Off").toString(), arrListPtzSingleCameraInfo.get(0).get("IPAddress").toString(),arrListPtzSingleCameraInfo.get(0).get("WebPort").toString(), arrListPtzSingleCameraInfo.get(0).get("UserName").toString(), arrListPtzSingleCameraInfo.get(0).get("Password").toString()));
					 break;
					 default:
						 break;
				}	  
			  return false;
			}
		});
		// Same press-and-release pattern, using the PTZ_Right_On and PTZ_Right_Off templates.
		imbPtzRightControl.setOnTouchListener(new View.OnTouchListener() {	 
			@Override
			public boolean onTouch(View v, MotionEvent event) { 
			  int action = event.getAction();
				switch (action) {
					case MotionEvent.ACTION_DOWN:
						asyncHTTP=new AsyncHttpThread(FullScreenLiveVideo.this,"PtzAction");
						asyncHTTP.execute("SetMotionState",libFunctions.replaceUrl(arrListPtzSingleCameraInfo.get(0).get("PTZ_Right_On").toString(), arrListPtzSingleCameraInfo.get(0).get("IPAddress").toString(),arrListPtzSingleCameraInfo.get(0).get("WebPort").toString(), arrListPtzSingleCameraInfo.get(0).get("UserName").toString(), arrListPtzSingleCameraInfo.get(0).get("Password").toString()));
						break;
					 case MotionEvent.ACTION_UP:
						 asyncHTTP=new AsyncHttpThread(FullScreenLiveVideo.this,"PtzAction");
						 asyncHTTP.execute("SetMotionState",libFunctions.replaceUrl(arrListPtzSingleCameraInfo.get(0).get("PTZ_Right_Off").toString(), arrListPtzSingleCameraInfo.get(0).get("IPAddress").toString(),arrListPtzSingleCameraInfo.get(0).get("WebPort").toString(), arrListPtzSingleCameraInfo.get(0).get("UserName").toString(), arrListPtzSingleCameraInfo.get(0).get("Password").toString()));
					 break;
					 default:
						 break;
				}	  
			  return false;
			}
		});
		
		seekBarZoomControl.setOnSeekBarChangeListener(new OnSeekBarChangeListener()  
	    {
	        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	        {   
	        	iZoomControlValue =progress;
	        }
	        public void onStartTrackingTouch(SeekBar seekBar) {             
	        }
	        // Only the direction is sent, not the amount. Releasing at 72 sends PTZ_Zoom and
	        // releasing at 30 sends PTZ_ZoomOut; 50 itself counts as zoom in.
	        public void onStopTrackingTouch(SeekBar seekBar)
	        {
	        	if(iZoomControlValue >=50){
	        		asyncHTTP=new AsyncHttpThread(FullScreenLiveVideo.this,"PtzAction");
					asyncHTTP.execute("SetMotionState",libFunctions.replaceUrl(arrListPtzSingleCameraInfo.get(0).get("PTZ_Zoom").toString(), arrListPtzSingleCameraInfo.get(0).get("IPAddress").toString(),arrListPtzSingleCameraInfo.get(0).get("WebPort").toString(),arrListPtzSingleCameraInfo.get(0).get("UserName").toString(), arrListPtzSingleCameraInfo.get(0).get("Password").toString()));
	        	}else if(iZoomControlValue <50){
	        		asyncHTTP=new AsyncHttpThread(FullScreenLiveVideo.this,"PtzAction");
					asyncHTTP.execute("SetMotionState",libFunctions.replaceUrl(arrListPtzSingleCameraInfo.get(0).get("PTZ_ZoomOut").toString(), arrListPtzSingleCameraInfo.get(0).get("IPAddress").toString(),arrListPtzSingleCameraInfo.get(0).get("WebPort").toString(), arrListPtzSingleCameraInfo.get(0).get("UserName").toString(), arrListPtzSingleCameraInfo.get(0).get("Password").toString()));
	        	}
	        }
	    });
		
		seekBarBrightness.setOnSeekBarChangeListener(new OnSeekBarChangeListener()  
	    {
	        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	        {   
	        	iBrightnessValue =progress;
	        }
	        public void onStartTrackingTouch(SeekBar seekBar) {             
	        }
	        // The raw progress is appended to the Brightness template. A release at 128 sends the
	        // template followed by "128".
	        public void onStopTrackingTouch(SeekBar seekBar)
	        {
        		asyncHTTP=new AsyncHttpThread(FullScreenLiveVideo.this,"PtzAction");
				asyncHTTP.execute("SetMotionState",libFunctions.replaceUrl(arrListPtzSingleCameraInfo.get(0).get("Brightness").toString()+iBrightnessValue, arrListPtzSingleCameraInfo.get(0).get("IPAddress").toString(),arrListPtzSingleCameraInfo.get(0).get("WebPort").toString(),arrListPtzSingleCameraInfo.get(0).get("UserName").toString(), arrListPtzSingleCameraInfo.get(0).get("Password").toString()));
	        		 
	      		}
	    });
		
		seekBarContrast.setOnSeekBarChangeListener(new OnSeekBarChangeListener()  
	    {
	        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	        {   
	        	iContrastValue =progress;
	        }
	        public void onStartTrackingTouch(SeekBar seekBar)
	        {             
	        }
	        // Same as brightness: the Contrast template is followed by the last progress value.
	        public void onStopTrackingTouch(SeekBar seekBar)
	        {
	        	asyncHTTP=new AsyncHttpThread(FullScreenLiveVideo.this,"PtzAction");
				asyncHTTP.execute("SetMotionState",libFunctions.replaceUrl(arrListPtzSingleCameraInfo.get(0).get("Contrast").toString()+iContrastValue, arrListPtzSingleCameraInfo.get(0).get("IPAddress").toString(),arrListPtzSingleCameraInfo.get(0).get("WebPort").toString(),arrListPtzSingleCameraInfo.get(0).get("UserName").toString(), arrListPtzSingleCameraInfo.get(0).get("Password").toString()));
	        		 
	        }
	    });
		// The center, patrol and preset buttons are routed to this activity's onClick, which reads
		// the row loaded above.
		imbPtzCenterControl.setOnClickListener(this);
		imbVerticalPatrolOnControl.setOnClickListener(this);
		imbVerticalPatrolOffControl.setOnClickListener(this);
		imbHorizontalPatrolOnControl.setOnClickListener(this);
		imbHorizontalPatrolOffControl.setOnClickListener(this);
	    btnSetPreset1.setOnClickListener(this);
		btnSetPreset2.setOnClickListener(this);
		btnSetPreset3.setOnClickListener(this);
		btnSetPreset4.setOnClickListener(this);
		btnSetPreset5.setOnClickListener(this);
		btnSetPreset6.setOnClickListener(this);
		btnSetPreset7.setOnClickListener(this);
		btnSetPreset8.setOnClickListener(this);
		btnSetPreset9.setOnClickListener(this);
		
		imbFlipMirrorDefaultControl=(ImageButton)findViewById(R.id.FlipMirrorDefault);
		imbFlipControl=(ImageButton)findViewById(R.id.FlipControl);
		imbMirrorControl=(ImageButton)findViewById(R.id.MirrorControl);
		imbFlipMirrorControl=(ImageButton)findViewById(R.id.FlipMirrorControl);
		imbSnapshotControl=(ImageButton)findViewById(R.id.SnapshotControl);
		imbReslutionControl=(ImageButton)findViewById(R.id.ResolutionControl);
		
		// The flip, mirror, snapshot and resolution buttons are looked up again by the same ids
		// and also routed to onClick.
		imbFlipMirrorDefaultControl.setOnClickListener(this);
		imbFlipControl.setOnClickListener(this);
		imbMirrorControl.setOnClickListener(this);
		imbFlipMirrorControl.setOnClickListener(this);
		imbSnapshotControl.setOnClickListener(this);
		imbReslutionControl.setOnClickListener(this);
		
	}
	
	
	@Override
	public void onClick(View v) {
		
		 switch (v.getId()) {
		  case R.id.CenterControl: 
		  	asyncHTTP=new AsyncHttpThread(this,"PtzAction");
		  	asyncHTTP.execute("SetMotionState",libFunctions.replaceUrl(arrListPtzSingleCameraInfo.get(0).get("PTZ_Center").toString(), arrListPtzSingleCameraInfo.get(0).get("IPAddress").toString(),arrListPtzSingleCameraInfo.get(0).get("WebPort").toString(), arrListPtzSingleCameraInfo.get(0).get("UserName").toString(), arrListPtzSingleCameraInfo.get(0).get("Password").toString())); 
		  	                        	
		  break;
		  case R.id.VerticalPatrolOnControl: 
		  	asyncHTTP=new AsyncHttpThread(this,"PtzAction");
		  	asyncHTTP.execute("SetMotionState",libFunctions.replaceUrl(arrListPtzSingleCameraInfo.get(0).get("Verticalpatrol_On").toString(), arrListPtzSingleCameraInfo.get(0).get("IPAddress").toString(),arrListPtzSingleCameraInfo.get(0).get("WebPort").toString(), arrListPtzSingleCameraInfo.get(0).get("UserName").toString(), arrListPtzSingleCameraInfo.get(0).get("Password").toString()));                   	
		  break;
		  case R.id.VerticalPatrolOffControl: 
		    	asyncHTTP=new AsyncHttpThread(this,"PtzAction");
			  	asyncHTTP.execute("SetMotionState",libFunctions.replaceUrl(arrListPtzSingleCameraInfo.get(0).get("Verticalpatrol_Off").toString(), arrListPtzSingleCameraInfo.get(0).get("IPAddress").toString(),arrListPtzSingleCameraInfo.get(0).get("WebPort").toString(), arrListPtzSingleCameraInfo.get(0).get("UserName").toString(), arrListPtzSingleCameraInfo.get(0).get("Password").toString()));                     	
		  break;
		  case R.id.HorizontalPatrolOnControl: 
		    	asyncHTTP=new AsyncHttpThread(this,"PtzAction");
			  	asyncHTTP.execute("SetMotionState",libFunctions.replaceUrl(arrListPtzSingleCameraInfo.get(0).get("Horizontalpatrol_On").toString(), arrListPtzSingleCameraInfo.get(0).get("IPAddress").toString(),arrListPtzSingleCameraInfo.get(0).get("WebPort").toString(), arrListPtzSingleCameraInfo.get(0).get("UserName").toString(), arrListPtzSingleCameraInfo.get(0).get("Password").toString()));                     	
		  break;
		  case R.id.HorizontalPatrolOffControl: 
		    	asyncHTTP=new AsyncHttpThread(this,"PtzAction");
			  	asyncHTTP.execute("SetMotionState",libFunctions.replaceUrl(arrListPtzSingleCameraInfo.get(0).get("Horizontalpatrol_Off").toString(), arrListPtzSingleCameraInfo.get(0).get("IPAddress").toString(),arrListPtzSingleCameraInfo.get(0).get("WebPort").toString(), arrListPtzSingleCameraInfo.get(0).get("UserName").toString(), arrListPtzSingleCameraInfo.get(0).get("Password").toString()));                     	
		  break;
		  // The four flip and mirror buttons share the FlipMirror template and differ only in the
		  // digit appended: 0 for default, 1 for flip, 2 for mirror, 3 for both.
		  case R.id.FlipMirrorDefault: 
		    	asyncHTTP=new AsyncHttpThread(this,"PtzAction");
			  	asyncHTTP.execute("SetMotionState",libFunctions.replaceUrl(arrListPtzSingleCameraInfo.get(0).get("FlipMirror").toString()+"0", arrListPtzSingleCameraInfo.get(0).get("IPAddress").toString(),arrListPtzSingleCameraInfo.get(0).get("WebPort").toString(), arrListPtzSingleCameraInfo.get(0).get("UserName").toString(), arrListPtzSingleCameraInfo.get(0).get("Password").toString()));                    	
		  break;
		  case R.id.FlipControl: 
		    	asyncHTTP=new AsyncHttpThread(this,"PtzAction");
			  	asyncHTTP.execute("SetMotionState",libFunctions.replaceUrl(arrListPtzSingleCameraInfo.get(0).get("FlipMirror").toString()+"1", arrListPtzSingleCameraInfo.get(0).get("IPAddress").toString(),arrListPtzSingleCameraInfo.get(0).get("WebPort").toString(), arrListPtzSingleCameraInfo.get(0).get("UserName").toString(), arrListPtzSingleCameraInfo.get(0).get("Password").toString()));                    	
		  break;
		  case R.id.MirrorControl: 
		    	asyncHTTP=new AsyncHttpThread(this,"PtzAction");
			  	asyncHTTP.execute("SetMotionState",libFunctions.replaceUrl(arrListPtzSingleCameraInfo.get(0).get("FlipMirror").toString()+"2", arrListPtzSingleCameraInfo.get(0).get("IPAddress").toString(),arrListPtzSingleCameraInfo.get(0).get("WebPort").toString(), arrListPtzSingleCameraInfo.get(0).get("UserName").toString(), arrListPtzSingleCameraInfo.get(0).get("Password").toString()));        	
		  break;
		  case R.id.FlipMirrorControl: 
		    	asyncHTTP=new AsyncHttpThread(this,"PtzAction");
			  	asyncHTTP.execute("SetMotionState",libFunctions.replaceUrl(arrListPtzSingleCameraInfo.get(0).get("FlipMirror").toString()+"3", arrListPtzSingleCameraInfo.get(0).get("IPAddress").toString(),arrListPtzSingleCameraInfo.get(0).get("WebPort").toString(), arrListPtzSingleCameraInfo.get(0).get("UserName").toString(), arrListPtzSingleCameraInfo.get(0).get("Password").toString()));        
		  break;
		  case R.id.SnapshotControl: 
			  // Only drops the reference. An earlier snapshot task is not cancelled, and a new one
			  // always starts.
			  if(snapshotprogress!=null){
					snapshotprogress=null;
				}
				snapshotprogress=new Snapshot(this);
				// Passes the camera name, the filled Snapshot_160x120 URL and the snapshot folder
				// held by libFunctions to the snapshot task.
				snapshotprogress.execute(arrListPtzSingleCameraInfo.get(0).get("CameraName").toString(),libFunctions.replaceUrl(arrListPtzSingleCameraInfo.get(0).get("Snapshot_160x120").toString(), arrListPtzSingleCameraInfo.get(0).get("IPAddress").toString(),arrListPtzSingleCameraInfo.get(0).get("WebPort").toString(), arrListPtzSingleCameraInfo.get(0).get("UserName").toString(), arrListPtzSingleCameraInfo.get(0).get("Password").toString()),libFunctions.snapshotFolder.toString());
		  break;
		  case R.id.ResolutionControl: 
		  // As with snapshot, the old Resolution reference is dropped without cancelling. The new
		  // task gets the clicked view, the camera rows, this activity, the camera name and the
		  // record toggle.
		  if(resolution!=null){
				resolution=null;
			}
			resolution=new Resolution(v,arrListPtzSingleCameraInfo,FullScreenLiveVideo.this,strCameraName,btnRecordView);
			resolution.execute();
		  break;
		  // Preset n appends 29 + 2n to the Preset template, which gives the odd codes 31 through
		  // 47. For example, preset 5 gives 29 + 10 = 39.
		  case R.id.setpreset1: 
				asyncHTTP=new AsyncHttpThread(this,"PtzAction");
				asyncHTTP.execute("SetMotionState",libFunctions.replaceUrl(arrListPtzSingleCameraInfo.get(0).get("Preset").toString()+"31", arrListPtzSingleCameraInfo.get(0).get("IPAddress").toString(),arrListPtzSingleCameraInfo.get(0).get("WebPort").toString(), arrListPtzSingleCameraInfo.get(0).get("UserName").toString(), arrListPtzSingleCameraInfo.get(0).get("Password").toString()));                     	
		  break;
		 case R.id.setpreset2: 
			asyncHTTP=new AsyncHttpThread(this,"PtzAction");
			asyncHTTP.execute("SetMotionState",libFunctions.replaceUrl(arrListPtzSingleCameraInfo.get(0).get("Preset").toString()+"33", arrListPtzSingleCameraInfo.get(0).get("IPAddress").toString(),arrListPtzSingleCameraInfo.get(0).get("WebPort").toString(), arrListPtzSingleCameraInfo.get(0).get("UserName").toString(), arrListPtzSingleCameraInfo.get(0).get("Password").toString()));                     	
		 break;
		 case R.id.setpreset3: 
		  	asyncHTTP=new AsyncHttpThread(this,"PtzAction");
			asyncHTTP.execute("SetMotionState",libFunctions.replaceUrl(arrListPtzSingleCameraInfo.get(0).get("Preset").toString()+"35", arrListPtzSingleCameraInfo.get(0).get("IPAddress").toString(),arrListPtzSingleCameraInfo.get(0).get("WebPort").toString(), arrListPtzSingleCameraInfo.get(0).get("UserName").toString(), arrListPtzSingleCameraInfo.get(0).get("Password").toString()));                     	
		 break;
		 case R.id.setpreset4: 
			asyncHTTP=new AsyncHttpThread(this,"PtzAction");
			asyncHTTP.execute("SetMotionState",libFunctions.replaceUrl(arrListPtzSingleCameraInfo.get(0).get("Preset").toString()+"37", arrListPtzSingleCameraInfo.get(0).get("IPAddress").toString(),arrListPtzSingleCameraInfo.get(0).get("WebPort").toString(), arrListPtzSingleCameraInfo.get(0).get("UserName").toString(), arrListPtzSingleCameraInfo.get(0).get("Password").toString()));                     	
		 break;
		 case R.id.setpreset5: 
			asyncHTTP=new AsyncHttpThread(this,"PtzAction");
			asyncHTTP.execute("SetMotionState",libFunctions.replaceUrl(arrListPtzSingleCameraInfo.get(0).get("Preset").toString()+"39", arrListPtzSingleCameraInfo.get(0).get("IPAddress").toString(),arrListPtzSingleCameraInfo.get(0).get("WebPort").toString(), arrListPtzSingleCameraInfo.get(0).get("UserName").toString(), arrListPtzSingleCameraInfo.get(0).get("Password").toString()));                     	
		 break;
		 case R.id.setpreset6: 
			asyncHTTP=new AsyncHttpThread(this,"PtzAction");
			asyncHTTP.execute("SetMotionState",libFunctions.replaceUrl(arrListPtzSingleCameraInfo.get(0).get("Preset").toString()+"41", arrListPtzSingleCameraInfo.get(0).get("IPAddress").toString(),arrListPtzSingleCameraInfo.get(0).get("WebPort").toString(), arrListPtzSingleCameraInfo.get(0).get("UserName").toString(), arrListPtzSingleCameraInfo.get(0).get("Password").toString()));                     	
		 break;
		 case R.id.setpreset7: 
			asyncHTTP=new AsyncHttpThread(this,"PtzAction");
			asyncHTTP.execute("SetMotionState",libFunctions.replaceUrl(arrListPtzSingleCameraInfo.get(0).get("Preset").toString()+"43", arrListPtzSingleCameraInfo.get(0).get("IPAddress").toString(),arrListPtzSingleCameraInfo.get(0).get("WebPort").toString(), arrListPtzSingleCameraInfo.get(0).get("UserName").toString(), arrListPtzSingleCameraInfo.get(0).get("Password").toString()));                     	
		 break;
		 case R.id.setpreset8: 
			asyncHTTP=new AsyncHttpThread(this,"PtzAction");
			asyncHTTP.execute("SetMotionState",libFunctions.replaceUrl(arrListPtzSingleCameraInfo.get(0).get("Preset").toString()+"45", arrListPtzSingleCameraInfo.get(0).get("IPAddress").toString(),arrListPtzSingleCameraInfo.get(0).get("WebPort").toString(), arrListPtzSingleCameraInfo.get(0).get("UserName").toString(), arrListPtzSingleCameraInfo.get(0).get("Password").toString()));                     	
		 break;
		 case R.id.setpreset9: 
			asyncHTTP=new AsyncHttpThread(this,"PtzAction");
			asyncHTTP.execute("SetMotionState",libFunctions.replaceUrl(arrListPtzSingleCameraInfo.get(0).get("Preset").toString()+"47", arrListPtzSingleCameraInfo.get(0).get("IPAddress").toString(),arrListPtzSingleCameraInfo.get(0).get("WebPort").toString(), arrListPtzSingleCameraInfo.get(0).get("UserName").toString(), arrListPtzSingleCameraInfo.get(0).get("Password").toString()));                     	
		 break;
		 }
		
	}

	/**
	 * For each of the three tracked tasks in turn, a PENDING or RUNNING task has its progress
	 * dialog dismissed if showing and is then cancelled with interruption. FINISHED tasks are left
	 * alone. Requests whose references were overwritten by later clicks are not reached.
	 */
	public void cancelOngoingAsynch(){
		
        if( asyncHTTP!= null){  
           if(asyncHTTP.getStatus()==AsyncTask.Status.RUNNING){
        	   if(asyncHTTP!=null && asyncHTTP.mdialog!=null&&asyncHTTP.mdialog.isShowing()){
        		   asyncHTTP.mdialog.dismiss();
        	   }
              asyncHTTP.cancel(true); 
           }
           else if(asyncHTTP.getStatus()== AsyncTask.Status.PENDING){
        	   if(asyncHTTP!=null && asyncHTTP.mdialog!=null && asyncHTTP.mdialog.isShowing()){
        		   asyncHTTP.mdialog.dismiss();
        	   }
        	   asyncHTTP.cancel(true); 
           }
           else if(asyncHTTP.getStatus()== AsyncTask.Status.FINISHED){

           }
         }
		
        if( resolution!= null){  
           if(resolution.getStatus()==AsyncTask.Status.RUNNING){
        	   // A short "Running!!" toast appears only when the resolution task was still running
        	   // at cancel time.
        	   Toast.makeText(getApplicationContext(), "Running!!", Toast.LENGTH_SHORT).show();
        	   if(resolution!=null && resolution.mdialog!=null&&resolution.mdialog.isShowing()){
        		   resolution.mdialog.dismiss();
        	   }
        	   resolution.cancel(true); 
           }
           else if(resolution.getStatus()== AsyncTask.Status.PENDING){
        	   if(resolution!=null && resolution.mdialog!=null && resolution.mdialog.isShowing()){
        		   resolution.mdialog.dismiss();
        	   }
        	   resolution.cancel(true); 
           }
           else if(resolution.getStatus()== AsyncTask.Status.FINISHED){

           }
         }
		
		// Same cancel rule for the snapshot task.
		if(snapshotprogress!=null){
			if(snapshotprogress.getStatus()==AsyncTask.Status.RUNNING){
				if(snapshotprogress!=null && snapshotprogress.mdialog!=null&&snapshotprogress.mdialog.isShowing()){
					snapshotprogress.mdialog.dismiss();
				}
				snapshotprogress.cancel(true); 
			}
		    else if(snapshotprogress.getStatus()== AsyncTask.Status.PENDING){
		    	if(snapshotprogress!=null && snapshotprogress.mdialog!=null && snapshotprogress.mdialog.isShowing()){
		    		snapshotprogress.mdialog.dismiss();
		    	}
		    	snapshotprogress.cancel(true); 
		    }
		}
	}
	
	/**
	 * Asks the camera for the current user's role, then shows the popup or refuses it. The
	 * progress dialog is built and shown on the UI thread, the request runs in doInBackground, and
	 * onPostExecute acts on the answer back on the UI thread.
	 */
	class PtzControllerAuthCheck extends AsyncTask<String, Void, Void>
	  {
		String authUrl,strCamId,strCamName,strParamsUrl;
		ProgressDialog dialog;
		String strAuthValue;
		
		
		public PtzControllerAuthCheck(String strAuthenticationUrl, String _strCamId, String _strCamName,
				String _strParamsUrl) {
			authUrl = strAuthenticationUrl;
			strCamId = _strCamId;
			strCamName = _strCamName;
			strParamsUrl = _strParamsUrl;
			// The dialog is created with this activity as its context while still on the UI
			// thread, before the task starts.
			dialog = new ProgressDialog(FullScreenLiveVideo.this);
		}
		
		@Override protected void onPreExecute() {
    // The user can dismiss the wait dialog by touching outside it; the check keeps running in the
    // background.
    dialog.setTitle(Html.fromHtml("<b>Please wait<b>")); dialog.setMessage(Html.fromHtml("<big><b> Checking for Authentication </b></big>")); dialog.show(); dialog.setCanceledOnTouchOutside(true);
    super.onPreExecute();
   }

	@Override
	protected Void doInBackground(String... params) {
	 	// A local helper used only for this blocking call. It hides the asyncHTTP field, so
	 	// cancelOngoingAsynch never sees it.
	 	AsyncHttpThread asyncHTTP= new AsyncHttpThread();
	 	// Reads the user name and password from the shared row list on the worker thread. If the
	 	// popup is requested again first, that list is replaced.
	 	strAuthValue = asyncHTTP.strCameraCGIParamsAuthentication(authUrl,"pri",arrListPtzSingleCameraInfo.get(0).get("UserName"),arrListPtzSingleCameraInfo.get(0).get("Password"));
		return null;   
	}
	
	/**
	 * "3" stores administrator and "2" stores operator, and both open the popup on its first page.
	 * "1" or "Unauthorized" stores visitor and shows a toast. Any other string does nothing. A
	 * null answer shows the toast without storing a role.
	 */
	@Override protected void onPostExecute(Void result) {
     super.onPostExecute(result); 
     dialog.dismiss();
     if(strAuthValue!=null){
    	 if(strAuthValue.equals("3")){
    		 //Administrator
    		 dbFunctions.iUpdateCamera("CameraDetails","Authentication","administrator","CameraId",strCamId,1);
    		 lytPtzControls.setVisibility(View.VISIBLE);
    		 lytPtzController1.setVisibility(View.VISIBLE);
    		 imbFlipperButtonLeft.setImageResource(R.drawable.pageindicatorselected);
    		 imbFlipperButtonMiddle.setImageResource(R.drawable.pageindicator);
    		 imbFlipperButtonRight.setImageResource(R.drawable.pageindicator);
    		 txtSelectedCameraName.setText(strCamName);
    		 
    	 }else if(strAuthValue.equals("2")){
    		 //Operator
    		 dbFunctions.iUpdateCamera("CameraDetails","Authentication","operator","CameraId",strCamId,1);
    		 lytPtzControls.setVisibility(View.VISIBLE);
    		 lytPtzController1.setVisibility(View.VISIBLE);
    		 imbFlipperButtonLeft.setImageResource(R.drawable.pageindicatorselected);
    		 imbFlipperButtonMiddle.setImageResource(R.drawable.pageindicator);
    		 imbFlipperButtonRight.setImageResource(R.drawable.pageindicator);
    		 txtSelectedCameraName.setText(strCamName);
    	 }else if(strAuthValue.equals("1") || strAuthValue.equals("Unauthorized")){
    		//Visitor Mode
    		 dbFunctions.iUpdateCamera("CameraDetails","Authentication","visitor","CameraId",strCamId,1);
    		 libFunctions.vCustomToastDisplay(bMap,"You don't have admin rights for Advanced Settings",FullScreenLiveVideo.this); 
    	 }
    	 
     }else{
    	 //Visitor Mode
    	 libFunctions.vCustomToastDisplay(bMap,"You don't have admin rights for Advanced Settings",FullScreenLiveVideo.this); 
    	 
     }
    
}		
	}
}
