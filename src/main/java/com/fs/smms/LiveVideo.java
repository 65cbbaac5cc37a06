/*
 * Shows up to four live camera feeds in quadrants and sends pan, tilt, zoom and image commands to
 * cameras over HTTP. A thumbnail dropped on a quadrant, or a stored LiveView row, reaches
 * loadimageview, which records the slot and asks the bound service to start it; the service
 * replies through mMessenger with frames that IncomingHandler decodes into imView1 to imView4, and
 * DisplayErrorStatus clears failed slots. onTouch records selectedView before the gesture detector
 * turns taps into controls, full screen or deletion. vSetLayoutMode and the list toggle size the
 * quadrants from stored preferences and the device type.
 */
package com.fs.smms;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.StrictMode;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.DragEvent;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView.ScaleType;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import com.fs.smms.custommenu.ActionItem1;
import com.fs.smms.custommenu.ActionItem;
import com.fs.smms.custommenu.ActionItemText1;
import com.fs.smms.custommenu.QuickAction;
import com.fs.smms.custommenu.QuickActionView1;
import com.fs.smms.lazylist.ImageLoader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LiveVideo extends Activity implements OnTouchListener, OnClickListener
{

    /**
     * Database helper built with this activity as its context. It reads the LiveView rows and PTZ
     * rows and writes slot updates. objDbDunction below is a second helper of the same type, which
     * loads the camera list and serves the drop check and the id look-ups of the delete task.
     */
    DBFunctions 		dbFunctions        = new DBFunctions(this);
    LibraryFunctions 	libFunctions	   = new LibraryFunctions();
    /**
     * Holds only the most recent PTZ request task. Every direction button, slider release, patrol,
     * flip or preset action replaces it with a new task, so cancelOngoingAsynch can reach only the
     * task stored last.
     */
    AsyncHttpThread     asyncHTTP;

    Intent 			intent;
    /**
     * One flag per slot. Each is false until IncomingHandler shows the first non-empty frame for
     * that slot, and false again once DisplayErrorStatus handles an error there. Single and double
     * taps do nothing while the slot's flag is false, and DisconnectCameraBeforeDelete uses it to
     * choose how to look up the camera id.
     */
    Boolean 		boolAllowControlAcces 	= false, 
                    boolAllowControlAcces2 	= false,
                    boolAllowControlAcces3  = false,
                    boolAllowControlAcces4  = false;

    /**
     * lytTopLeft to lytBottomRight are the four quadrant containers that receive the status text,
     * the name label and the button bar added in code, and that accept drops. lytPtzControls is
     * the PTZ panel, hidden whenever a slot is loaded, receives a drop or fails.
     */
    RelativeLayout 	lytmainContainer, lytTopLeft, lytTopRight, lytBottomLeft, lytBottomRight,
                    lytListView, lytListViewTitle, lytPtzControls;

    /**
     * One slide-in button bar per quadrant, inflated and added by initializeMediaController; slot
     * n always uses bar n.
     */
    RelativeLayout lytMediaController1, lytMediaController2, lytMediaController3, lytMediaController4;

    /**
     * The three pages of the PTZ panel. Each page button shows its own page and hides the other
     * two.
     */
    LinearLayout 	lytPtzController1, lytPtzController2, lytPtzController3;

    /**
     * Frame views for slots 1 to 4, in the order top-left, top-right, bottom-left, bottom-right.
     * onTouch compares their ids to set selectedView, and IncomingHandler draws each slot's frames
     * into the matching view.
     */
    ImageView 		imView1, imView2, imView3, imView4;
    ListView 		listLiveCams;
    /**
     * txtTopLeft and its three siblings are the full-quadrant placeholder texts. The gesture code
     * treats a shown placeholder as an empty slot and ignores taps there. txtSelectedCameraName is
     * the title of the PTZ panel, which DisplayErrorStatus compares with slot camera names.
     */
    TextView 		txtSelectedCameraName, txtTopLeft, txtTopRight, txtBottomLeft, txtBottomRight;
    /**
     * Record, audio and motion toggles, one of each per slot; initializeMediaController creates
     * them hidden, and they are shown only together with their slot's bar.
     */
    ToggleButton 	btnRecordView1, btnRecordView2, btnRecordView3, btnRecordView4;
    ToggleButton 	btnAudioView1, btnAudioView2, btnAudioView3, btnAudioView4;
    ToggleButton 	btnMotionView1, btnMotionView2, btnMotionView3, btnMotionView4;
    /**
     * List toggle added in code. Checked means the camera list is hidden and the quadrants use the
     * full screen width; unchecked means the list is shown and the quadrants share what it leaves.
     */
    ToggleButton 	btnListViewer;

    /**
     * Nine preset buttons on the PTZ panel; onClick maps each to its own number appended to the
     * Preset template.
     */
    Button 			btnSetPreset1, btnSetPreset2, btnSetPreset3,
                    btnSetPreset4, btnSetPreset5, btnSetPreset6,
                    btnSetPreset7, btnSetPreset8, btnSetPreset9;

    /**
     * The four direction buttons get press and release listeners from the single-tap handler; the
     * center button and the patrol buttons are routed to onClick.
     */
    ImageButton 	imbPtzUpControl, imbPtzDownControl, imbPtzLeftControl, imbPtzRightControl, imbPtzCenterControl;
    ImageButton 	imbVerticalPatrolOnControl, imbVerticalPatrolOffControl,
                    imbHorizontalPatrolOnControl, imbHorizontalPatrolOffControl;
    ImageButton 	imbFlipMirrorDefaultControl, imbFlipControl, imbMirrorControl, imbFlipMirrorControl,
                    imbSnapshotControl, imbReslutionControl;
    ImageButton 	imbFlipperButtonLeft, imbFlipperButtonMiddle, imbFlipperButtonRight;

    /**
     * Each slider stores its latest progress in the matching int field while it moves. Only the
     * release sends a command, so one drag produces one request however far the thumb travels.
     */
    SeekBar 		seekBarZoomControl, seekBarBrightness, seekBarContrast;
    int 			iZoomControlValue, iBrightnessValue, iContrastValue;

    /**
     * Style menu shown from the list title; a new one is built on every tap of the title.
     */
    QuickAction 	quickAction;
    ActionItem 		res_STYLE1, res_STYLE2, res_STYLE3, res_STYLE4;

    /**
     * Inflater for the buttons, texts and bars added in code. It must be set before any of the
     * initialize methods run, since they all inflate through it.
     */
    LayoutInflater 	Viewinflater;

    /**
     * Each slot has its own pair of slide animations, so listeners and fill-after state set for
     * one slot never affect another slot's bar.
     */
    Animation 		animationSlideUpOut1, animationSlideDownIn1;
    Animation 		animationSlideUpOut2, animationSlideDownIn2;
    Animation 		animationSlideUpOut3, animationSlideDownIn3;
    Animation 		animationSlideUpOut4, animationSlideDownIn4;

    AdapterListView adapterListView;

    /**
     * Information icon passed to most custom toasts in this activity; it is decoded once in
     * onCreate and reused.
     */
    Bitmap 			bMap;
    /**
     * Decode options shared by every frame decode in IncomingHandler. The decodes all run on the
     * handler's thread one after another, so the shared scratch buffer set in onCreate is never
     * used by two decodes at once.
     */
    BitmapFactory.Options opts = new BitmapFactory.Options();

    /**
     * Read from shared preferences in onCreate. strAspectRatio and strMediaControlVisibilty are
     * compared with "true" or "false", ignoring case, each time a frame or a tap arrives, so they
     * must be set before the first of either.
     */
    String 			stringLayoutMode, stringFolderLocation, strMediaControlVisibilty, strAspectRatio;
    /**
     * Screen size in pixels, read once in onCreate. intHalfScreenWidth is the width of one
     * quadrant column and is recomputed whenever the list is shown or hidden.
     */
    int 			intScreenHeight, intScreenWidth, intHalfScreenWidth;
    /**
     * selectedView is "View1" to "View4" for the frame view touched last; the gesture callbacks
     * and the resolution button branch on it.
     */
    String 			selectedView, processStatus;
    /**
     * Camera names per slot, taken from every frame message. Each stays null until the first
     * message for its slot, which the long-press handler checks before offering deletion.
     */
    String 			strCameraName1, strCameraName2, strCameraName3, strCameraName4;

    /**
     * True from the start of a slot's slide-in until its slide-out ends. A single tap does not
     * start another slide-in while the flag is true.
     */
    boolean 		lytMediaControllerAnim1 = false, lytMediaControllerAnim2 = false, 
                    lytMediaControllerAnim3 = false, lytMediaControllerAnim4 = false;



    /**
     * Second database helper; used for the camera list, the drop check and the id look-ups in
     * DisconnectCameraBeforeDelete.
     */
    DBFunctions objDbDunction	   				 = new DBFunctions(this);
    /**
     * Camera rows shown in the list. A row's position is its drag id, so this list must keep its
     * order between a touch on a thumbnail and the drop that reads the same position.
     */
    ArrayList<HashMap<String, String>> arrListCameraInfo 			 = new ArrayList<HashMap<String, String>>(); 
    /**
     * PTZ row of the camera opened last by a single tap. Every PTZ action, replaceUrl and
     * PtzControllerAuthCheck read entry 0 of this list.
     */
    ArrayList<HashMap<String, String>> arrListPtzSingleCameraInfo    = new ArrayList<HashMap<String, String>>();

    /**
     * Built in onCreate and fed only by onTouch for the four frame views.
     */
    private GestureDetector mGestureDetector;

    /**
     * Messenger of the bound service. onServiceConnected sets it and onServiceDisconnected clears
     * it; it stays null when no binding was made.
     */
    Messenger messenger = null;
    /**
     * Sent as replyTo on every message to the service, so its replies reach IncomingHandler. The
     * handler is created while the activity object is built, which ties it to that thread's
     * looper.
     */
    final Messenger mMessenger = new Messenger(new IncomingHandler());

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A window feature must be requested before any content is added, so this call has to stay
        // ahead of setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Every findViewById below depends on this layout being set first.
        setContentView(R.layout.livevideo);

        // On API levels above 9 the main thread's policy is replaced by one that permits
        // everything, so disk or network work done on the UI thread is not penalised.
        if (android.os.Build.VERSION.SDK_INT > 9) 
        {
            StrictMode.ThreadPolicy policy = 
                new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // Keeps the screen on while the live view is visible; onBackPressed clears the same flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        processStatus = "idle";

        //Change the configuration of opts object
        opts.inDither = false;
        // Purgeable, input-shareable decoding lets older platform versions release decoded pixel
        // memory and decode again from the source when needed.
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        // A 32 KB scratch buffer that every frame decode reuses instead of allocating its own.
        opts.inTempStorage = new byte[32 * 1024];

        //Calculate Screen Height & Width
        DisplayMetrics displaymetrics = new DisplayMetrics();
        // Width and height come from the default display in pixels. They are read only here, and
        // every layout computation in this activity uses them.
        this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        intScreenHeight = displaymetrics.heightPixels;
        intScreenWidth = displaymetrics.widthPixels;

        // Loaded once and reused as the icon of most toasts.
        bMap = BitmapFactory.decodeResource(getResources(), R.drawable.information_16);

        // Only a request to the VM to collect; nothing below depends on it.
        System.gc();

        /* Read SharedPreferences of LayoutMode & Storage Folder */

        if(libFunctions.checkDeviceType(this).equals("str_tablandscape"))
        {
            // Landscape tablets default to the four-pane mode and every other device type to two
            // panes.
            stringLayoutMode        = libFunctions.readStringSharedPrefernce("LayoutMode", "Quad", this);
        }
        else
        {
            stringLayoutMode        = libFunctions.readStringSharedPrefernce("LayoutMode", "Dual", this);
        }

        // Default storage folder when none is stored; the value goes straight to
        // createSnapshotVideoFolder below.
        stringFolderLocation = libFunctions.readStringSharedPrefernce("storagelocation", "/mnt/sdcard/SMMS", this);
        // "true" keeps frame proportions with CENTER_INSIDE; any other value stretches frames with
        // FIT_XY.
        strAspectRatio 		 = libFunctions.readStringSharedPrefernce("aspectratio", "false", this);
        // "true" keeps each slot's bar shown with every frame; "false" shows it only for five
        // seconds after a single tap.
        strMediaControlVisibilty = libFunctions.readStringSharedPrefernce("mediacntrlVisibilty", "false", this);

        // Runs before any view is set up, with the folder path read just above.
        libFunctions.createSnapshotVideoFolder(stringFolderLocation, this);

        // The list and its title are found early; the title's click listener is attached below and
        // the layout code anchors panes to the list layout.
        lytListView 		= (RelativeLayout) findViewById(R.id.ListViewLayout);
        listLiveCams 		= (ListView) findViewById(R.id.listData);		
        lytListViewTitle 	= (RelativeLayout) findViewById(R.id.LiveViewTitle);

        // The detector only receives events from onTouch, which sets selectedView first. Each
        // callback branches on that value to pick the slot.
        mGestureDetector = new GestureDetector( this, new SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e)
            {

                // Long press on a slot whose camera name is known offers deletion. Before the
                // first frame message for the slot the name is null and only a wait message
                // appears.
                if(selectedView.equals("View1"))
                {
                    if(strCameraName1 != null)
                    {
                        displayDeleteDialog(1, strCameraName1);
                    }
                    else
                    {
                        // This local icon shadows the field bMap; the alert image is decoded again
                        // on every such long press.
                        Bitmap bMap = BitmapFactory.decodeResource(getResources(), R.drawable.alert);
                        libFunctions.vCustomToastDisplay(bMap, "Please wait !!! Loading the Camera feed", LiveVideo.this);

                    }
                }
                else if(selectedView.equals("View2"))
                {
                    // Same check for slot 2, using its own camera name.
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
                    // Same check for slot 3.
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
                    // Same check for slot 4.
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

            // Returning false leaves single taps to onSingleTapConfirmed, which fires only once
            // the double-tap window has passed without a second tap.
            @Override
            public boolean onSingleTapUp(MotionEvent e) 
            {
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e)
            {
                // Double tap opens the slot full screen, but only when its first frame has arrived
                // and its placeholder is hidden.
                if(selectedView.equals("View1"))
                {
                    if(boolAllowControlAcces)
                    {

                        if(!txtTopLeft.isShown())
                        {
                            // FullScreenLiveVideo receives the slot's camera name and the slot
                            // number as a string, "1" for this slot.
                            Intent intent = new Intent(LiveVideo.this, FullScreenLiveVideo.class);

                            Bundle sendDatabundle = new Bundle();
                            sendDatabundle.putString("CameraName", strCameraName1);
                            sendDatabundle.putString("SelectedView", "1");

                            /* Notify the bound service before switching to full screen */
                            try {
                                Message msg = Message.obtain(null, MyService.MSG_UNREGISTER_CLIENT);
                                // replyTo names this activity's messenger so the service knows
                                // which client is leaving; nothing is sent when no binding exists.
                                msg.replyTo = mMessenger;
                                if (messenger != null)
                                    messenger.send(msg);
                            }
                            catch (RemoteException e1) {}

                            intent.putExtras(sendDatabundle);

                            try
                            {
                                // Unbinding fails when no binding was made; the exception is
                                // ignored so the switch still happens.
                                unbindService(mConnection);
                            } 
                            catch (Exception e1) {}

                            // finish only marks this activity for removal, so the new activity
                            // still starts from here. The zoom transition applies to this switch
                            // because it is set right after startActivity.
                            LiveVideo.this.finish();
                            startActivity(intent);
                            overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);

                        }
                    }
                }

                else if(selectedView.equals("View2"))
                {
                    // Same steps as slot 1, with slot 2's flag, placeholder and camera name. The
                    // extras are attached before the message is sent here, which does not change
                    // what the new activity receives.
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
                                Message msg = Message.obtain(null, MyService.MSG_UNREGISTER_CLIENT);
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
                    // Same steps as slot 1, with slot 3's flag, placeholder and camera name.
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
                                Message msg = Message.obtain(null, MyService.MSG_UNREGISTER_CLIENT);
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

                    // Same steps as slot 1, with slot 4's flag, placeholder and camera name.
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
                                Message msg = Message.obtain(null, MyService.MSG_UNREGISTER_CLIENT);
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

                // Returning true tells the detector the double tap was handled, whichever branch
                // ran.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e)
            {
                // Single tap shows the slot's button bar for five seconds, unless bars are always
                // visible or this one is already sliding, and then opens the PTZ controls for the
                // slot's camera.
                if(selectedView.equals("View1"))
                {
                    if(!txtTopLeft.isShown() && boolAllowControlAcces)
                    {
                        // The bar and its buttons start GONE, so all four are made visible before
                        // the slide-in starts; otherwise the animation would run on an empty bar.
                        if(!lytMediaControllerAnim1 && strMediaControlVisibilty.equalsIgnoreCase("false"))
                        {
                            lytMediaController1.setVisibility(View.VISIBLE);
                            btnRecordView1.setVisibility(View.VISIBLE);
                            btnAudioView1.setVisibility(View.VISIBLE);
                            btnMotionView1.setVisibility(View.VISIBLE);

                            displayLytMediaController1();
                        }
                        // The PTZ look-up runs on every qualifying tap, even when the bar was not
                        // shown because it was already animating.
                        displayPTZControlsPopup(strCameraName1);

                    }
                }
                else if(selectedView.equals("View2"))
                {
                    // Same steps for slot 2.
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
                    // Same steps for slot 3.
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
                    // Same steps for slot 4.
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
                // onDown must return true. Otherwise onTouch returns false for ACTION_DOWN, the
                // frame view receives no later events of the gesture, and taps, double taps and
                // long presses are never detected.
                return true;
            }

            // Loads the PTZ row for camName, decides from its stored state whether to check the
            // camera, refuse, or open the panel at once, and then attaches every PTZ control
            // listener, all of which read the row loaded here.
            private void displayPTZControlsPopup(String camName)
            {
                // clear() empties the list object assigned earlier; the next line then replaces
                // the field with the list the query returns.
                arrListPtzSingleCameraInfo.clear();
                arrListPtzSingleCameraInfo = dbFunctions.arrListGetPtzInfo("CameraName", camName);

                // With no PTZ row the panel stays closed, but the listeners below are still
                // attached and read entry 0 when used.
                if(arrListPtzSingleCameraInfo.size() > 0)
                {


                    // An AuthStatus of 0 sends the check to the camera through
                    // PtzControllerAuthCheck, which opens the panel itself when the reply allows.
                    // The value must be numeric, or parseInt throws on the UI thread.
                    if(Integer.parseInt(arrListPtzSingleCameraInfo.get(0).get("AuthStatus")) == 0)
                    {
                        // The check URL carries the user name and password as query parameters;
                        // PtzControllerAuthCheck reads the "pri" value from the reply.
                        String strAuthenticationUrl = "http://"+ arrListPtzSingleCameraInfo.get(0).get("IPAddress")+":"+
                                arrListPtzSingleCameraInfo.get(0).get("WebPort")+"/check_user.cgi?user="
                                +arrListPtzSingleCameraInfo.get(0).get("UserName")+"&pwd="+arrListPtzSingleCameraInfo.get(0).get("Password");	

                        // Same host, port and credentials against get_camera_params.cgi; the task
                        // reads contrast and brightness from this reply to set the sliders.
                        String strParamsUrl = "http://"+ arrListPtzSingleCameraInfo.get(0).get("IPAddress")+":"+
                                arrListPtzSingleCameraInfo.get(0).get("WebPort")+"/get_camera_params.cgi?user="
                                +arrListPtzSingleCameraInfo.get(0).get("UserName")+"&pwd="+arrListPtzSingleCameraInfo.get(0).get("Password");

                        // The camera id goes along so the task can store the role it learns
                        // against this camera.
                        new PtzControllerAuthCheck(strAuthenticationUrl, arrListPtzSingleCameraInfo.get(0).get("CameraId"), 
                                camName, strParamsUrl).execute();
                    }
                    else if(arrListPtzSingleCameraInfo.get(0).get("Authentication").equalsIgnoreCase("Visitor"))
                    {
                        // A stored "Visitor" role, in any letter case, only shows a message; any
                        // other stored role opens the panel at once below.
                        libFunctions.vCustomToastDisplay(bMap, "You Dont have Admin Rights", LiveVideo.this);
                    }

                    else
                    {
                        // The panel opens on page 1 with the first indicator marked, the same
                        // state the left page button produces.
                        lytPtzControls.setVisibility(View.VISIBLE);

                        lytPtzController1.setVisibility(View.VISIBLE);
                        lytPtzController2.setVisibility(View.GONE);
                        lytPtzController3.setVisibility(View.GONE);

                        imbFlipperButtonLeft.setImageResource(R.drawable.pageindicatorselected);
                        imbFlipperButtonMiddle.setImageResource(R.drawable.pageindicator);
                        imbFlipperButtonRight.setImageResource(R.drawable.pageindicator);

                        // The panel title holds the full camera name; DisplayErrorStatus compares
                        // it with slot names to decide whether to close the panel.
                        txtSelectedCameraName.setText(camName);
                    }
                }

                // Attached anew on each call, replacing the previous listener, so the buttons
                // always act on the PTZ row loaded last.
                imbPtzUpControl.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        final int action = event.getAction();

                        switch (action) {
                            // Press sends the PTZ_Up_On template and release sends PTZ_Up_Off.
                            // Each URL is the template with address, port, user and password
                            // filled in by replaceUrl, sent as a "SetMotionState" request.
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
                        // Returning false lets the button's own touch handling run as well, so it
                        // still shows its pressed state.
                        return false;
                    }
                });


                // Same press and release pattern, using the PTZ_Down_On and PTZ_Down_Off
                // templates.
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

                // Same pattern with the PTZ_Left templates.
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

                // Same pattern with the PTZ_Right templates.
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

                // Zoom sends one command per release, chosen by the half of the slider the thumb
                // ends in.
                seekBarZoomControl.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        iZoomControlValue  = progress;
                    }
                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {}

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                        // Progress 50 or more sends PTZ_Zoom and anything lower sends PTZ_ZoomOut;
                        // releasing at 70 zooms in and at 20 zooms out. Only the side matters, not
                        // the exact value.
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

                // The released progress is appended as decimal text to the Brightness template
                // before substitution, so a release at 128 adds "128". PtzControllerAuthCheck sets
                // the range to 0 through 255.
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

                // Contrast works like brightness. PtzControllerAuthCheck sets its range to 0
                // through 6, so a release at 4 appends "4".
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



                // These controls share the activity's onClick, which switches on the view id and
                // reads the PTZ row loaded above.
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

                // These look-ups use the same ids as initializePtzControllers, so they return the
                // views already stored there.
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

        // Title tap opens the layout style menu. The stored style is marked in the menu, but every
        // choice only shows the upgrade message.
        lytListViewTitle.setOnClickListener(new OnClickListener() 
        {

            @Override
            public void onClick(View v)
            {
                if(libFunctions.checkDeviceType(LiveVideo.this).equals("str_tablandscape"))
                {
                    // Landscape tablets get four style items.
                    res_STYLE1 = new ActionItem(1, "Style1");
                    res_STYLE2 = new ActionItem(2, "Style2");
                    res_STYLE3 = new ActionItem(3, "Style3");
                    res_STYLE4 = new ActionItem(3, "Style4");

                    quickAction = new QuickAction(LiveVideo.this, 1);

                    // The stored layoutstyle decides which item gets 1 and which get 0 as the
                    // second argument. A stored value other than Style1 to Style4 adds no items at
                    // all.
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
                    // Other devices get only Style1 and Style2; a stored Style3 or Style4 adds no
                    // items.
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

        // The container holds the list, the quadrants and the two buttons added in code.
        lytmainContainer= (RelativeLayout) findViewById(R.id.VideoViewMainContainer);
        imView1 		= (ImageView) findViewById(R.id.video1_surface);
        imView2 		= (ImageView) findViewById(R.id.video2_surface);
        imView3 		= (ImageView) findViewById(R.id.video3_surface);
        imView4 		= (ImageView) findViewById(R.id.video4_surface);

        // All four frame views share the activity as touch listener, so onTouch can set
        // selectedView before the gesture detector sees the event.
        imView1.setOnTouchListener(this);
        imView2.setOnTouchListener(this);
        imView3.setOnTouchListener(this);
        imView4.setOnTouchListener(this);

        // CENTER_INSIDE fits the loader image without stretching; IncomingHandler picks
        // CENTER_INSIDE or FIT_XY again for every frame.
        imView1.setScaleType(ScaleType.CENTER_INSIDE);
        imView2.setScaleType(ScaleType.CENTER_INSIDE);
        imView3.setScaleType(ScaleType.CENTER_INSIDE);
        imView4.setScaleType(ScaleType.CENTER_INSIDE);

        // Eight separate loads give each slot its own pair of animation objects.
        animationSlideDownIn1 = AnimationUtils.loadAnimation(this, R.anim.slidedown_in);
        animationSlideUpOut1  = AnimationUtils.loadAnimation(this, R.anim.slideup_out);
        animationSlideDownIn2 = AnimationUtils.loadAnimation(this, R.anim.slidedown_in);
        animationSlideUpOut2  = AnimationUtils.loadAnimation(this, R.anim.slideup_out);
        animationSlideDownIn3 = AnimationUtils.loadAnimation(this, R.anim.slidedown_in);
        animationSlideUpOut3  = AnimationUtils.loadAnimation(this, R.anim.slideup_out);
        animationSlideDownIn4 = AnimationUtils.loadAnimation(this, R.anim.slidedown_in);
        animationSlideUpOut4  = AnimationUtils.loadAnimation(this, R.anim.slideup_out);

        // Quadrant containers; their ids anchor the RIGHT_OF and BELOW rules in the layout code
        // and identify the quadrant on a drop.
        lytTopLeft 		= (RelativeLayout) findViewById(R.id.TopLeftVideoLayout);
        lytTopRight 	= (RelativeLayout) findViewById(R.id.TopRightVideoLayout);
        lytBottomLeft 	= (RelativeLayout) findViewById(R.id.BottomLeftVideoLayout);
        lytBottomRight 	= (RelativeLayout) findViewById(R.id.BottomRightVideoLayout);

        // Each quadrant gets its own listener instance; the drop handler tells quadrants apart by
        // comparing view ids.
        lytTopLeft.setOnDragListener(new CameraDragListener());
        lytTopRight.setOnDragListener(new CameraDragListener());
        lytBottomLeft.setOnDragListener(new CameraDragListener());
        lytBottomRight.setOnDragListener(new CameraDragListener());

        // The camera list is read once here; the adapter and the drop handler both index this same
        // list.
        arrListCameraInfo = objDbDunction.arrListGetAllCameraInfo();

        // Binds only when the service already runs. Otherwise no binding is made here, messenger
        // stays null and no client registration is sent.
        CheckIfServiceIsRunning();
        // The adapter reads arrListCameraInfo, so it is created after the list is loaded.
        adapterListView = new AdapterListView(this);
        listLiveCams.setAdapter(adapterListView);

        ViewTreeObserver vto = listLiveCams.getViewTreeObserver(); 

        // Runs after the first layout pass, when the list has a measured width, and removes itself
        // at the end so it runs only once.
        vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                int intListWidth = listLiveCams.getMeasuredWidth();
                // Half of what the list leaves: a 1280 px screen and a 320 px list give 480. The
                // click performed below replaces this value.
                intHalfScreenWidth = (intScreenWidth-intListWidth)/2;

                if(libFunctions.checkDeviceType(LiveVideo.this).equals("str_tablandscape"))	
                {
                    // Every creation resets the stored style to Style1 and the mode to the device
                    // default, so the menus and the toggle below start from those values.
                    libFunctions.updateSharedPrefernce("layoutstyle", "Style1", "String", LiveVideo.this);
                    libFunctions.updateSharedPrefernce("LayoutModePref", "ModeQuad", "String", LiveVideo.this);
                }
                else
                {
                    libFunctions.updateSharedPrefernce("layoutstyle", "Style1", "String", LiveVideo.this);
                    libFunctions.updateSharedPrefernce("LayoutModePref", "ModeDual", "String", LiveVideo.this);
                }

                // performClick on a toggle flips its state before calling the listener. Starting
                // from unchecked, the listener therefore sees it checked, hides the list and sets
                // intHalfScreenWidth to half the full screen width.
                btnListViewer.setChecked(false);
                btnListViewer.performClick();

                // The default mode is applied again with the toggle now checked; on a 1280 x 800
                // landscape tablet that gives four 640 x 400 tiles.
                if(libFunctions.checkDeviceType(LiveVideo.this).equals("str_tablandscape"))	
                {
                    vSetLayoutMode("Style1", "ModeQuad");
                }
                else
                {
                    vSetLayoutMode("Style1", "ModeDual");
                }

                ViewTreeObserver obs = listLiveCams.getViewTreeObserver();
                // Removing the listener keeps later layout passes from resetting the preferences
                // and toggling the list again.
                obs.removeGlobalOnLayoutListener(this);
            }
        });

        // The inflater must exist before the initialize methods, which all inflate views through
        // it.
        Viewinflater    = (LayoutInflater)this.getSystemService(LAYOUT_INFLATER_SERVICE);
        // Order matters: the texts are added first, so each quadrant's button bar, added next,
        // draws above them. The list button must exist before the layout button, whose params use
        // its id, and the PTZ views must be found before the reload timers fire.
        initalizeLayoutText();
        initializeMediaController();
        initializeListViewerButton();
        initializeButtonLayoutHandler();
        initializePtzControllers();

        // Runs last so its timers find every view already created.
        handleActivityReload();

    }
	/**
	 * Params of the layout mode button, kept in a field after initializeButtonLayoutHandler builds
	 * them.
	 */
	RelativeLayout.LayoutParams paramsLayoutModifierBtn ;

	/**
	 * Per-slot flags set to false whenever a slot is loaded, reloaded or receives a drop.
	 */
	Boolean bisCtrlView1, bisCtrlView2, bisCtrlView3, bisCtrlView4;
	/**
	 * Second button added in code; a tap opens the layout mode grid through displayPopUp.
	 */
	ToggleButton btnLayoutModifier;
	/**
	 * Name labels, one per quadrant, filled by IncomingHandler from each frame's camera name and
	 * cut to six characters plus "..".
	 */
	TextView txtTopLeftCameraName,txtTopRightCameraName;
	TextView txtBottomLeftCameraName,txtBottomRightCameraName;
	
	/**
	 * Rows of the LiveView table, replaced on each load; arrCurrentLiveViewIds holds only their
	 * LiveViewId strings for the contains checks.
	 */
	ArrayList<HashMap<String, String>> arrLiveViewIds = new ArrayList<HashMap<String,String>>();
	ArrayList<String> arrCurrentLiveViewIds = new ArrayList<String>();
	
	/**
	 * Slot number of the slot loaded or dropped on last; the drop handler sends it in its message
	 * and passes it to loadimageview.
	 */
	int intCameraId;
	
	/**
	 * Value of movingbackToFullScreen from the launching intent; 1 makes handleActivityReload
	 * reset the slots.
	 */
	int imovingToFullScreen;
	
	/**
	 * Viewinflater, btnListViewer and lytmainContainer must already be set, since the button
	 * params align to btnListViewer's id and the button is added to lytmainContainer.
	 */
	private void initializeButtonLayoutHandler(){
		
		
		// Inflated with a null root, so its params come only from the code below.
		btnLayoutModifier= (ToggleButton)Viewinflater.inflate(
				R.layout.buttons, null);
		
		paramsLayoutModifierBtn = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Centered vertically against the right edge of the container, and baseline-aligned with
		// the list button.
		paramsLayoutModifierBtn.addRule(RelativeLayout.CENTER_VERTICAL);
		paramsLayoutModifierBtn.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		paramsLayoutModifierBtn.addRule(RelativeLayout.ALIGN_BASELINE, btnListViewer.getId());
		
		btnLayoutModifier.setBackgroundDrawable(getResources().getDrawable(R.drawable.lytmodifier));
		
		btnLayoutModifier.setLayoutParams(paramsLayoutModifierBtn);
		
		// Added after the views of the layout file, so it draws above them.
		lytmainContainer.addView(btnLayoutModifier);
		
		Animation mAnimation = new AlphaAnimation(1, 0);         
		mAnimation.setDuration(500);
		mAnimation.setInterpolator(new LinearInterpolator());
		mAnimation.setRepeatCount(Animation.INFINITE);
		mAnimation.setRepeatMode(Animation.REVERSE);
		
		// A tap opens the mode grid anchored to this button.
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
		// The adapter's items depend on the device type: four modes on landscape tablets, two
		// elsewhere.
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
		// The launching intent is kept in the field; the double-tap handler builds a separate
		// local intent of its own.
		intent= getIntent();
		
		// getExtras returns null when the intent has no extras, which is the fresh-launch branch
		// below.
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
				
			// On a fresh launch the slots are filled one second after creation rather than during
			// onCreate.
			new CountDownTimer(1000,1000) {
				
				@Override			
				public void onTick(long millisUntilFinished) {}
				
				@Override			
				public void onFinish()
				{
					// The LiveView table is queried when the timer fires, not when the timer was
					// created.
					if (dbFunctions.arrListLiveView().size()>0)
						loadLiveVideo();
					else
					{
						// The placeholders are made visible; initalizeLayoutText created them
						// invisible.
						txtTopLeft.setVisibility(View.VISIBLE);
						txtTopRight.setVisibility(View.VISIBLE);
						txtBottomLeft.setVisibility(View.VISIBLE);
						txtBottomRight.setVisibility(View.VISIBLE);
					}
				}
			}.start();
																	
				
		}
		
		
		
	}
	
	

	/**
	 * Extras of the launching intent, or null when it has none.
	 */
	Bundle getDataBundle;
	
	/**
	 * Rebuilds all four slots from the stored live view rows. Occupied slots hide their
	 * placeholder, show the loader image and start loading. Empty slots show their placeholder.
	 * Rows whose LiveViewId is outside "1" to "4" are ignored.
	 */
	public void loadLiveVideo() {
	
		// The PTZ panel closes first, since it may belong to a camera that is about to be
		// reloaded.
		lytPtzControls.setVisibility(View.GONE);		
		
		arrLiveViewIds.clear();
		arrCurrentLiveViewIds.clear();
		
		
		// The field now points at the list just returned, so the clear above only emptied the
		// previous list.
		arrLiveViewIds = dbFunctions.arrListLiveView();	
		
		// Collects the slot ids so the placeholder checks below can use contains.
		for (int i=0;i<=arrLiveViewIds.size()-1;i++)
		{
			arrCurrentLiveViewIds.add(arrLiveViewIds.get(i).get("LiveViewId")); 
		}
		
		// A slot with a stored row hides its placeholder and a slot without one shows it. Rows for
		// "1" and "3" leave the top-right and bottom-right placeholders showing.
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
		
		// Then each row resets its own slot to the loader image and hands the row to
		// loadimageview, which asks the service to start the camera and writes the row back.
		for (int pos=0;pos<arrLiveViewIds.size();pos++)
		{
			if (arrLiveViewIds.get(pos).get("LiveViewId").toString().equalsIgnoreCase("1"))
			{		
								
				// Closes the PTZ panel again before each slot is reloaded.
				disablecameraConrollers();
				bisCtrlView1=false;
				txtTopLeft.setVisibility(View.INVISIBLE);
				txtTopLeftCameraName.setText("");
				txtTopLeftCameraName.setVisibility(View.INVISIBLE);						
				
				// The loader image shows until the first frame for this slot is decoded.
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
				
						// Same steps for slot 2; intCameraId records the slot number.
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
						// Same steps for slot 3.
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
					// Same steps for slot 4.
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
	
		
		// When bars only show on tap, each is slid out so none stays visible across the reload.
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
			
		// The PTZ panel closes before the slots are reset.
		lytPtzControls.setVisibility(View.GONE);		
		
		
		arrLiveViewIds.clear();
		arrCurrentLiveViewIds.clear();
		
		
		arrLiveViewIds = dbFunctions.arrListLiveView();						
		
		// Slot ids are gathered for the contains checks below.
		for (int i=0;i<=arrLiveViewIds.size()-1;i++)
		{
			arrCurrentLiveViewIds.add(arrLiveViewIds.get(i).get("LiveViewId")); 
		}
		
		// An occupied slot gets the loader image and a hidden placeholder; an empty one shows its
		// placeholder.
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
				
				// Only slot 1 makes its empty name label visible again here; slots 2 to 4 leave
				// theirs invisible until a frame names them.
				txtTopLeftCameraName.setVisibility(View.VISIBLE);
		
		}
		else
			txtTopLeft.setVisibility(View.VISIBLE);
		
		
		// Same reset for slot 2.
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
		
		
		// Same reset for slot 3.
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
		
		
		// Same reset for slot 4.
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
			// Stored as an integer preference with the value 1.
			libFunctions.updateSharedPrefernce("SmmsActitivtyCalledAgain", "1", "Integer", LiveVideo.this);
		}
		
		
		try{
			// MSG_UNREGISTER_CLIENT is sent with replyTo set, so the service can answer through
			// mMessenger. If messenger is null, nothing is sent, and a RemoteException is ignored
			// so the exit continues.
			Message msg = Message.obtain(null,
					MyService.MSG_UNREGISTER_CLIENT);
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
		
		
		// Pending tasks are cancelled and their dialogs dismissed before the activity finishes.
		cancelOngoingAsynch();
		
		finish();    		
		// Clears the flag set in onCreate.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The base method finishes the activity as well; finish has already been requested above.
		super.onBackPressed(); 
	}

	@Override
	protected void onDestroy() {
		// Back and full screen have unbound already; this covers any other end of the screen.
		try {
			unbindService(mConnection);
		} catch (Exception e) {
		}
		super.onDestroy();
	}
    /**
     * Params rebuilt on every layout change; each field keeps only the last params given to its
     * quadrant or to the list button.
     */
    RelativeLayout.LayoutParams     paramTopLeft, paramTopRight, paramBottomLeft, paramBottomRight, paramsListViewerBtn;
    
    
    /**
     * Inflates the list toggle button, places it beside the list layout and installs its click
     * handler. Viewinflater and lytmainContainer must be set before this runs. listLiveCams,
     * lytListView and the four pane layouts must be set before the first click.
     */
    private void initializeListViewerButton()
    {
        // With a null root the inflater drops the layout_ attributes of the XML root, so the
        // button's layout params are set in code below.
        btnListViewer = (ToggleButton) Viewinflater.inflate(R.layout.buttons, null);
        // The button wraps its content in both directions.
        paramsListViewerBtn = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramsListViewerBtn.addRule(RelativeLayout.CENTER_VERTICAL);
        // Anchoring to the list layout keeps the button against the right side of the list,
        // centred vertically in the container.
        paramsListViewerBtn.addRule(RelativeLayout.RIGHT_OF,R.id.ListViewLayout);
        // Any text sits at the left of the button.
        btnListViewer.setGravity(Gravity.LEFT);
        btnListViewer.setBackgroundDrawable(getResources().getDrawable(R.drawable.listbutton));
        btnListViewer.setLayoutParams(paramsListViewerBtn);
        // Added after the views of the layout file, so it draws above them.
        lytmainContainer.addView(btnListViewer);
        // Visible from the start; the layout listener in onCreate clicks it once.
        btnListViewer.setVisibility(View.VISIBLE);

        Animation mAnimation = new AlphaAnimation(1, 0);
        mAnimation.setDuration(500);
        mAnimation.setInterpolator(new LinearInterpolator());
        mAnimation.setRepeatCount(Animation.INFINITE);
        mAnimation.setRepeatMode(Animation.REVERSE);
       
        // Shows or hides the camera list and lays the video panes out again for the stored style and mode
        btnListViewer.setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {
                // Style and mode are read from shared preferences on each click, so a changed
                // preference takes effect at the next toggle. A missing layoutstyle counts as
                // Style1. A value matching none of Style1 to Style4, with case ignored, leaves the
                // panes untouched.
                if (libFunctions.readStringSharedPrefernce("layoutstyle","Style1",LiveVideo.this).equalsIgnoreCase("Style1"))
                {
                    // Checked means the list is hidden and the panes get the full width. Unchecked
                    // shows the list and shrinks them.
                    if (btnListViewer.isChecked())
                    {
                        // This is set before any pane is laid out, so the params built below use
                        // the full-width half. Example: 1280 px gives 640.
                        intHalfScreenWidth = intScreenWidth / 2;
                        // The panes keep their RIGHT_OF rule on the list; with the list GONE,
                        // RelativeLayout no longer reserves its width.
                        lytListView.setVisibility(View.GONE);
                        // Only the exact string "str_tablandscape" takes the four-pane branch.
                        // Every other device type gets only the single or dual choices, and its
                        // mode defaults to ModeDual instead of ModeQuad.
                        if (libFunctions.checkDeviceType(LiveVideo.this).equals("str_tablandscape"))
                        {
                            // ModeQuad is compared case-sensitively here, while the other modes
                            // ignore case.
                            if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeQuad",LiveVideo.this).equals("ModeQuad"))
                            {
                                // Quad and dual layouts come from vSetLayoutMode. Tri and single
                                // are built inline only while the list is hidden.
                                vSetLayoutMode("Style1" , "ModeQuad");
                            }
                            else if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeQuad",LiveVideo.this).equalsIgnoreCase("ModeTri"))
                            {
                                // In the Style1 three-pane layout with the list hidden, the
                                // top-left pane spans the whole width at half height and the two
                                // bottom panes split the width below it. For 1280 x 800 that is
                                // 1280 x 400 on top and 640 x 400 for each bottom pane.
                                paramTopLeft = new RelativeLayout.LayoutParams(intScreenWidth, intScreenHeight / 2);
                                paramTopLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                                paramTopLeft.setMargins(2, 0, 2, 0);
                                lytTopLeft.setLayoutParams(paramTopLeft);

                                // With the top-left pane spanning the whole width, this pane sits
                                // right of it, beyond the screen's right edge.
                                paramTopRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, intScreenHeight / 2);
                                paramTopRight.addRule(RelativeLayout.RIGHT_OF, R.id.TopLeftVideoLayout);
                                paramTopRight.setMargins(0, 0, 0, 0);
                                lytTopRight.setLayoutParams(paramTopRight);

                                // Left half of the second row, below the wide pane, with 2 px
                                // margins on every side.
                                paramBottomLeft = new RelativeLayout.LayoutParams(intHalfScreenWidth, intScreenHeight / 2);
                                paramBottomLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                                paramBottomLeft.setMargins(2, 2, 2, 2);
                                paramBottomLeft.addRule(RelativeLayout.BELOW, R.id.TopLeftVideoLayout);
                                lytBottomLeft.setLayoutParams(paramBottomLeft);

                                // Right half of the second row, right of the bottom-left pane.
                                paramBottomRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, intScreenHeight / 2);
                                paramBottomRight.addRule(RelativeLayout.RIGHT_OF, R.id.BottomLeftVideoLayout);
                                paramBottomRight.setMargins(0, 2, 2, 2);
                                paramBottomRight.addRule(RelativeLayout.BELOW, R.id.TopLeftVideoLayout);
                                lytBottomRight.setLayoutParams(paramBottomRight);
                            }
                            else if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeQuad",LiveVideo.this).equalsIgnoreCase("ModeDual"))
                            {
                                vSetLayoutMode("Style1" , "ModeDual");
                            }
                            else if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeQuad",LiveVideo.this).equalsIgnoreCase("ModeSingle"))
                            {
                                // Single mode gives the top-left pane the whole screen, 1280 x 800
                                // on a 1280 x 800 screen.
                                paramTopLeft = new RelativeLayout.LayoutParams(intScreenWidth, intScreenHeight);
                                paramTopLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                                paramTopLeft.setMargins(2, 0, 2, 0);
                                // Only the top-left pane changes; the other panes keep their
                                // previous params.
                                lytTopLeft.setLayoutParams(paramTopLeft);
                            }
                        }
                        else
                        {
                            // For Style1, a stored mode other than ModeSingle or ModeDual, such as
                            // ModeQuad or ModeTri saved on a tablet, leaves the panes as they
                            // were.
                            if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeDual",LiveVideo.this).equalsIgnoreCase("ModeSingle"))
                            {
                                // The phone single mode gives the top-left pane the whole screen,
                                // as on tablets.
                                paramTopLeft = new RelativeLayout.LayoutParams(intScreenWidth, intScreenHeight);
                                paramTopLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                                paramTopLeft.setMargins(2, 0, 2, 0);
                                lytTopLeft.setLayoutParams(paramTopLeft);
                            }
                            else if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeDual",LiveVideo.this).equalsIgnoreCase("ModeDual"))
                            {
                                vSetLayoutMode("Style1" , "ModeDual");
                            }
                        }
                    }
                    else
                    {
                        // When the list returns, every mode, including tri and single, is handed
                        // to vSetLayoutMode.
                        lytListView.setVisibility(View.VISIBLE);
                        // The list's width is read again when the list comes back, since the panes
                        // share what it leaves.
                        if (libFunctions.checkDeviceType(LiveVideo.this).equals("str_tablandscape"))
                        {
                            // setVisibility does not measure the list at once, so getMeasuredWidth
                            // returns the width from the last layout pass. If the list has never
                            // been measured this is 0, and each half is half the full screen.
                            int width = listLiveCams.getMeasuredWidth();
                            // The panes share what the list leaves: (1280 - 320) / 2 = 480 px
                            // each.
                            intHalfScreenWidth = (intScreenWidth - width) / 2;
                            if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeQuad",LiveVideo.this).equals("ModeQuad"))
                            {
                                vSetLayoutMode("Style1" , "ModeQuad");
                            }
                            else if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeQuad",LiveVideo.this).equalsIgnoreCase("ModeDual"))
                            {
                                // Dual on a tablet with the list shown.
                                vSetLayoutMode("Style1" , "ModeDual");
                            }
                            else if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeQuad",LiveVideo.this).equalsIgnoreCase("ModeTri"))
                            {
                                // Tri is handed to vSetLayoutMode, which reads the toggle again
                                // and subtracts the list width for the wide pane.
                                vSetLayoutMode("Style1" , "ModeTri");
                            }
                            else if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeQuad",LiveVideo.this).equalsIgnoreCase("ModeSingle"))
                            {
                                vSetLayoutMode("Style1" , "ModeSingle");
                            }
                        }
                        else
                        {
                            // Other devices compute the half width the same way and handle only
                            // dual and single.
                            int width = listLiveCams.getMeasuredWidth();
                            intHalfScreenWidth = (intScreenWidth - width) / 2;
                            if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeDual",LiveVideo.this).equalsIgnoreCase("ModeDual"))
                            {
                                vSetLayoutMode("Style1" , "ModeDual");
                            }
                            else if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeDual",LiveVideo.this).equalsIgnoreCase("ModeSingle"))
                            {
                                vSetLayoutMode("Style1" , "ModeSingle");
                            }
                        }
                    }
                }
                else if (libFunctions.readStringSharedPrefernce("layoutstyle","Style1",LiveVideo.this).equalsIgnoreCase("Style2")) 
                {
                    // Style2 follows the same structure as Style1 with different panes for the tri
                    // and single layouts.
                    if (btnListViewer.isChecked()) 
                    {
                        // Full-width halves while the list is hidden: 1280 px gives 640.
                        intHalfScreenWidth = intScreenWidth / 2;
                        lytListView.setVisibility(View.GONE);
                        if (libFunctions.checkDeviceType(LiveVideo.this).equals("str_tablandscape")) 
                        {
                            if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeQuad",LiveVideo.this).equals("ModeQuad")) 
                            {
                                vSetLayoutMode("Style2" , "ModeQuad");
                            } else if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeQuad",LiveVideo.this).equalsIgnoreCase("ModeTri")) 
                            {
                                // The Style2 three-pane layout puts the full-width, half-height
                                // pane at top-right instead of top-left. The bottom pair sits
                                // below it, each half wide.
                                paramTopRight = new RelativeLayout.LayoutParams(intScreenWidth, intScreenHeight / 2);
                                paramTopRight.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                                paramTopRight.setMargins(2, 0, 2, 0);
                                lytTopRight.setLayoutParams(paramTopRight);

                                // Placed right of the full-width top-right pane, beyond the right
                                // edge of the screen.
                                paramTopLeft = new RelativeLayout.LayoutParams(intHalfScreenWidth, intScreenHeight / 2);
                                paramTopLeft.addRule(RelativeLayout.RIGHT_OF, R.id.TopRightVideoLayout);
                                paramTopLeft.setMargins(0, 0, 0, 0);
                                lytTopLeft.setLayoutParams(paramTopLeft);

                                // Left half of the second row, below the wide top-right pane.
                                paramBottomLeft = new RelativeLayout.LayoutParams(intHalfScreenWidth, intScreenHeight / 2);
                                paramBottomLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                                paramBottomLeft.setMargins(2, 2, 2, 2);
                                paramBottomLeft.addRule(RelativeLayout.BELOW, R.id.TopRightVideoLayout);
                                lytBottomLeft.setLayoutParams(paramBottomLeft);

                                // Right half of the second row, right of the bottom-left pane.
                                paramBottomRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, intScreenHeight / 2);
                                paramBottomRight.addRule(RelativeLayout.RIGHT_OF, R.id.BottomLeftVideoLayout);
                                paramBottomRight.setMargins(0, 2, 2, 2);
                                paramBottomRight.addRule(RelativeLayout.BELOW, R.id.TopRightVideoLayout);
                                lytBottomRight.setLayoutParams(paramBottomRight);
                            } 
                            else if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeQuad",LiveVideo.this).equalsIgnoreCase("ModeDual")) 
                            {
                                // Dual is handed to vSetLayoutMode.
                                vSetLayoutMode("Style2" , "ModeDual");
                            } 
                            else if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeQuad",LiveVideo.this).equalsIgnoreCase("ModeSingle")) 
                            {
                                // In Style2 the single visible pane is the top-right one.
                                paramTopRight = new RelativeLayout.LayoutParams(intScreenWidth, intScreenHeight);
                                paramTopRight.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                                paramTopRight.setMargins(2, 0, 2, 0);
                                lytTopRight.setLayoutParams(paramTopRight);
                            }
                        } 
                        else 
                        {
                            // For Style2 on a non-tablet, any mode other than ModeSingle falls
                            // through to ModeDual.
                            if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeDual",LiveVideo.this).equalsIgnoreCase("ModeSingle")) 
                            {
                                // Both top panes get the full screen size. The top-left one is
                                // anchored to the right of the top-right one.
                                paramTopRight = new RelativeLayout.LayoutParams(intScreenWidth, intScreenHeight);
                                paramTopRight.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                                paramTopRight.setMargins(2, 0, 2, 2);
                                lytTopRight.setLayoutParams(paramTopRight);

                                paramTopLeft = new RelativeLayout.LayoutParams(intScreenWidth, intScreenHeight);
                                paramTopLeft.addRule(RelativeLayout.RIGHT_OF, R.id.TopRightVideoLayout);
                                lytTopLeft.setLayoutParams(paramTopLeft);
                            } 
                            else
                            {
                                // Any stored mode other than ModeSingle is laid out as dual.
                                vSetLayoutMode("Style2" , "ModeDual");
                            }
                        }
                    } 
                    else 
                    {
                        // Style2 with the list shown passes every mode to vSetLayoutMode.
                        lytListView.setVisibility(View.VISIBLE);
                        if (libFunctions.checkDeviceType(LiveVideo.this).equals("str_tablandscape")) 
                        {
                            // Measured width of the list from the last layout pass; 0 if it was
                            // never measured.
                            int width = listLiveCams.getMeasuredWidth();
                            intHalfScreenWidth = (intScreenWidth - width) / 2;
                            if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeQuad",LiveVideo.this).equals("ModeQuad")) 
                            {
                                vSetLayoutMode("Style2" , "ModeQuad");
                            } 
                            else if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeQuad",LiveVideo.this).equalsIgnoreCase("ModeDual")) 
                            {
                                vSetLayoutMode("Style2" , "ModeDual");
                            } 
                            else if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeQuad",LiveVideo.this).equalsIgnoreCase("ModeTri")) 
                            {
                                vSetLayoutMode("Style2" , "ModeTri");
                            } 
                            else if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeQuad",LiveVideo.this).equalsIgnoreCase("ModeSingle")) 
                            {
                                vSetLayoutMode("Style2" , "ModeSingle");
                            }
                        } 
                        else 
                        {
                            // Same computation on other devices, which handle only dual and
                            // single.
                            int width = listLiveCams.getMeasuredWidth();
                            intHalfScreenWidth = (intScreenWidth - width) / 2;
                            if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeDual",LiveVideo.this).equalsIgnoreCase("ModeDual")) 
                            {
                                vSetLayoutMode("Style2" , "ModeDual");
                            } 
                            else if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeDual",LiveVideo.this).equalsIgnoreCase("ModeSingle")) 
                            {
                                vSetLayoutMode("Style2" , "ModeSingle");
                            }
                        }
                    }
                } 
                else if (libFunctions.readStringSharedPrefernce("layoutstyle","Style1",LiveVideo.this).equalsIgnoreCase("Style3")) 
                {
                    // Style3 keeps the structure of Style1 but uses the bottom-left pane as the
                    // wide or single pane on tablets.
                    if (btnListViewer.isChecked()) 
                    {
                        // Full-width halves while the list is hidden.
                        intHalfScreenWidth = intScreenWidth / 2;
                        lytListView.setVisibility(View.GONE);
                        if (libFunctions.checkDeviceType(LiveVideo.this).equals("str_tablandscape"))
                        {
                            if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeQuad",LiveVideo.this).equals("ModeQuad")) 
                            {
                                vSetLayoutMode("Style3" , "ModeQuad");
                            } 
                            else if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeQuad",LiveVideo.this).equalsIgnoreCase("ModeTri")) 
                            {
                                // The Style3 three-pane layout has two half-width panes on top and
                                // the bottom-left pane spanning the full width below them. For
                                // 1280 x 800 that is two panes of 640 x 400 and one of 1280 x 400.
                                paramTopLeft = new RelativeLayout.LayoutParams(intHalfScreenWidth, intScreenHeight/2);
                                paramTopLeft.addRule(RelativeLayout.RIGHT_OF,R.id.ListViewLayout);
                                paramTopLeft.setMargins(2, 0, 2, 2);
                                lytTopLeft.setLayoutParams(paramTopLeft);

                                // Right of the top-left pane in the first row.
                                paramTopRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, intScreenHeight/2);
                                paramTopRight.addRule(RelativeLayout.RIGHT_OF,R.id.TopLeftVideoLayout);
                                paramTopRight.setMargins(0, 0, 2, 2);
                                lytTopRight.setLayoutParams(paramTopRight);

                                // Full-width pane in the second row, below the top-left pane.
                                paramBottomLeft = new RelativeLayout.LayoutParams(intScreenWidth, intScreenHeight/2);
                                paramBottomLeft.addRule(RelativeLayout.RIGHT_OF,R.id.ListViewLayout);
                                paramBottomLeft.setMargins(2, 0, 2, 0);
                                paramBottomLeft.addRule(RelativeLayout.BELOW, R.id.TopLeftVideoLayout);
                                lytBottomLeft.setLayoutParams(paramBottomLeft);

                                // Right of the top-right pane with no BELOW rule, so it stays in
                                // the first row after the two top tiles.
                                paramBottomRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, intScreenHeight/2);
                                paramBottomRight.addRule(RelativeLayout.RIGHT_OF,R.id.TopRightVideoLayout);
                                paramBottomRight.setMargins(0, 0, 0, 0);
                                lytBottomRight.setLayoutParams(paramBottomRight);
                            }
                            else if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeQuad",LiveVideo.this).equalsIgnoreCase("ModeDual"))
                            {
                                // Dual is handed to vSetLayoutMode.
                                vSetLayoutMode("Style3" , "ModeDual");
                            }

                            // In Style3 on a tablet the single visible pane is the bottom-left
                            // one, given the whole screen.
                            if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeQuad",LiveVideo.this).equalsIgnoreCase("ModeSingle"))
                            {
                                // Only the bottom-left pane changes; the other panes keep their
                                // previous params.
                                paramBottomLeft = new RelativeLayout.LayoutParams(intScreenWidth, intScreenHeight);
                                paramBottomLeft.addRule(RelativeLayout.RIGHT_OF,R.id.ListViewLayout);
                                paramBottomLeft.setMargins(2, 0, 2, 2);
                                lytBottomLeft.setLayoutParams(paramBottomLeft);
                            }
                        }
                        else
                        {
                            // Style3 on a non-tablet uses the top-left pane for single mode and
                            // ModeDual for any other mode.
                            if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeDual",LiveVideo.this).equalsIgnoreCase("ModeSingle"))
                            {
                                // On other devices Style3 single enlarges the top-left pane
                                // instead.
                                paramTopLeft = new RelativeLayout.LayoutParams(intScreenWidth, intScreenHeight);
                                paramTopLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                                paramTopLeft.setMargins(2, 0, 2, 2);
                                lytTopLeft.setLayoutParams(paramTopLeft);
                            }
                            else
                            {
                                // Any other stored mode is laid out as dual.
                                vSetLayoutMode("Style3" , "ModeDual");
                            }
                        }
                    }
                    else
                    {
                        // Style3 with the list shown passes every mode to vSetLayoutMode.
                        lytListView.setVisibility(View.VISIBLE);
                        if (libFunctions.checkDeviceType(LiveVideo.this).equals("str_tablandscape"))
                        {
                            // Same half-width computation as for the other styles.
                            int width = listLiveCams.getMeasuredWidth();
                            intHalfScreenWidth = (intScreenWidth - width) / 2;
                            if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeQuad",LiveVideo.this).equalsIgnoreCase("ModeQuad"))
                            {
                                vSetLayoutMode("Style3" , "ModeQuad");
                            }
                            else if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeQuad",LiveVideo.this).equalsIgnoreCase("ModeDual"))
                            {
                                vSetLayoutMode("Style3" , "ModeDual");
                            }
                            else if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeQuad",LiveVideo.this).equalsIgnoreCase("ModeTri"))
                            {
                                vSetLayoutMode("Style3" , "ModeTri");
                            }
                            else if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeQuad",LiveVideo.this).equalsIgnoreCase("ModeSingle"))
                            {
                                vSetLayoutMode("Style3" , "ModeSingle");
                            }
                        }
                        else
                        {
                            // Same computation on other devices.
                            int width = listLiveCams.getMeasuredWidth();
                            intHalfScreenWidth = (intScreenWidth - width) / 2;
                            if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeDual",LiveVideo.this).equalsIgnoreCase("ModeDual"))
                            {
                                vSetLayoutMode("Style3" , "ModeDual");
                            }
                            else if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeDual",LiveVideo.this).equalsIgnoreCase("ModeSingle"))
                            {
                                vSetLayoutMode("Style3" , "ModeSingle");
                            }
                        }
                    }
                }
                else if (libFunctions.readStringSharedPrefernce("layoutstyle","Style1",LiveVideo.this).equalsIgnoreCase("Style4"))
                {
                    // Style4 keeps the structure of Style3 but uses the bottom-right pane as the
                    // wide or single pane on tablets.
                    if (btnListViewer.isChecked()) 
                    {
                        // Full-width halves while the list is hidden.
                        intHalfScreenWidth = intScreenWidth / 2;
                        lytListView.setVisibility(View.GONE);
                        if (libFunctions.checkDeviceType(LiveVideo.this).equals("str_tablandscape"))
                        {

                            if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeQuad",LiveVideo.this).equals("ModeQuad")) 
                            {
                                vSetLayoutMode("Style4" , "ModeQuad");
                            } 
                            else if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeQuad",LiveVideo.this).equalsIgnoreCase("ModeTri")) 
                            {
                                // The Style4 three-pane layout matches Style3, except that the
                                // full-width pane below the top pair is bottom-right.
                                paramTopLeft = new RelativeLayout.LayoutParams(intHalfScreenWidth, intScreenHeight/2);
                                paramTopLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                                paramTopLeft.setMargins(2, 0, 2, 2);
                                lytTopLeft.setLayoutParams(paramTopLeft);

                                // Right of the top-left pane in the first row.
                                paramTopRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, intScreenHeight/2);
                                paramTopRight.addRule(RelativeLayout.RIGHT_OF, R.id.TopLeftVideoLayout);
                                paramTopRight.setMargins(0, 0, 2, 2);
                                lytTopRight.setLayoutParams(paramTopRight);

                                paramBottomRight = new RelativeLayout.LayoutParams(intScreenWidth, intScreenHeight/2);
                                paramBottomRight.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                                paramBottomRight.setMargins(2, 0, 2, 0);
                                paramBottomRight.addRule(RelativeLayout.BELOW, R.id.TopLeftVideoLayout);
                                lytBottomRight.setLayoutParams(paramBottomRight);

                                // Right of the top-right pane with no BELOW rule, so it stays in
                                // the first row after the two top tiles.
                                paramBottomLeft = new RelativeLayout.LayoutParams(intHalfScreenWidth, intScreenHeight/2);
                                paramBottomLeft.addRule(RelativeLayout.RIGHT_OF, R.id.TopRightVideoLayout);
                                paramBottomLeft.setMargins(0, 0, 0, 0);
                                lytBottomLeft.setLayoutParams(paramBottomLeft);
                            }
                            else if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeQuad",LiveVideo.this).equalsIgnoreCase("ModeDual"))
                            {
                                // Dual is handed to vSetLayoutMode.
                                vSetLayoutMode("Style4" , "ModeDual");
                            }
                            else if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeQuad",LiveVideo.this).equalsIgnoreCase("ModeSingle"))
                            {
                                // In Style4 on a tablet the single visible pane is the
                                // bottom-right one.
                                paramBottomRight = new RelativeLayout.LayoutParams(intScreenWidth, intScreenHeight);
                                paramBottomRight.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                                paramBottomRight.setMargins(2, 0, 2, 2);
                                lytBottomRight.setLayoutParams(paramBottomRight);
                            }
                        }
                        else
                        {
                            // On a non-tablet, Style4 behaves like Style3: top-left for single
                            // mode and ModeDual for any other mode.
                            if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeDual",LiveVideo.this).equalsIgnoreCase("ModeSingle"))
                            {
                                // On other devices Style4 single enlarges the top-left pane.
                                paramTopLeft = new RelativeLayout.LayoutParams(intScreenWidth, intScreenHeight);
                                paramTopLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                                paramTopLeft.setMargins(2, 0, 2, 2);
                                lytTopLeft.setLayoutParams(paramTopLeft);
                            }
                            else
                            {
                                // Any other stored mode is laid out as dual.
                                vSetLayoutMode("Style4" , "ModeDual");
                            }
                        }
                    }
                    else
                    {
                        // Style4 with the list shown passes every mode to vSetLayoutMode.
                        lytListView.setVisibility(View.VISIBLE);
                        if (libFunctions.checkDeviceType(LiveVideo.this).equals("str_tablandscape"))
                        {
                            // Same half-width computation as for the other styles.
                            int width = listLiveCams.getMeasuredWidth();
                            intHalfScreenWidth = (intScreenWidth - width) / 2;
                            if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeQuad",LiveVideo.this).equals("ModeQuad"))
                            {
                                vSetLayoutMode("Style4" , "ModeQuad");
                            }
                            else if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeQuad",LiveVideo.this).equalsIgnoreCase("ModeDual"))
                            {
                                vSetLayoutMode("Style4" , "ModeDual");
                            }
                            else if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeQuad",LiveVideo.this).equalsIgnoreCase("ModeTri"))
                            {
                                vSetLayoutMode("Style4" , "ModeTri");
                            }
                            else if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeQuad",LiveVideo.this).equalsIgnoreCase("ModeSingle"))
                            {
                                vSetLayoutMode("Style4" , "ModeSingle");
                            }
                        }
                        else
                        {
                            // Same computation on other devices.
                            int width = listLiveCams.getMeasuredWidth();
                            intHalfScreenWidth = (intScreenWidth - width) / 2;
                            if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeDual",LiveVideo.this).equalsIgnoreCase("ModeDual"))
                            {
                                vSetLayoutMode("Style4" , "ModeDual");
                            }
                            else if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeDual",LiveVideo.this).equalsIgnoreCase("ModeSingle"))
                            {
                                vSetLayoutMode("Style4" , "ModeSingle");
                            }
                        }
                    }
                }
            }
        });
    }
	/**
	 * Params of the four button bars: full quadrant width, content height.
	 */
	RelativeLayout.LayoutParams paramsTransparentBg1, paramsTransparentBg2,
			paramsTransparentBg3, paramsTransparentBg4;
	/**
	 * Params of the four name labels, each covering its whole quadrant with a 10 px top and right
	 * inset.
	 */
	RelativeLayout.LayoutParams paramsTxtTopLeftCameraName,
			paramsTxtTopRightCameraName, paramstxtBottomLeftCameraName,
			paramsTxtBottomRightCameraName;
	/**
	 * Params of the four status texts, each covering its whole quadrant.
	 */
	RelativeLayout.LayoutParams paramsTxtTopLeft, paramstxtTopRight,
			paramstxtBottomLeft, paramstxtBottomRight;

	/**
	 * Adds one button bar to each quadrant layout, picks tablet or phone images, and hides every
	 * bar and button. Record and Audio only show an upgrade toast. The four quadrant layouts and
	 * Viewinflater must already be set, or this throws NullPointerException. Calling it again adds
	 * another bar to each quadrant and repoints the fields to the new views.
	 */
	private void initializeMediaController() {

		// The bar is inflated with a null root, so attributes on its XML root are not applied as
		// layout params. The MATCH_PARENT by WRAP_CONTENT params set below decide how it sits in
		// the quadrant.
		View view1 = LayoutInflater.from(Viewinflater.getContext()).inflate(
				R.layout.btns_view1, null);
		// The bar spans the quadrant's width and takes its own height.
		paramsTransparentBg1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		// The inner layout is the part that slides and changes visibility; the inflated root is
		// what goes into the quadrant.
		lytMediaController1 = (RelativeLayout) view1
				.findViewById(R.id.relativelayout1);
		view1.setLayoutParams(paramsTransparentBg1);

		// Slot 1's ids carry no suffix; the other bar layouts append the slot number.
		btnRecordView1 = (ToggleButton) view1.findViewById(R.id.btn_record);
		btnAudioView1 = (ToggleButton) view1.findViewById(R.id.btn_audio);
		btnMotionView1 = (ToggleButton) view1.findViewById(R.id.btn_motion);

		// Added after the status texts, so the bar draws above them.
		lytTopLeft.addView(view1);

		// Same steps for the top-right quadrant with btns_view2.
		View view2 = LayoutInflater.from(Viewinflater.getContext()).inflate(
				R.layout.btns_view2, null);
		paramsTransparentBg2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		lytMediaController2 = (RelativeLayout) view2
				.findViewById(R.id.relativelayout2);
		view2.setLayoutParams(paramsTransparentBg2);

		// Each quadrant's layout file has its own ids (btn_record2 and so on), so each lookup must
		// use the suffix of the layout just inflated. A wrong id returns null, and the background
		// call below then throws.
		btnRecordView2 = (ToggleButton) view2.findViewById(R.id.btn_record2);
		btnAudioView2 = (ToggleButton) view2.findViewById(R.id.btn_audio2);
		btnMotionView2 = (ToggleButton) view2.findViewById(R.id.btn_motion2);

		lytTopRight.addView(view2);

		// Same steps for the bottom-left quadrant with btns_view3.
		View view3 = LayoutInflater.from(Viewinflater.getContext()).inflate(
				R.layout.btns_view3, null);
		lytMediaController3 = (RelativeLayout) view3
				.findViewById(R.id.relativelayout3);
		paramsTransparentBg3 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		view3.setLayoutParams(paramsTransparentBg3);

		btnRecordView3 = (ToggleButton) view3.findViewById(R.id.btn_record3);
		btnAudioView3 = (ToggleButton) view3.findViewById(R.id.btn_audio3);
		btnMotionView3 = (ToggleButton) view3.findViewById(R.id.btn_motion3);

		lytBottomLeft.addView(view3);

		// Same steps for the bottom-right quadrant with btns_view4.
		View view4 = LayoutInflater.from(Viewinflater.getContext()).inflate(
				R.layout.btns_view4, null);
		lytMediaController4 = (RelativeLayout) view4
				.findViewById(R.id.relativelayout4);
		paramsTransparentBg4 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		view4.setLayoutParams(paramsTransparentBg4);

		btnRecordView4 = (ToggleButton) view4.findViewById(R.id.btn_record4);
		btnAudioView4 = (ToggleButton) view4.findViewById(R.id.btn_audio4);
		btnMotionView4 = (ToggleButton) view4.findViewById(R.id.btn_motion4);

		lytBottomRight.addView(view4);

		// Tablets use the larger button images, phones the "_phn" ones
		if (libFunctions.checkDeviceType(this).equalsIgnoreCase(
				"str_tablandscape")
				|| libFunctions.checkDeviceType(this).equalsIgnoreCase(
						"str_tabportrait")) {

			// Any device-type string other than the two tablet values gets the phone images.
			btnRecordView1.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.recbtn_off));
			btnAudioView1.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.audio_off));
			btnMotionView1.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.motiondetection));
			btnRecordView2.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.recbtn_off));
			btnAudioView2.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.audio_off));
			btnMotionView2.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.motiondetection));
			btnRecordView3.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.recbtn_off));
			btnAudioView3.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.audio_off));
			btnMotionView3.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.motiondetection));
			btnRecordView4.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.recbtn_off));
			btnAudioView4.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.audio_off));
			btnMotionView4.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.motiondetection));
		} else {
			btnRecordView1.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.recbtn_off_phn));
			btnAudioView1.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.audio_off_phn));
			btnMotionView1.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.motiondetection_phn));
			btnRecordView2.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.recbtn_off_phn));
			btnAudioView2.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.audio_off_phn));
			btnMotionView2.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.motiondetection_phn));
			btnRecordView3.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.recbtn_off_phn));
			btnAudioView3.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.audio_off_phn));
			btnMotionView3.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.motiondetection_phn));
			btnRecordView4.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.recbtn_off_phn));
			btnAudioView4.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.audio_off_phn));
			btnMotionView4.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.motiondetection_phn));
		}

		// The bars start hidden; a single tap, or every frame when bars are always visible, shows
		// them again.
		lytMediaController1.setVisibility(View.GONE);
		lytMediaController2.setVisibility(View.GONE);
		lytMediaController3.setVisibility(View.GONE);
		lytMediaController4.setVisibility(View.GONE);

		// Buttons are hidden one by one as well as their bars. Showing a bar alone therefore shows
		// no buttons; each button must be made visible too.
		btnRecordView1.setVisibility(View.GONE);
		btnRecordView2.setVisibility(View.GONE);
		btnRecordView3.setVisibility(View.GONE);
		btnRecordView4.setVisibility(View.GONE);
		btnAudioView1.setVisibility(View.GONE);
		btnAudioView2.setVisibility(View.GONE);
		btnAudioView3.setVisibility(View.GONE);
		btnAudioView4.setVisibility(View.GONE);
		btnMotionView1.setVisibility(View.GONE);
		btnMotionView2.setVisibility(View.GONE);
		btnMotionView3.setVisibility(View.GONE);
		btnMotionView4.setVisibility(View.GONE);

		// Record and Audio only show an upgrade message. The motion buttons get no click handler
		// in this method.
		btnRecordView1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				libFunctions
						.vCustomToastDisplay(bMap,
								"Please upgrade to Pro version to avail the Record feature",
								LiveVideo.this);
			}
		});

		btnRecordView2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				libFunctions
						.vCustomToastDisplay(bMap,
								"Please upgrade to Pro version to avail the Record feature",
								LiveVideo.this);
			}
		});

		btnRecordView3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				libFunctions
						.vCustomToastDisplay(bMap,
								"Please upgrade to Pro version to avail the Record feature",
								LiveVideo.this);
			}
		});

		btnRecordView4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				libFunctions
						.vCustomToastDisplay(bMap,
								"Please upgrade to Pro version to avail the Record feature",
								LiveVideo.this);
			}
		});

		btnAudioView1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				libFunctions
						.vCustomToastDisplay(bMap,
								"Please upgrade to Pro version to avail the Audio feature",
								LiveVideo.this);
			}
		});

		btnAudioView2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				libFunctions
						.vCustomToastDisplay(bMap,
								"Please upgrade to Pro version to avail the Audio feature",
								LiveVideo.this);
			}
		});

		btnAudioView3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				libFunctions
						.vCustomToastDisplay(bMap,
								"Please upgrade to Pro version to avail the Audio feature",
								LiveVideo.this);
			}
		});

		btnAudioView4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				libFunctions
						.vCustomToastDisplay(bMap,
								"Please upgrade to Pro version to avail the Audio feature",
								LiveVideo.this);
			}
		});

	}

	/**
	 * Adds a centered status text and a camera-name label to each quadrant, both sized to the
	 * whole quadrant. It has the same preconditions as initializeMediaController, and repeated
	 * calls stack more views.
	 */
	private void initalizeLayoutText() {

		// Status text for an empty top-left slot; the load, reload, drop and delete code switch it
		// between visible and invisible.
		txtTopLeft = (TextView) Viewinflater.inflate(R.layout.textview, null);
		paramsTxtTopLeft = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		// It covers the whole quadrant, so its centered text sits in the middle of the slot.
		txtTopLeft.setLayoutParams(paramsTxtTopLeft);
		txtTopLeft.setGravity(Gravity.CENTER);
		// INVISIBLE keeps the view in the layout. Because of MATCH_PARENT it still covers the
		// whole quadrant.
		txtTopLeft.setVisibility(View.INVISIBLE);

		// Added to the quadrant before its name label and before the button bar, so both draw
		// above it.
		lytTopLeft.addView(txtTopLeft);

		// The label is added after the centered text, so where the two overlap it draws above it.
		txtTopLeftCameraName = (TextView) Viewinflater.inflate(
				R.layout.text_camera, null);
		paramsTxtTopLeftCameraName = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		// Margins are in pixels, not dp: 10 px from the top and right edges, so the inset looks
		// smaller on denser screens.
		paramsTxtTopLeftCameraName.setMargins(0, 10, 10, 0);
		txtTopLeftCameraName.setLayoutParams(paramsTxtTopLeftCameraName);
		// Gravity flags use separate bits, so adding them gives the same result as OR-ing them:
		// RIGHT (5) + TOP (48) = 53. The device-type branch at the end of this method overwrites
		// this value.
		txtTopLeftCameraName.setGravity(Gravity.RIGHT + Gravity.TOP);
		// Yellow text on the video.
		txtTopLeftCameraName.setTextColor(Color.YELLOW);

		lytTopLeft.addView(txtTopLeftCameraName);
		// GONE until a slot is loaded; the load and drop code then switch it between INVISIBLE and
		// VISIBLE.
		txtTopLeftCameraName.setVisibility(View.GONE);

		// Same pair of views for the top-right quadrant.
		txtTopRight = (TextView) Viewinflater.inflate(R.layout.textview, null);
		paramstxtTopRight = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		txtTopRight.setLayoutParams(paramstxtTopRight);
		txtTopRight.setGravity(Gravity.CENTER);
		txtTopRight.setVisibility(View.INVISIBLE);

		lytTopRight.addView(txtTopRight);

		txtTopRightCameraName = (TextView) Viewinflater.inflate(
				R.layout.text_camera, null);
		paramsTxtTopRightCameraName = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		paramsTxtTopRightCameraName.setMargins(0, 10, 10, 0);
		txtTopRightCameraName.setLayoutParams(paramsTxtTopRightCameraName);
		txtTopRightCameraName.setGravity(Gravity.RIGHT + Gravity.TOP);
		txtTopRightCameraName.setTextColor(Color.YELLOW);

		lytTopRight.addView(txtTopRightCameraName);
		txtTopRightCameraName.setVisibility(View.GONE);

		// Same pair of views for the bottom-left quadrant.
		txtBottomLeft = (TextView) Viewinflater
				.inflate(R.layout.textview, null);
		paramstxtBottomLeft = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		txtBottomLeft.setLayoutParams(paramstxtBottomLeft);
		txtBottomLeft.setGravity(Gravity.CENTER);
		txtBottomLeft.setVisibility(View.INVISIBLE);
		lytBottomLeft.addView(txtBottomLeft);

		txtBottomLeftCameraName = (TextView) Viewinflater.inflate(
				R.layout.text_camera, null);
		paramstxtBottomLeftCameraName = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		paramstxtBottomLeftCameraName.setMargins(0, 10, 10, 0);
		txtBottomLeftCameraName
				.setLayoutParams(paramstxtBottomLeftCameraName);
		txtBottomLeftCameraName.setGravity(Gravity.RIGHT + Gravity.TOP);
		txtBottomLeftCameraName.setTextColor(Color.YELLOW);

		lytBottomLeft.addView(txtBottomLeftCameraName);
		txtBottomLeftCameraName.setVisibility(View.GONE);

		// Same pair of views for the bottom-right quadrant.
		txtBottomRight = (TextView) Viewinflater.inflate(R.layout.textview,
				null);
		paramstxtBottomRight = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		txtBottomRight.setLayoutParams(paramstxtBottomRight);
		txtBottomRight.setGravity(Gravity.CENTER);
		txtBottomRight.setVisibility(View.INVISIBLE);
		lytBottomRight.addView(txtBottomRight);

		txtBottomRightCameraName = (TextView) Viewinflater.inflate(
				R.layout.text_camera, null);

		paramsTxtBottomRightCameraName = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		paramsTxtBottomRightCameraName.setMargins(0, 10, 10, 0);
		txtBottomRightCameraName
				.setLayoutParams(paramsTxtBottomRightCameraName);
		// No gravity is set here. The branch at the end of the method sets it for all four labels.
		txtBottomRightCameraName.setTextColor(Color.YELLOW);

		lytBottomRight.addView(txtBottomRightCameraName);
		txtBottomRightCameraName.setVisibility(View.GONE);

		// Camera names sit top-right on landscape tablets, bottom-right otherwise
		if (libFunctions.checkDeviceType(this).equalsIgnoreCase(
				"str_tablandscape")) {
			// Landscape tablets put every name label in the top-right corner of its quadrant.
			txtTopLeftCameraName.setGravity(Gravity.RIGHT + Gravity.TOP);
			txtTopRightCameraName.setGravity(Gravity.RIGHT + Gravity.TOP);
			txtBottomLeftCameraName.setGravity(Gravity.RIGHT + Gravity.TOP);
			txtBottomRightCameraName.setGravity(Gravity.RIGHT + Gravity.TOP);

		} else {

			// Every other device type puts the labels in the bottom-right corner.
			txtTopLeftCameraName.setGravity(Gravity.RIGHT + Gravity.BOTTOM);
			txtTopRightCameraName.setGravity(Gravity.RIGHT + Gravity.BOTTOM);
			txtBottomLeftCameraName.setGravity(Gravity.RIGHT + Gravity.BOTTOM);
			txtBottomRightCameraName.setGravity(Gravity.RIGHT + Gravity.BOTTOM);

		}

	}
	/**
	 * Buttons that show or hide the three sliders on the PTZ panel.
	 */
	ImageButton imbZoomControl,imbBrightnessControl,imbContrastControl;
	/**
	 * Points to the same view as txtSelectedCameraName.
	 */
	TextView txtSelectedCamera;
	ImageButton imbFlipperPopupClose;
	/**
	 * Scroll container of the PTZ pages; every page button scrolls it back to the start.
	 */
	HorizontalScrollView horizontalscrollview;

	
	//services
	
	void doBindService() {
		// BIND_AUTO_CREATE starts the service if it is not running yet. Until a Messenger is
		// assigned, loadimageview skips the send but still writes the database.
		bindService(new Intent(LiveVideo.this,MyService.class), mConnection,
				Context.BIND_AUTO_CREATE);
	}

	/**
	 * Tracks the binding to MyService for doBindService, the unbind calls and the sends that check
	 * messenger.
	 */
	private ServiceConnection mConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			// The binder is wrapped so messages can be sent to the service.
			messenger = new Messenger(service);
			try {
				// Registers this activity's messenger as a client right after connecting; a
				// RemoteException here is ignored and the binding stays.
				Message msg = Message.obtain(null, MyService.MSG_REGISTER_CLIENT);
				msg.replyTo = mMessenger;
				messenger.send(msg);
			} catch (RemoteException e) {
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName className) {
			// Clearing the field makes the checked sends skip sending.
			messenger = null;
		}
	};
		

	/**
	 * Must run after the content view is set, or every findViewById here returns null. The PTZ
	 * panel starts hidden.
	 */
	private void initializePtzControllers(){
		
		horizontalscrollview= (HorizontalScrollView) findViewById(R.id.horizontalscrollview);
		
		// The PTZ panel; it stays hidden until a single tap opens it.
		lytPtzControls = (RelativeLayout) findViewById(R.id.CamControlsLayoutphn);
		lytPtzControls.setVisibility(View.GONE);
		
		//Flipper Layout
		lytPtzController1 = (LinearLayout) findViewById(R.id.controller1);
		// The three pages of the panel; the page buttons below switch between them.
		lytPtzController2 = (LinearLayout) findViewById(R.id.controller2);
		lytPtzController3 = (LinearLayout) findViewById(R.id.controller3);
		
		// Close button and the three page indicator buttons.
		imbFlipperPopupClose = (ImageButton) findViewById(R.id.PopupClose);
		imbFlipperButtonLeft = (ImageButton) findViewById(R.id.FlipperButton1);
		imbFlipperButtonMiddle = (ImageButton) findViewById(R.id.FlipperButton2);
		imbFlipperButtonRight = (ImageButton) findViewById(R.id.FlipperButton3);
		
		//Controller Setup
		imbZoomControl = (ImageButton) findViewById(R.id.zoomControlBtn);
		imbBrightnessControl = (ImageButton) findViewById(R.id.brightnessControlBtn);
		imbContrastControl = (ImageButton) findViewById(R.id.contrastControlBtn);

		// Sliders shown or hidden by the zoom, brightness and contrast buttons; their listeners
		// are attached by the single-tap handler.
		seekBarZoomControl = (SeekBar) findViewById(R.id.zoomcontrolSeekbar);
		seekBarBrightness = (SeekBar) findViewById(R.id.brightnesscontrolSeekbar);
		seekBarContrast = (SeekBar) findViewById(R.id.contrastcontrolSeekbar);
		
		// Panel title, set to the camera name when the panel opens.
		txtSelectedCameraName = (TextView)findViewById(R.id.SelectedCameraName);
		
		// Start deselected so the first tap on each button takes the "show" branch.
		imbZoomControl.setSelected(false);
		imbBrightnessControl.setSelected(false);
		imbContrastControl.setSelected(false);
		
		imbFlipperPopupClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Closing only hides the panel; its listeners and the loaded PTZ row stay in
				// place.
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
	
		// Direction and patrol buttons; their listeners are attached later by the single-tap
		// handler.
		imbPtzUpControl = (ImageButton) findViewById(R.id.UpControl);
		imbPtzDownControl = (ImageButton) findViewById(R.id.DownControl);
		imbPtzLeftControl = (ImageButton) findViewById(R.id.LeftControl);
		imbPtzRightControl = (ImageButton) findViewById(R.id.RightControl);
		imbPtzCenterControl = (ImageButton) findViewById(R.id.CenterControl);
		imbVerticalPatrolOnControl = (ImageButton) findViewById(R.id.VerticalPatrolOnControl);
		imbVerticalPatrolOffControl = (ImageButton) findViewById(R.id.VerticalPatrolOffControl);
		imbHorizontalPatrolOnControl = (ImageButton) findViewById(R.id.HorizontalPatrolOnControl);
		imbHorizontalPatrolOffControl = (ImageButton) findViewById(R.id.HorizontalPatrolOffControl);

		// Flip, mirror, snapshot and resolution buttons, all routed to onClick.
		imbFlipMirrorDefaultControl = (ImageButton) findViewById(R.id.FlipMirrorDefault);
		imbFlipControl = (ImageButton) findViewById(R.id.FlipControl);
		imbMirrorControl = (ImageButton) findViewById(R.id.MirrorControl);
		imbFlipMirrorControl = (ImageButton) findViewById(R.id.FlipMirrorControl);
		imbSnapshotControl = (ImageButton) findViewById(R.id.SnapshotControl);

		imbReslutionControl = (ImageButton) findViewById(R.id.ResolutionControl);
		
		// Preset buttons 1 to 9, routed to onClick.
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
	
	/**
	 * Only hides the PTZ panel; called before every slot load or drop, so the panel never stays
	 * open for a replaced camera.
	 */
	public void disablecameraConrollers(){
		lytPtzControls.setVisibility(View.GONE);
	}
	
	
	
	
	/**
	 * iLiveId picks the slot, 1 to 4. Any other value does nothing: the obtained message is never
	 * sent and no row is written. For example, iLiveId 2 with strCameraId "7" sends CameraId=2 and
	 * CameraId2=7. It then sets CameraId "7" on the LiveView row whose LiveViewId is "2".
	 */
	public void loadimageview(int intDragID,int iLiveId,String strCameraId,String strCamBrandId,boolean bisVideoStart){
		// Every slot sends the same what code. The slot is carried in the bundle.
		Message msg = Message.obtain(null, MyService.MSG_CAMERA_INITIALIZATION);
		
		// intDragID is the camera's list position at drop time; it is stored as DragId and
		// replayed by loadLiveVideo. bisVideoStart does not change what is sent, since Video is
		// always true here.
		switch(iLiveId){
		case 1:
						
			// replyTo lets the service answer this request through IncomingHandler.
			msg.replyTo = mMessenger;
			try {
					Bundle bundle = new Bundle();
					// "CameraId" holds the slot number, not the camera's id. Only slots 2 to 4
					// also send the camera id, as "CameraId2".
					bundle.putInt("CameraId", iLiveId);
					bundle.putInt("DragId", intDragID);
					// Video is true here; the drop handler and stopRecordingCameras send the same
					// message code with Video false.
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
				// The error is only printed, and the method returns without retrying.
				e.printStackTrace();
			}
			break;
		// Slot 2 also sends the numeric camera id as CameraId2.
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
		// Same steps for slot 3.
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
		// Same steps for slot 4.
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
			// The binding then registers this activity with the service in onServiceConnected.
			doBindService();
			return true;
		}
		else
			return false;
	}
	private boolean isMyServiceRunning() {
		// Walks every running service the system reports and stops at the first match.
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
		// The detector's answer is returned, so the frame view keeps receiving the gesture's
		// events as long as onDown returns true.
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
		// The slide-out listener only clears the flag.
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
				
		// The slide-in listener sets the flag when it starts and schedules the slide-out when it
		// ends.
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
			        	 // Reuses the same slide-out object, which the fill-after setting keeps at
			        	 // its end position.
			        	 lytMediaController1.startAnimation(animationSlideUpOut1);
			        
			        }
			     }.start();

				
			}
		});
		
		// Starting the slide-in sets off the listener chain above.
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

	/**
	 * The resolution task started last; cancelOngoingAsynch cancels it while it is pending or
	 * running.
	 */
	Resolution resolution;

	// Snapshot Variable
	Snapshot snapshotprogress;

	/**
	 * Slides the fourth controller in, then slides it out again five seconds after the slide-in
	 * finishes. Both listeners are set again on every call, replacing earlier ones, and each call
	 * starts its own timer.
	 */
	public void displayLytMediaController4() {
		// Keeps the controller at the end position of the slide-out. Without it the view returns
		// to its layout position and stays visible once the animation ends.
		animationSlideUpOut4.setFillAfter(true);

		animationSlideUpOut4.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				lytMediaControllerAnim4 = false;

			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
		});

		animationSlideDownIn4.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				lytMediaControllerAnim4 = true;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

				// Hide the controller again five seconds after it has slid in
				new CountDownTimer(5000, 1000) {

					// Only onFinish does anything; the 1000 ms tick interval has no effect.
					@Override
					public void onTick(long millisUntilFinished) {

					}

					@Override
					public void onFinish() {
						lytMediaController4.startAnimation(animationSlideUpOut4);
					}
				}.start();
			}
		});

		// Started last, after both listeners are attached, so the start and end callbacks of this
		// run fire.
		lytMediaController4.startAnimation(animationSlideDownIn4);
	}

	@Override
	public void onClick(View view) {
		// Every camera action below reads entry 0 of arrListPtzSingleCameraInfo, so that list must
		// hold at least one map with every key used. An empty list throws
		// IndexOutOfBoundsException, and a missing key throws NullPointerException at toString().
		int id = view.getId();
		switch (id) {
		// Each PTZ action takes the command template from the map and has replaceUrl fill in
		// address, web port, user name and password. It then sends the result as a
		// "SetMotionState" request on a new AsyncHttpThread. asyncHTTP keeps only the latest one.
		case R.id.CenterControl:
			asyncHTTP = new AsyncHttpThread(this, "PtzAction");
			asyncHTTP
					.execute(
							"SetMotionState",
							libFunctions.replaceUrl(arrListPtzSingleCameraInfo
									.get(0).get("PTZ_Center").toString(),
									arrListPtzSingleCameraInfo.get(0)
											.get("IPAddress").toString(),
									arrListPtzSingleCameraInfo.get(0)
											.get("WebPort").toString(),
									arrListPtzSingleCameraInfo.get(0)
											.get("UserName").toString(),
									arrListPtzSingleCameraInfo.get(0)
											.get("Password").toString()));
			break;

		// Each patrol button sends its own On or Off template with the same substitution.
		case R.id.VerticalPatrolOnControl:
			asyncHTTP = new AsyncHttpThread(this, "PtzAction");
			asyncHTTP.execute(
					"SetMotionState",
					libFunctions.replaceUrl(
							arrListPtzSingleCameraInfo.get(0)
									.get("Verticalpatrol_On").toString(),
							arrListPtzSingleCameraInfo.get(0).get("IPAddress")
									.toString(),
							arrListPtzSingleCameraInfo.get(0).get("WebPort")
									.toString(),
							arrListPtzSingleCameraInfo.get(0).get("UserName")
									.toString(),
							arrListPtzSingleCameraInfo.get(0).get("Password")
									.toString()));
			break;

		case R.id.VerticalPatrolOffControl:
			asyncHTTP = new AsyncHttpThread(this, "PtzAction");
			asyncHTTP.execute(
					"SetMotionState",
					libFunctions.replaceUrl(
							arrListPtzSingleCameraInfo.get(0)
									.get("Verticalpatrol_Off").toString(),
							arrListPtzSingleCameraInfo.get(0).get("IPAddress")
									.toString(),
							arrListPtzSingleCameraInfo.get(0).get("WebPort")
									.toString(),
							arrListPtzSingleCameraInfo.get(0).get("UserName")
									.toString(),
							arrListPtzSingleCameraInfo.get(0).get("Password")
									.toString()));
			break;

		case R.id.HorizontalPatrolOnControl:
			asyncHTTP = new AsyncHttpThread(this, "PtzAction");
			asyncHTTP.execute(
					"SetMotionState",
					libFunctions.replaceUrl(
							arrListPtzSingleCameraInfo.get(0)
									.get("Horizontalpatrol_On").toString(),
							arrListPtzSingleCameraInfo.get(0).get("IPAddress")
									.toString(),
							arrListPtzSingleCameraInfo.get(0).get("WebPort")
									.toString(),
							arrListPtzSingleCameraInfo.get(0).get("UserName")
									.toString(),
							arrListPtzSingleCameraInfo.get(0).get("Password")
									.toString()));
			break;

		case R.id.HorizontalPatrolOffControl:
			asyncHTTP = new AsyncHttpThread(this, "PtzAction");
			asyncHTTP.execute(
					"SetMotionState",
					libFunctions.replaceUrl(
							arrListPtzSingleCameraInfo.get(0)
									.get("Horizontalpatrol_Off").toString(),
							arrListPtzSingleCameraInfo.get(0).get("IPAddress")
									.toString(),
							arrListPtzSingleCameraInfo.get(0).get("WebPort")
									.toString(),
							arrListPtzSingleCameraInfo.get(0).get("UserName")
									.toString(),
							arrListPtzSingleCameraInfo.get(0).get("Password")
									.toString()));
			break;

		// The four flip and mirror buttons share the "FlipMirror" template and differ only in the
		// digit appended before substitution: Default 0, Flip 1, Mirror 2, FlipMirror 3.
		case R.id.FlipMirrorDefault:
			asyncHTTP = new AsyncHttpThread(this, "PtzAction");
			asyncHTTP.execute(
					"SetMotionState",
					libFunctions.replaceUrl(
							arrListPtzSingleCameraInfo.get(0).get("FlipMirror")
									.toString() + "0",
							arrListPtzSingleCameraInfo.get(0).get("IPAddress")
									.toString(),
							arrListPtzSingleCameraInfo.get(0).get("WebPort")
									.toString(),
							arrListPtzSingleCameraInfo.get(0).get("UserName")
									.toString(),
							arrListPtzSingleCameraInfo.get(0).get("Password")
									.toString()));
			break;

		case R.id.FlipControl:
			asyncHTTP = new AsyncHttpThread(this, "PtzAction");
			asyncHTTP.execute(
					"SetMotionState",
					libFunctions.replaceUrl(
							arrListPtzSingleCameraInfo.get(0).get("FlipMirror")
									.toString() + "1",
							arrListPtzSingleCameraInfo.get(0).get("IPAddress")
									.toString(),
							arrListPtzSingleCameraInfo.get(0).get("WebPort")
									.toString(),
							arrListPtzSingleCameraInfo.get(0).get("UserName")
									.toString(),
							arrListPtzSingleCameraInfo.get(0).get("Password")
									.toString()));
			break;

		case R.id.MirrorControl:
			asyncHTTP = new AsyncHttpThread(this, "PtzAction");
			asyncHTTP.execute(
					"SetMotionState",
					libFunctions.replaceUrl(
							arrListPtzSingleCameraInfo.get(0).get("FlipMirror")
									.toString() + "2",
							arrListPtzSingleCameraInfo.get(0).get("IPAddress")
									.toString(),
							arrListPtzSingleCameraInfo.get(0).get("WebPort")
									.toString(),
							arrListPtzSingleCameraInfo.get(0).get("UserName")
									.toString(),
							arrListPtzSingleCameraInfo.get(0).get("Password")
									.toString()));
			break;

		case R.id.FlipMirrorControl:
			asyncHTTP = new AsyncHttpThread(this, "PtzAction");
			asyncHTTP.execute(
					"SetMotionState",
					libFunctions.replaceUrl(
							arrListPtzSingleCameraInfo.get(0).get("FlipMirror")
									.toString() + "3",
							arrListPtzSingleCameraInfo.get(0).get("IPAddress")
									.toString(),
							arrListPtzSingleCameraInfo.get(0).get("WebPort")
									.toString(),
							arrListPtzSingleCameraInfo.get(0).get("UserName")
									.toString(),
							arrListPtzSingleCameraInfo.get(0).get("Password")
									.toString()));
			break;

		case R.id.SnapshotControl:
			// The old reference is dropped; an earlier snapshot task that is still running keeps
			// running.
			snapshotprogress = null;
			// A new task each time, because an AsyncTask can be executed only once.
			snapshotprogress = new Snapshot(LiveVideo.this);

			// Snapshot gets the camera name, the 160x120 snapshot URL and the snapshot folder, in
			// that order. The URL goes through this class's one-argument replaceUrl, not the
			// five-argument libFunctions.replaceUrl used for PTZ commands.
			snapshotprogress
					.execute(
							arrListPtzSingleCameraInfo.get(0).get("CameraName")
									.toString(),
							replaceUrl(arrListPtzSingleCameraInfo.get(0)
									.get("Snapshot_160x120").toString()),
							libFunctions.snapshotFolder.toString());

			break;

		case R.id.ResolutionControl:
			// Cleared first, so a selectedView outside View1 to View4 leaves nothing for
			// cancelOngoingAsynch to cancel.
			resolution = null;
			// MJPEG views get only an error toast and no request. For View1 to View4 the matching
			// camera name and record toggle go to Resolution. Any other value leaves resolution
			// null and does nothing. selectedView must not be null, since equals is called on it.
			if (selectedView.equals("MjpegView1")
					|| selectedView.equals("MjpegView2")
					|| selectedView.equals("MjpegView3")
					|| selectedView.equals("MjpegView4")) {
				libFunctions.vCustomToastDisplay(bMap,
						"PTZ Failed : Unauthorized", LiveVideo.this);
			} else if (selectedView.equals("View1")) {
				// Resolution receives the clicked view, the PTZ row, this activity, the slot's
				// camera name and its record toggle.
				resolution = new Resolution(view, arrListPtzSingleCameraInfo,
						LiveVideo.this, strCameraName1, btnRecordView1);
				resolution.execute();
			} else if (selectedView.equals("View2")) {
				resolution = new Resolution(view, arrListPtzSingleCameraInfo,
						LiveVideo.this, strCameraName2, btnRecordView2);
				resolution.execute();
			} else if (selectedView.equals("View3")) {
				resolution = new Resolution(view, arrListPtzSingleCameraInfo,
						LiveVideo.this, strCameraName3, btnRecordView3);
				resolution.execute();
			} else if (selectedView.equals("View4")) {
				resolution = new Resolution(view, arrListPtzSingleCameraInfo,
						LiveVideo.this, strCameraName4, btnRecordView4);
				resolution.execute();
			}
			break;

		// Preset buttons append an odd number to the "Preset" template. Button n sends 29 + 2n, so
		// setpreset1 sends 31, setpreset4 sends 37 and setpreset9 sends 47.
		case R.id.setpreset1:
			asyncHTTP = new AsyncHttpThread(this, "PtzAction");
			asyncHTTP.execute(
					"SetMotionState",
					libFunctions.replaceUrl(
							arrListPtzSingleCameraInfo.get(0).get("Preset")
									.toString() + "31",
							arrListPtzSingleCameraInfo.get(0).get("IPAddress")
									.toString(),
							arrListPtzSingleCameraInfo.get(0).get("WebPort")
									.toString(),
							arrListPtzSingleCameraInfo.get(0).get("UserName")
									.toString(),
							arrListPtzSingleCameraInfo.get(0).get("Password")
									.toString()));
			break;

		case R.id.setpreset2:
			asyncHTTP = new AsyncHttpThread(this, "PtzAction");
			asyncHTTP.execute(
					"SetMotionState",
					libFunctions.replaceUrl(
							arrListPtzSingleCameraInfo.get(0).get("Preset")
									.toString() + "33",
							arrListPtzSingleCameraInfo.get(0).get("IPAddress")
									.toString(),
							arrListPtzSingleCameraInfo.get(0).get("WebPort")
									.toString(),
							arrListPtzSingleCameraInfo.get(0).get("UserName")
									.toString(),
							arrListPtzSingleCameraInfo.get(0).get("Password")
									.toString()));
			break;

		case R.id.setpreset3:
			asyncHTTP = new AsyncHttpThread(this, "PtzAction");
			asyncHTTP.execute(
					"SetMotionState",
					libFunctions.replaceUrl(
							arrListPtzSingleCameraInfo.get(0).get("Preset")
									.toString() + "35",
							arrListPtzSingleCameraInfo.get(0).get("IPAddress")
									.toString(),
							arrListPtzSingleCameraInfo.get(0).get("WebPort")
									.toString(),
							arrListPtzSingleCameraInfo.get(0).get("UserName")
									.toString(),
							arrListPtzSingleCameraInfo.get(0).get("Password")
									.toString()));
			break;

		case R.id.setpreset4:
			asyncHTTP = new AsyncHttpThread(this, "PtzAction");
			asyncHTTP.execute(
					"SetMotionState",
					libFunctions.replaceUrl(
							arrListPtzSingleCameraInfo.get(0).get("Preset")
									.toString() + "37",
							arrListPtzSingleCameraInfo.get(0).get("IPAddress")
									.toString(),
							arrListPtzSingleCameraInfo.get(0).get("WebPort")
									.toString(),
							arrListPtzSingleCameraInfo.get(0).get("UserName")
									.toString(),
							arrListPtzSingleCameraInfo.get(0).get("Password")
									.toString()));
			break;

		case R.id.setpreset5:
			asyncHTTP = new AsyncHttpThread(this, "PtzAction");
			asyncHTTP.execute(
					"SetMotionState",
					libFunctions.replaceUrl(
							arrListPtzSingleCameraInfo.get(0).get("Preset")
									.toString() + "39",
							arrListPtzSingleCameraInfo.get(0).get("IPAddress")
									.toString(),
							arrListPtzSingleCameraInfo.get(0).get("WebPort")
									.toString(),
							arrListPtzSingleCameraInfo.get(0).get("UserName")
									.toString(),
							arrListPtzSingleCameraInfo.get(0).get("Password")
									.toString()));
			break;

		case R.id.setpreset6:
			asyncHTTP = new AsyncHttpThread(this, "PtzAction");
			asyncHTTP.execute(
					"SetMotionState",
					libFunctions.replaceUrl(
							arrListPtzSingleCameraInfo.get(0).get("Preset")
									.toString() + "41",
							arrListPtzSingleCameraInfo.get(0).get("IPAddress")
									.toString(),
							arrListPtzSingleCameraInfo.get(0).get("WebPort")
									.toString(),
							arrListPtzSingleCameraInfo.get(0).get("UserName")
									.toString(),
							arrListPtzSingleCameraInfo.get(0).get("Password")
									.toString()));
			break;

		case R.id.setpreset7:
			asyncHTTP = new AsyncHttpThread(this, "PtzAction");
			asyncHTTP.execute(
					"SetMotionState",
					libFunctions.replaceUrl(
							arrListPtzSingleCameraInfo.get(0).get("Preset")
									.toString() + "43",
							arrListPtzSingleCameraInfo.get(0).get("IPAddress")
									.toString(),
							arrListPtzSingleCameraInfo.get(0).get("WebPort")
									.toString(),
							arrListPtzSingleCameraInfo.get(0).get("UserName")
									.toString(),
							arrListPtzSingleCameraInfo.get(0).get("Password")
									.toString()));
			break;

		case R.id.setpreset8:
			asyncHTTP = new AsyncHttpThread(this, "PtzAction");
			asyncHTTP.execute(
					"SetMotionState",
					libFunctions.replaceUrl(
							arrListPtzSingleCameraInfo.get(0).get("Preset")
									.toString() + "45",
							arrListPtzSingleCameraInfo.get(0).get("IPAddress")
									.toString(),
							arrListPtzSingleCameraInfo.get(0).get("WebPort")
									.toString(),
							arrListPtzSingleCameraInfo.get(0).get("UserName")
									.toString(),
							arrListPtzSingleCameraInfo.get(0).get("Password")
									.toString()));
			break;

		case R.id.setpreset9:
			asyncHTTP = new AsyncHttpThread(this, "PtzAction");
			asyncHTTP.execute(
					"SetMotionState",
					libFunctions.replaceUrl(
							arrListPtzSingleCameraInfo.get(0).get("Preset")
									.toString() + "47",
							arrListPtzSingleCameraInfo.get(0).get("IPAddress")
									.toString(),
							arrListPtzSingleCameraInfo.get(0).get("WebPort")
									.toString(),
							arrListPtzSingleCameraInfo.get(0).get("UserName")
									.toString(),
							arrListPtzSingleCameraInfo.get(0).get("Password")
									.toString()));
			break;

		}
	}

	/**
	 * Static, so one flag per slot is shared by every instance of this activity and survives it.
	 * DisplayErrorStatus resets each flag after handling it.
	 */
	public static boolean	Err_Status1 = false;
	public static boolean	Err_Status2 = false;
	public static boolean	Err_Status3 = false;
	public static boolean	Err_Status4 = false;
	
	/**
	 * Clears every slot whose error flag is set. Slots map to the grid as 1 top-left, 2 top-right,
	 * 3 bottom-left and 4 bottom-right, and the same number is passed to deleteCameraFromLiveView.
	 */
	public void DisplayErrorStatus()
	{
		
		if(Err_Status1)
		{
		
			// The frame view keeps its last image; only its scale type is reset.
			imView1.setScaleType(ScaleType.CENTER_INSIDE);
			// The slot's toggles are unchecked and hidden, so a later camera starts with a clean
			// bar.
			btnRecordView1.setChecked(false);
			btnMotionView1.setChecked(false);
			btnAudioView1.setChecked(false);
			btnRecordView1.setVisibility(View.GONE);
			btnMotionView1.setVisibility(View.GONE);
			btnAudioView1.setVisibility(View.GONE);
			// The name label is emptied and hidden.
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
					// Cancels the pending PTZ, resolution and snapshot tasks, since they act on
					// the failed camera.
					cancelOngoingAsynch();
					lytPtzControls.setVisibility(View.GONE);
				}
				// Slot 1's message names the camera; slots 2 to 4 use the generic message.
				libFunctions.vCustomToastDisplay(bMap,strCameraName1 + " Error !!! Drag and Drop again to Re-connect the Camera", this);

				// Removing the LiveView row means the failed camera is not restored by
				// loadLiveVideo or ReloadLiveVideo.
				dbFunctions.deleteCameraFromLiveView(1);

			}
			else
			{
				libFunctions.vCustomToastDisplay(bMap, "Camera Error !!! Drag and Drop again to Re-connect the Camera", this);
				dbFunctions.deleteCameraFromLiveView(1);
			}
			// Blocks single and double taps on the slot until a new frame arrives.
			boolAllowControlAcces=false;
			// Clearing the flag here means the same error is reported only once, even if this
			// method runs again.
			Err_Status1 = false;
			// Dropping the frame buffer means the failed slot keeps no stale video data.
			JniVideoBuff1 = null;
		}
		if(Err_Status2)
		{
		
			// Same steps for slot 2.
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
			// Same steps for slot 3.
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
			
			// Same steps for slot 4.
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

	/**
	 * Last frame buffer per slot as received from the service; DisplayErrorStatus drops it on
	 * error.
	 */
	byte[] JniVideoBuff1;
	byte[] JniVideoBuff2;
	byte[] JniVideoBuff3;
	byte[] JniVideoBuff4;

	


	/**
	 * Asks for confirmation before removing a camera. liveViewId is the slot number and
	 * strCameraName is the name shown in the title.
	 */
	public void displayDeleteDialog(final int liveViewId,final String strCameraName)
	{
		
		ContextThemeWrapper ctw;
		// The dialog uses the app's DialogTheme through a themed context.
		ctw = new ContextThemeWrapper(this, R.style.DialogTheme);
		AlertDialog.Builder builder = new AlertDialog.Builder(ctw);
		builder.setTitle("Delete "+ strCameraName);
		final TextView dialogC1_id;
		dialogC1_id = new TextView(this);
		ViewGroup.LayoutParams dialogC1_idLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		dialogC1_id.setLayoutParams(dialogC1_idLayoutParams);
		dialogC1_id.setText(" Do you want to remove selected camera?");
		// setTextSize with one argument uses scaled pixels, so 20 follows the user's font size
		// setting.
		dialogC1_id.setTextSize(20);
		dialogC1_id.setTextColor(Color.WHITE);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(dialogC1_id);
		// The message is wrapped in a vertical layout set as the dialog's custom view.
		builder.setView(layout);


		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface arg0, int arg1) 
			{

				arg0.dismiss();
				// The panel closes before the deletion starts, since its camera is about to be
				// removed.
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
		// show builds and displays the dialog in one step.
		builder.show();
	}


	/**
	 * The live-view row is deleted for any id. Only ids 1 to 4 also send a message to the remote
	 * messenger.
	 */
	private void stopRecordingCameras(int liveviewIdToStop) {
		// Runs on the background thread of DisconnectCameraBeforeDelete. The row is deleted before
		// the service is told to stop, so it is gone whatever the send does.
		dbFunctions.deleteCameraFromLiveView(liveviewIdToStop);
		if(liveviewIdToStop == 1){
			// For these ids, messenger must already be set before this is called, because it
			// starts out null.
			Message  msg = Message.obtain(null, MyService.MSG_CAMERA_INITIALIZATION);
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
		// Same message for slot 2.
		if(liveviewIdToStop == 2){
			Message  msg = Message.obtain(null, MyService.MSG_CAMERA_INITIALIZATION);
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
		// Same message for slot 3.
		if(liveviewIdToStop == 3){
			Message  msg = Message.obtain(null, MyService.MSG_CAMERA_INITIALIZATION);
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
		// Same message for slot 4.
		if(liveviewIdToStop == 4){
			Message  msg = Message.obtain(null, MyService.MSG_CAMERA_INITIALIZATION);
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

	public void subMenuEvent(int menuCode) {

	}

    /**
     * The landscape tablet branch handles Style1 to Style4 with ModeQuad, ModeDual, ModeTri and
     * ModeSingle. Every other device type handles only Style1 and Style2 with ModeDual and
     * ModeSingle. Strings that match nothing leave every pane unchanged. A null strLayoutType or
     * strLayoutMode throws NullPointerException when its branch is reached, because
     * equalsIgnoreCase is called on it. Panes a mode does not name keep their previous
     * LayoutParams, and visibility is never changed here.
     */
    public void vSetLayoutMode(String strLayoutType, String strLayoutMode) {
        // The device type is read on every call, so the branch is chosen anew for each layout.
        String strDeviceType = libFunctions.checkDeviceType(this);
        // This is an exact, case-sensitive match, unlike the style and mode checks, which ignore
        // case.
        if (strDeviceType.equals("str_tablandscape")) {
            if (strLayoutType.equalsIgnoreCase("Style1")) {
                if (strLayoutMode.equalsIgnoreCase("ModeQuad")) {
                    // A new LayoutParams object is built every time. Any RIGHT_OF or BELOW rule
                    // left on an object from an earlier mode would otherwise stay in force. Quad
                    // is a 2 by 2 grid, each tile half the width by half the height. The height
                    // uses integer division, so a 1081 px height gives 540 px rows and 1080 px in
                    // total.
                    paramTopLeft = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                    paramTopLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                    // setMargins takes left, top, right and bottom, in pixels. Across one row the
                    // tiles use 2 + half + 2 on the left and 0 + half + 2 on the right, so the row
                    // needs 2 * intHalfScreenWidth + 6 px. The bottom margin of 2 on the top row
                    // leaves the gap between the rows.
                    paramTopLeft.setMargins(2, 0, 2, 2);
                    lytTopLeft.setLayoutParams(paramTopLeft);

                    // Right of TopLeft in the top row, with a 2 px right margin and a 2 px gap
                    // below.
                    paramTopRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                    paramTopRight.addRule(RelativeLayout.RIGHT_OF, R.id.TopLeftVideoLayout);
                    paramTopRight.setMargins(0, 0, 2, 2);
                    lytTopRight.setLayoutParams(paramTopRight);

                    paramBottomLeft = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                    paramBottomLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                    paramBottomLeft.setMargins(2, 0, 2, 0);
                    // BELOW TopLeftVideoLayout moves this tile to the second row. RIGHT_OF
                    // ListViewLayout keeps it in the same column as TopLeft.
                    paramBottomLeft.addRule(RelativeLayout.BELOW, R.id.TopLeftVideoLayout);
                    lytBottomLeft.setLayoutParams(paramBottomLeft);

                    paramBottomRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                    // This tile takes its column from TopLeft and its row from TopRight. Without
                    // RIGHT_OF it would start at the parent's left edge. Without BELOW it would
                    // sit in the top row over TopRight.
                    paramBottomRight.addRule(RelativeLayout.RIGHT_OF, R.id.TopLeftVideoLayout);
                    paramBottomRight.setMargins(0, 0, 2, 0);
                    paramBottomRight.addRule(RelativeLayout.BELOW, R.id.TopRightVideoLayout);
                    lytBottomRight.setLayoutParams(paramBottomRight);
                } else if (strLayoutMode.equalsIgnoreCase("ModeDual")) {
                    // Dual uses two half-width, full-height panes side by side. The bottom panes
                    // are not touched, so they keep whatever they had before.
                    paramTopLeft = new RelativeLayout.LayoutParams(intHalfScreenWidth, intScreenHeight);
                    paramTopLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                    paramTopLeft.setMargins(2, 0, 2, 0);
                    lytTopLeft.setLayoutParams(paramTopLeft);

                    // Second dual pane, right of the first; a 1280 px screen with a 320 px list
                    // gives two 480 x 800 panes.
                    paramTopRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, intScreenHeight);
                    paramTopRight.addRule(RelativeLayout.RIGHT_OF, R.id.TopLeftVideoLayout);
                    paramTopRight.setMargins(0, 0, 2, 0);
                    lytTopRight.setLayoutParams(paramTopRight);
                } else if (strLayoutMode.equalsIgnoreCase("ModeTri")) {
                    // The toggle only changes the width of the wide pane. When checked, it is
                    // intScreenWidth with nothing subtracted. When unchecked, the list's measured
                    // width is subtracted. Both versions stay anchored RIGHT_OF the list.
                    if (btnListViewer.isChecked()) {
                        // Tri puts one wide pane on top and two half tiles beneath it. TopRight
                        // gets RIGHT_OF TopLeft and no BELOW, so it lines up after the wide pane
                        // in the top row.
                        paramTopLeft = new RelativeLayout.LayoutParams(intScreenWidth, (intScreenHeight / 2));
                        paramTopLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                        paramTopLeft.setMargins(2, 0, 2, 0);
                        lytTopLeft.setLayoutParams(paramTopLeft);

                        // Anchored right of the full-width TopLeft, so it lies past the screen's
                        // right edge.
                        paramTopRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                        paramTopRight.addRule(RelativeLayout.RIGHT_OF, R.id.TopLeftVideoLayout);
                        paramTopRight.setMargins(0, 0, 0, 0);
                        lytTopRight.setLayoutParams(paramTopRight);

                        // Left half of the second row, 2 px below the wide pane.
                        paramBottomLeft = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                        paramBottomLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                        paramBottomLeft.setMargins(2, 2, 2, 2);
                        paramBottomLeft.addRule(RelativeLayout.BELOW, R.id.TopLeftVideoLayout);
                        lytBottomLeft.setLayoutParams(paramBottomLeft);

                        paramBottomRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                        // In Tri this tile follows BottomLeft rather than TopLeft, because TopLeft
                        // is wide here. Following TopLeft would push it past the wide pane.
                        paramBottomRight.addRule(RelativeLayout.RIGHT_OF, R.id.BottomLeftVideoLayout);
                        paramBottomRight.setMargins(0, 2, 2, 2);
                        paramBottomRight.addRule(RelativeLayout.BELOW, R.id.TopLeftVideoLayout);
                        lytBottomRight.setLayoutParams(paramBottomRight);
                    } else {
                        // getMeasuredWidth returns 0 until the list has been through a measure
                        // pass. In that case this pane gets the full screen width, the same as the
                        // checked branch. Example: a 1280 px screen and a 320 px list give a 960
                        // px wide pane. Once measured, a 0 px list gives 1280.
                        int intListAdapterWidth = listLiveCams.getMeasuredWidth();

                        paramTopLeft = new RelativeLayout.LayoutParams(intScreenWidth - intListAdapterWidth, (intScreenHeight / 2));
                        paramTopLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                        paramTopLeft.setMargins(2, 0, 2, 0);
                        lytTopLeft.setLayoutParams(paramTopLeft);

                        // Right of the wide TopLeft, past the right edge, as in the checked
                        // branch.
                        paramTopRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                        paramTopRight.addRule(RelativeLayout.RIGHT_OF, R.id.TopLeftVideoLayout);
                        paramTopRight.setMargins(0, 0, 0, 0);
                        lytTopRight.setLayoutParams(paramTopRight);

                        paramBottomLeft = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                        paramBottomLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                        paramBottomLeft.setMargins(2, 2, 2, 2);
                        paramBottomLeft.addRule(RelativeLayout.BELOW, R.id.TopLeftVideoLayout);
                        lytBottomLeft.setLayoutParams(paramBottomLeft);

                        paramBottomRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                        paramBottomRight.addRule(RelativeLayout.RIGHT_OF, R.id.BottomLeftVideoLayout);
                        paramBottomRight.setMargins(0, 2, 2, 2);
                        paramBottomRight.addRule(RelativeLayout.BELOW, R.id.TopLeftVideoLayout);
                        lytBottomRight.setLayoutParams(paramBottomRight);
                    }
                }

                // This is a separate if rather than an else-if. The mode strings are distinct, so
                // at most one of the branches runs.
                if (strLayoutMode.equalsIgnoreCase("ModeSingle")) {
                    // Single mode on a landscape tablet enlarges only the top-left pane.
                    if (btnListViewer.isChecked()) {
                        // Single resizes only TopLeft to fill the area. The other panes keep their
                        // previous LayoutParams.
                        paramTopLeft = new RelativeLayout.LayoutParams(intScreenWidth, intScreenHeight);
                        paramTopLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                        paramTopLeft.setMargins(2, 0, 2, 0);
                        lytTopLeft.setLayoutParams(paramTopLeft);
                    } else {
                        int intListAdapterWidth = listLiveCams.getMeasuredWidth();

                        paramTopLeft = new RelativeLayout.LayoutParams(intScreenWidth - intListAdapterWidth, intScreenHeight);
                        paramTopLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                        paramTopLeft.setMargins(2, 0, 2, 0);
                        lytTopLeft.setLayoutParams(paramTopLeft);
                    }
                }
            } else if (strLayoutType.equalsIgnoreCase("Style2")) {
                // Style2 quad sets the same four params as Style1 quad.
                if (strLayoutMode.equalsIgnoreCase("ModeQuad")) {
                    paramTopLeft = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                    paramTopLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                    paramTopLeft.setMargins(2, 0, 2, 2);
                    lytTopLeft.setLayoutParams(paramTopLeft);

                    paramTopRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                    paramTopRight.addRule(RelativeLayout.RIGHT_OF, R.id.TopLeftVideoLayout);
                    paramTopRight.setMargins(0, 0, 2, 2);
                    lytTopRight.setLayoutParams(paramTopRight);

                    paramBottomLeft = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                    paramBottomLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                    paramBottomLeft.setMargins(2, 0, 2, 0);
                    paramBottomLeft.addRule(RelativeLayout.BELOW, R.id.TopLeftVideoLayout);
                    lytBottomLeft.setLayoutParams(paramBottomLeft);

                    paramBottomRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                    paramBottomRight.addRule(RelativeLayout.RIGHT_OF, R.id.TopLeftVideoLayout);
                    paramBottomRight.setMargins(0, 0, 2, 0);
                    paramBottomRight.addRule(RelativeLayout.BELOW, R.id.TopRightVideoLayout);
                    lytBottomRight.setLayoutParams(paramBottomRight);
                } else if (strLayoutMode.equalsIgnoreCase("ModeDual")) {
                    // Style2 dual matches Style1 dual.
                    paramTopLeft = new RelativeLayout.LayoutParams(intHalfScreenWidth, intScreenHeight);
                    paramTopLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                    paramTopLeft.setMargins(2, 0, 2, 0);
                    lytTopLeft.setLayoutParams(paramTopLeft);

                    paramTopRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, intScreenHeight);
                    paramTopRight.addRule(RelativeLayout.RIGHT_OF, R.id.TopLeftVideoLayout);
                    paramTopRight.setMargins(0, 0, 2, 0);
                    lytTopRight.setLayoutParams(paramTopRight);
                } else if (strLayoutMode.equalsIgnoreCase("ModeTri")) {
                    if (btnListViewer.isChecked()) {
                        // Style2 Tri is Style1 Tri with the roles swapped. TopRight is the wide
                        // pane, TopLeft is placed after it, and the bottom row is anchored BELOW
                        // TopRightVideoLayout instead of TopLeftVideoLayout.
                        paramTopRight = new RelativeLayout.LayoutParams(intScreenWidth, (intScreenHeight / 2));
                        paramTopRight.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                        paramTopRight.setMargins(2, 0, 2, 0);
                        lytTopRight.setLayoutParams(paramTopRight);

                        // Right of the wide TopRight, past the right edge of the screen.
                        paramTopLeft = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                        paramTopLeft.addRule(RelativeLayout.RIGHT_OF, R.id.TopRightVideoLayout);
                        paramTopLeft.setMargins(0, 0, 0, 0);
                        lytTopLeft.setLayoutParams(paramTopLeft);

                        paramBottomLeft = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                        paramBottomLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                        paramBottomLeft.setMargins(2, 2, 2, 2);
                        paramBottomLeft.addRule(RelativeLayout.BELOW, R.id.TopRightVideoLayout);
                        lytBottomLeft.setLayoutParams(paramBottomLeft);

                        paramBottomRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                        paramBottomRight.addRule(RelativeLayout.RIGHT_OF, R.id.BottomLeftVideoLayout);
                        paramBottomRight.setMargins(0, 2, 2, 2);
                        paramBottomRight.addRule(RelativeLayout.BELOW, R.id.TopRightVideoLayout);
                        lytBottomRight.setLayoutParams(paramBottomRight);
                    } else {
                        // Measured width of the list; the wide pane gets what remains, 1280 − 320
                        // = 960.
                        int intListAdapterWidth = listLiveCams.getMeasuredWidth();

                        paramTopRight = new RelativeLayout.LayoutParams(intScreenWidth - intListAdapterWidth, (intScreenHeight / 2));
                        paramTopRight.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                        paramTopRight.setMargins(2, 0, 2, 0);
                        lytTopRight.setLayoutParams(paramTopRight);

                        paramTopLeft = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                        paramTopLeft.addRule(RelativeLayout.RIGHT_OF, R.id.TopRightVideoLayout);
                        paramTopLeft.setMargins(0, 0, 0, 0);
                        lytTopLeft.setLayoutParams(paramTopLeft);

                        paramBottomLeft = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                        paramBottomLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                        paramBottomLeft.setMargins(2, 2, 2, 2);
                        paramBottomLeft.addRule(RelativeLayout.BELOW, R.id.TopRightVideoLayout);
                        lytBottomLeft.setLayoutParams(paramBottomLeft);

                        paramBottomRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                        paramBottomRight.addRule(RelativeLayout.RIGHT_OF, R.id.BottomLeftVideoLayout);
                        paramBottomRight.setMargins(0, 2, 2, 2);
                        paramBottomRight.addRule(RelativeLayout.BELOW, R.id.TopRightVideoLayout);
                        lytBottomRight.setLayoutParams(paramBottomRight);
                    }
                } else if (strLayoutMode.equalsIgnoreCase("ModeSingle")) {
                    if (btnListViewer.isChecked()) {
                        // Style2 Single also resets BottomLeft to a quarter tile placed right of
                        // TopRight, so it lies beyond the full-width TopRight. No setMargins call
                        // is made, so its margins are the LayoutParams default of zero.
                        paramBottomLeft = new RelativeLayout.LayoutParams(intHalfScreenWidth, intScreenHeight / 2);
                        paramBottomLeft.addRule(RelativeLayout.RIGHT_OF, R.id.TopRightVideoLayout);
                        lytBottomLeft.setLayoutParams(paramBottomLeft);

                        paramTopRight = new RelativeLayout.LayoutParams(intScreenWidth, intScreenHeight);
                        paramTopRight.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                        paramTopRight.setMargins(2, 0, 2, 0);
                        lytTopRight.setLayoutParams(paramTopRight);
                    } else {
                        paramBottomLeft = new RelativeLayout.LayoutParams(intHalfScreenWidth, intScreenHeight / 2);
                        paramBottomLeft.addRule(RelativeLayout.RIGHT_OF, R.id.TopRightVideoLayout);
                        lytBottomLeft.setLayoutParams(paramBottomLeft);

                        // Same list width subtraction for the single top-right pane.
                        int intListAdapterWidth = listLiveCams.getMeasuredWidth();

                        paramTopRight = new RelativeLayout.LayoutParams(intScreenWidth - intListAdapterWidth, intScreenHeight);
                        paramTopRight.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                        paramTopRight.setMargins(2, 0, 2, 0);
                        lytTopRight.setLayoutParams(paramTopRight);
                    }
                }
            } else if (strLayoutType.equalsIgnoreCase("Style3")) {
                // Style3 quad sets the same four params as Style1 quad.
                if (strLayoutMode.equalsIgnoreCase("ModeQuad")) {
                    paramTopLeft = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                    paramTopLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                    paramTopLeft.setMargins(2, 0, 2, 2);
                    lytTopLeft.setLayoutParams(paramTopLeft);

                    paramTopRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                    paramTopRight.addRule(RelativeLayout.RIGHT_OF, R.id.TopLeftVideoLayout);
                    paramTopRight.setMargins(0, 0, 2, 2);
                    lytTopRight.setLayoutParams(paramTopRight);

                    paramBottomLeft = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                    paramBottomLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                    paramBottomLeft.setMargins(2, 0, 2, 0);
                    paramBottomLeft.addRule(RelativeLayout.BELOW, R.id.TopLeftVideoLayout);
                    lytBottomLeft.setLayoutParams(paramBottomLeft);

                    paramBottomRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                    paramBottomRight.addRule(RelativeLayout.RIGHT_OF, R.id.TopLeftVideoLayout);
                    paramBottomRight.setMargins(0, 0, 2, 0);
                    paramBottomRight.addRule(RelativeLayout.BELOW, R.id.TopRightVideoLayout);
                    lytBottomRight.setLayoutParams(paramBottomRight);
                }

                if (strLayoutMode.equalsIgnoreCase("ModeDual")) {
                    // Style3 Dual runs left to right as BottomLeft, BottomRight, TopRight, each
                    // half width and full height. TopRight depends on BottomRight, which depends
                    // on BottomLeft, so all three must be given rules together. TopLeft is not
                    // touched.
                    paramTopRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, intScreenHeight);
                    paramTopRight.addRule(RelativeLayout.RIGHT_OF, R.id.BottomRightVideoLayout);
                    paramTopRight.setMargins(0, 0, 2, 0);
                    lytTopRight.setLayoutParams(paramTopRight);

                    // BottomLeft starts the dual chain, right of the list.
                    paramBottomLeft = new RelativeLayout.LayoutParams(intHalfScreenWidth, intScreenHeight);
                    paramBottomLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                    paramBottomLeft.setMargins(2, 0, 2, 0);
                    lytBottomLeft.setLayoutParams(paramBottomLeft);

                    paramBottomRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, intScreenHeight);
                    paramBottomRight.addRule(RelativeLayout.RIGHT_OF, R.id.BottomLeftVideoLayout);
                    paramBottomRight.setMargins(0, 0, 2, 0);
                    lytBottomRight.setLayoutParams(paramBottomRight);
                }

                if (strLayoutMode.equalsIgnoreCase("ModeTri")) {
                    if (btnListViewer.isChecked()) {
                        // Style3 Tri keeps two half tiles in the top row.
                        paramTopLeft = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                        paramTopLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                        paramTopLeft.setMargins(2, 0, 2, 2);
                        lytTopLeft.setLayoutParams(paramTopLeft);

                        paramTopRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                        paramTopRight.addRule(RelativeLayout.RIGHT_OF, R.id.TopLeftVideoLayout);
                        paramTopRight.setMargins(0, 0, 2, 2);
                        lytTopRight.setLayoutParams(paramTopRight);

                        // Style3 Tri makes BottomLeft the wide pane under two top tiles. It uses
                        // BELOW TopLeftVideoLayout to take the second row.
                        paramBottomLeft = new RelativeLayout.LayoutParams(intScreenWidth, (intScreenHeight / 2));
                        paramBottomLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                        paramBottomLeft.setMargins(2, 0, 2, 0);
                        paramBottomLeft.addRule(RelativeLayout.BELOW, R.id.TopLeftVideoLayout);
                        lytBottomLeft.setLayoutParams(paramBottomLeft);

                        paramBottomRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                        // This is placed right of TopRight with no BELOW rule, so it stays in the
                        // top row after the two top tiles.
                        paramBottomRight.addRule(RelativeLayout.RIGHT_OF, R.id.TopRightVideoLayout);
                        paramBottomRight.setMargins(0, 0, 0, 0);
                        lytBottomRight.setLayoutParams(paramBottomRight);
                    } else {
                        paramTopLeft = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                        paramTopLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                        paramTopLeft.setMargins(2, 0, 2, 2);
                        lytTopLeft.setLayoutParams(paramTopLeft);

                        paramTopRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                        paramTopRight.addRule(RelativeLayout.RIGHT_OF, R.id.TopLeftVideoLayout);
                        paramTopRight.setMargins(0, 0, 2, 2);
                        lytTopRight.setLayoutParams(paramTopRight);

                        // The wide pane's width subtracts the list's measured width, for example
                        // 1280 − 320 = 960.
                        int intListAdapterWidth = listLiveCams.getMeasuredWidth();

                        paramBottomLeft = new RelativeLayout.LayoutParams(intScreenWidth - intListAdapterWidth, (intScreenHeight / 2));
                        paramBottomLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                        paramBottomLeft.setMargins(2, 0, 2, 0);
                        paramBottomLeft.addRule(RelativeLayout.BELOW, R.id.TopLeftVideoLayout);
                        lytBottomLeft.setLayoutParams(paramBottomLeft);

                        paramBottomRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                        // This is anchored right of the wide BottomLeft and has no BELOW rule.
                        // RelativeLayout therefore puts its top at the parent's top.
                        paramBottomRight.addRule(RelativeLayout.RIGHT_OF, R.id.BottomLeftVideoLayout);
                        paramBottomRight.setMargins(0, 0, 0, 0);
                        lytBottomRight.setLayoutParams(paramBottomRight);
                    }
                }

                if (strLayoutMode.equalsIgnoreCase("ModeSingle")) {
                    if (btnListViewer.isChecked()) {
                        // Style3 Single resets BottomRight to a quarter tile right of BottomLeft
                        // before stretching BottomLeft to fill. RelativeLayout resolves the
                        // dependency regardless of which pane is set first.
                        paramBottomRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                        paramBottomRight.addRule(RelativeLayout.RIGHT_OF, R.id.BottomLeftVideoLayout);
                        lytBottomRight.setLayoutParams(paramBottomRight);

                        paramBottomLeft = new RelativeLayout.LayoutParams(intScreenWidth, intScreenHeight);
                        paramBottomLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                        paramBottomLeft.setMargins(2, 0, 2, 0);
                        lytBottomLeft.setLayoutParams(paramBottomLeft);
                    } else {
                        // The single bottom-left pane gets the width the list leaves.
                        int intListAdapterWidth = listLiveCams.getMeasuredWidth();

                        paramBottomRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                        paramBottomRight.addRule(RelativeLayout.RIGHT_OF, R.id.BottomLeftVideoLayout);
                        lytBottomRight.setLayoutParams(paramBottomRight);

                        paramBottomLeft = new RelativeLayout.LayoutParams(intScreenWidth - intListAdapterWidth, intScreenHeight);
                        paramBottomLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                        paramBottomLeft.setMargins(2, 0, 2, 0);
                        lytBottomLeft.setLayoutParams(paramBottomLeft);
                    }
                }
            } else if (strLayoutType.equalsIgnoreCase("Style4")) {
                // Style4 quad sets the same four params as Style1 quad.
                if (strLayoutMode.equalsIgnoreCase("ModeQuad")) {
                    paramTopLeft = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                    paramTopLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                    paramTopLeft.setMargins(2, 0, 2, 2);
                    lytTopLeft.setLayoutParams(paramTopLeft);

                    paramTopRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                    paramTopRight.addRule(RelativeLayout.RIGHT_OF, R.id.TopLeftVideoLayout);
                    paramTopRight.setMargins(0, 0, 2, 2);
                    lytTopRight.setLayoutParams(paramTopRight);

                    paramBottomLeft = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                    paramBottomLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                    paramBottomLeft.setMargins(2, 0, 2, 0);
                    paramBottomLeft.addRule(RelativeLayout.BELOW, R.id.TopLeftVideoLayout);
                    lytBottomLeft.setLayoutParams(paramBottomLeft);

                    paramBottomRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                    paramBottomRight.addRule(RelativeLayout.RIGHT_OF, R.id.TopLeftVideoLayout);
                    paramBottomRight.setMargins(0, 0, 2, 0);
                    paramBottomRight.addRule(RelativeLayout.BELOW, R.id.TopRightVideoLayout);
                    lytBottomRight.setLayoutParams(paramBottomRight);
                }

                if (strLayoutMode.equalsIgnoreCase("ModeDual")) {
                    // Style4 Dual has the same chain as Style3 Dual, except this pane gets no
                    // right margin.
                    paramTopRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, intScreenHeight);
                    paramTopRight.addRule(RelativeLayout.RIGHT_OF, R.id.BottomRightVideoLayout);
                    paramTopRight.setMargins(0, 0, 0, 0);
                    lytTopRight.setLayoutParams(paramTopRight);

                    // BottomLeft starts the chain right of the list, then BottomRight, then
                    // TopRight.
                    paramBottomLeft = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight));
                    paramBottomLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                    paramBottomLeft.setMargins(2, 0, 2, 0);
                    lytBottomLeft.setLayoutParams(paramBottomLeft);

                    paramBottomRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, intScreenHeight);
                    paramBottomRight.addRule(RelativeLayout.RIGHT_OF, R.id.BottomLeftVideoLayout);
                    paramBottomRight.setMargins(0, 0, 2, 0);
                    lytBottomRight.setLayoutParams(paramBottomRight);
                }

                if (strLayoutMode.equalsIgnoreCase("ModeTri")) {
                    if (btnListViewer.isChecked()) {
                        paramTopLeft = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                        paramTopLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                        paramTopLeft.setMargins(2, 0, 2, 2);
                        lytTopLeft.setLayoutParams(paramTopLeft);

                        paramTopRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                        paramTopRight.addRule(RelativeLayout.RIGHT_OF, R.id.TopLeftVideoLayout);
                        paramTopRight.setMargins(0, 0, 2, 2);
                        lytTopRight.setLayoutParams(paramTopRight);

                        // Style4 Tri makes BottomRight the wide pane in the second row, under the
                        // two top tiles.
                        paramBottomRight = new RelativeLayout.LayoutParams(intScreenWidth, (intScreenHeight / 2));
                        paramBottomRight.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                        paramBottomRight.setMargins(2, 0, 2, 0);
                        paramBottomRight.addRule(RelativeLayout.BELOW, R.id.TopLeftVideoLayout);
                        lytBottomRight.setLayoutParams(paramBottomRight);

                        paramBottomLeft = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                        // In the checked branch BottomLeft follows TopRight with no BELOW rule. In
                        // the unchecked branch it follows BottomRight instead.
                        paramBottomLeft.addRule(RelativeLayout.RIGHT_OF, R.id.TopRightVideoLayout);
                        paramBottomLeft.setMargins(0, 0, 0, 0);
                        lytBottomLeft.setLayoutParams(paramBottomLeft);
                    } else {
                        // The top row is the same as in the checked branch.
                        paramTopLeft = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                        paramTopLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                        paramTopLeft.setMargins(2, 0, 2, 2);
                        lytTopLeft.setLayoutParams(paramTopLeft);

                        paramTopRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                        paramTopRight.addRule(RelativeLayout.RIGHT_OF, R.id.TopLeftVideoLayout);
                        paramTopRight.setMargins(0, 0, 2, 2);
                        lytTopRight.setLayoutParams(paramTopRight);

                        int intListAdapterWidth = listLiveCams.getMeasuredWidth();

                        paramBottomRight = new RelativeLayout.LayoutParams(intScreenWidth - intListAdapterWidth, (intScreenHeight / 2));
                        paramBottomRight.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                        paramBottomRight.setMargins(2, 0, 2, 0);
                        paramBottomRight.addRule(RelativeLayout.BELOW, R.id.TopLeftVideoLayout);
                        lytBottomRight.setLayoutParams(paramBottomRight);

                        // Right of the wide BottomRight with no BELOW rule, so its top is at the
                        // parent's top, past the screen's right edge.
                        paramBottomLeft = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                        paramBottomLeft.addRule(RelativeLayout.RIGHT_OF, R.id.BottomRightVideoLayout);
                        paramBottomLeft.setMargins(0, 0, 0, 0);
                        lytBottomLeft.setLayoutParams(paramBottomLeft);
                    }
                } else if (strLayoutMode.equalsIgnoreCase("ModeSingle")) {
                    if (btnListViewer.isChecked()) {
                        // Style4 Single stretches only BottomRight. Its bottom margin is 2 when
                        // the toggle is checked and 0 when it is not.
                        paramBottomRight = new RelativeLayout.LayoutParams(intScreenWidth, intScreenHeight);
                        paramBottomRight.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                        paramBottomRight.setMargins(2, 0, 2, 2);
                        lytBottomRight.setLayoutParams(paramBottomRight);
                    } else {
                        // The single bottom-right pane gets the width the list leaves.
                        int intListAdapterWidth = listLiveCams.getMeasuredWidth();

                        paramBottomRight = new RelativeLayout.LayoutParams(intScreenWidth - intListAdapterWidth, intScreenHeight);
                        paramBottomRight.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                        paramBottomRight.setMargins(2, 0, 2, 0);
                        lytBottomRight.setLayoutParams(paramBottomRight);
                    }
                }
            }
        } else {
            // Devices other than landscape tablets get no Quad or Tri handling. Those mode
            // strings, and Style3 and Style4, leave the panes as they are.
            if (strLayoutType.equalsIgnoreCase("Style1")) {
                // Same dual params as Style1 dual on a landscape tablet.
                if (strLayoutMode.equalsIgnoreCase("ModeDual")) {
                    paramTopLeft = new RelativeLayout.LayoutParams(intHalfScreenWidth, intScreenHeight);
                    paramTopLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                    paramTopLeft.setMargins(2, 0, 2, 0);
                    lytTopLeft.setLayoutParams(paramTopLeft);

                    paramTopRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, intScreenHeight);
                    paramTopRight.addRule(RelativeLayout.RIGHT_OF, R.id.TopLeftVideoLayout);
                    paramTopRight.setMargins(0, 0, 2, 0);
                    lytTopRight.setLayoutParams(paramTopRight);
                } else if (strLayoutMode.equalsIgnoreCase("ModeSingle")) {
                    // Single mode on other devices enlarges only the top-left pane.
                    if (btnListViewer.isChecked()) {
                        paramTopLeft = new RelativeLayout.LayoutParams(intScreenWidth, intScreenHeight);
                        paramTopLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                        paramTopLeft.setMargins(2, 0, 2, 0);
                        lytTopLeft.setLayoutParams(paramTopLeft);
                    } else {
                        int intListAdapterWidth = listLiveCams.getMeasuredWidth();

                        paramTopLeft = new RelativeLayout.LayoutParams(intScreenWidth - intListAdapterWidth, intScreenHeight);
                        paramTopLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                        paramTopLeft.setMargins(2, 0, 2, 0);
                        lytTopLeft.setLayoutParams(paramTopLeft);
                    }
                }
            } else if (strLayoutType.equalsIgnoreCase("Style2")) {
                // Same dual params as Style1.
                if (strLayoutMode.equalsIgnoreCase("ModeDual")) {
                    paramTopLeft = new RelativeLayout.LayoutParams(intHalfScreenWidth, intScreenHeight);
                    paramTopLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                    paramTopLeft.setMargins(2, 0, 2, 0);
                    lytTopLeft.setLayoutParams(paramTopLeft);

                    paramTopRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, intScreenHeight);
                    paramTopRight.addRule(RelativeLayout.RIGHT_OF, R.id.TopLeftVideoLayout);
                    paramTopRight.setMargins(0, 0, 2, 0);
                    lytTopRight.setLayoutParams(paramTopRight);
                } else if (strLayoutMode.equalsIgnoreCase("ModeSingle")) {
                    // Style2 single on other devices enlarges only the top-right pane.
                    if (btnListViewer.isChecked()) {
                        paramTopRight = new RelativeLayout.LayoutParams(intScreenWidth, intScreenHeight);
                        paramTopRight.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                        paramTopRight.setMargins(2, 0, 2, 0);
                        lytTopRight.setLayoutParams(paramTopRight);
                    } else {
                        int intListAdapterWidth = listLiveCams.getMeasuredWidth();

                        paramTopRight = new RelativeLayout.LayoutParams(intScreenWidth - intListAdapterWidth, intScreenHeight);
                        paramTopRight.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                        paramTopRight.setMargins(2, 0, 2, 0);
                        lytTopRight.setLayoutParams(paramTopRight);
                    }
                }
            }
        }
    }
