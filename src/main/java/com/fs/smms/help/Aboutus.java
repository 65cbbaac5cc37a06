/*
 * Supplies the about-us layout to HelpPage for display as a help tab.
 */
package com.fs.smms.help;

import android.content.Context;

import com.fs.smms.R;

/**
 * Help on the app.
 */
public class Aboutus extends HelpPage {

	public Aboutus(Context context) {
		super(R.layout.helpaboutus);
	}
}
