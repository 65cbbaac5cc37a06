package com.fs.smms.help;

import android.content.Context;

import com.fs.smms.R;

/**
 * Help on sharing snapshots and videos.
 */
public class ShareHelp extends HelpPage {

	public ShareHelp(Context context) {
		super(R.layout.sharehelp_layout);
	}
}
