package com.fs.smms;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fs.smms.custommenu.ActionItem;
import com.fs.smms.custommenu.QuickAction;
import java.util.ArrayList;
import java.util.HashMap;

public class LiveVideo extends Activity implements OnTouchListener, OnClickListener
{

    DBFunctions 		dbFunctions        = new DBFunctions(this);
    LibraryFunctions 	libFunctions	   = new LibraryFunctions();
    AsyncHttpThread     asyncHTTP;

    Intent 			intent;
    Boolean 		boolAllowControlAcces 	= false, 
                    boolAllowControlAcces2 	= false,
                    boolAllowControlAcces3  = false,
                    boolAllowControlAcces4  = false;

    RelativeLayout 	lytmainContainer, lytTopLeft, lytTopRight, lytBottomLeft, lytBottomRight,
                    lytListView, lytListViewTitle, lytPtzControls;

    RelativeLayout lytMediaController1, lytMediaController2, lytMediaController3, lytMediaController4;

    LinearLayout 	lytPtzController1, lytPtzController2, lytPtzController3;

    ImageView 		imView1, imView2, imView3, imView4;
    ListView 		listLiveCams;
    TextView 		txtSelectedCameraName, txtTopLeft, txtTopRight, txtBottomLeft, txtBottomRight;
    ToggleButton 	btnRecordView1, btnRecordView2, btnRecordView3, btnRecordView4;
    ToggleButton 	btnAudioView1, btnAudioView2, btnAudioView3, btnAudioView4;
    ToggleButton 	btnMotionView1, btnMotionView2, btnMotionView3, btnMotionView4;
    ToggleButton 	btnListViewer;

    Button 			btnSetPreset1, btnSetPreset2, btnSetPreset3,
                    btnSetPreset4, btnSetPreset5, btnSetPreset6,
                    btnSetPreset7, btnSetPreset8, btnSetPreset9;

    ImageButton 	imbPtzUpControl, imbPtzDownControl, imbPtzLeftControl, imbPtzRightControl, imbPtzCenterControl;
    ImageButton 	imbVerticalPatrolOnControl, imbVerticalPatrolOffControl,
                    imbHorizontalPatrolOnControl, imbHorizontalPatrolOffControl;
    ImageButton 	imbFlipMirrorDefaultControl, imbFlipControl, imbMirrorControl, imbFlipMirrorControl,
                    imbSnapshotControl, imbReslutionControl;
    ImageButton 	imbFlipperButtonLeft, imbFlipperButtonMiddle, imbFlipperButtonRight;

    SeekBar 		seekBarZoomControl, seekBarBrightness, seekBarContrast;
    int 			iZoomControlValue, iBrightnessValue, iContrastValue;

    QuickAction 	quickAction;
    ActionItem 		res_STYLE1, res_STYLE2, res_STYLE3, res_STYLE4;

    LayoutInflater 	Viewinflater;

    Animation 		animationSlideUpOut1, animationSlideDownIn1;
    Animation 		animationSlideUpOut2, animationSlideDownIn2;
    Animation 		animationSlideUpOut3, animationSlideDownIn3;
    Animation 		animationSlideUpOut4, animationSlideDownIn4;

    AdapterListView adapterListView;

    Bitmap 			bMap;
    BitmapFactory.Options opts = new BitmapFactory.Options();

    String 			stringLayoutMode, stringFolderLocation, strMediaControlVisibilty, strAspectRatio;
    int 			intScreenHeight, intScreenWidth, intHalfScreenWidth;
    String 			selectedView, processStatus;
    String 			strCameraName1, strCameraName2, strCameraName3, strCameraName4;

    boolean 		lytMediaControllerAnim1 = false, lytMediaControllerAnim2 = false, 
                    lytMediaControllerAnim3 = false, lytMediaControllerAnim4 = false;



    DBFunctions objDbDunction	   				 = new DBFunctions(this);
    ArrayList<HashMap<String, String>> arrListCameraInfo 			 = new ArrayList<HashMap<String, String>>(); 
    ArrayList<HashMap<String, String>> arrListPtzSingleCameraInfo    = new ArrayList<HashMap<String, String>>();

    private GestureDetector mGestureDetector;

