package com.fs.smms.help;

import android.content.Context;

import com.fs.smms.R;

/**
 * Help on the camera list.
 */
public class ManageCamerasHelp extends HelpPage {

	public ManageCamerasHelp(Context context) {
		super(R.layout.helpscr_layout);
	}
}