/**
 * Adapter position of the thumbnail touched last. DragTouchListener writes it and
 * CameraDragListener reads it on drop as the index into arrListCameraInfo, so that list must keep
 * the same order between touch and drop.
 */
int intViewDraggedID;
/**
 * Set to true after the delete dialog clears a slot and back to false on the next drop there;
 * while true, IncomingHandler shows no frames for the slot.
 */
boolean manualDelete1;
boolean manualDelete2;
boolean manualDelete3;
boolean manualDelete4;

/**
 * One instance per list row; intImgDragPosition holds that row's adapter position.
 */
private class DragTouchListener implements View.OnTouchListener {
    /**
     * Set by the adapter when the row is bound.
     */
    public int intImgDragPosition;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        boolean intstatus = false;

        // Written on every touch event, not only ACTION_DOWN, so the shared field always points at
        // the row touched most recently.
        intViewDraggedID = intImgDragPosition;
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            intstatus = true;
            // The clip carries nothing; the drop side finds the camera through intViewDraggedID,
            // not through the drag data.
            ClipData data = ClipData.newPlainText("", "");

            // The shadow is a picture of the touched thumbnail.
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(
                    view);
            // The touched view is passed as local state; the drop handler does not read it.
            view.startDrag(data, shadowBuilder, view, 0);
        }
        // True only for ACTION_DOWN, which consumes the touch that starts the drag; every other
        // action returns false.
        return intstatus;
    }
}


