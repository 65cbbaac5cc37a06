package com.fs.smms.help;

import android.content.Context;

import com.fs.smms.R;

/**
 * Help on the camera controls.
 */
public class ControlsHelp extends HelpPage {

	public ControlsHelp(Context context) {
		super(R.layout.cameracontrolhelp);
	}
}
