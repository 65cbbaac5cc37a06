/*
 * Wraps a focusable PopupWindow holding a GridView and exposes it as a DialogInterface. A tap on
 * an item calls the DialogInterface.OnClickListener with this popup and the tapped index as the
 * which argument. A caller gets one through Builder, sets an adapter, and optionally sets a column
 * count and a listener before calling show. Both cancel and dismiss close the window.
 */
package com.fs.smms.custommenu;

import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.fs.smms.R;

/**
 * A popup grid of items shown below an anchor view. A tap on an item is handed to the click
 * listener with this popup as the dialog, so the listener can dismiss it.
 */
public class QuickActionView1 implements DialogInterface {

	private final View mAnchor;
	private final PopupWindow mWindow;
	private final GridView mGrid;
	private DialogInterface.OnClickListener mListener;

	/**
	 * Reachable only through Builder; the anchor's context inflates the layout, and the anchor is
	 * kept for show.
	 */
	private QuickActionView1(View anchor) {
		mAnchor = anchor;
		View root = LayoutInflater.from(anchor.getContext()).inflate(
				R.layout.action_popup_vertical1, null);
		mGrid = (GridView) root.findViewById(R.id.gridview);
		mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The listener is read on each tap; without one, taps do nothing and the popup
				// stays open.
				if (mListener != null) {
					mListener.onClick(QuickActionView1.this, position);
				}
			}
		});
		mWindow = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// The empty background together with outside touch lets a tap outside the grid close the
		// popup.
		mWindow.setBackgroundDrawable(new BitmapDrawable());
		mWindow.setOutsideTouchable(true);
	}

	public static QuickActionView1 Builder(View anchor) {
		return new QuickActionView1(anchor);
	}

	public void setAdapter(BaseAdapter adapter) {
		mGrid.setAdapter(adapter);
	}

	public void setNumColumns(int columns) {
		mGrid.setNumColumns(columns);
	}

	public void setOnClickListener(DialogInterface.OnClickListener listener) {
		mListener = listener;
	}

	public void show() {
		mWindow.showAsDropDown(mAnchor);
	}

	@Override
	public void dismiss() {
		mWindow.dismiss();
	}

	@Override
	public void cancel() {
		// Behaves exactly as dismiss; no separate cancel handling exists.
		dismiss();
	}
}
