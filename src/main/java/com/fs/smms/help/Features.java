package com.fs.smms.help;

import android.content.Context;

import com.fs.smms.R;

/**
 * Help on the app's features.
 */
public class Features extends HelpPage {

	public Features(Context context) {
		super(R.layout.features);
	}
}
