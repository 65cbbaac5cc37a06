package com.fs.smms;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;

// Live view activity: updates the four camera panels from incoming frames and
// checks PTZ authentication in the background.
public class LiveVideo extends Activity implements View.OnTouchListener,
		View.OnClickListener {

	RelativeLayout lytPtzControls, lytMediaController1, lytMediaController2,
			lytMediaController3, lytMediaController4;
	LinearLayout lytPtzController1;

	TextView txtBottomRightCameraName, txtBottomLeftCameraName,
			txtTopLeftCameraName, txtTopRightCameraName, txtSelectedCameraName;
	/**
	 * Static, so the values are shared by every instance of this activity.
	 */
	public static boolean Err_Status1, Err_Status2, Err_Status3, Err_Status4;
	String strAspectRatio, strMediaControlVisibilty;
	String strCameraName1, strCameraName2, strCameraName3, strCameraName4;

	Bitmap bmVideo1, bmVideo2, bmVideo3, bmVideo4, bMap;
	boolean manualDelete1, manualDelete2, manualDelete3, manualDelete4;

	byte[] JniVideoBuff1, JniVideoBuff2, JniVideoBuff3, JniVideoBuff4;

	ArrayList<Integer> LiveCamList = new ArrayList<Integer>();

	/**
	 * Touches views directly, so it must run on the main thread's looper.
	 */
	private class IncomingHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			// Frame update for every camera listed under "LiveCam"
			case 4:

				// Outer code 4 means a frame update, while the inner case 4 means camera 4. Each
				// message replaces the list, and only the cameras it names are touched.
				LiveCamList = msg.getData().getIntegerArrayList("LiveCam");
					for (int iLiveCamCount = 0; iLiveCamCount < LiveCamList
							.size(); iLiveCamCount++) {
					switch (LiveCamList.get(iLiveCamCount)) {
					case 1:
						// Camera 1 reads unsuffixed keys; cameras 2 to 4 append their number. The
						// status is stored and DisplayErrorStatus runs even when no frame buffer
						// came with the message.
						Err_Status1 = msg.getData().getBoolean(
								"StartCaptureThread");
						JniVideoBuff1 = msg.getData().getByteArray("byteArray");
						strCameraName1 = msg.getData().getString("CameraName");
						if (JniVideoBuff1 != null) {
							
							// Frees the previous bitmap as soon as any non-null buffer arrives,
							// before the length and manualDelete checks, so a skipped frame still
							// releases the old one.
							if (bmVideo1 != null)  bmVideo1.recycle();
							
							if (JniVideoBuff1.length > 0 && !manualDelete1) {

								// strAspectRatio must be set before the first frame. "true" in any
								// case keeps the aspect ratio; anything else stretches the frame
								// to fill the panel.
								if (strAspectRatio.equalsIgnoreCase("true")) {
									imView1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
								} else {
									imView1.setScaleType(ImageView.ScaleType.FIT_XY);
								}

								// Detaches the view from the bitmap just recycled above; drawing a
								// recycled bitmap throws, so this must happen before any redraw.
								imView1.setImageBitmap(null);

								// decodeStream returns null for bytes it cannot decode, which
								// leaves the panel blank until the next good frame.
								bmVideo1 = BitmapFactory.decodeStream(
										new ByteArrayInputStream(JniVideoBuff1),
										null, opts);
								imView1.setImageBitmap(bmVideo1);
								
								 // Set only after a frame has been shown, and never reset in this
								 // handler.
								 boolAllowControlAcces = true;
								imView1.setVisibility(View.VISIBLE);
								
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
								txtTopLeftCameraName.setVisibility(View.VISIBLE);
							}
						}
						DisplayErrorStatus();
						break;
					case 2:
						Err_Status2 = msg.getData().getBoolean(
								"StartCaptureThread2");
						JniVideoBuff2 = msg.getData().getByteArray("byteArray2");
						strCameraName2 = msg.getData().getString("CameraName2");
						if (JniVideoBuff2 != null) {

							if (bmVideo2 != null) bmVideo2.recycle();
							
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

						Err_Status3 = msg.getData().getBoolean(
								"StartCaptureThread3");
						JniVideoBuff3 = msg.getData().getByteArray("byteArray3");
						strCameraName3 = msg.getData().getString("CameraName3");
						if (JniVideoBuff3 != null) {
							
							if (bmVideo3 != null) bmVideo3.recycle();
							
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
						Err_Status4 = msg.getData().getBoolean(
								"StartCaptureThread4");
						JniVideoBuff4 = msg.getData().getByteArray("byteArray4");
						strCameraName4 = msg.getData().getString("CameraName4");
						if (JniVideoBuff4 != null) {
							
							if (bmVideo4 != null) bmVideo4.recycle();
							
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

	ImageView imView1, imView2, imView3, imView4;
	ToggleButton btnAudioView1, btnAudioView2, btnAudioView3, btnAudioView4;
	ToggleButton btnRecordView1, btnRecordView2, btnRecordView3, btnRecordView4;
	ToggleButton btnMotionView1, btnMotionView2, btnMotionView3, btnMotionView4;

	/** Getting an instance of BitmapFactory.Options **/
	BitmapFactory.Options opts = new BitmapFactory.Options();
	ImageButton imbFlipperButtonLeft, imbFlipperButtonMiddle,
			imbFlipperButtonRight;
	SeekBar seekBarBrightness, seekBarContrast;
	AsyncHttpThread asyncHTTP;

	/** Declaring the value of boolean checks to false **/
	Boolean boolAllowControlAcces = false, boolAllowControlAcces2 = false,
			boolAllowControlAcces3 = false, boolAllowControlAcces4 = false;

	/** Getting an instance of Arraylist **/
	ArrayList<HashMap<String, String>> arrListPtzSingleCameraInfo = new ArrayList<HashMap<String, String>>();

	/** Getting an instance of connection and queries class **/
	DBFunctions dbFunctions = new DBFunctions(this);
	LibraryFunctions libFunctions = new LibraryFunctions();

	/**
	 * Fetches the user's role, then contrast, then brightness, all with the first entry's
	 * credentials. arrListPtzSingleCameraInfo must be non-empty before execute(), or get(0)
	 * throws. The execute() arguments are ignored.
	 */
	class PtzControllerAuthCheck extends AsyncTask<String, Void, Void> {

		ProgressDialog dialog;

		String strAuthValue, strBright, strContrast;
		String authUrl, strCamId, camName, strParamsUrl;

		public PtzControllerAuthCheck(String strAuthenticationUrl,
				String _strCamId, String _camName, String _strParamsUrl) {

			authUrl = strAuthenticationUrl;
			strCamId = _strCamId;
			camName = _camName;
			strParamsUrl = _strParamsUrl;

			dialog = new ProgressDialog(LiveVideo.this);
		}

		@Override
		protected void onPreExecute() {
			dialog.setTitle(Html.fromHtml("<b>Please wait<b>"));
			dialog.setMessage(Html
					.fromHtml("<big><b> Checking for Authentication </b></big>"));
			dialog.show();
			dialog.setCanceledOnTouchOutside(true);
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {

			asyncHTTP = new AsyncHttpThread();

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

					dbFunctions.iUpdateCamera("CameraDetails", "Authentication", "administrator", "CameraId", strCamId,
							1);
					lytPtzControls.setVisibility(View.VISIBLE);
					lytPtzController1.setVisibility(View.VISIBLE);
					// Opens the PTZ panel on its first page.
					imbFlipperButtonLeft.setImageResource(R.drawable.pageindicatorselected);
					imbFlipperButtonMiddle.setImageResource(R.drawable.pageindicator);
					imbFlipperButtonRight.setImageResource(R.drawable.pageindicator);
					txtSelectedCameraName.setText(camName);

				} else if (strAuthValue.equals("2")) {

					dbFunctions.iUpdateCamera("CameraDetails", "Authentication", "operator", "CameraId", strCamId, 1);
					lytPtzControls.setVisibility(View.VISIBLE);
					lytPtzController1.setVisibility(View.VISIBLE);
					imbFlipperButtonLeft.setImageResource(R.drawable.pageindicatorselected);
					imbFlipperButtonMiddle.setImageResource(R.drawable.pageindicator);
					imbFlipperButtonRight.setImageResource(R.drawable.pageindicator);
					txtSelectedCameraName.setText(camName);

				} else if (strAuthValue.equals("1") || strAuthValue.equals("Unauthorized")) {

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
