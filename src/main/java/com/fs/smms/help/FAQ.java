package com.fs.smms.help;

import android.content.Context;

import com.fs.smms.R;

/**
 * Help on frequently asked questions.
 */
public class FAQ extends HelpPage {

	public FAQ(Context context) {
		super(R.layout.faq);
	}
}