/**
 * Replaces the $IP, $Port, $User and $Pwd tokens with values from the first row of
 * arrListPtzSingleCameraInfo. It throws if that list is empty or any of the four keys holds null.
 * Replacement is literal and runs in this order, so a value inserted earlier can itself be
 * rewritten by a later token, such as a user name containing "$Pwd".
 */
public String replaceUrl(String URL) {
    String replacedURL = URL;
    // Example: "$IP:$Port" with IPAddress "cam" and WebPort "81" becomes "cam:81".
    replacedURL = replacedURL.replace("$IP", arrListPtzSingleCameraInfo
            .get(0).get("IPAddress").toString());
    replacedURL = replacedURL.replace("$Port", arrListPtzSingleCameraInfo
            .get(0).get("WebPort").toString());
    replacedURL = replacedURL.replace("$User", arrListPtzSingleCameraInfo
            .get(0).get("UserName").toString());
    replacedURL = replacedURL.replace("$Pwd", arrListPtzSingleCameraInfo
            .get(0).get("Password").toString());
    return replacedURL;
}

/**
 * Stops whichever of the three tasks is still pending or running. Each one has its dialog
 * dismissed first, then is cancelled with interruption. A finished task, or a null field, is left
 * alone, so calling this again is harmless.
 */
public void cancelOngoingAsynch() {

    if (asyncHTTP != null) {

        // Only pending or running tasks are touched; the status comes from AsyncTask itself.
        if (asyncHTTP.getStatus() == AsyncTask.Status.RUNNING) {

            // Dismissing before cancel keeps the progress dialog from staying on screen after the
            // task stops.
            if (asyncHTTP != null && asyncHTTP.mdialog != null
                    && asyncHTTP.mdialog.isShowing()) {
                asyncHTTP.mdialog.dismiss();

            }
            // cancel(true) interrupts the worker thread if it is running, and onCancelled then
            // runs instead of onPostExecute.
            asyncHTTP.cancel(true);
        } else if (asyncHTTP.getStatus() == AsyncTask.Status.PENDING) {
            if (asyncHTTP != null && asyncHTTP.mdialog != null
                    && asyncHTTP.mdialog.isShowing()) {
                asyncHTTP.mdialog.dismiss();

            }
            // A pending task cancelled now never runs doInBackground.
            asyncHTTP.cancel(true); // cancel task
        } else if (asyncHTTP.getStatus() == AsyncTask.Status.FINISHED) {
        }

    }
    // Only this task shows a "Running!!" toast when it is cancelled while running.
    if (resolution != null) {
        if (resolution.getStatus() == AsyncTask.Status.RUNNING) {
            // The toast uses the application context, so it does not depend on this activity's
            // window.
            Toast.makeText(getApplicationContext(), "Running!!",
                    Toast.LENGTH_SHORT).show();
            if (resolution != null && resolution.mdialog != null
                    && resolution.mdialog.isShowing()) {
                resolution.mdialog.dismiss();

            }
            resolution.cancel(true);
        } else if (resolution.getStatus() == AsyncTask.Status.PENDING) {
            if (resolution != null && resolution.mdialog != null
                    && resolution.mdialog.isShowing()) {
                resolution.mdialog.dismiss();

            }
            resolution.cancel(true); // cancel task
        } else if (resolution.getStatus() == AsyncTask.Status.FINISHED) {
        }

    }
    // The snapshot task is handled the same way as the PTZ task.
    if (snapshotprogress != null) {

        if (snapshotprogress.getStatus() == AsyncTask.Status.RUNNING) {
            if (snapshotprogress != null
                    && snapshotprogress.mdialog != null
                    && snapshotprogress.mdialog.isShowing()) {
                snapshotprogress.mdialog.dismiss();

            }
            snapshotprogress.cancel(true);
        } else if (snapshotprogress.getStatus() == AsyncTask.Status.PENDING) {
            if (snapshotprogress != null
                    && snapshotprogress.mdialog != null
                    && snapshotprogress.mdialog.isShowing()) {
                snapshotprogress.mdialog.dismiss();

            }
            snapshotprogress.cancel(true); // cancel task
        } else if (snapshotprogress.getStatus() == AsyncTask.Status.FINISHED) {
        }
    }
}


