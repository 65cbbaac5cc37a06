package com.fs.smms;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.fs.smms.custommenu.ActionItem1;
import com.fs.smms.custommenu.ActionItemText1;
import java.util.ArrayList;
import java.util.List;

public class LiveVideo extends Activity implements OnTouchListener,
		OnClickListener {
	ImageView imView1, imView2, imView3, imView4;
	RelativeLayout lytMediaController1, lytMediaController2,
			lytMediaController3, lytMediaController4;

	TextView txtTopLeft, txtTopRight, txtBottomLeft, txtBottomRight,
			txtTopLeftCameraName, txtTopRightCameraName,
			txtBottomLeftCameraName, txtBottomRightCameraName;

	ToggleButton btnRecordView1, btnAudioView1, btnRecordView2, btnAudioView2,
			btnRecordView3, btnAudioView3, btnRecordView4, btnAudioView4,
			btnMotionView1, btnMotionView2, btnMotionView3, btnMotionView4;

	boolean manualDelete1, manualDelete2, manualDelete3, manualDelete4;

	DBFunctions dbFunctions = new DBFunctions(this);

	Boolean boolAllowControlAcces = false, boolAllowControlAcces2 = false,
			boolAllowControlAcces3 = false, boolAllowControlAcces4 = false;

	DBFunctions objDbDunction = new DBFunctions(this);

	int intViewDraggedID;

	// ------------------------------------------------------------------------------------
	// Starts dragging the touched view and remembers its position..
	// ------------------------------------------------------------------------------------

	private class DragTouchListener implements OnTouchListener {

		public int intImgDragPosition;

		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			// The slot number is recorded on every touch event, not only ACTION_DOWN, so the last
			// view touched decides intViewDraggedID even when no drag starts.
			intViewDraggedID = intImgDragPosition;

			if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
				ClipData data = ClipData.newPlainText("", "");
				View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(
						view);
				// The touched view is passed as the drag's local state, so a drop handler in this
				// activity can get the source view back from the drag event.
				view.startDrag(data, shadowBuilder, view, 0);
				return true;
			} else {
				// Other actions are not consumed, so the view's normal handling of them still
				// runs.
				return false;
			}
		}
	}

	// ------------------------------------------------------------------------------------
	// Custom Grid view adapter..
	// ------------------------------------------------------------------------------------
	static class CustomAdapter extends BaseAdapter {
		LibraryFunctions libFunctions = new LibraryFunctions();

		/**
		 * ICONS is static and rebuilt by every constructor, so all adapters share the array from
		 * the most recent one.
		 */
		static int[] ICONS = null;
		Context context;
		List<ActionItem1> mItems;
		LayoutInflater mLayoutInflater;

		public CustomAdapter(Context context) {

			// Cache the LayoutInflate to avoid asking for a new one each time.
			mLayoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			this.context = context;
			// This count must never exceed ICONS.length, since ICONS[i] is read for each item: 4
			// icons in landscape, 2 in portrait.
			int intTotalCameras = 2;
			mItems = new ArrayList<ActionItem1>();

			if (libFunctions.checkDeviceType(context).equals("str_tablandscape"))// Tab
				// Layout Landscape
			{
				ICONS = new int[] { R.drawable.quad, R.drawable.tri,
						R.drawable.dual, R.drawable.single };
				intTotalCameras = 4;
			}
			// Tab Layout Portrait
			else {
				ICONS = new int[] { R.drawable.dual, R.drawable.single };
				intTotalCameras = 2;
			}

			for (int i = 0; i < intTotalCameras; i++) {

				// The "Title i" text is placeholder only; getView overwrites the title from the
				// position.
				ActionItemText1 camitem = new ActionItemText1(context, "Title "
						+ i, ICONS[i]);

				mItems.add(camitem);
			}
		}

		@Override
		public int getCount() {
			return mItems.size();
		}

		@Override
		public Object getItem(int i) {
			return mItems.get(i);
		}

		@Override
		public long getItemId(int i) {
			// The id is just the position, so ids are stable only while the item list stays fixed.
			return i;
		}

		@Override
		public View getView(int i, View convertView, ViewGroup viewGroup) {
			// Inflate a new layout every time to avoid fields being reused.
			View view = mLayoutInflater.inflate(R.layout.action_item1,
					viewGroup, false);

			ActionItemText1 item = (ActionItemText1) getItem(i);
			ImageView image = (ImageView) view.findViewById(R.id.image);
			TextView title = (TextView) view.findViewById(R.id.title);
			title.setTextColor(Color.WHITE);

			// Bind data from the data object to the View.
			image.setImageDrawable(item.getIcon());
			// Positions follow the ICONS order: landscape 0 Quad, 1 Tri, 2 Dual, 3 Single;
			// portrait 0 Dual, 1 Single. When no preference is stored the mode reads as
			// "ModeQuad", so in portrait no item is highlighted.
			if (libFunctions.checkDeviceType(context).equals("str_tablandscape"))// Tab
			// Layout
			// Landscape
			{
				if (i == 1) {
					title.setText("Tri");
					if (libFunctions.readStringSharedPrefernce(
							"LayoutModePref", "ModeQuad", context).equals(
							"ModeTri"))
						title.setTextColor(Color.YELLOW);
				}
				if (i == 2) {
					title.setText("Dual");
					if (libFunctions.readStringSharedPrefernce(
							"LayoutModePref", "ModeQuad", context).equals(
							"ModeDual"))
						title.setTextColor(Color.YELLOW);
				}

				if (i == 3) {
					title.setText("Single");
					if (libFunctions.readStringSharedPrefernce(
							"LayoutModePref", "ModeQuad", context).equals(
							"ModeSingle"))
						title.setTextColor(Color.YELLOW);
				}

				if (i == 0) {
					title.setText("Quad");
					if (libFunctions.readStringSharedPrefernce(
							"LayoutModePref", "ModeQuad", context).equals(
							"ModeQuad"))
						title.setTextColor(Color.YELLOW);
				}
			}
			// Tab Layout Portrait
			else {
				if (i == 0) {
					title.setText("Dual");
					if (libFunctions.readStringSharedPrefernce(
							"LayoutModePref", "ModeQuad", context).equals(
							"ModeDual"))
						title.setTextColor(Color.YELLOW);
				}

				if (i == 1) {
					title.setText("Single");
					if (libFunctions.readStringSharedPrefernce(
							"LayoutModePref", "ModeQuad", context).equals(
							"ModeSingle"))
						title.setTextColor(Color.YELLOW);
				}
			}
			return view;
		}
	}

	// ------------------------------------------------------------------------------------
	// Update cameras details in DB to disconnected
	// ------------------------------------------------------------------------------------

	public class DisconnectCameraBeforeDelete extends
			AsyncTask<String, Void, Void> {

		private final ProgressDialog dialog = new ProgressDialog(
				LiveVideo.this);
		Integer liveViewId;
		String strCameraIdtoStop, strCameraNametoStop;

		// can use UI thread here
		@Override
		protected void onPreExecute() {
			this.dialog.setMessage("Deleting Camera");
			this.dialog.show();
		}

		@Override
		protected Void doInBackground(final String... args) {
			// args[0] must be a slot number 1 to 4 (1 top-left, 2 top-right, 3 bottom-left, 4
			// bottom-right), and args[1] the camera name. A non-numeric args[0] throws
			// NumberFormatException on the background thread.
			liveViewId = Integer.parseInt(args[0]);
			strCameraNametoStop = args[1];

			// With control access the id is looked up by slot; without it, by camera name. For a
			// slot outside 1 to 4 strCameraIdtoStop stays null, but stopRecordingCameras still
			// runs.
			if (liveViewId == 1) {
				if (boolAllowControlAcces)
					strCameraIdtoStop = objDbDunction
							.CheckValue(liveViewId);
				else
					strCameraIdtoStop = objDbDunction.CheckValuePresent(
							"CameraDetails", "CameraName",
							strCameraNametoStop);
			}

			if (liveViewId == 2) {
				if (boolAllowControlAcces2)
					strCameraIdtoStop = objDbDunction
							.CheckValue(liveViewId);
				else
					strCameraIdtoStop = objDbDunction.CheckValuePresent(
							"CameraDetails", "CameraName",
							strCameraNametoStop);
			}

			if (liveViewId == 3) {
				if (boolAllowControlAcces3)
					strCameraIdtoStop = objDbDunction
							.CheckValue(liveViewId);
				else
					strCameraIdtoStop = objDbDunction.CheckValuePresent(
							"CameraDetails", "CameraName",
							strCameraNametoStop);
			}

			if (liveViewId == 4) {
				if (boolAllowControlAcces4)
					strCameraIdtoStop = objDbDunction
							.CheckValue(liveViewId);
				else
					strCameraIdtoStop = objDbDunction.CheckValuePresent(
							"CameraDetails", "CameraName",
							strCameraNametoStop);
			}
			// Disconnect Cameras details.
			stopRecordingCameras(liveViewId);

			return null;
		}

		/**
		 * This runs on the UI thread, so the slot views are only touched here and never in
		 * doInBackground.
		 */
		@Override
		protected void onPostExecute(Void result) {
			// ---------------------------------------------------------------------------
			// Remove the video for Left-Top position of LiveView...
			// ---------------------------------------------------------------------------
			if (liveViewId == 1)
				if (dbFunctions.bIsCameraInLIveView(
						"CameraDetails",
						"LiveView",
						"CameraId",
						strCameraIdtoStop)) {
					// The slot is reset only when the camera id is still found in LiveView;
					// otherwise the views are left as they were.
					manualDelete1 = true;
					imView1.setVisibility(View.INVISIBLE);
					txtTopLeft.setVisibility(View.VISIBLE);
					txtTopLeft.setText("Drag and Drop Video");
					txtTopLeftCameraName.setText("");
					txtTopLeftCameraName.setVisibility(View.INVISIBLE);
					btnRecordView1.setChecked(false);
					btnAudioView1.setChecked(false);
					btnMotionView1.setChecked(false);
					lytMediaController1.setVisibility(View.GONE);
				}

			// ---------------------------------------------------------------------------
			// Remove the video for Right-Top position of LiveView...
			// ---------------------------------------------------------------------------
			if (liveViewId == 2)
				if (dbFunctions.bIsCameraInLIveView(
						"CameraDetails",
						"LiveView",
						"CameraId",
						strCameraIdtoStop)) {
					manualDelete2 = true;
					imView2.setVisibility(View.INVISIBLE);
					txtTopRight.setVisibility(View.VISIBLE);
					txtTopRight.setText("Drag and Drop Video");
					txtTopRightCameraName.setText("");
					txtTopRightCameraName.setVisibility(View.INVISIBLE);
					btnRecordView2.setChecked(false);
					btnAudioView2.setChecked(false);
					btnMotionView2.setChecked(false);
					lytMediaController2.setVisibility(View.GONE);
				}

			// ---------------------------------------------------------------------------
			// Remove the video for Left-Bottom position of LiveView...
			// ---------------------------------------------------------------------------
			if (liveViewId == 3)
				if (dbFunctions.bIsCameraInLIveView(
						"CameraDetails",
						"LiveView",
						"CameraId",
						strCameraIdtoStop)) {
					manualDelete3 = true;
					imView3.setVisibility(View.INVISIBLE);
					txtBottomLeft.setVisibility(View.VISIBLE);
					txtBottomLeft.setText("Drag and Drop Video");
					txtBottomLeftCameraName.setText("");
					txtBottomLeftCameraName.setVisibility(View.INVISIBLE);
					btnRecordView3.setChecked(false);
					btnAudioView3.setChecked(false);
					btnMotionView3.setChecked(false);
					lytMediaController3.setVisibility(View.GONE);
				}

			// ---------------------------------------------------------------------------
			// Remove the video for Right-Bottom position of LiveView...
			// ---------------------------------------------------------------------------
			if (liveViewId == 4)
				if (dbFunctions.bIsCameraInLIveView(
						"CameraDetails",
						"LiveView",
						"CameraId",
						strCameraIdtoStop)) {
					manualDelete4 = true;
					imView4.setVisibility(View.INVISIBLE);
					txtBottomRight.setVisibility(View.VISIBLE);
					txtBottomRight.setText("Drag and Drop Video");
					txtBottomRightCameraName.setText("");
					txtBottomRightCameraName.setVisibility(View.INVISIBLE);
					btnRecordView4.setChecked(false);
					btnAudioView4.setChecked(false);
					btnMotionView4.setChecked(false);
					lytMediaController4.setVisibility(View.GONE);
				}
			// The dialog is dismissed on every path, including when no slot matched.
			this.dialog.dismiss();
		}
	}

}
