/*
 * Runs a bound service that drives up to four network camera feeds through native capture routines
 * loaded from the avi_mux library, and streams their frames to registered client Messengers. A
 * client registers, then sends a camera-initialization message; IncomingHandler reads the camera
 * row from the database, builds three CGI URLs, creates a CameraThread plus a 30-second
 * ConnectionTimeoutThread for the slot, and restarts two self-reposting handler tasks. One task
 * polls native video data every 200 ms into per-slot buffers and lengths; the other, every 400 ms,
 * bundles those frames, or a placeholder image for a slot whose start timed out, and sends them to
 * each client. Slots 1 to 4 in messages map to native camera IDs 0 to 3, and the shared fields
 * carry the suffixes 2 to 4, with no suffix for slot 1.
 */
package com.fs.smms;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.StrictMode;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.Credentials;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class MyService extends Service {
	
	LibraryFunctions libFunctions = new LibraryFunctions();
	/**
	 * Built while the service object is constructed, with the service itself as context and before
	 * onCreate runs; the initialization handler reads camera rows through this instance.
	 */
	DBFunctions dbFunction = new DBFunctions(MyService.this);
	DBFunctions dbFunctions;
	/**
	 * Handler on the thread that constructs the service. Both polling runnables post to it, and
	 * onCreate wraps it in newMessenger. onDestroy sets it to null once its callbacks are removed.
	 */
	private Handler handler = new Handler();
	Runnable getVideoInfoToUI = new getVideoInfoToUI();
	Thread mythread;
	Dialog dlg;
	/**
	 * Message codes shared with clients. MSG_CAMERA_RECORD is also the code of every outgoing
	 * frame message, while codes 3 and 6 have no case and reach the default branch.
	 */
	static final int MSG_REGISTER_CLIENT = 1;
	static final int MSG_UNREGISTER_CLIENT = 2;
	static final int MSG_SET_RECORD_VALUE = 3;
	static final int MSG_CAMERA_RECORD = 4;
	static final int MSG_CAMERA_INITIALIZATION = 5;
	static final int MSG_SET_MOTION_REGISTER = 6;
	static final int MSG_SET_AUDIO_REGISTER = 7;

	/**
	 * iDragId indexes arrListCameraInfo, and bIsVideoStart holds the start/stop flag of the latest
	 * initialization message.
	 */
	int iDragId;
	boolean bIsVideoStart;
	boolean bIsVideoStart1;
	boolean bIsVideoStart2;
	boolean bIsVideoStart3;
	boolean bIsVideoStart4;

	/**
	 * Overwritten on every initialization, whatever the slot, before being passed into the new
	 * CameraThread.
	 */
	String strResURL, strParamURL, strMotionStatusURL;
	String strParamURL1, strMotionStatusURL1;
	String strParamURL2, strMotionStatusURL2;
	String strParamURL3, strMotionStatusURL3;
	String strParamURL4, strMotionStatusURL4;
	/**
	 * getCameraCGIParams writes its parsed value into cgicameraid, but declares local cgiresult
	 * and cgisubstring that hide these two static fields.
	 */
	static String cgiresult[];
	static String cgisubstring;
	static String cgicameraid;
	static String cgifetchedstring;

	/**
	 * PNG bytes of the placeholder image, rebuilt whenever a slot's start failure is reported to a
	 * client.
	 */
	byte JniVideoErrBuff[];
	byte JniVideoErrBuff2[];
	byte JniVideoErrBuff3[];
	byte JniVideoErrBuff4[];
	byte JniAudioBuff[];
	byte JniAudioBuff2[];
	byte JniAudioBuff3[];
	byte JniAudioBuff4[];

	/**
	 * Byte counts that getVideoData last returned for slots 1 to 4. A value above 0 makes
	 * sendDisplayVideoInfo forward that slot's frame, and stopping a slot resets its count to 0.
	 */
	int len, len2, len3, len4;
	int lenAudio;
	int lenAudio2;
	int lenAudio3;
	int lenAudio4;
	/**
	 * Set to true by getStartCapture on every call for the matching slot, whether it starts or
	 * stops.
	 */
	boolean bObject1Finish, bObject2Finish, bObject3Finish, bObject4Finish;

	boolean bIsFreeSpaceOnDevice;

	Messenger newMessenger;

	int iTest = 0;

	/**
	 * These declarations bind to native code in the library loaded by the static block; a camera
	 * ID passed from this class is the 0-based slot number.
	 */
	public native int muxinit(int mcamid, int mwidth, int mheight,
			int mframerate, int avcodectype, int wavformat, int wavchannels,
			int wavsamplerate, int wavbitsperSample);

	public native int muxopen(String outputfilename, int CameraID);

	public native int muxclose(String outputfilename, int CameraID);

	public native int muxaddstream(int muxid, int StreamId, int iaudiovideo,
			byte buff[], int len);

	public native int AVIMuxInit(int muxid, int cx2, int cy2, int framerate,
			int iVideo_BitRate, int wFormatTag, int nAuidoChannels,
			int nSamplesPerSec, int nAvgBytesPerSec, int nBlockAlign,
			int wBitsPerSample);

	public native int AVIMuxOpen(String aviopen, int cameraId);

	public native int AVIMuxAddstream(int streamId, int streamTypeMJPEG,
			int AdoVdoFlg, byte JniArrayBuff[], int length);

	public native int AVIMuxClose(int cameraId);

	public native int istartRecord(int cameraid);

	public native int istopRecord(int cameraid);
	
	public native int initCapture(int videostandard);
	
    public native int openCamera(int cameraId);

    public native int iStartCapture(int cameraId,String strIp,int activePort, String strUName,String strPWord);

    public native int resetCapture(int cameraId);

    public native int videocaptureIsstarted(int cameraId);

    public native int audiocaptureIsstarted(int cameraId);

    public native int closeCapture(int cameraId);

    public native int getVideoData(int cameraId, byte[] buffer);

    public native int getAudioData(int cameraId, byte[] buffer);
    
    public native int SetPreAlaramDuration(int cameraId, int prealarmDuration);
  
    public native int EnableMotionDetection(int cameraId);
    
    public native int DisableMotionDetection(int cameraId);
    
    public native int EnablePreAlarm(int cameraId);
    
    public native int DisablePreAlarm(int cameraId);

	String extStorageDirectory;
	File titleFolder;
	String stringFolderLocation;

	File cycFile;
	String cycOverWritePath;
	
	File videoFolder;

	int iCamPos;
	int iCamAudioPos;
	int iCamRecState;
	
	int iIsPreAlarm, iIsPreAlarm2, iIsPreAlarm3, iIsPreAlarm4;

	String strCamRecordFile1, strCamName1;
	String strCamRecordFile2, strCamName2;
	String strCamRecordFile3, strCamName3;
	String strCamRecordFile4, strCamName4;
	
	String strMotionValue1;
	String strMotionValue2;
	String strMotionValue3;
	String strMotionValue4;
	
	/**
	 * Static HTTP state. getCameraCGIParams replaces settingsclient and settingscreds on each
	 * call.
	 */
	static DefaultHttpClient cgihttpclient, settingsclient;
	static HttpGet cgihttpget;
	static HttpResponse cgihttpresponse;
	static HttpEntity cgihttpentity;
	static InputStream cgiinstream;
	static String cgigetresult, camera_cgiurl;

	static Credentials settingscreds;

	/**
	 * One start timeout per slot. The field is cleared when video comes up or when a failure is
	 * reported, and ConnectionTimeoutThread.onFinish compares itself against it.
	 */
	ConnectionTimeoutThread objTimeoutThread1;
	ConnectionTimeoutThread objTimeoutThread2;
	ConnectionTimeoutThread objTimeoutThread3;
	ConnectionTimeoutThread objTimeoutThread4;

	/**
	 * Replaced from the database on each initialization message; DragId selects a row, and each
	 * row supplies IPAddress, WebPort, UserName, Password and CameraName.
	 */
	ArrayList<HashMap<String, String>> arrListCameraInfo = new ArrayList<HashMap<String, String>>();

	ArrayList<Long> itemsDateTime = new ArrayList<Long>();
	ArrayList<File> itemsDir = new ArrayList<File>();
	LiveVideo objLiveVideo = new LiveVideo();

	/**
	 * Receives client messages through mMessenger. Created at field initialization with no looper
	 * argument, so it runs on the thread that constructs the service.
	 */
	@SuppressLint("HandlerLeak")
	class IncomingHandler extends Handler {
		
		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message msg) {
			// getData never returns null, so missing keys read as 0 or false; registration and
			// unregistration use only replyTo.
			Bundle mBundle = msg.getData();
			switch (msg.what) {
			case MSG_REGISTER_CLIENT:
				// No duplicate check is made, so a client that registers twice receives every
				// frame message twice until it unregisters.
				mClients.add(msg.replyTo);
				break;
			case MSG_UNREGISTER_CLIENT:
				// ArrayList.remove drops only the first entry equal to this Messenger.
				mClients.remove(msg.replyTo);
				break;
			case MSG_CAMERA_INITIALIZATION:
				iDragId = mBundle.getInt("DragId");
				bIsVideoStart = mBundle.getBoolean("Video");
				// CameraId 1 to 4 selects the slot; any other value skips starting, but the
				// polling tasks below are still restarted.
				iCamPos = mBundle.getInt("CameraId");

				// Reloaded each time so DragId refers to current rows; get throws
				// IndexOutOfBoundsException for a DragId outside the list.
				arrListCameraInfo = dbFunction.arrListGetAllCameraInfo();

				switch (iCamPos) {
				case 1:
					bIsVideoStart1 = bIsVideoStart;
					if (bIsVideoStart1) {
						strResURL = "http://"
								+ arrListCameraInfo.get(iDragId).get(
										"IPAddress")
								+ ":"
								+ arrListCameraInfo.get(iDragId).get(
										"WebPort")
								+ "/get_camera_params.cgi"
								+ "?user="
								+ arrListCameraInfo.get(iDragId).get(
										"UserName")
								+ "&pwd="
								+ arrListCameraInfo.get(iDragId).get(
										"Password");
						strParamURL = "http://"
								+ arrListCameraInfo.get(iDragId).get(
										"IPAddress")
								+ ":"
								+ arrListCameraInfo.get(iDragId).get(
										"WebPort")
								+ "/get_params.cgi"
								+ "?user="
								+ arrListCameraInfo.get(iDragId).get(
										"UserName")
								+ "&pwd="
								+ arrListCameraInfo.get(iDragId).get(
										"Password");
						strMotionStatusURL = "http://"
								+ arrListCameraInfo.get(iDragId).get(
										"IPAddress")
								+ ":"
								+ arrListCameraInfo.get(iDragId).get(
										"WebPort")
								+ "/get_status.cgi"
								+ "?user="
								+ arrListCameraInfo.get(iDragId).get(
										"UserName")
								+ "&pwd="
								+ arrListCameraInfo.get(iDragId).get(
										"Password");

						// Stops any capture already in slot 1 first. This closes native camera 0
						// and drops the old thread before the field is replaced, since a Thread
						// object can be started only once.
						getStartCapture(false, false, 0);
						// Runs for 30000 ms with 1000 ms ticks. If video has not come up by then,
						// onFinish marks this slot's thread as failed, and getVideoInfo cancels it
						// once video starts.
						objTimeoutThread1 = new ConnectionTimeoutThread(30000,
								1000);
						objTimeoutThread1.start();

						// Constructed unstarted with the row's connection data, display name and
						// the three URLs. getStartCapture(true, ...) below starts it, and it must
						// be assigned before that call or start dereferences null.
						objCameraThread1 = new CameraThread(
								arrListCameraInfo.get(iDragId).get(
										"IPAddress"),
								arrListCameraInfo.get(iDragId).get(
										"WebPort"),
								arrListCameraInfo.get(iDragId).get(
										"UserName"),
								arrListCameraInfo.get(iDragId).get(
										"Password"),
								arrListCameraInfo.get(iDragId).get(
										"CameraName"), strResURL,
								strParamURL,strMotionStatusURL, true, true, 0);

						getStartCapture(true, true, 0);
					} else
						getStartCapture(false, false, 0);
					break;
				case 2:
					// Same sequence as slot 1, using native camera 1, objTimeoutThread2 and
					// objCameraThread2.
					bIsVideoStart2 = bIsVideoStart;
					if (bIsVideoStart2) {
						strResURL = "http://"
								+ arrListCameraInfo.get(iDragId).get(
										"IPAddress")
								+ ":"
								+ arrListCameraInfo.get(iDragId).get(
										"WebPort")
								+ "/get_camera_params.cgi"
								+ "?user="
								+ arrListCameraInfo.get(iDragId).get(
										"UserName")
								+ "&pwd="
								+ arrListCameraInfo.get(iDragId).get(
										"Password");
						strParamURL = "http://"
								+ arrListCameraInfo.get(iDragId).get(
										"IPAddress")
								+ ":"
								+ arrListCameraInfo.get(iDragId).get(
										"WebPort")
								+ "/get_params.cgi"
								+ "?user="
								+ arrListCameraInfo.get(iDragId).get(
										"UserName")
								+ "&pwd="
								+ arrListCameraInfo.get(iDragId).get(
										"Password");
						strMotionStatusURL = "http://"
								+ arrListCameraInfo.get(iDragId).get(
										"IPAddress")
								+ ":"
								+ arrListCameraInfo.get(iDragId).get(
										"WebPort")
								+ "/get_status.cgi"
								+ "?user="
								+ arrListCameraInfo.get(iDragId).get(
										"UserName")
								+ "&pwd="
								+ arrListCameraInfo.get(iDragId).get(
										"Password");
						getStartCapture(false, false, 1);
						objTimeoutThread2 = new ConnectionTimeoutThread(30000,
								1000);
						objTimeoutThread2.start();

						objCameraThread2 = new CameraThread(
								arrListCameraInfo.get(iDragId).get(
										"IPAddress"),
								arrListCameraInfo.get(iDragId).get(
										"WebPort"),
								arrListCameraInfo.get(iDragId).get(
										"UserName"),
								arrListCameraInfo.get(iDragId).get(
										"Password"),
								arrListCameraInfo.get(iDragId).get(
										"CameraName"), strResURL,
								strParamURL,strMotionStatusURL, true, true, 1);

						getStartCapture(true, true, 1);
					} else
						getStartCapture(false, false, 1);
					break;
				case 3:
					// Same sequence as slot 1, using native camera 2, objTimeoutThread3 and
					// objCameraThread3.
					bIsVideoStart3 = bIsVideoStart;
					if (bIsVideoStart3) {
						strResURL = "http://"
								+ arrListCameraInfo.get(iDragId).get(
										"IPAddress")
								+ ":"
								+ arrListCameraInfo.get(iDragId).get(
										"WebPort")
								+ "/get_camera_params.cgi"
								+ "?user="
								+ arrListCameraInfo.get(iDragId).get(
										"UserName")
								+ "&pwd="
								+ arrListCameraInfo.get(iDragId).get(
										"Password");
						strParamURL = "http://"
								+ arrListCameraInfo.get(iDragId).get(
										"IPAddress")
								+ ":"
								+ arrListCameraInfo.get(iDragId).get(
										"WebPort")
								+ "/get_params.cgi"
								+ "?user="
								+ arrListCameraInfo.get(iDragId).get(
										"UserName")
								+ "&pwd="
								+ arrListCameraInfo.get(iDragId).get(
										"Password");
						strMotionStatusURL = "http://"
								+ arrListCameraInfo.get(iDragId).get(
										"IPAddress")
								+ ":"
								+ arrListCameraInfo.get(iDragId).get(
										"WebPort")
								+ "/get_status.cgi"
								+ "?user="
								+ arrListCameraInfo.get(iDragId).get(
										"UserName")
								+ "&pwd="
								+ arrListCameraInfo.get(iDragId).get(
										"Password");
						getStartCapture(false, false, 2);
						objTimeoutThread3 = new ConnectionTimeoutThread(30000,
								1000);
						objTimeoutThread3.start();

						objCameraThread3 = new CameraThread(
								arrListCameraInfo.get(iDragId).get(
										"IPAddress"),
								arrListCameraInfo.get(iDragId).get(
										"WebPort"),
								arrListCameraInfo.get(iDragId).get(
										"UserName"),
								arrListCameraInfo.get(iDragId).get(
										"Password"),
								arrListCameraInfo.get(iDragId).get(
										"CameraName"), strResURL,
								strParamURL,strMotionStatusURL, true, true, 2);
						getStartCapture(true, true, 2);
					} else
						getStartCapture(false, false, 2);
					break;

				case 4:
					// Same sequence as slot 1, using native camera 3, objTimeoutThread4 and
					// objCameraThread4.
					bIsVideoStart4 = bIsVideoStart;
					if (bIsVideoStart4) {
						strResURL = "http://"
								+ arrListCameraInfo.get(iDragId).get(
										"IPAddress")
								+ ":"
								+ arrListCameraInfo.get(iDragId).get(
										"WebPort")
								+ "/get_camera_params.cgi"
								+ "?user="
								+ arrListCameraInfo.get(iDragId).get(
										"UserName")
								+ "&pwd="
								+ arrListCameraInfo.get(iDragId).get(
										"Password");
						strParamURL = "http://"
								+ arrListCameraInfo.get(iDragId).get(
										"IPAddress")
								+ ":"
								+ arrListCameraInfo.get(iDragId).get(
										"WebPort")
								+ "/get_params.cgi"
								+ "?user="
								+ arrListCameraInfo.get(iDragId).get(
										"UserName")
								+ "&pwd="
								+ arrListCameraInfo.get(iDragId).get(
										"Password");
						strMotionStatusURL = "http://"
								+ arrListCameraInfo.get(iDragId).get(
										"IPAddress")
								+ ":"
								+ arrListCameraInfo.get(iDragId).get(
										"WebPort")
								+ "/get_status.cgi"
								+ "?user="
								+ arrListCameraInfo.get(iDragId).get(
										"UserName")
								+ "&pwd="
								+ arrListCameraInfo.get(iDragId).get(
										"Password");
						getStartCapture(false, false, 3);
						objTimeoutThread4 = new ConnectionTimeoutThread(30000,
								1000);
						objTimeoutThread4.start();

						objCameraThread4 = new CameraThread(
								arrListCameraInfo.get(iDragId).get(
										"IPAddress"),
								arrListCameraInfo.get(iDragId).get(
										"WebPort"),
								arrListCameraInfo.get(iDragId).get(
										"UserName"),
								arrListCameraInfo.get(iDragId).get(
										"Password"),
								arrListCameraInfo.get(iDragId).get(
										"CameraName"), strResURL,
								strParamURL,strMotionStatusURL, true, true, 3);
						getStartCapture(true, true, 3);
					} else
						getStartCapture(false, false, 3);

					break;
				default:
					break;
				}
				// Each runnable reposts itself. Removing pending posts before posting again keeps
				// a second initialization from starting a parallel chain that would poll twice as
				// often.
				handler.removeCallbacks(getVideoInfoToUI);
				handler.postDelayed(getVideoInfoToUI, 1);
				handler.removeCallbacks(sendDisplayToUI);
				handler.postDelayed(sendDisplayToUI, 1);
				break;

			// Accepted and dropped without handling.
			case MSG_SET_AUDIO_REGISTER:
				break;

			case MSG_CAMERA_RECORD :
				break;
				default:
				// Codes with no case, such as MSG_SET_RECORD_VALUE and MSG_SET_MOTION_REGISTER, go
				// to the base Handler.
				super.handleMessage(msg);
				break;
			}
		}
	}

	/**
	 * Reply Messengers of registered clients. sendDisplayVideoInfo walks it from the end, so
	 * removing a dead client does not skip the next one.
	 */
	ArrayList<Messenger> mClients = new ArrayList<Messenger>();

	/**
	 * Rebuilt for every client on every display pass; it lists slot numbers 1 to 4 whose frame or
	 * failure is in that bundle.
	 */
	ArrayList<Integer> arrLiveCam = new ArrayList<Integer>();

	CameraThread objCameraThread1, objCameraThread2, objCameraThread3,
			objCameraThread4;

	static {
		// Runs at class load; if the library is missing, every native call here throws
		// UnsatisfiedLinkError.
		System.loadLibrary("avi_mux");
	}

	@Override
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void onCreate() {

		// Base folder comes from the storagelocation preference, with a default path when the
		// preference is unset. mkdir creates only the last path component, so the parent must
		// already exist, and its result is not checked.
		stringFolderLocation = libFunctions.readStringSharedPrefernce(
				"storagelocation", "/mnt/sdcard/SMMS", MyService.this);

		// Wraps the polling handler, not IncomingHandler; onBind hands clients mMessenger instead.
		newMessenger = new Messenger(handler);
		dbFunctions = new DBFunctions(getApplicationContext());
		titleFolder = new File(stringFolderLocation);
		if (!titleFolder.exists()) {
			titleFolder.mkdir();
		}
		videoFolder = new File(titleFolder.toString() + "/Videos");
		if (!videoFolder.exists()) {
			videoFolder.mkdir();
		}
		// The overwrite path and cycFile both point at the same Videos folder.
		cycOverWritePath = videoFolder.toString();
		cycFile = new File(cycOverWritePath);

		// For API levels above GINGERBREAD, installs a permit-all thread policy on the creating
		// thread, so disk and network work done there causes no StrictMode penalty.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
	}

	/**
	 * Countdown that shows a toast on each tick near the end and then kills the whole process when
	 * it finishes.
	 */
	public class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates, so toasts appear from about 11 seconds left: 10999 ms
			// gives 10, and 9500 ms gives 9.
			if (millisUntilFinished / 1000 <= 10) {
				Toast.makeText(getApplicationContext(),
						"Thankyou for using BETA Version", 100).show();
			}
			long iTime = (millisUntilFinished / 1000);
		}
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	@Override
	public void onDestroy() {

		// Stops all four slots, closing each native capture that still has a thread. Callbacks are
		// removed before the handler is nulled; a runnable left pending would otherwise run and
		// call postDelayed on the null field.
		getStartCapture(false, false, 0);
		getStartCapture(false, false, 1);
		getStartCapture(false, false, 2);
		getStartCapture(false, false, 3);
		handler.removeCallbacks(getVideoInfoToUI);
		handler.removeCallbacks(sendDisplayToUI);
		handler = null;
	}

	Runnable runnable = new Runnable() {
		public void run() {

		}
	};

	/**
	 * With bIsCapture true, starts the slot's prepared thread. With false and a live thread,
	 * closes native capture, clears the thread's init, started and buffer state, zeroes the slot
	 * length and drops the reference. bIsCaptureInit is not read.
	 */
	private void getStartCapture(boolean bIsCapture, boolean bIsCaptureInit,
			int iCamID) {

		switch (iCamID) {
		case 0:
			if (bIsCapture) {
				objCameraThread1.start();
			}

			// Skipped when the slot is empty, so stopping an idle slot makes no native call.
			if ((!bIsCapture) && (objCameraThread1 != null)) {
				closeCapture(iCamID);
				objCameraThread1.bIsVideoInit = false;
				objCameraThread1.bIsCaptureThStarted = false;
				objCameraThread1.JniVideoBuff = null;
				// Zeroing the length stops sendDisplayVideoInfo from forwarding this slot's
				// buffer.
				len = 0;
				objCameraThread1.interrupt();
				objCameraThread1 = null;
			}
			bObject1Finish = true;
			break;

		case 1:
			if (bIsCapture) {
				objCameraThread2.start();
			}
			if ((!bIsCapture) && (objCameraThread2 != null)) {
				objCameraThread2.interrupt();
				closeCapture(iCamID);
				objCameraThread2.bIsVideoInit = false;
				objCameraThread2.bIsCaptureThStarted = false;
				objCameraThread2.JniVideoBuff = null;
				objCameraThread2 = null;
				len2 = 0;
			}

			bObject2Finish = true;
			break;

		case 2:
			if (bIsCapture) {
				objCameraThread3.start();
			}
			if ((!bIsCapture) && (objCameraThread3 != null)) {
				objCameraThread3.interrupt();
				closeCapture(iCamID);
				objCameraThread3.bIsVideoInit = false;
				objCameraThread3.bIsCaptureThStarted = false;
				objCameraThread3.JniVideoBuff = null;
				objCameraThread3 = null;
				len3 = 0;
			}
			bObject3Finish = true;
			break;

		case 3:
			if (bIsCapture) {
				objCameraThread4.start();
			}
			if ((!bIsCapture) && (objCameraThread4 != null)) {
				objCameraThread4.interrupt();
				closeCapture(iCamID);
				objCameraThread4.bIsVideoInit = false;
				objCameraThread4.bIsCaptureThStarted = false;
				objCameraThread4.JniVideoBuff = null;
				len4 = 0;
				objCameraThread4 = null;
			}
			bObject4Finish = true;
			break;
		}
	}

	/**
	 * Sends a display bundle to the clients, then reposts itself every 400 ms until its callbacks
	 * are removed.
	 */
	private Runnable sendDisplayToUI = new Runnable() {
		@Override
		public void run() {
			sendDisplayVideoInfo();
			handler.postDelayed(this, 400);
		}
	};

	/**
	 * For each client, builds one bundle covering all four slots. The keys are byteArray and
	 * CameraName for slot 1 and the same keys with suffix 2 to 4 for the rest, plus LiveCam. Each
	 * bundle is sent with code MSG_CAMERA_RECORD.
	 */
	public void sendDisplayVideoInfo() {

		for (int i = mClients.size() - 1; i >= 0; i--) {
			try {
				arrLiveCam = new ArrayList<Integer>();
				Bundle b = new Bundle();
				// A timed-out slot is reported once: the placeholder is sent, the timeout is
				// cancelled, bIsSendFail1 is set and the slot is stopped. Because stopping nulls
				// the thread, only the first client visited in that pass gets the placeholder, and
				// later passes send nothing for the slot.
				if ((objCameraThread1 != null)
						&& (objCameraThread1.IsGetStartCaptureFailed)) {
					if (!objCameraThread1.bIsSendFail1) {
						Bitmap bMap1 = BitmapFactory.decodeResource(
								getResources(), R.drawable.videofeednotavailable);
						JniVideoErrBuff = getByteArray(bMap1);
						b.putString("CameraName",
								objCameraThread1.strCameraName);
						b.putByteArray("byteArray", JniVideoErrBuff);
						b.putBoolean("StartCaptureThread",
								objCameraThread1.IsGetStartCaptureFailed);
						if (objTimeoutThread1 != null) {
							objTimeoutThread1.cancel();
							objTimeoutThread1 = null;
						}
						
						objCameraThread1.bIsSendFail1 = true;
						getStartCapture(false, false, 0);
						arrLiveCam.add(1);
					}
				} else if ((len > 0) && (objCameraThread1 != null)) {
					b.putByteArray("byteArray", objCameraThread1.JniVideoBuff);
					b.putString("CameraName",
							objCameraThread1.strCameraName);
					arrLiveCam.add(1);
				}
				if ((objCameraThread2 != null)
						&& (objCameraThread2.IsGetStartCaptureFailed)) {
					if (!objCameraThread2.bIsSendFail1) {

						Bitmap bMap1 = BitmapFactory.decodeResource(
								getResources(), R.drawable.videofeednotavailable);
						JniVideoErrBuff2 = getByteArray(bMap1);
						b.putString("CameraName2",
								objCameraThread2.strCameraName);
						b.putByteArray("byteArray2", JniVideoErrBuff2);
						b.putBoolean("StartCaptureThread2",
								objCameraThread2.IsGetStartCaptureFailed);
						if (objTimeoutThread2 != null) {
							objTimeoutThread2.cancel();
							objTimeoutThread2 = null;
						}
						objCameraThread2.bIsSendFail1 = true;
						getStartCapture(false, false, 1);
						arrLiveCam.add(2);
					}
				} else if (len2 > 0) {
					b.putByteArray("byteArray2",
							objCameraThread2.JniVideoBuff);
					b.putString("CameraName2",
							objCameraThread2.strCameraName);
					arrLiveCam.add(2);
				}

				if ((objCameraThread3 != null)
						&& (objCameraThread3.IsGetStartCaptureFailed)) {
					if (!objCameraThread3.bIsSendFail1) {

						Bitmap bMap1 = BitmapFactory.decodeResource(
								getResources(), R.drawable.videofeednotavailable);
						JniVideoErrBuff3 = getByteArray(bMap1);
						b.putString("CameraName3",
								objCameraThread3.strCameraName);
						b.putByteArray("byteArray3", JniVideoErrBuff3);
						b.putBoolean("StartCaptureThread3",
								objCameraThread3.IsGetStartCaptureFailed);
						if (objTimeoutThread3 != null) {
							objTimeoutThread3.cancel();
							objTimeoutThread3 = null;
						}
						objCameraThread3.bIsSendFail1 = true;
						getStartCapture(false, false, 2);
						arrLiveCam.add(3);
					}
				} else if (len3 > 0) {
					b.putByteArray("byteArray3",
							objCameraThread3.JniVideoBuff);
					b.putString("CameraName3",
							objCameraThread3.strCameraName);
					arrLiveCam.add(3);
				}

				if ((objCameraThread4 != null)
						&& (objCameraThread4.IsGetStartCaptureFailed)) {
					if (!objCameraThread4.bIsSendFail1) {

						Bitmap bMap1 = BitmapFactory.decodeResource(
								getResources(), R.drawable.videofeednotavailable);
						JniVideoErrBuff4 = getByteArray(bMap1);
						b.putString("CameraName4",
								objCameraThread4.strCameraName);
						b.putByteArray("byteArray4", JniVideoErrBuff4);
						b.putBoolean("StartCaptureThread4",
								objCameraThread4.IsGetStartCaptureFailed);
						if (objTimeoutThread4 != null) {
							objTimeoutThread4.cancel();
							objTimeoutThread4 = null;
						}
						objCameraThread4.bIsSendFail1 = true;
						getStartCapture(false, false, 3);
						arrLiveCam.add(4);
					}
				} else if (len4 > 0) {
					b.putByteArray("byteArray4",
							objCameraThread4.JniVideoBuff);
					b.putString("CameraName4",
							objCameraThread4.strCameraName);
					arrLiveCam.add(4);
				}
				b.putIntegerArrayList("LiveCam", arrLiveCam);
				Message msg = Message.obtain(null, MSG_CAMERA_RECORD);
				msg.setData(b);
				// A RemoteException means the client's process is gone, so that client is removed
				// and the loop moves to the next lower index.
				mClients.get(i).send(msg);
			} catch (RemoteException e) {
				mClients.remove(i);
			}
		}
	}

	/**
	 * Polls native video every 200 ms by reposting itself after each getVideoInfo call.
	 */
	private class getVideoInfoToUI implements Runnable {
		@Override
		public void run() {
			try {
				getVideoInfo();
				handler.postDelayed(this, 200);
				Thread.sleep(0);
			} catch (InterruptedException ex) {
			}
		}
	}

	/**
	 * For each slot whose capture thread reports it has started, checks one of two states. While
	 * bIsVideoInit is set, it waits for videocaptureIsstarted to return 1, then clears the flag
	 * and cancels the start timeout. After that, each poll copies the latest frame into the
	 * thread's buffer and stores the returned length for the display pass.
	 */
	public void getVideoInfo() {

		if ((objCameraThread1 != null) && (objCameraThread1.bIsCaptureThStarted)) {
			if (objCameraThread1.bIsVideoInit) {
				if (videocaptureIsstarted(0) == 1) {
					objCameraThread1.bIsVideoInit = false;
					if (objTimeoutThread1 != null) {
						objTimeoutThread1.cancel();
						objTimeoutThread1 = null;
					}
				}
			} else {
				len = getVideoData(0, objCameraThread1.JniVideoBuff);
			}
		}

		if ((objCameraThread2 != null) && (objCameraThread2.bIsCaptureThStarted)) {
			if (objCameraThread2.bIsVideoInit) {
				if (videocaptureIsstarted(1) == 1) {
					objCameraThread2.bIsVideoInit = false;
					if (objTimeoutThread2 != null) {
						objTimeoutThread2.cancel();
						objTimeoutThread2 = null;
					}
				}
			} else {
				len2 = getVideoData(1, objCameraThread2.JniVideoBuff);
			}
		}

		if ((objCameraThread3 != null) && (objCameraThread3.bIsCaptureThStarted) ) {
			if (objCameraThread3.bIsVideoInit) {
				if (videocaptureIsstarted(2) == 1) {
					objCameraThread3.bIsVideoInit = false;
					if (objTimeoutThread3 != null) {
						objTimeoutThread3.cancel();
						objTimeoutThread3 = null;
					}
				}
			} else {
				len3 = getVideoData(2, objCameraThread3.JniVideoBuff);
			}
		}

		if ((objCameraThread4 != null) && (objCameraThread4.bIsCaptureThStarted)) {
			if (objCameraThread4.bIsVideoInit) {
				if (videocaptureIsstarted(3) == 1) {
					objCameraThread4.bIsVideoInit = false;
					if (objTimeoutThread4 != null) {
						objTimeoutThread4.cancel();
						objTimeoutThread4 = null;
					}
				}
			} else {
				len4 = getVideoData(3, objCameraThread4.JniVideoBuff);
			}
		}
	}

	/**
	 * Start timeout for one slot. On finish, each slot is marked failed only if this timer is
	 * still that slot's current timer and the slot is still initializing, so a replaced or
	 * cancelled timer cannot flag a newer camera thread.
	 */
	public class ConnectionTimeoutThread extends CountDownTimer {

		public ConnectionTimeoutThread(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			if ((objCameraThread1 != null) && (objCameraThread1.bIsVideoInit) && (this == objTimeoutThread1)){
				// Clearing bIsSendFail1 lets sendDisplayVideoInfo send the failure placeholder on
				// its next pass.
				objCameraThread1.IsGetStartCaptureFailed = true;objCameraThread1.bIsSendFail1 = false;}
			if ((objCameraThread2 != null) && (objCameraThread2.bIsVideoInit) && (this == objTimeoutThread2)){
				objCameraThread2.IsGetStartCaptureFailed = true;objCameraThread2.bIsSendFail1 = false;}
			if ((objCameraThread3 != null) && (objCameraThread3.bIsVideoInit) && (this == objTimeoutThread3)){
				objCameraThread3.IsGetStartCaptureFailed = true;objCameraThread3.bIsSendFail1 = false;}
			if ((objCameraThread4 != null) && (objCameraThread4.bIsVideoInit) && (this == objTimeoutThread4)){
				objCameraThread4.IsGetStartCaptureFailed = true;objCameraThread4.bIsSendFail1 = false;}

		}

		@Override
		public void onTick(long millisUntilFinished) {

		}

	}

	/**
	 * target we publish for clients to send messages to IncomingHandler.
	 */
	final Messenger mMessenger = new Messenger(new IncomingHandler());
	/**
	 * Set in onBind from the MESSENGER extra when present; frame messages go out through mClients,
	 * which clients fill by sending MSG_REGISTER_CLIENT.
	 */
	private Messenger outMessenger;

	@Override
	public IBinder onBind(Intent intent) {

		Bundle extras = intent.getExtras();
		if (extras != null) {
			outMessenger = (Messenger) extras.get("MESSENGER");
		}
		// Clients talk to IncomingHandler through this binder.
		return mMessenger.getBinder();
	}

	public static boolean isRunning() {
		return true;
	}

	/**
	 * Reads the stream line by line and ends every line with \n, so "a\r\nb" becomes "a\nb\n". On
	 * IOException the text read so far is returned, and the stream is closed either way.
	 */
	private static String convertStreamToString(InputStream is) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	/**
	 * Fetches a camera CGI page and returns the value of the variable whose name starts with
	 * mjpegcgiparam, or null on a non-OK status or any exception. When no piece matches,
	 * cgicameraid keeps the value from an earlier call.
	 */
	String getCameraCGIParams(String URL, String mjpegcgiparam,
			String username, String passwd) {

		HttpParams httpParams = new BasicHttpParams();
		// Sets only the socket read timeout of 30 s; each call builds a fresh client whose
		// credentials apply to any host and port.
		HttpConnectionParams.setSoTimeout(httpParams, 30 * 1000);
		settingsclient = new DefaultHttpClient(httpParams);
		settingscreds = new UsernamePasswordCredentials(username, passwd);
		settingsclient.getCredentialsProvider().setCredentials(
				new AuthScope(AuthScope.ANY_HOST, AuthScope.ANY_PORT),
				settingscreds);

		try {
			HttpGet httpget = new HttpGet(URL);

			HttpResponse response = settingsclient.execute(httpget);

			Log.i("Response from getCameraCGIParams", response.getStatusLine()
					.toString());
			// Checks the status line text, for example HTTP/1.1 200 OK, rather than the numeric
			// code.
			if (response.getStatusLine().toString().contains("OK") != true) {
				MyService.cgicameraid = null;
			} else {
				HttpEntity entity = response.getEntity();
				if (entity != null){
					InputStream instream = entity.getContent();
					String result = convertStreamToString(instream);
					String[] cgiresult = result.split(";");
					for (int x = 0; x < cgiresult.length; x++) {
						// Keeps the text after the last "var " and strips single quotes, so the
						// piece var id='12' becomes id=12. With mjpegcgiparam id, the text after
						// the last = gives 12. If several pieces match, the last one wins.
						String cgisubstring = cgiresult[x].substring(
								cgiresult[x].lastIndexOf("var ") + 4).replace(
								"'", "");
						if (cgisubstring.startsWith(mjpegcgiparam)) {
							cgicameraid = cgisubstring.substring(cgisubstring.lastIndexOf("=") + 1);

						}
					} 
					instream.close();
				}
			}
		} catch (Exception e) {
			cgicameraid = null;
		}
		// Releases the per-call client's connections; the client is not reused across calls.
		settingsclient.getConnectionManager().shutdown();
		return cgicameraid;
	}

	/**
	 * PNG is lossless, so the quality argument 0 is ignored and the full image is encoded.
	 */
	public byte[] getByteArray(Bitmap bMap) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bMap.compress(Bitmap.CompressFormat.PNG, 0, bos);
		return bos.toByteArray();
	}

}
