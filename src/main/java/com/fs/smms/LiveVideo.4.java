package com.fs.smms;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

/**
 * Activity that shows four camera panes, one per screen quadrant. Each quadrant gets a button bar,
 * a centered status text and a camera-name label.
 */
public class LiveVideo extends Activity implements View.OnTouchListener,
		View.OnClickListener {

	LibraryFunctions libFunctions = new LibraryFunctions();

	Bitmap bMap;
	RelativeLayout lytTopLeft, lytTopRight, lytBottomLeft, lytBottomRight;
	RelativeLayout.LayoutParams paramsTransparentBg1, paramsTransparentBg2,
			paramsTransparentBg3, paramsTransparentBg4;
	RelativeLayout lytMediaController1, lytMediaController2, lytMediaController3,
			lytMediaController4;

	ToggleButton btnRecordView1, btnRecordView2, btnRecordView3,
			btnRecordView4;
	ToggleButton btnAudioView1, btnAudioView2, btnAudioView3, btnAudioView4;
	ToggleButton btnMotionView1, btnMotionView2, btnMotionView3,
			btnMotionView4;

	TextView txtTopLeftCameraName, txtTopRightCameraName,
			txtBottomLeftCameraName, txtBottomRightCameraName, txtTopLeft,
			txtTopRight, txtBottomLeft, txtBottomRight;
	RelativeLayout.LayoutParams paramsTxtTopLeftCameraName,
			paramsTxtTopRightCameraName, paramstxtBottomLeftCameraName,
			paramsTxtBottomRightCameraName;
	RelativeLayout.LayoutParams paramsTxtTopLeft, paramstxtTopRight,
			paramstxtBottomLeft, paramstxtBottomRight;

	/**
	 * Used both as an inflater and as the source of the Context for the button bars. It must be
	 * non-null before either init method runs.
	 */
	LayoutInflater Viewinflater;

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
		paramsTransparentBg1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		lytMediaController1 = (RelativeLayout) view1
				.findViewById(R.id.relativelayout1);
		view1.setLayoutParams(paramsTransparentBg1);

		btnRecordView1 = (ToggleButton) view1.findViewById(R.id.btn_record);
		btnAudioView1 = (ToggleButton) view1.findViewById(R.id.btn_audio);
		btnMotionView1 = (ToggleButton) view1.findViewById(R.id.btn_motion);

		lytTopLeft.addView(view1);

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

		txtTopLeft = (TextView) Viewinflater.inflate(R.layout.textview, null);
		paramsTxtTopLeft = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		txtTopLeft.setLayoutParams(paramsTxtTopLeft);
		txtTopLeft.setGravity(Gravity.CENTER);
		// INVISIBLE keeps the view in the layout. Because of MATCH_PARENT it still covers the
		// whole quadrant.
		txtTopLeft.setVisibility(View.INVISIBLE);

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
		txtTopLeftCameraName.setTextColor(Color.YELLOW);

		lytTopLeft.addView(txtTopLeftCameraName);
		txtTopLeftCameraName.setVisibility(View.GONE);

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
			txtTopLeftCameraName.setGravity(Gravity.RIGHT + Gravity.TOP);
			txtTopRightCameraName.setGravity(Gravity.RIGHT + Gravity.TOP);
			txtBottomLeftCameraName.setGravity(Gravity.RIGHT + Gravity.TOP);
			txtBottomRightCameraName.setGravity(Gravity.RIGHT + Gravity.TOP);

		} else {

			txtTopLeftCameraName.setGravity(Gravity.RIGHT + Gravity.BOTTOM);
			txtTopRightCameraName.setGravity(Gravity.RIGHT + Gravity.BOTTOM);
			txtBottomLeftCameraName.setGravity(Gravity.RIGHT + Gravity.BOTTOM);
			txtBottomRightCameraName.setGravity(Gravity.RIGHT + Gravity.BOTTOM);

		}

	}
}
