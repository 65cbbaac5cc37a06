/*
 * Supplies the settings help layout to HelpPage for display as a tab.
 */
package com.fs.smms.help;

import android.content.Context;

import com.fs.smms.R;

/**
 * Help on the settings.
 */
public class SettingsHelp extends HelpPage {

	public SettingsHelp(Context context) {
		super(R.layout.settingshelp_layout);
	}
}
