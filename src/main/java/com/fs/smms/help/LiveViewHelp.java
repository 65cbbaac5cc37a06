/*
 * Supplies the live-view help layout to HelpPage for display as a tab.
 */
package com.fs.smms.help;

import android.content.Context;

import com.fs.smms.R;

/**
 * Help on live view.
 */
public class LiveViewHelp extends HelpPage {

	public LiveViewHelp(Context context) {
		super(R.layout.livehelp_layout);
	}
}
