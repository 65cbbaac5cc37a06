/*
 * Builds a dropdown popup whose vertical track gets one inflated row per added ActionItem. Each
 * row's click handler captures the item and the index it had when added. mItems and the track grow
 * together, so the position reported to the listener is the insertion order. The listener is read
 * at click time, so it may be set before or after items are added.
 */
package com.fs.smms.custommenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fs.smms.R;

import java.util.ArrayList;

/**
 * A popup menu of ActionItems shown below an anchor view. An item added as selected is drawn
 * highlighted; picking an item tells the listener its position and id, and closes the menu unless
 * the item is sticky.
 */
public class QuickAction {

	public interface OnActionItemClickListener {
		void onItemClick(QuickAction source, int pos, int actionId);
	}

	/**
	 * Focusable and sized to wrap its content, so it takes key and touch focus while shown.
	 */
	private final PopupWindow mWindow;
	private final LayoutInflater mInflater;
	private final LinearLayout mTrack;
	private final ArrayList<ActionItem> mItems = new ArrayList<ActionItem>();
	private OnActionItemClickListener mListener;

	public QuickAction(Context context, int orientation) {
		mInflater = LayoutInflater.from(context);
		View root = mInflater.inflate(R.layout.popup_vertical, null);
		mTrack = (LinearLayout) root.findViewById(R.id.tracks);
		mWindow = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// An empty background drawable plus setOutsideTouchable lets a touch outside the popup
		// dismiss it.
		mWindow.setBackgroundDrawable(new BitmapDrawable());
		mWindow.setOutsideTouchable(true);
	}

	public void addActionItem(ActionItem action, int selected) {
		// The index the item will have once added; for example, the third item added reports pos
		// 2.
		final int pos = mItems.size();
		final ActionItem item = action;
		mItems.add(item);
		View view = mInflater.inflate(R.layout.action_item_vertical, mTrack, false);
		ImageView icon = (ImageView) view.findViewById(R.id.iv_icon);
		TextView title = (TextView) view.findViewById(R.id.tv_title);
		if (item.icon != null) {
			icon.setImageDrawable(item.icon);
		} else {
			// Items without an icon drop the image slot from the layout, so the title takes the
			// whole row.
			icon.setVisibility(View.GONE);
		}
		title.setText(item.title);
		// Only the value 1 marks the item selected; any other value leaves the default look.
		if (selected == 1) {
			view.setBackgroundResource(R.drawable.action_item_selected);
			title.setTextColor(Color.YELLOW);
		}
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener the click only skips the callback; a non-sticky item still
				// closes the menu.
				if (mListener != null) {
					mListener.onItemClick(QuickAction.this, pos, item.actionId);
				}
				if (!item.sticky) {
					dismiss();
				}
			}
		});
		mTrack.addView(view);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		mListener = listener;
	}

	public void setAnimStyle(int animStyle) {
		mWindow.setAnimationStyle(R.style.Animations_PopDownMenu);
	}

	public void show(View anchor) {
		// Places the popup below the anchor, aligned to its left edge.
		mWindow.showAsDropDown(anchor);
	}

	public void dismiss() {
		mWindow.dismiss();
	}
}