/**
 * Lists the cameras in arrListCameraInfo. Each thumbnail starts a drag toward the live-view
 * quadrants.
 */
@SuppressWarnings("deprecation")
public class AdapterListView extends BaseAdapter {
    Context context;
    /**
     * Loads the snapshot images into the list thumbnails.
     */
    public ImageLoader imageLoader;

    AdapterListView(Context c) {

        context = c;
        // The loader receives the activity, not the context passed in.
        imageLoader = new ImageLoader(LiveVideo.this);
    }

    TextView listTxtCamName;
    ImageView listImgSnapshot;

    @Override
    public int getCount() {
        // One row per camera; an empty list shows no rows.
        return arrListCameraInfo.size();
    }

    @Override
    public Object getItem(int position) {
        return arrListCameraInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, the same index DragTouchListener passes on to the drop handler.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater liInflater = LayoutInflater.from(parent.getContext());
        // A new row is inflated on every call and convertView is not reused. With a null parent
        // the row's root layout attributes are dropped and the list supplies its default params.
        final View view = liInflater.inflate(R.layout.listitem, null);
        // These are fields, but every call overwrites them, so they only describe the row built
        // last.
        listTxtCamName = (TextView) view.findViewById(R.id.txtTitle);
        listImgSnapshot = (ImageView) view.findViewById(R.id.imgIcon);

        // The placeholder stays until the loader delivers the snapshot, and also if the URL never
        // loads.
        listImgSnapshot.setImageResource(R.drawable.ipcam_ph);

        // Every row needs non-null "CameraName" and "ImageUrl" entries, or toString throws.
        listTxtCamName.setText(arrListCameraInfo.get(position)
                .get("CameraName").toString());

        String url = arrListCameraInfo.get(position).get("ImageUrl")
                .toString();
        // The loader fills the thumbnail from the camera's image URL.
        imageLoader.DisplayImage(url, listImgSnapshot);

        // A new listener per row binds this row's position to its thumbnail.
        DragTouchListener objDragTouchListener = new DragTouchListener();
        objDragTouchListener.intImgDragPosition = position;
        // Touching the thumbnail starts the drag.
        listImgSnapshot.setOnTouchListener(objDragTouchListener);

        return view;
    }

}

