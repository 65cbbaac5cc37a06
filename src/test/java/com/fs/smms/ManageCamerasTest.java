/*
 * Tests the camera list screen under Robolectric, each time opening ManageCameras from the
 * launcher. One test adds a camera through EditCam's row dialogs, then checks the restarted list,
 * its thumbnail and its detail line. Another deletes cameras by icon, by item menu and all at
 * once, while the camera held in the LiveView table is kept. A third checks the limit of eight
 * cameras. The helpers type into EditCam's dialogs and read row views.
 */
package com.fs.smms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fs.smms.help.HelpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ManageCamerasTest {

	/** Opens the camera list from the launcher, as a user does. */
	static ManageCameras openFromLauncher() {
		SmmsActivity launcher = Robolectric.setupActivity(SmmsActivity.class);
		shadowOf((ListView) launcher.findViewById(R.id.mainListView)).performItemClick(ManageCameras.HOME);
		return Robolectric.buildActivity(ManageCameras.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
	}

	/** Types a value into EditCam's dialog of the given row and presses OK. */
	static void edit(EditCam edit, int row, String value) {
		// Clicking a row opens an AlertDialog. Row 6 uses a layout with an editPassword field,
		// while the other rows use the dialog's view itself as the EditText. Idling after OK lets
		// posted work run before the next edit.
		shadowOf((ListView) edit.findViewById(R.id.EditCamList)).performItemClick(row);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		EditText field = row == 6 ? (EditText) dialog.findViewById(R.id.editPassword)
				: (EditText) shadowOf(dialog).getView();
		field.setText(value);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	static int thumbnailWidth(ListView rows) {
		// The width of row 0's bitmap tells a fetched snapshot (160) from the image that stays
		// when the camera does not answer (80).
		shadowOf(rows).populateItems();
		ImageView thumbnail = (ImageView) rows.getChildAt(0).findViewById(R.id.snapshotImageIcon);
		return ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth();
	}

	@Test
	public void addsACameraThatIsListedWithItsThumbnail() throws Exception {
		CameraStandIn camera = CameraStandIn.get();
		ManageCameras list = openFromLauncher();
		list.findViewById(R.id.addcameras).performClick();
		Intent editIntent = shadowOf(list).getNextStartedActivity();
		EditCam edit = Robolectric.buildActivity(EditCam.class, editIntent).setup().get();
		// Rows 3 to 6 get the address, port, user name and password.
		edit(edit, 3, "127.0.0.1");
		edit(edit, 4, String.valueOf(camera.port));
		edit(edit, 5, CameraStandIn.USER);
		edit(edit, 6, CameraStandIn.PASSWORD);
		// Back finishes EditCam. receiveResult hands its result to ManageCameras, which then
		// starts a fresh ManageCameras, built next.
		edit.onBackPressed();
		assertTrue(edit.isFinishing());
		shadowOf(list).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());

		ManageCameras relisted = Robolectric.buildActivity(ManageCameras.class, shadowOf(list).getNextStartedActivity())
				.setup().get();
		ListView rows = (ListView) relisted.findViewById(R.id.CamListData);
		assertEquals(1, rows.getAdapter().getCount());
		assertTrue(AndroidHost.runUntil(() -> thumbnailWidth(rows) == 160));
		assertEquals("Cam1", ((TextView) rows.getChildAt(0).findViewById(R.id.txtTitle)).getText().toString());
		// The detail line joins brand, address and port with the exact spacing asserted here.
		assertEquals("Acromedia IN/EX  ,  127.0.0.1  " + camera.port,
				((TextView) rows.getChildAt(0).findViewById(R.id.DisplayCamDetails)).getText().toString());

		relisted.findViewById(R.id.helpmenu).performClick();
		assertEquals(HelpActivity.class.getName(), shadowOf(relisted).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void deletesByIconMenuAndAllButRefusesACameraInLiveView() throws Exception {
		DBFunctions db = new DBFunctions(RuntimeEnvironment.getApplication());
		db.vCountDBRecord("CamBrand");
		for (int i = 0; i < 4; i++) {
			MyServiceTest.addCamera(db, CameraStandIn.deadPort());
		}
		// LiveView row 1 gets CameraId 1 and DragId 0, marking the first camera as in live view
		// without starting any capture.
		db.iUpdateCamera("LiveView", "CameraId", "1", "LiveViewId", "1", 0);
		db.iUpdateCamera("LiveView", "DragId", "0", "LiveViewId", "1", 0);
		ManageCameras list = openFromLauncher();
		ListView rows = (ListView) list.findViewById(R.id.CamListData);
		AndroidHost.run(500);
		assertEquals("a camera that does not answer keeps the placeholder", 80, thumbnailWidth(rows));

		// Row 0 is that camera, so its delete icon only shows the in-progress toast and the count
		// stays at 4. Row 1 (Cam2) asks for confirmation and is removed.
		row(rows, 0).findViewById(R.id.deleteIcon).performClick();
		assertTrue(AndroidHost.latestToast().startsWith("Recording / Live view is in Progress."));
		assertEquals(4, rows.getAdapter().getCount());

		row(rows, 1).findViewById(R.id.deleteIcon).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Delete Cam2", shadowOf(confirm).getTitle());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(3, rows.getAdapter().getCount());

		// Row 1 is now Cam3. Its item menu's entry 1 deletes it without a further dialog, leaving
		// Cam1 and Cam4.
		shadowOf(rows).performItemClick(1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals(2, rows.getAdapter().getCount());
		assertEquals("Cam4", db.arrListGetAllCameraInfo().get(1).get("CameraName"));

		// Delete all removes each camera except the one in live view, so only Cam1 is left.
		list.findViewById(R.id.deleteallcameras).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("Deleted all Cameras which are not running in LiveView", AndroidHost.latestToast());
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals("Cam1", db.arrListGetAllCameraInfo().get(0).get("CameraName"));
	}

	@Test
	public void refusesANinthCamera() {
		DBFunctions db = new DBFunctions(RuntimeEnvironment.getApplication());
		db.vCountDBRecord("CamBrand");
		for (int i = 0; i < 8; i++) {
			db.iInsertCamera("CameraDetails", "127.0.0.1", "80");
		}
		ManageCameras list = openFromLauncher();
		ListView rows = (ListView) list.findViewById(R.id.CamListData);
		// The observer counts notifyDataSetChanged calls. Scrolling 300 pixels makes the list bind
		// rows further down, which must not change the data.
		final int[] changes = { 0 };
		rows.getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				changes[0]++;
			}
		});
		rows.scrollListBy(300);
		ShadowLooper.idleMainLooper();
		assertEquals("drawing the rows that scroll in changes no data", 0, changes[0]);

		// With eight cameras stored, add only shows the limit toast and the stored count stays at
		// 8.
		list.findViewById(R.id.addcameras).performClick();
		assertEquals("Camera could not be added. Limit reached", AndroidHost.latestToast());
		assertEquals(8, db.arrListGetAllCameraInfo().size());
	}

	static android.view.View row(ListView rows, int position) {
		// populateItems rebuilds the child views from the adapter, so the position matches the
		// current contents after a delete.
		shadowOf(rows).populateItems();
		return rows.getChildAt(position);
	}
}
