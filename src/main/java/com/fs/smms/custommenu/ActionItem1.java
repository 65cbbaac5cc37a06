package com.fs.smms.custommenu;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * An entry of a QuickActionView1 grid: a title and an icon.
 */
public class ActionItem1 {

	String title;
	Drawable icon;

	public ActionItem1(Context context, String title, int icon) {
		this.title = title;
		this.icon = context.getResources().getDrawable(icon);
	}

	public Drawable getIcon() {
		return icon;
	}
}