/**
 * Accepts thumbnails dropped on a quadrant. The drawables load in the field initializers, so an
 * instance can only be built once the activity's resources are available.
 */
class CameraDragListener implements View.OnDragListener {

    Drawable enterShape = getResources().getDrawable(
            R.drawable.shape_droptarget);
    Drawable normalShape = getResources().getDrawable(R.drawable.shape);

    @Override
    public boolean onDrag(View view, DragEvent event) {

        // Returns true for every action, including ACTION_DRAG_STARTED, so the quadrant keeps
        // receiving the events of the drag and the drop reaches it.
        switch (event.getAction()) {
            // Leaving a quadrant does nothing.
            case DragEvent.ACTION_DRAG_EXITED:
                break;
            case DragEvent.ACTION_DROP:
                // Set to the frame view of the quadrant dropped on.
                ImageView imCamDrop = null;
                // Each quadrant is found by its layout id, so the four layouts need distinct ids.
                if (view.getId() == lytTopLeft.getId()) {

                    // Axis cameras are not dropped into a live view
                    if (arrListCameraInfo.get(intViewDraggedID)
                            .get("CamBrandName").toString()
                            .equalsIgnoreCase("Axis")) {

                        // A camera of the excluded brand ends the drop here; nothing is loaded and
                        // no message appears.
                        break;
                    }
                    // A true result goes on to start the camera in this slot. A false one only
                    // shows "The Camera is Already Playing".
                    boolean bisVideoViewExists = objDbDunction
                            .bIsCameraInLIveView("CameraDetails",
                                    "LiveView", "CameraId",
                                    arrListCameraInfo.get(intViewDraggedID)
                                            .get("CameraId"));

                    if (bisVideoViewExists) {
                        // Controls are disabled and the slot flags reset before the new camera
                        // loads, so nothing still reflects the camera this slot held before.
                        disablecameraConrollers();
                        bisCtrlView1 = false;
                        manualDelete1 = false;

                        txtTopLeft.setVisibility(View.INVISIBLE);
                        txtTopLeftCameraName.setText("");
                        txtTopLeftCameraName.setVisibility(View.INVISIBLE);

                        // Slot number sent in the message and passed to loadimageview.
                        intCameraId = 1;
                        // The loader image goes into the slot's frame view until frames arrive.
                        imCamDrop = imView1;
                        imCamDrop.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        imCamDrop.setImageResource(R.drawable.loader);
                        imCamDrop.setVisibility(View.VISIBLE);
                        txtTopLeftCameraName.setText("");
                        // The compression below only checks that the loader image yields bytes.
                        if (imCamDrop.isEnabled()) {
                            Drawable d = imCamDrop.getDrawable();
                            if (d != null) {

                                // The drawable is the loader resource set just above. The cast
                                // needs it to be a bitmap drawable, or it throws
                                // ClassCastException.
                                Bitmap bitmap = ((BitmapDrawable) d)
                                        .getBitmap();

                                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                // JPEG at quality 100.
                                bitmap.compress(Bitmap.CompressFormat.JPEG,
                                        100, stream);
                                byte[] imageInByte = stream.toByteArray();
                                // The compressed bytes only decide whether the message is sent;
                                // the bundle carries the slot, the Video flag and the folder path,
                                // not the image.
                                if (imageInByte != null) {
                                    if (imageInByte.length > 0) {
                                        Message msg = Message.obtain(null,
                                                MyService.MSG_CAMERA_INITIALIZATION);
                                        // replyTo lets the service answer this client.
                                        msg.replyTo = mMessenger;
                                        try {
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("CameraId",
                                                    intCameraId);
                                            bundle.putBoolean("Video",
                                                    false);
                                            bundle.putString(
                                                    "videoFolderPath",
                                                    libFunctions.videoFolder
                                                            .toString());
                                            msg.setData(bundle);
                                            // messenger starts as null and must be set before a
                                            // drop reaches this line, because only RemoteException
                                            // is caught here.
                                            messenger.send(msg);
                                        } catch (RemoteException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }
                            }
                        }
                        // Runs after the message whether or not it was sent, as long as the camera
                        // passed the live-view check.
                        loadimageview(intViewDraggedID, intCameraId,
                                arrListCameraInfo.get(intViewDraggedID)
                                        .get("CameraId"),
                                arrListCameraInfo.get(intViewDraggedID)
                                        .get("CamBrandId"), true);
                    } else {
                        libFunctions.vCustomToastDisplay(
                                bMap,
                                "The Camera is Already Playing",
                                LiveVideo.this);
                    }
                } else if (view.getId() == lytTopRight.getId()) {

                    // Same brand exclusion for the top-right quadrant.
                    if (arrListCameraInfo.get(intViewDraggedID)
                            .get("CamBrandName").toString()
                            .equalsIgnoreCase("Axis")) {

                        break;
                    }
                    boolean bisVideoViewExists = objDbDunction
                            .bIsCameraInLIveView("CameraDetails",
                                    "LiveView", "CameraId",
                                    arrListCameraInfo.get(intViewDraggedID)
                                            .get("CameraId"));

                    if (bisVideoViewExists) {
                        disablecameraConrollers();
                        bisCtrlView2 = false;
                        manualDelete2 = false;
                        txtTopRight.setVisibility(View.INVISIBLE);
                        txtTopRightCameraName.setText("");
                        txtTopRightCameraName.setVisibility(View.INVISIBLE);
                        // Same steps as the top-left quadrant, for slot 2.
                        intCameraId = 2;
                        imCamDrop = imView2;
                        imCamDrop.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        imCamDrop.setImageResource(R.drawable.loader);
                        imCamDrop.setVisibility(View.VISIBLE);
                        txtTopRight.setVisibility(View.INVISIBLE);
                        txtTopRightCameraName.setText("");

                        if (imCamDrop.isEnabled()) {
                            Drawable d = imCamDrop.getDrawable();
                            if (d != null) {
                                Bitmap bitmap = ((BitmapDrawable) d)
                                        .getBitmap();

                                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                bitmap.compress(Bitmap.CompressFormat.JPEG,
                                        100, stream);
                                byte[] imageInByte = stream.toByteArray();
                                if (imageInByte != null) {
                                    if (imageInByte.length > 0) {
                                        Message msg = Message.obtain(null,
                                                MyService.MSG_CAMERA_INITIALIZATION);
                                        msg.replyTo = mMessenger;
                                        try {
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("CameraId",
                                                    intCameraId);
                                            bundle.putBoolean("Video",
                                                    false);
                                            bundle.putString(
                                                    "videoFolderPath",
                                                    libFunctions.videoFolder
                                                            .toString());
                                            msg.setData(bundle);
                                            messenger.send(msg);
                                        } catch (RemoteException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                        loadimageview(intViewDraggedID, intCameraId,
                                arrListCameraInfo.get(intViewDraggedID)
                                        .get("CameraId"),
                                arrListCameraInfo.get(intViewDraggedID)
                                        .get("CamBrandId"), true);
                    } else {
                        libFunctions.vCustomToastDisplay(
                                bMap,
                                "The Camera is Already Playing",
                                LiveVideo.this);
                    }

                } else if (view.getId() == lytBottomLeft.getId()) {
                    // Same brand exclusion for the bottom-left quadrant.
                    if (arrListCameraInfo.get(intViewDraggedID)
                            .get("CamBrandName").toString()
                            .equalsIgnoreCase("Axis")) {

                        break;
                    }
                    boolean bisVideoViewExists = objDbDunction
                            .bIsCameraInLIveView("CameraDetails",
                                    "LiveView", "CameraId",
                                    arrListCameraInfo.get(intViewDraggedID)
                                            .get("CameraId"));

                    if (bisVideoViewExists) {
                        disablecameraConrollers();

                        bisCtrlView3 = false;
                        manualDelete3 = false;

                        txtBottomLeft.setVisibility(View.INVISIBLE);
                        txtBottomLeftCameraName.setText("");
                        txtBottomLeftCameraName.setVisibility(View.INVISIBLE);
                        // Same steps as the top-left quadrant, for slot 3.
                        intCameraId = 3;
                        imCamDrop = imView3;
                        imCamDrop.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        imCamDrop.setImageResource(R.drawable.loader);
                        imCamDrop.setVisibility(View.VISIBLE);
                        txtBottomLeft.setVisibility(View.INVISIBLE);
                        txtBottomLeftCameraName.setText("");
                        if (imCamDrop.isEnabled()) {
                            Drawable d = imCamDrop.getDrawable();
                            if (d != null) {
                                Bitmap bitmap = ((BitmapDrawable) d)
                                        .getBitmap();

                                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                bitmap.compress(Bitmap.CompressFormat.JPEG,
                                        100, stream);
                                byte[] imageInByte = stream.toByteArray();
                                if (imageInByte != null) {
                                    if (imageInByte.length > 0) {
                                        Message msg = Message.obtain(null,
                                                MyService.MSG_CAMERA_INITIALIZATION);
                                        msg.replyTo = mMessenger;
                                        try {
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("CameraId",
                                                    intCameraId);
                                            bundle.putBoolean("Video",
                                                    false);
                                            bundle.putString(
                                                    "videoFolderPath",
                                                    libFunctions.videoFolder
                                                            .toString());
                                            msg.setData(bundle);
                                            messenger.send(msg);
                                        } catch (RemoteException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                        loadimageview(intViewDraggedID, intCameraId,
                                arrListCameraInfo.get(intViewDraggedID)
                                        .get("CameraId"),
                                arrListCameraInfo.get(intViewDraggedID)
                                        .get("CamBrandId"), true);
                    } else {
                        libFunctions.vCustomToastDisplay(
                                bMap,
                                "The Camera is Already Playing",
                                LiveVideo.this);
                    }
                } else if (view.getId() == lytBottomRight.getId()) {

                    // Any name that equals "Axis" ignoring case can never equal "Panasonic", so
                    // the second test is always true when the first is. This quadrant therefore
                    // skips exactly the Axis cameras, like the other three.
                    if (arrListCameraInfo.get(intViewDraggedID)
                                    .get("CamBrandName").toString()
                                    .equalsIgnoreCase("Axis")
                            && !arrListCameraInfo.get(intViewDraggedID)
                            .get("CamBrandName").toString()
                            .equalsIgnoreCase("Panasonic")) {

                    } else {

                        // Same check and load for slot 4.
                        boolean bisVideoViewExists = objDbDunction
                                .bIsCameraInLIveView("CameraDetails",
                                        "LiveView", "CameraId",
                                        arrListCameraInfo.get(intViewDraggedID)
                                                .get("CameraId"));

                        if (bisVideoViewExists) {
                            disablecameraConrollers();

                            bisCtrlView4 = false;
                            manualDelete4 = false;
                            txtBottomRight.setVisibility(View.INVISIBLE);
                            txtBottomRightCameraName.setText("");
                            txtBottomRightCameraName
                                    .setVisibility(View.INVISIBLE);

                            // Same steps as the top-left quadrant, for slot 4.
                            intCameraId = 4;
                            imCamDrop = imView4;
                            imCamDrop.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            imCamDrop.setImageResource(R.drawable.loader);
                            imCamDrop.setVisibility(View.VISIBLE);
                            txtBottomRight.setVisibility(View.INVISIBLE);
                            txtBottomRightCameraName.setText("");
                            if (imCamDrop.isEnabled()) {
                                Drawable d = imCamDrop.getDrawable();
                                if (d != null) {
                                    Bitmap bitmap = ((BitmapDrawable) d)
                                            .getBitmap();

                                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                    bitmap.compress(
                                            Bitmap.CompressFormat.JPEG, 100,
                                            stream);
                                    byte[] imageInByte = stream.toByteArray();
                                    if (imageInByte != null) {
                                        if (imageInByte.length > 0) {
                                            Message msg = Message
                                                    .obtain(null, MyService.MSG_CAMERA_INITIALIZATION);
                                            msg.replyTo = mMessenger;
                                            try {
                                                Bundle bundle = new Bundle();
                                                bundle.putInt("CameraId",
                                                        intCameraId);
                                                bundle.putBoolean("Video",
                                                        false);
                                                bundle.putString(
                                                        "videoFolderPath",
                                                        libFunctions.videoFolder
                                                                .toString());
                                                msg.setData(bundle);
                                                messenger.send(msg);
                                            } catch (RemoteException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }
                            loadimageview(intViewDraggedID, intCameraId,
                                    arrListCameraInfo.get(intViewDraggedID)
                                            .get("CameraId"),
                                    arrListCameraInfo.get(intViewDraggedID)
                                            .get("CamBrandId"), true);
                        } else {
                            libFunctions.vCustomToastDisplay(
                                    bMap,
                                    "The Camera is Already Playing",
                                    LiveVideo.this);
                        }
                    }
                }

                // A drop on a view other than the four quadrants changes nothing.
                break;
            // Drag end and every other action only return true.
            case DragEvent.ACTION_DRAG_ENDED:
            default:
                break;
        }
        return true;
    }
}

	// ------------------------------------------------------------------------------------
	// Custom Grid view adapter..
	// ------------------------------------------------------------------------------------
	static class CustomAdapter extends BaseAdapter {
		/**
		 * The class is static, so it creates its own helper instead of using the activity's.
		 */
		LibraryFunctions libFunctions = new LibraryFunctions();

		/**
		 * ICONS is static and rebuilt by every constructor, so all adapters share the array from
		 * the most recent one.
		 */
		static int[] ICONS = null;
		Context context;
		List<ActionItem1> mItems;
		/**
		 * The inflater is fetched once in the constructor and used by getView.
		 */
		LayoutInflater mLayoutInflater;

		public CustomAdapter(Context context) {

			// Cache the LayoutInflate to avoid asking for a new one each time.
			mLayoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			this.context = context;
			// This count must never exceed ICONS.length, since ICONS[i] is read for each item: 4
			// icons in landscape, 2 in portrait.
			int intTotalCameras = 2;
			// Items are ActionItemText1 objects built from the icons.
			mItems = new ArrayList<ActionItem1>();

			if (libFunctions.checkDeviceType(context).equals("str_tablandscape"))// Tab
				// Layout Landscape
			{
				// Landscape tablet order: quad, tri, dual, single.
				ICONS = new int[] { R.drawable.quad, R.drawable.tri,
						R.drawable.dual, R.drawable.single };
				intTotalCameras = 4;
			}
			// Tab Layout Portrait
			else {
				// Order on other devices: dual, single.
				ICONS = new int[] { R.drawable.dual, R.drawable.single };
				intTotalCameras = 2;
			}

			for (int i = 0; i < intTotalCameras; i++) {

				// The "Title i" text is placeholder only; getView overwrites the title from the
				// position.
				ActionItemText1 camitem = new ActionItemText1(context, "Title "
						+ i, ICONS[i]);

				mItems.add(camitem);
			}
		}

		@Override
		public int getCount() {
			// Four items on landscape tablets, two elsewhere.
			return mItems.size();
		}

		@Override
		public Object getItem(int i) {
			return mItems.get(i);
		}

		@Override
		public long getItemId(int i) {
			// The id is just the position, so ids are stable only while the item list stays fixed.
			return i;
		}

		@Override
		public View getView(int i, View convertView, ViewGroup viewGroup) {
			// Inflate a new layout every time to avoid fields being reused.
			View view = mLayoutInflater.inflate(R.layout.action_item1,
					viewGroup, false);

			// The cast requires every item to be an ActionItemText1, which the constructor
			// guarantees.
			ActionItemText1 item = (ActionItemText1) getItem(i);
			ImageView image = (ImageView) view.findViewById(R.id.image);
			TextView title = (TextView) view.findViewById(R.id.title);
			// White by default; the item matching the stored mode turns yellow below.
			title.setTextColor(Color.WHITE);

			// Bind data from the data object to the View.
			image.setImageDrawable(item.getIcon());
			// Positions follow the ICONS order: landscape 0 Quad, 1 Tri, 2 Dual, 3 Single;
			// portrait 0 Dual, 1 Single. When no preference is stored the mode reads as
			// "ModeQuad", so in portrait no item is highlighted.
			if (libFunctions.checkDeviceType(context).equals("str_tablandscape"))// Tab
			// Layout
			// Landscape
			{
				// Each position gets its mode name; the stored LayoutModePref is read again for
				// each row.
				if (i == 1) {
					title.setText("Tri");
					if (libFunctions.readStringSharedPrefernce(
							"LayoutModePref", "ModeQuad", context).equals(
							"ModeTri"))
						title.setTextColor(Color.YELLOW);
				}
				if (i == 2) {
					title.setText("Dual");
					if (libFunctions.readStringSharedPrefernce(
							"LayoutModePref", "ModeQuad", context).equals(
							"ModeDual"))
						title.setTextColor(Color.YELLOW);
				}

				if (i == 3) {
					title.setText("Single");
					if (libFunctions.readStringSharedPrefernce(
							"LayoutModePref", "ModeQuad", context).equals(
							"ModeSingle"))
						title.setTextColor(Color.YELLOW);
				}

				if (i == 0) {
					title.setText("Quad");
					if (libFunctions.readStringSharedPrefernce(
							"LayoutModePref", "ModeQuad", context).equals(
							"ModeQuad"))
						title.setTextColor(Color.YELLOW);
				}
			}
			// Tab Layout Portrait
			else {
				if (i == 0) {
					title.setText("Dual");
					if (libFunctions.readStringSharedPrefernce(
							"LayoutModePref", "ModeQuad", context).equals(
							"ModeDual"))
						title.setTextColor(Color.YELLOW);
				}

				if (i == 1) {
					title.setText("Single");
					if (libFunctions.readStringSharedPrefernce(
							"LayoutModePref", "ModeQuad", context).equals(
							"ModeSingle"))
						title.setTextColor(Color.YELLOW);
				}
			}
			return view;
		}
	}

	// ------------------------------------------------------------------------------------
	// Update cameras details in DB to disconnected
	// ------------------------------------------------------------------------------------

	public class DisconnectCameraBeforeDelete extends
			AsyncTask<String, Void, Void> {

		/**
		 * The dialog is created with the task, so the task must be constructed on the UI thread
		 * with this activity available.
		 */
		private final ProgressDialog dialog = new ProgressDialog(
				LiveVideo.this);
		/**
		 * These fields are written in doInBackground and read in onPostExecute.
		 */
		Integer liveViewId;
		String strCameraIdtoStop, strCameraNametoStop;

		// can use UI thread here
		@Override
		protected void onPreExecute() {
			// Shown on the UI thread before the background work starts.
			this.dialog.setMessage("Deleting Camera");
			this.dialog.show();
		}

		@Override
		protected Void doInBackground(final String... args) {
			// args[0] must be a slot number 1 to 4 (1 top-left, 2 top-right, 3 bottom-left, 4
			// bottom-right), and args[1] the camera name. A non-numeric args[0] throws
			// NumberFormatException on the background thread.
			liveViewId = Integer.parseInt(args[0]);
			// The camera name is kept for the look-up by name below.
			strCameraNametoStop = args[1];

			// With control access the id is looked up by slot; without it, by camera name. For a
			// slot outside 1 to 4 strCameraIdtoStop stays null, but stopRecordingCameras still
			// runs.
			if (liveViewId == 1) {
				if (boolAllowControlAcces)
					strCameraIdtoStop = objDbDunction
							.CheckValue(liveViewId);
				else
					strCameraIdtoStop = objDbDunction.CheckValuePresent(
							"CameraDetails", "CameraName",
							strCameraNametoStop);
			}

			if (liveViewId == 2) {
				if (boolAllowControlAcces2)
					strCameraIdtoStop = objDbDunction
							.CheckValue(liveViewId);
				else
					strCameraIdtoStop = objDbDunction.CheckValuePresent(
							"CameraDetails", "CameraName",
							strCameraNametoStop);
			}

			if (liveViewId == 3) {
				if (boolAllowControlAcces3)
					strCameraIdtoStop = objDbDunction
							.CheckValue(liveViewId);
				else
					strCameraIdtoStop = objDbDunction.CheckValuePresent(
							"CameraDetails", "CameraName",
							strCameraNametoStop);
			}

			if (liveViewId == 4) {
				if (boolAllowControlAcces4)
					strCameraIdtoStop = objDbDunction
							.CheckValue(liveViewId);
				else
					strCameraIdtoStop = objDbDunction.CheckValuePresent(
							"CameraDetails", "CameraName",
							strCameraNametoStop);
			}
			// Disconnect Cameras details.
			stopRecordingCameras(liveViewId);

			// No result is returned; onPostExecute reads the fields instead.
			return null;
		}

		/**
		 * This runs on the UI thread, so the slot views are only touched here and never in
		 * doInBackground.
		 */
		@Override
		protected void onPostExecute(Void result) {
			// ---------------------------------------------------------------------------
			// Remove the video for Left-Top position of LiveView...
			// ---------------------------------------------------------------------------
			if (liveViewId == 1)
				if (dbFunctions.bIsCameraInLIveView(
						"CameraDetails",
						"LiveView",
						"CameraId",
						strCameraIdtoStop)) {
					// The slot is reset only when the camera id is still found in LiveView;
					// otherwise the views are left as they were.
					manualDelete1 = true;
					// The frame view is hidden and the placeholder shows "Drag and Drop Video".
					imView1.setVisibility(View.INVISIBLE);
					txtTopLeft.setVisibility(View.VISIBLE);
					txtTopLeft.setText("Drag and Drop Video");
					txtTopLeftCameraName.setText("");
					txtTopLeftCameraName.setVisibility(View.INVISIBLE);
					btnRecordView1.setChecked(false);
					btnAudioView1.setChecked(false);
					btnMotionView1.setChecked(false);
					// The bar is hidden directly, without its slide-out.
					lytMediaController1.setVisibility(View.GONE);
				}

			// ---------------------------------------------------------------------------
			// Remove the video for Right-Top position of LiveView...
			// ---------------------------------------------------------------------------
			if (liveViewId == 2)
				if (dbFunctions.bIsCameraInLIveView(
						"CameraDetails",
						"LiveView",
						"CameraId",
						strCameraIdtoStop)) {
					// Same reset for slot 2.
					manualDelete2 = true;
					imView2.setVisibility(View.INVISIBLE);
					txtTopRight.setVisibility(View.VISIBLE);
					txtTopRight.setText("Drag and Drop Video");
					txtTopRightCameraName.setText("");
					txtTopRightCameraName.setVisibility(View.INVISIBLE);
					btnRecordView2.setChecked(false);
					btnAudioView2.setChecked(false);
					btnMotionView2.setChecked(false);
					lytMediaController2.setVisibility(View.GONE);
				}

			// ---------------------------------------------------------------------------
			// Remove the video for Left-Bottom position of LiveView...
			// ---------------------------------------------------------------------------
			if (liveViewId == 3)
				if (dbFunctions.bIsCameraInLIveView(
						"CameraDetails",
						"LiveView",
						"CameraId",
						strCameraIdtoStop)) {
					// Same reset for slot 3.
					manualDelete3 = true;
					imView3.setVisibility(View.INVISIBLE);
					txtBottomLeft.setVisibility(View.VISIBLE);
					txtBottomLeft.setText("Drag and Drop Video");
					txtBottomLeftCameraName.setText("");
					txtBottomLeftCameraName.setVisibility(View.INVISIBLE);
					btnRecordView3.setChecked(false);
					btnAudioView3.setChecked(false);
					btnMotionView3.setChecked(false);
					lytMediaController3.setVisibility(View.GONE);
				}

			// ---------------------------------------------------------------------------
			// Remove the video for Right-Bottom position of LiveView...
			// ---------------------------------------------------------------------------
			if (liveViewId == 4)
				if (dbFunctions.bIsCameraInLIveView(
						"CameraDetails",
						"LiveView",
						"CameraId",
						strCameraIdtoStop)) {
					// Same reset for slot 4.
					manualDelete4 = true;
					imView4.setVisibility(View.INVISIBLE);
					txtBottomRight.setVisibility(View.VISIBLE);
					txtBottomRight.setText("Drag and Drop Video");
					txtBottomRightCameraName.setText("");
					txtBottomRightCameraName.setVisibility(View.INVISIBLE);
					btnRecordView4.setChecked(false);
					btnAudioView4.setChecked(false);
					btnMotionView4.setChecked(false);
					lytMediaController4.setVisibility(View.GONE);
				}
			// The dialog is dismissed on every path, including when no slot matched.
			this.dialog.dismiss();
		}
	}
	/**
	 * Bitmap shown per slot; it is recycled when the next buffer for the slot arrives.
	 */
	Bitmap bmVideo1, bmVideo2, bmVideo3, bmVideo4;

	/**
	 * Camera numbers listed in the last frame message.
	 */
	ArrayList<Integer> LiveCamList = new ArrayList<Integer>();

	/**
	 * Touches views directly, so it must run on the main thread's looper.
	 */
	private class IncomingHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {

			// Only MSG_CAMERA_RECORD is handled; other message codes are ignored.
			switch (msg.what) {
			// Frame update for every camera listed under "LiveCam"
			case MyService.MSG_CAMERA_RECORD:

				// The inner case 4 means camera 4. Each message replaces the list, and only the
				// cameras it names are touched.
				LiveCamList = msg.getData().getIntegerArrayList("LiveCam");
					// The message must carry a "LiveCam" list; Bundle returns null for a missing
					// key, and size() would then throw.
					for (int iLiveCamCount = 0; iLiveCamCount < LiveCamList
							.size(); iLiveCamCount++) {
					// The Integer is unboxed for the switch.
					switch (LiveCamList.get(iLiveCamCount)) {
					case 1:
						// Camera 1 reads unsuffixed keys; cameras 2 to 4 append their number. The
						// status is stored and DisplayErrorStatus runs even when no frame buffer
						// came with the message.
						Err_Status1 = msg.getData().getBoolean(
								"StartCaptureThread");
						// Frame bytes and camera name for slot 1.
						JniVideoBuff1 = msg.getData().getByteArray("byteArray");
						strCameraName1 = msg.getData().getString("CameraName");
						if (JniVideoBuff1 != null) {
							
							// Frees the previous bitmap as soon as any non-null buffer arrives,
							// before the length and manualDelete checks, so a skipped frame still
							// releases the old one. The view lets go of it first, since drawing a
							// recycled bitmap throws.
							if (bmVideo1 != null) { imView1.setImageBitmap(null); bmVideo1.recycle(); }
							
							if (JniVideoBuff1.length > 0 && !manualDelete1) {

								// strAspectRatio must be set before the first frame. "true" in any
								// case keeps the aspect ratio; anything else stretches the frame
								// to fill the panel.
								if (strAspectRatio.equalsIgnoreCase("true")) {
									imView1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
								} else {
									imView1.setScaleType(ImageView.ScaleType.FIT_XY);
								}

								// Keeps the view off any recycled bitmap until the new frame is set.
								imView1.setImageBitmap(null);

								// decodeStream returns null for bytes it cannot decode, which
								// leaves the panel blank until the next good frame.
								bmVideo1 = BitmapFactory.decodeStream(
										new ByteArrayInputStream(JniVideoBuff1),
										null, opts);
								// A null bitmap from a failed decode leaves the view empty.
								imView1.setImageBitmap(bmVideo1);
								
								 // Set only after a frame has been shown, and never reset in this
								 // handler.
								 boolAllowControlAcces = true;
								imView1.setVisibility(View.VISIBLE);
								
								// With always-visible bars, every frame shows the bar and its
								// buttons.
								if (strMediaControlVisibilty.equalsIgnoreCase("true")) {
									lytMediaController1.setVisibility(View.VISIBLE);
									btnRecordView1.setVisibility(View.VISIBLE);
									btnAudioView1.setVisibility(View.VISIBLE);
									btnMotionView1.setVisibility(View.VISIBLE);
								}
								// Names over 6 characters are cut to 6 plus "..", e.g. "Garage01"
								// becomes "Garage..". CameraName must be present whenever a
								// non-empty frame arrives, since length() is called on it.
								if (strCameraName1.length() > 6) {
									txtTopLeftCameraName.setText(strCameraName1
											.substring(0, 6)
											+ "..");
								} else {
									txtTopLeftCameraName
											.setText(strCameraName1);
								}
								// The name label becomes visible once a frame has been drawn.
								txtTopLeftCameraName.setVisibility(View.VISIBLE);
							}
						}
						// Runs after every slot-1 entry, so an error flag set by this message is
						// handled at once.
						DisplayErrorStatus();
						break;
					case 2:
						// Slot 2 reads the keys with suffix 2 and follows the same steps as slot
						// 1.
						Err_Status2 = msg.getData().getBoolean(
								"StartCaptureThread2");
						JniVideoBuff2 = msg.getData().getByteArray("byteArray2");
						strCameraName2 = msg.getData().getString("CameraName2");
						if (JniVideoBuff2 != null) {

							if (bmVideo2 != null) { imView2.setImageBitmap(null); bmVideo2.recycle(); }
							
							if (JniVideoBuff2.length > 0 && !manualDelete2) {
								
								if (strAspectRatio.equalsIgnoreCase("true")) {
									imView2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
								} else {
									imView2.setScaleType(ImageView.ScaleType.FIT_XY);
								}

								imView2.setImageBitmap(null);
								bmVideo2 = BitmapFactory.decodeStream(
										new ByteArrayInputStream(JniVideoBuff2),
										null, opts);
								imView2.setImageBitmap(bmVideo2);

								imView2.setVisibility(View.VISIBLE);
								
								if (strMediaControlVisibilty.equalsIgnoreCase("true")) {
									lytMediaController2.setVisibility(View.VISIBLE);
									btnRecordView2.setVisibility(View.VISIBLE);
									btnAudioView2.setVisibility(View.VISIBLE);
									btnMotionView2.setVisibility(View.VISIBLE);
								}
								
								boolAllowControlAcces2 = true;

								if (strCameraName2.length() > 6) {
									txtTopRightCameraName.setText(strCameraName2
											.substring(0, 6)
											+ "..");
								} else {
									txtTopRightCameraName.setText(strCameraName2);
								}
								txtTopRightCameraName.setVisibility(View.VISIBLE);
							}

						}
						DisplayErrorStatus();
						break;
					case 3:

						// Slot 3 reads the keys with suffix 3 and follows the same steps as slot
						// 1.
						Err_Status3 = msg.getData().getBoolean(
								"StartCaptureThread3");
						JniVideoBuff3 = msg.getData().getByteArray("byteArray3");
						strCameraName3 = msg.getData().getString("CameraName3");
						if (JniVideoBuff3 != null) {
							
							if (bmVideo3 != null) { imView3.setImageBitmap(null); bmVideo3.recycle(); }
							
							if (JniVideoBuff3.length > 0 && !manualDelete3) {
								
								if (strAspectRatio.equalsIgnoreCase("true")) {
									imView3.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
								} else {
									imView3.setScaleType(ImageView.ScaleType.FIT_XY);
								}

								imView3.setImageBitmap(null);

								bmVideo3 = BitmapFactory.decodeStream(
										new ByteArrayInputStream(JniVideoBuff3),
										null, opts);
								imView3.setImageBitmap(bmVideo3);

								imView3.setVisibility(View.VISIBLE);
								if (strMediaControlVisibilty.equalsIgnoreCase("true")) {
									lytMediaController3.setVisibility(View.VISIBLE);
									btnRecordView3.setVisibility(View.VISIBLE);
									btnAudioView3.setVisibility(View.VISIBLE);
									btnMotionView3.setVisibility(View.VISIBLE);
								}
								boolAllowControlAcces3 = true;

								if (strCameraName3.length() > 6) {
									txtBottomLeftCameraName
											.setText(strCameraName3.substring(
													0, 6)
													+ "..");
								} else {
									txtBottomLeftCameraName
											.setText(strCameraName3);
								}
								txtBottomLeftCameraName
										.setVisibility(View.VISIBLE);
							}

						}
						DisplayErrorStatus();
						break;
					case 4:
						// Slot 4 reads the keys with suffix 4 and follows the same steps as slot
						// 1.
						Err_Status4 = msg.getData().getBoolean(
								"StartCaptureThread4");
						JniVideoBuff4 = msg.getData().getByteArray("byteArray4");
						strCameraName4 = msg.getData().getString("CameraName4");
						if (JniVideoBuff4 != null) {
							
							if (bmVideo4 != null) { imView4.setImageBitmap(null); bmVideo4.recycle(); }
							
							if (JniVideoBuff4.length > 0 && !manualDelete4) {
								if (strAspectRatio.equalsIgnoreCase("true")) {
									imView4.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
								} else {
									imView4.setScaleType(ImageView.ScaleType.FIT_XY);
								}

								imView4.setImageBitmap(null);

								bmVideo4 = BitmapFactory.decodeStream(
										new ByteArrayInputStream(JniVideoBuff4),
										null, opts);
								imView4.setImageBitmap(bmVideo4);

								imView4.setVisibility(View.VISIBLE);

								if (strMediaControlVisibilty.equalsIgnoreCase("true")) {
									lytMediaController4.setVisibility(View.VISIBLE);
									btnRecordView4.setVisibility(View.VISIBLE);
									btnAudioView4.setVisibility(View.VISIBLE);
									btnMotionView4.setVisibility(View.VISIBLE);
								}

								boolAllowControlAcces4 = true;

								if (strCameraName4.length() > 6) {
									txtBottomRightCameraName
											.setText(strCameraName4.substring(
													0, 6)
													+ "..");
								} else {
									txtBottomRightCameraName
											.setText(strCameraName4);
								}
								txtBottomRightCameraName
										.setVisibility(View.VISIBLE);
							}

						}
						DisplayErrorStatus();
						break;

					default:
						// Called once for each unrecognised camera number in the list.
						super.handleMessage(msg);
						break;

					}
				}
			
				break;

			default:
				break;

			}

		}

	}

	/**
	 * Fetches the user's role, then contrast, then brightness, all with the first entry's
	 * credentials. arrListPtzSingleCameraInfo must be non-empty before execute(), or get(0)
	 * throws. The execute() arguments are ignored.
	 */
	class PtzControllerAuthCheck extends AsyncTask<String, Void, Void> {

		ProgressDialog dialog;

		/**
		 * Replies from the camera as strings: role, brightness and contrast. A null value skips
		 * its step in onPostExecute.
		 */
		String strAuthValue, strBright, strContrast;
		String authUrl, strCamId, camName, strParamsUrl;

		public PtzControllerAuthCheck(String strAuthenticationUrl,
				String _strCamId, String _camName, String _strParamsUrl) {

			authUrl = strAuthenticationUrl;
			strCamId = _strCamId;
			camName = _camName;
			strParamsUrl = _strParamsUrl;

			// The dialog is built with the task, so the task must be created on the UI thread.
			dialog = new ProgressDialog(LiveVideo.this);
		}

		@Override
		protected void onPreExecute() {
			dialog.setTitle(Html.fromHtml("<b>Please wait<b>"));
			dialog.setMessage(Html
					.fromHtml("<big><b> Checking for Authentication </b></big>"));
			dialog.show();
			// Touching outside closes the dialog, but the task keeps running.
			dialog.setCanceledOnTouchOutside(true);
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {

			// A local helper that is never executed as a task. It shadows the activity's asyncHTTP
			// field, so cancelOngoingAsynch cannot reach these requests.
			AsyncHttpThread asyncHTTP = new AsyncHttpThread();

			// Three requests in sequence on the background thread: the role under key "pri" from
			// the check URL, then contrast and brightness from the parameters URL.
			strAuthValue = asyncHTTP.strCameraCGIParamsAuthentication(
					authUrl, "pri",
					arrListPtzSingleCameraInfo.get(0).get("UserName"),
					arrListPtzSingleCameraInfo.get(0).get("Password"));

			strContrast = asyncHTTP.strCameraCGIParamsAuthentication(strParamsUrl, "contrast",
					arrListPtzSingleCameraInfo.get(0).get("UserName"),
					arrListPtzSingleCameraInfo.get(0).get("Password"));

			strBright = asyncHTTP.strCameraCGIParamsAuthentication(strParamsUrl, "brightness",
					arrListPtzSingleCameraInfo.get(0).get("UserName"),
					arrListPtzSingleCameraInfo.get(0).get("Password"));

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Called even when the user has dismissed the dialog by touching outside it, because
			// that does not cancel the task.
			dialog.dismiss();
			if (strAuthValue != null) {
				// "3" = administrator, "2" = operator, "1" or "Unauthorized" = visitor
				if (strAuthValue.equals("3")) {

					// The role is stored in CameraDetails against this camera.
					dbFunctions.iUpdateCamera("CameraDetails", "Authentication", "administrator", "CameraId", strCamId,
							1);
					// Unlike the direct path in displayPTZControlsPopup, pages 2 and 3 are not
					// hidden here, so they keep their previous visibility.
					lytPtzControls.setVisibility(View.VISIBLE);
					lytPtzController1.setVisibility(View.VISIBLE);
					// Opens the PTZ panel on its first page.
					imbFlipperButtonLeft.setImageResource(R.drawable.pageindicatorselected);
					imbFlipperButtonMiddle.setImageResource(R.drawable.pageindicator);
					imbFlipperButtonRight.setImageResource(R.drawable.pageindicator);
					txtSelectedCameraName.setText(camName);

				} else if (strAuthValue.equals("2")) {

					// An operator gets the same panel as an administrator.
					dbFunctions.iUpdateCamera("CameraDetails", "Authentication", "operator", "CameraId", strCamId, 1);
					lytPtzControls.setVisibility(View.VISIBLE);
					lytPtzController1.setVisibility(View.VISIBLE);
					imbFlipperButtonLeft.setImageResource(R.drawable.pageindicatorselected);
					imbFlipperButtonMiddle.setImageResource(R.drawable.pageindicator);
					imbFlipperButtonRight.setImageResource(R.drawable.pageindicator);
					txtSelectedCameraName.setText(camName);

				} else if (strAuthValue.equals("1") || strAuthValue.equals("Unauthorized")) {

					// A visitor reply stores the role and shows a message; the panel stays closed.
					dbFunctions.iUpdateCamera("CameraDetails", "Authentication", "visitor", "CameraId", strCamId, 1);
					libFunctions
							.vCustomToastDisplay(
									bMap,
									"You don't have admin rights for Advanced Settings",
									LiveVideo.this);

				}

				// Runs for any non-null role reply, including unrecognised ones, which leave the
				// database and the PTZ panel unchanged.
				if (strBright != null) {
					// The max is set before the progress because SeekBar clamps progress to the
					// current max. With the default max of 100, a brightness of 200 would
					// otherwise show as 100.
					seekBarBrightness.setMax(255);
					// A non-numeric reply makes parseInt throw on the UI thread.
					seekBarBrightness.setProgress(Integer.parseInt(strBright));
				}

				if (strContrast != null) {
					// Contrast runs from 0 to 6, against 0 to 255 for brightness.
					seekBarContrast.setMax(6);
					// A reply above 6 is clamped to 6; a non-numeric reply makes parseInt throw on
					// the UI thread.
					seekBarContrast.setProgress(Integer.parseInt(strContrast));
				}

			} else {
				// A null role reply counts as failure; the sliders and the database are left
				// untouched.
				libFunctions.vCustomToastDisplay(bMap,
						"PTZ Failed ", LiveVideo.this);
			}
		}
	}
}
