package com.fs.smms;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Live view screen that sends pan-tilt commands, snapshots and resolution changes for the camera
 * in entry 0, and slides its fourth media controller in and out.
 */
public class LiveVideo extends Activity implements View.OnTouchListener,
		View.OnClickListener {

	RelativeLayout lytMediaController4;
	Animation animationSlideDownIn4, animationSlideUpOut4;

	/**
	 * True from the moment the slide-in starts until the slide-out ends, so it covers the whole
	 * time the fourth controller is moving or shown.
	 */
	boolean lytMediaControllerAnim4 = false;

	Bitmap bMap;

	AsyncHttpThread asyncHTTP;
	LibraryFunctions libFunctions = new LibraryFunctions();
	ArrayList<HashMap<String, String>> arrListPtzSingleCameraInfo = new ArrayList<HashMap<String, String>>();

	Resolution resolution;
	String selectedView;
	String strCameraName1, strCameraName2, strCameraName3, strCameraName4;
	ToggleButton btnRecordView1, btnRecordView2, btnRecordView3,
			btnRecordView4;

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
			snapshotprogress = null;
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
}
