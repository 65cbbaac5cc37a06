package com.fs.smms.custommenu;

import android.content.Context;

/**
 * A grid entry whose title is shown as text under its icon.
 */
public class ActionItemText1 extends ActionItem1 {

	public ActionItemText1(Context context, String title, int icon) {
		super(context, title, icon);
	}
}