    Messenger messenger = null;
    final Messenger mMessenger = new Messenger(new IncomingHandler());

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.livevideo);

        if (android.os.Build.VERSION.SDK_INT > 9) 
        {
            StrictMode.ThreadPolicy policy = 
                new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        processStatus = "idle";

        //Change the configuration of opts object
        opts.inDither = false;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        opts.inTempStorage = new byte[32 * 1024];

        //Calculate Screen Height & Width
        DisplayMetrics displaymetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        intScreenHeight = displaymetrics.heightPixels;
        intScreenWidth = displaymetrics.widthPixels;

        bMap = BitmapFactory.decodeResource(getResources(), R.drawable.information_16);

        System.gc();

        /* Read SharedPreferences of LayoutMode & Storage Folder */

        if(libFunctions.checkDeviceType(this).equals("str_tablandscape"))
        {
            stringLayoutMode        = libFunctions.readStringSharedPrefernce("LayoutMode", "Quad", this);
        }
        else
        {
            stringLayoutMode        = libFunctions.readStringSharedPrefernce("LayoutMode", "Dual", this);
        }

        stringFolderLocation = libFunctions.readStringSharedPrefernce("storagelocation", "/mnt/sdcard/SMMS", this);
        strAspectRatio 		 = libFunctions.readStringSharedPrefernce("aspectratio", "false", this);
        strMediaControlVisibilty = libFunctions.readStringSharedPrefernce("mediacntrlVisibilty", "false", this);

        libFunctions.createSnapshotVideoFolder(stringFolderLocation, this);

        lytListView 		= (RelativeLayout) findViewById(R.id.ListViewLayout);
        listLiveCams 		= (ListView) findViewById(R.id.listData);		
        lytListViewTitle 	= (RelativeLayout) findViewById(R.id.LiveViewTitle);

        mGestureDetector = new GestureDetector( this, new SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e)
            {

                if(selectedView.equals("View1"))
                {
                    if(strCameraName1 != null)
                    {
                        displayDeleteDialog(1, strCameraName1);
                    }
                    else
                    {
                        Bitmap bMap = BitmapFactory.decodeResource(getResources(), R.drawable.alert);
                        libFunctions.vCustomToastDisplay(bMap, "Please wait !!! Loading the Camera feed", LiveVideo.this);

                    }
                }
                else if(selectedView.equals("View2"))
                {
                    if(strCameraName2 != null)
                    {
                        displayDeleteDialog(2, strCameraName2);
                    }
                    else
                    {
                        Bitmap bMap = BitmapFactory.decodeResource(getResources(), R.drawable.alert);
                        libFunctions.vCustomToastDisplay(bMap, "Please wait !!! Loading the Camera feed", LiveVideo.this);

                    }

                }
                else if(selectedView.equals("View3"))
                {
                    if(strCameraName3 != null)
                    {
                        displayDeleteDialog(3, strCameraName3);
                    }
                    else
                    {
                        Bitmap bMap = BitmapFactory.decodeResource(getResources(), R.drawable.alert);
                        libFunctions.vCustomToastDisplay(bMap, "Please wait !!! Loading the Camera feed", LiveVideo.this);

                    }

                }
                else if(selectedView.equals("View4"))
                {
                    if(strCameraName4 != null)
                    {
                        displayDeleteDialog(4, strCameraName4);
                    }
                    else
                    {
                        Bitmap bMap = BitmapFactory.decodeResource(getResources(), R.drawable.alert);
                        libFunctions.vCustomToastDisplay(bMap, "Please wait !!! Loading the Camera feed", LiveVideo.this);
                    }
                }
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) 
            {
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e)
            {
                if(selectedView.equals("View1"))
                {
                    if(boolAllowControlAcces)
                    {

                        if(!txtTopLeft.isShown())
                        {
                            Intent intent = new Intent(LiveVideo.this, FullScreenLiveVideo.class);

                            Bundle sendDatabundle = new Bundle();
                            sendDatabundle.putString("CameraName", strCameraName1);
                            sendDatabundle.putString("SelectedView", "1");

                            /* Notify the bound service before switching to full screen */
                            try {
                                Message msg = Message.obtain(null, 2);
                                msg.replyTo = mMessenger;
                                if (messenger != null)
                                    messenger.send(msg);
                            }
                            catch (RemoteException e1) {}

                            intent.putExtras(sendDatabundle);

                            try
                            {
                                unbindService(mConnection);
                            } 
                            catch (Exception e1) {}

                            LiveVideo.this.finish();
                            startActivity(intent);
                            overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);

                        }
                    }
                }

                else if(selectedView.equals("View2"))
                {
                    if(boolAllowControlAcces2)
                    {
                        if(!txtTopRight.isShown())
                        {
                            Intent intent = new Intent(LiveVideo.this, FullScreenLiveVideo.class);

                            Bundle sendDatabundle = new Bundle();
                            sendDatabundle.putString("CameraName", strCameraName2);
                            sendDatabundle.putString("SelectedView", "2");
                            intent.putExtras(sendDatabundle);


                            /* Notify the bound service before switching to full screen */
                            try
                            {
                                Message msg = Message.obtain(null, 2);
                                msg.replyTo = mMessenger;
                                if (messenger != null)
                                    messenger.send(msg);

                            }
                            catch (RemoteException e1) {}



                            try
                            {
                                unbindService(mConnection);
                            } 
                            catch (Exception e1) {}

                            LiveVideo.this.finish();
                            startActivity(intent);
                            overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                        }

                    }
                }

                else if(selectedView.equals("View3"))
                {
                    if(boolAllowControlAcces3)
                    {
                        if(!txtBottomLeft.isShown())
                        {
                            Intent intent = new Intent(LiveVideo.this, FullScreenLiveVideo.class);

                            Bundle sendDatabundle = new Bundle();
                            sendDatabundle.putString("CameraName", strCameraName3);
                            sendDatabundle.putString("SelectedView", "3");

                            /* Notify the bound service before switching to full screen */
                            try {
                                Message msg = Message.obtain(null, 2);
                                msg.replyTo = mMessenger;
                                if (messenger != null)
                                    messenger.send(msg);

                            }
                            catch (RemoteException e1) {}

                            intent.putExtras(sendDatabundle);

                            try
                            {
                                unbindService(mConnection);
                            } 
                            catch (Exception e1) {}

                            LiveVideo.this.finish();
                            startActivity(intent);
                            overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                        }
                    }
                }

                else if(selectedView.equals("View4"))
                {

                    if(boolAllowControlAcces4)
                    {
                        if(!txtBottomRight.isShown())
                        {
                            Intent intent = new Intent(LiveVideo.this, FullScreenLiveVideo.class);

                            Bundle sendDatabundle = new Bundle();
                            sendDatabundle.putString("CameraName", strCameraName4);
                            sendDatabundle.putString("SelectedView", "4");

                            /* Notify the bound service before switching to full screen */
                            try 
                            {
                                Message msg = Message.obtain(null, 2);
                                msg.replyTo = mMessenger;
                                if (messenger != null)
                                    messenger.send(msg);
                            }
                            catch (RemoteException e1) {}

                            intent.putExtras(sendDatabundle);


                            try
                            {
                                unbindService(mConnection);
                            } 
                            catch (Exception e1) {}

                            LiveVideo.this.finish();
                            startActivity(intent);                    	
                            overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);

                        }
                    }
                }

                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e)
            {
                if(selectedView.equals("View1"))
                {
                    if(!txtTopLeft.isShown() && boolAllowControlAcces)
                    {
                        if(!lytMediaControllerAnim1 && strMediaControlVisibilty.equalsIgnoreCase("false"))
                        {
                            lytMediaController1.setVisibility(View.VISIBLE);
                            btnRecordView1.setVisibility(View.VISIBLE);
                            btnAudioView1.setVisibility(View.VISIBLE);
                            btnMotionView1.setVisibility(View.VISIBLE);

                            displayLytMediaController1();
                        }
                        displayPTZControlsPopup(strCameraName1);

                    }
                }
                else if(selectedView.equals("View2"))
                {
                    if(!txtTopRight.isShown() && boolAllowControlAcces2)
                    {
                        if(!lytMediaControllerAnim2 && strMediaControlVisibilty.equalsIgnoreCase("false"))
                        {
                            lytMediaController2.setVisibility(View.VISIBLE);
                            btnRecordView2.setVisibility(View.VISIBLE);
                            btnAudioView2.setVisibility(View.VISIBLE);
                            btnMotionView2.setVisibility(View.VISIBLE);

                            displayLytMediaController2();
                        }
                        displayPTZControlsPopup(strCameraName2);
                    }
                }
                else if(selectedView.equals("View3"))
                {
                    if(!txtBottomLeft.isShown() && boolAllowControlAcces3)
                    {
                        if(!lytMediaControllerAnim3 && strMediaControlVisibilty.equalsIgnoreCase("false"))
                        {
                            lytMediaController3.setVisibility(View.VISIBLE);
                            btnRecordView3.setVisibility(View.VISIBLE);
                            btnAudioView3.setVisibility(View.VISIBLE);
                            btnMotionView3.setVisibility(View.VISIBLE);
                            displayLytMediaController3();
                        }
                        displayPTZControlsPopup(strCameraName3);
                    }
                }
                else if(selectedView.equals("View4"))
                {
                    if(!txtBottomRight.isShown() && boolAllowControlAcces4)
                    {
                        if(!lytMediaControllerAnim4 && strMediaControlVisibilty.equalsIgnoreCase("false"))
                        {
                            lytMediaController4.setVisibility(View.VISIBLE);
                            btnRecordView4.setVisibility(View.VISIBLE);
                            btnAudioView4.setVisibility(View.VISIBLE);
                            btnMotionView4.setVisibility(View.VISIBLE);

                            displayLytMediaController4();
                        }
                        displayPTZControlsPopup(strCameraName4);
                    }
                }

                return true;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            private void displayPTZControlsPopup(String camName)
            {
                arrListPtzSingleCameraInfo.clear();
                arrListPtzSingleCameraInfo = dbFunctions.arrListGetPtzInfo("CameraName", camName);

                if(arrListPtzSingleCameraInfo.size() > 0)
                {


                    if(Integer.parseInt(arrListPtzSingleCameraInfo.get(0).get("AuthStatus")) == 0)
                    {
                        String strAuthenticationUrl = "http://"+ arrListPtzSingleCameraInfo.get(0).get("IPAddress")+":"+
                                arrListPtzSingleCameraInfo.get(0).get("WebPort")+"/check_user.cgi?user="
                                +arrListPtzSingleCameraInfo.get(0).get("UserName")+"&pwd="+arrListPtzSingleCameraInfo.get(0).get("Password");	

                        String strParamsUrl = "http://"+ arrListPtzSingleCameraInfo.get(0).get("IPAddress")+":"+
                                arrListPtzSingleCameraInfo.get(0).get("WebPort")+"/get_camera_params.cgi?user="
                                +arrListPtzSingleCameraInfo.get(0).get("UserName")+"&pwd="+arrListPtzSingleCameraInfo.get(0).get("Password");

                        new PtzControllerAuthCheck(strAuthenticationUrl, arrListPtzSingleCameraInfo.get(0).get("CameraId"), 
                                camName, strParamsUrl).execute();
                    }
                    else if(arrListPtzSingleCameraInfo.get(0).get("Authentication").equalsIgnoreCase("Visitor"))
                    {
                        libFunctions.vCustomToastDisplay(bMap, "You Dont have Admin Rights", LiveVideo.this);
                    }

                    else
                    {
                        lytPtzControls.setVisibility(View.VISIBLE);

                        lytPtzController1.setVisibility(View.VISIBLE);
                        lytPtzController2.setVisibility(View.GONE);
                        lytPtzController3.setVisibility(View.GONE);

                        imbFlipperButtonLeft.setImageResource(R.drawable.pageindicatorselected);
                        imbFlipperButtonMiddle.setImageResource(R.drawable.pageindicator);
                        imbFlipperButtonRight.setImageResource(R.drawable.pageindicator);

                        txtSelectedCameraName.setText(camName);
                    }
                }

                imbPtzUpControl.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        final int action = event.getAction();

                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                asyncHTTP = new AsyncHttpThread(LiveVideo.this, "PtzAction");
                                asyncHTTP.execute("SetMotionState", 
                                        libFunctions.replaceUrl(arrListPtzSingleCameraInfo.get(0).get("PTZ_Up_On").toString(), 
                                                arrListPtzSingleCameraInfo.get(0).get("IPAddress").toString(),
                                                arrListPtzSingleCameraInfo.get(0).get("WebPort").toString(), 
                                                arrListPtzSingleCameraInfo.get(0).get("UserName").toString(),
                                                arrListPtzSingleCameraInfo.get(0).get("Password").toString()));

                                break;

                            case MotionEvent.ACTION_UP:
                                asyncHTTP = new AsyncHttpThread(LiveVideo.this, "PtzAction");
                                asyncHTTP.execute("SetMotionState", libFunctions.replaceUrl(
                                        arrListPtzSingleCameraInfo.get(0).get("PTZ_Up_Off").toString(), 
                                        arrListPtzSingleCameraInfo.get(0).get("IPAddress").toString(),
                                        arrListPtzSingleCameraInfo.get(0).get("WebPort").toString(), 
                                        arrListPtzSingleCameraInfo.get(0).get("UserName").toString(),
                                        arrListPtzSingleCameraInfo.get(0).get("Password").toString()));

                                break;
                        }
                        return false;
                    }
                });


                imbPtzDownControl.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        final int action = event.getAction();

                        switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            asyncHTTP = new AsyncHttpThread(LiveVideo.this, "PtzAction");
                            asyncHTTP.execute("SetMotionState", libFunctions.replaceUrl(
                                    arrListPtzSingleCameraInfo.get(0).get("PTZ_Down_On").toString(), 
                                    arrListPtzSingleCameraInfo.get(0).get("IPAddress").toString(),
                                    arrListPtzSingleCameraInfo.get(0).get("WebPort").toString(), 
                                    arrListPtzSingleCameraInfo.get(0).get("UserName").toString(),
                                    arrListPtzSingleCameraInfo.get(0).get("Password").toString()));

                            break;

                        case MotionEvent.ACTION_UP:
                            asyncHTTP = new AsyncHttpThread(LiveVideo.this, "PtzAction");
                            asyncHTTP.execute("SetMotionState", libFunctions.replaceUrl(
                                    arrListPtzSingleCameraInfo.get(0).get("PTZ_Down_Off").toString(), 
                                    arrListPtzSingleCameraInfo.get(0).get("IPAddress").toString(),
                                    arrListPtzSingleCameraInfo.get(0).get("WebPort").toString(), 
                                    arrListPtzSingleCameraInfo.get(0).get("UserName").toString(),
                                    arrListPtzSingleCameraInfo.get(0).get("Password").toString()));

                            break;
                        }
                        return false;
                    }
                });

                imbPtzLeftControl.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        final int action = event.getAction();
                        switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            asyncHTTP = new AsyncHttpThread(LiveVideo.this, "PtzAction");
                            asyncHTTP.execute("SetMotionState", libFunctions.replaceUrl(
                                    arrListPtzSingleCameraInfo.get(0).get("PTZ_Left_On").toString(), 
                                    arrListPtzSingleCameraInfo.get(0).get("IPAddress").toString(),
                                    arrListPtzSingleCameraInfo.get(0).get("WebPort").toString(), 
                                    arrListPtzSingleCameraInfo.get(0).get("UserName").toString(),
                                    arrListPtzSingleCameraInfo.get(0).get("Password").toString()));

                            break;

                        case MotionEvent.ACTION_UP:
                            asyncHTTP = new AsyncHttpThread(LiveVideo.this, "PtzAction");
                            asyncHTTP.execute("SetMotionState", libFunctions.replaceUrl(
                                    arrListPtzSingleCameraInfo.get(0).get("PTZ_Left_Off").toString(), 
                                    arrListPtzSingleCameraInfo.get(0).get("IPAddress").toString(),
                                    arrListPtzSingleCameraInfo.get(0).get("WebPort").toString(), 
                                    arrListPtzSingleCameraInfo.get(0).get("UserName").toString(),
                                    arrListPtzSingleCameraInfo.get(0).get("Password").toString()));
                            break;
                        }
                        return false;
                    }
                });

                imbPtzRightControl.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        final int action = event.getAction();
                        switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            asyncHTTP = new AsyncHttpThread(LiveVideo.this, "PtzAction");
                            asyncHTTP.execute("SetMotionState", libFunctions.replaceUrl(
                                    arrListPtzSingleCameraInfo.get(0).get("PTZ_Right_On").toString(), 
                                    arrListPtzSingleCameraInfo.get(0).get("IPAddress").toString(),
                                    arrListPtzSingleCameraInfo.get(0).get("WebPort").toString(), 
                                    arrListPtzSingleCameraInfo.get(0).get("UserName").toString(),
                                    arrListPtzSingleCameraInfo.get(0).get("Password").toString()));

                            break;

                        case MotionEvent.ACTION_UP:
                            asyncHTTP = new AsyncHttpThread(LiveVideo.this, "PtzAction");
                            asyncHTTP.execute("SetMotionState", libFunctions.replaceUrl(
                                    arrListPtzSingleCameraInfo.get(0).get("PTZ_Right_Off").toString(), 
                                    arrListPtzSingleCameraInfo.get(0).get("IPAddress").toString(),
                                    arrListPtzSingleCameraInfo.get(0).get("WebPort").toString(), 
                                    arrListPtzSingleCameraInfo.get(0).get("UserName").toString(),
                                    arrListPtzSingleCameraInfo.get(0).get("Password").toString()));

                            break;
                        }
                        return false;
                    }
                });

                seekBarZoomControl.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        iZoomControlValue  = progress;
                    }
                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {}

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                        if(iZoomControlValue >= 50)
                        {
                            asyncHTTP = new AsyncHttpThread(LiveVideo.this, "PtzAction");
                            asyncHTTP.execute("SetMotionState", libFunctions.replaceUrl(
                                    arrListPtzSingleCameraInfo.get(0).get("PTZ_Zoom").toString(), 
                                    arrListPtzSingleCameraInfo.get(0).get("IPAddress").toString(),
                                    arrListPtzSingleCameraInfo.get(0).get("WebPort").toString(), 
                                    arrListPtzSingleCameraInfo.get(0).get("UserName").toString(),
                                    arrListPtzSingleCameraInfo.get(0).get("Password").toString()));
                        }
                        else if(iZoomControlValue < 50)
                        {
                            asyncHTTP = new AsyncHttpThread(LiveVideo.this, "PtzAction");
                            asyncHTTP.execute("SetMotionState", libFunctions.replaceUrl(
                                    arrListPtzSingleCameraInfo.get(0).get("PTZ_ZoomOut").toString(), 
                                    arrListPtzSingleCameraInfo.get(0).get("IPAddress").toString(),
                                    arrListPtzSingleCameraInfo.get(0).get("WebPort").toString(), 
                                    arrListPtzSingleCameraInfo.get(0).get("UserName").toString(),
                                    arrListPtzSingleCameraInfo.get(0).get("Password").toString()));
                        }
                    }
                });

                seekBarBrightness.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        iBrightnessValue  = progress;
                    }
                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {}

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                        asyncHTTP = new AsyncHttpThread(LiveVideo.this, "PtzAction");
                        asyncHTTP.execute("SetMotionState", libFunctions.replaceUrl(
                                arrListPtzSingleCameraInfo.get(0).get("Brightness").toString()+iBrightnessValue, 
                                arrListPtzSingleCameraInfo.get(0).get("IPAddress").toString(),
                                arrListPtzSingleCameraInfo.get(0).get("WebPort").toString(), 
                                arrListPtzSingleCameraInfo.get(0).get("UserName").toString(),
                                arrListPtzSingleCameraInfo.get(0).get("Password").toString()));
                    }

                });

                seekBarContrast.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        iContrastValue  = progress;
                    }
                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {}

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                        asyncHTTP = new AsyncHttpThread(LiveVideo.this, "PtzAction");
                        asyncHTTP.execute("SetMotionState", libFunctions.replaceUrl(
                                arrListPtzSingleCameraInfo.get(0).get("Contrast").toString()+iContrastValue, 
                                arrListPtzSingleCameraInfo.get(0).get("IPAddress").toString(),
                                arrListPtzSingleCameraInfo.get(0).get("WebPort").toString(), 
                                arrListPtzSingleCameraInfo.get(0).get("UserName").toString(),
                                arrListPtzSingleCameraInfo.get(0).get("Password").toString()));
                    }

                });



                imbPtzCenterControl.setOnClickListener(LiveVideo.this);

                imbVerticalPatrolOnControl.setOnClickListener(LiveVideo.this);
                imbVerticalPatrolOffControl.setOnClickListener(LiveVideo.this);

                imbHorizontalPatrolOnControl.setOnClickListener(LiveVideo.this);
                imbHorizontalPatrolOffControl.setOnClickListener(LiveVideo.this);

                btnSetPreset1.setOnClickListener(LiveVideo.this);
                btnSetPreset2.setOnClickListener(LiveVideo.this);
                btnSetPreset3.setOnClickListener(LiveVideo.this);

                btnSetPreset4.setOnClickListener(LiveVideo.this);
                btnSetPreset5.setOnClickListener(LiveVideo.this);
                btnSetPreset6.setOnClickListener(LiveVideo.this);

                btnSetPreset7.setOnClickListener(LiveVideo.this);
                btnSetPreset8.setOnClickListener(LiveVideo.this);
                btnSetPreset9.setOnClickListener(LiveVideo.this);

                imbFlipMirrorDefaultControl = (ImageButton)findViewById(R.id.FlipMirrorDefault);
                imbFlipControl 				= (ImageButton)findViewById(R.id.FlipControl);
                imbMirrorControl 			= (ImageButton)findViewById(R.id.MirrorControl);
                imbFlipMirrorControl 		= (ImageButton)findViewById(R.id.FlipMirrorControl);
                imbSnapshotControl 			= (ImageButton)findViewById(R.id.SnapshotControl);
                imbReslutionControl 		= (ImageButton)findViewById(R.id.ResolutionControl);

                imbFlipMirrorDefaultControl.setOnClickListener(LiveVideo.this);
                imbFlipControl.setOnClickListener(LiveVideo.this);
                imbMirrorControl.setOnClickListener(LiveVideo.this);
                imbFlipMirrorControl.setOnClickListener(LiveVideo.this);
                imbSnapshotControl.setOnClickListener(LiveVideo.this);
                imbReslutionControl.setOnClickListener(LiveVideo.this);

            }

        });

        lytListViewTitle.setOnClickListener(new OnClickListener() 
        {

            @Override
            public void onClick(View v)
            {
                if(libFunctions.checkDeviceType(LiveVideo.this).equals("str_tablandscape"))
                {
                    res_STYLE1 = new ActionItem(1, "Style1");
                    res_STYLE2 = new ActionItem(2, "Style2");
                    res_STYLE3 = new ActionItem(3, "Style3");
                    res_STYLE4 = new ActionItem(3, "Style4");

                    quickAction = new QuickAction(LiveVideo.this, 1);

                    if(libFunctions.readStringSharedPrefernce("layoutstyle", "Style1", LiveVideo.this).equalsIgnoreCase("Style1"))
                    {
                        quickAction.addActionItem(res_STYLE1, 1);
                        quickAction.addActionItem(res_STYLE2, 0);
                        quickAction.addActionItem(res_STYLE3, 0);
                        quickAction.addActionItem(res_STYLE4, 0);
                    }

                    else if(libFunctions.readStringSharedPrefernce("layoutstyle", "Style1", LiveVideo.this).equalsIgnoreCase("Style2"))
                    {
                        quickAction.addActionItem(res_STYLE1, 0);
                        quickAction.addActionItem(res_STYLE2, 1);
                        quickAction.addActionItem(res_STYLE3, 0);
                        quickAction.addActionItem(res_STYLE4, 0);
                    }

                    else if(libFunctions.readStringSharedPrefernce("layoutstyle", "Style1", LiveVideo.this).equalsIgnoreCase("Style3"))
                    {
                        quickAction.addActionItem(res_STYLE1, 0);
                        quickAction.addActionItem(res_STYLE2, 0);
                        quickAction.addActionItem(res_STYLE3, 1);
                        quickAction.addActionItem(res_STYLE4, 0);
                    }

                    else if(libFunctions.readStringSharedPrefernce("layoutstyle", "Style1", LiveVideo.this).equalsIgnoreCase("Style4"))
                    {
                        quickAction.addActionItem(res_STYLE1, 0);
                        quickAction.addActionItem(res_STYLE2, 0);
                        quickAction.addActionItem(res_STYLE3, 0);
                        quickAction.addActionItem(res_STYLE4, 1);
                    }


                    quickAction.show(v);
                    quickAction.setAnimStyle(4);


                    quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() 
                    {               
                        @Override
                        public void onItemClick(QuickAction source, int pos, int actionId) 
                        {
                            libFunctions.vCustomToastDisplay(bMap, "Please upgrade to Pro version to avail this feature", LiveVideo.this);
                        }
                    });
                }		
                else
                {
                    res_STYLE1 = new ActionItem(1, "Style1");
                    res_STYLE2 = new ActionItem(2, "Style2");

                    quickAction = new QuickAction(LiveVideo.this, 1);

                    if(libFunctions.readStringSharedPrefernce("layoutstyle", "Style1", LiveVideo.this).equalsIgnoreCase("Style1"))
                    {
                        quickAction.addActionItem(res_STYLE1, 1);
                        quickAction.addActionItem(res_STYLE2, 0);
                    }

                    else if(libFunctions.readStringSharedPrefernce("layoutstyle", "Style1", LiveVideo.this).equalsIgnoreCase("Style2"))
                    {
                        quickAction.addActionItem(res_STYLE1, 0);
                        quickAction.addActionItem(res_STYLE2, 1);
                    }

                    quickAction.show(v);
                    quickAction.setAnimStyle(4);


                    quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() 
                    {               
                        @Override
                        public void onItemClick(QuickAction source, int pos, int actionId) 
                        {
                            libFunctions.vCustomToastDisplay(bMap, "Please upgrade to Pro version to avail this feature", LiveVideo.this);
                        }
                    });
                }
            }

        });

        lytmainContainer= (RelativeLayout) findViewById(R.id.VideoViewMainContainer);
        imView1 		= (ImageView) findViewById(R.id.video1_surface);
        imView2 		= (ImageView) findViewById(R.id.video2_surface);
        imView3 		= (ImageView) findViewById(R.id.video3_surface);
        imView4 		= (ImageView) findViewById(R.id.video4_surface);

        imView1.setOnTouchListener(this);
        imView2.setOnTouchListener(this);
        imView3.setOnTouchListener(this);
        imView4.setOnTouchListener(this);

        imView1.setScaleType(ScaleType.CENTER_INSIDE);
        imView2.setScaleType(ScaleType.CENTER_INSIDE);
        imView3.setScaleType(ScaleType.CENTER_INSIDE);
        imView4.setScaleType(ScaleType.CENTER_INSIDE);

        animationSlideDownIn1 = AnimationUtils.loadAnimation(this, R.anim.slidedown_in);
        animationSlideUpOut1  = AnimationUtils.loadAnimation(this, R.anim.slideup_out);
        animationSlideDownIn2 = AnimationUtils.loadAnimation(this, R.anim.slidedown_in);
        animationSlideUpOut2  = AnimationUtils.loadAnimation(this, R.anim.slideup_out);
        animationSlideDownIn3 = AnimationUtils.loadAnimation(this, R.anim.slidedown_in);
        animationSlideUpOut3  = AnimationUtils.loadAnimation(this, R.anim.slideup_out);
        animationSlideDownIn4 = AnimationUtils.loadAnimation(this, R.anim.slidedown_in);
        animationSlideUpOut4  = AnimationUtils.loadAnimation(this, R.anim.slideup_out);

        lytTopLeft 		= (RelativeLayout) findViewById(R.id.TopLeftVideoLayout);
        lytTopRight 	= (RelativeLayout) findViewById(R.id.TopRightVideoLayout);
        lytBottomLeft 	= (RelativeLayout) findViewById(R.id.BottomLeftVideoLayout);
        lytBottomRight 	= (RelativeLayout) findViewById(R.id.BottomRightVideoLayout);

        lytTopLeft.setOnDragListener(new CameraDragListener());
        lytTopRight.setOnDragListener(new CameraDragListener());
        lytBottomLeft.setOnDragListener(new CameraDragListener());
        lytBottomRight.setOnDragListener(new CameraDragListener());

        arrListCameraInfo = objDbDunction.arrListGetAllCameraInfo();

        CheckIfServiceIsRunning();
        adapterListView = new AdapterListView(this);
        listLiveCams.setAdapter(adapterListView);

        ViewTreeObserver vto = listLiveCams.getViewTreeObserver(); 

        vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                int intListWidth = listLiveCams.getMeasuredWidth();
                intHalfScreenWidth = (intScreenWidth-intListWidth)/2;

                if(libFunctions.checkDeviceType(LiveVideo.this).equals("str_tablandscape"))	
                {
                    libFunctions.updateSharedPrefernce("layoutstyle", "Style1", "String", LiveVideo.this);
                    libFunctions.updateSharedPrefernce("LayoutModePref", "ModeQuad", "String", LiveVideo.this);
                }
                else
                {
                    libFunctions.updateSharedPrefernce("layoutstyle", "Style1", "String", LiveVideo.this);
                    libFunctions.updateSharedPrefernce("LayoutModePref", "ModeDual", "String", LiveVideo.this);
                }

                btnListViewer.setChecked(false);
                btnListViewer.performClick();

                if(libFunctions.checkDeviceType(LiveVideo.this).equals("str_tablandscape"))	
                {
                    vSetLayoutMode("Style1", "ModeQuad");
                }
                else
                {
                    vSetLayoutMode("Style1", "ModeDual");
                }

                ViewTreeObserver obs = listLiveCams.getViewTreeObserver();
                obs.removeGlobalOnLayoutListener(this);
            }
        });

        Viewinflater    = (LayoutInflater)this.getSystemService(LAYOUT_INFLATER_SERVICE);
        initalizeLayoutText();
        initializeMediaController();
        initializeListViewerButton();
        initializeButtonLayoutHandler();
        initializePtzControllers();

        handleActivityReload();

    }

}
