package com.fs.smms.custommenu;

import android.graphics.drawable.Drawable;

/**
 * One entry of a QuickAction menu: its id, title and optional icon. A sticky item leaves the
 * menu open when it is picked.
 */
public class ActionItem {

	int actionId;
	String title;
	Drawable icon;
	boolean sticky;

	public ActionItem(int actionId, String title) {
		this(actionId, title, null);
	}

	public ActionItem(int actionId, String title, Drawable icon) {
		this.actionId = actionId;
		this.title = title;
		this.icon = icon;
	}

	public void setSticky(boolean sticky) {
		this.sticky = sticky;
	}
}
