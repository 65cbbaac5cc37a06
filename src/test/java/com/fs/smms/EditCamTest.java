/*
 * Drives EditCam under Robolectric the way a user would. Each camera is added through the camera
 * list's add button, rows are edited through ManageCamerasTest.edit, and results are read back
 * from the DBFunctions database and from toasts. The tests cover per-row validation, back-press
 * handling of untouched placeholders and of duplicate names or addresses, and the camera status
 * check against the stub. That check's outcome is also stored in the camera's Authentication
 * column.
 */
package com.fs.smms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class EditCamTest {

	DBFunctions db;

	@Before
	public void seed() {
		// Rebuilt before each test against that test's application context.
		db = new DBFunctions(RuntimeEnvironment.getApplication());
		db.vCountDBRecord("CamBrand");
	}

	/** Adds a placeholder camera from the camera list and opens it, as the add button does. */
	EditCam addFromList() {
		ManageCameras list = ManageCamerasTest.openFromLauncher();
		list.findViewById(R.id.addcameras).performClick();
		// Replays the intent the add button started, so EditCam is created exactly as the list
		// asked for it.
		return Robolectric.buildActivity(EditCam.class, shadowOf(list).getNextStartedActivity()).setup().get();
	}

	HashMap<String, String> camera(EditCam edit) {
		// Reads the stored row for the camera being edited, so assertions see what was saved
		// rather than what is on screen.
		return db.hmGetCameraInfo("CameraId", edit.strCameraId);
	}

	@Test
	public void everyRowChecksItsValue() {
		EditCam edit = addFromList();
		// Rows used by edit in these tests: 1 name, 3 address, 4 port, 5 user name, 6 password;
		// row 0 is the status check and row 2 the brand picker.
		ManageCamerasTest.edit(edit, 1, "");
		assertTrue(AndroidHost.toasts().contains("Camera name cannot be Empty"));
		ManageCamerasTest.edit(edit, 3, "");
		assertEquals("Enter Valid IP Address", AndroidHost.latestToast());
		ManageCamerasTest.edit(edit, 3, "no address");
		assertEquals("Enter Valid IP Address range (< 255)", AndroidHost.latestToast());
		// 65536 is one above the largest port number, so the edit is refused.
		ManageCamerasTest.edit(edit, 4, "65536");
		assertEquals("Enter Valid Port NUmber (< 65535)", AndroidHost.latestToast());
		// 101 copies of "u" make a user name one character over the 100-character limit.
		ManageCamerasTest.edit(edit, 5, String.join("", Collections.nCopies(101, "u")));
		assertEquals("Enter Less than 100 Characters", AndroidHost.latestToast());
		// Copies the stored row and overwrites four columns with the placeholder's defaults, so
		// the comparison checks that name, address, port and user name kept those values after
		// every refused edit.
		assertEquals(new HashMap<String, String>(camera(edit)) {{
			put("CameraName", "Cam1");
			put("IPAddress", "192.168.2.");
			put("WebPort", "80");
			put("UserName", "");
		}}, camera(edit));

		ManageCamerasTest.edit(edit, 1, "Front door");
		ManageCamerasTest.edit(edit, 3, "127.0.0.1");
		ManageCamerasTest.edit(edit, 4, "8081");
		ManageCamerasTest.edit(edit, 6, "secret");
		shadowOf((ListView) edit.findViewById(R.id.EditCamList)).performItemClick(2);
		// Item 15 of the brand dialog is the brand whose stored name is asserted a few lines
		// below.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(15);
		assertEquals("Front door", camera(edit).get("CameraName"));
		assertEquals("127.0.0.1", camera(edit).get("IPAddress"));
		assertEquals("8081", camera(edit).get("WebPort"));
		assertEquals("secret", camera(edit).get("Password"));
		assertEquals("Foscam", camera(edit).get("CamBrandName"));

		// Row 7 leads to a feature reserved for the paid version, so it only shows a toast.
		shadowOf((ListView) edit.findViewById(R.id.EditCamList)).performItemClick(7);
		assertEquals("Please upgrade to Pro version to avail this feature", AndroidHost.latestToast());
	}

	@Test
	public void backDropsAPlaceholderRefusesADuplicateNameAndOffersDiscardOnADuplicateAddress() {
		EditCam untouched = addFromList();
		// Back on an untouched placeholder finishes the activity and removes the camera, leaving
		// the table empty.
		untouched.onBackPressed();
		assertTrue(untouched.isFinishing());
		assertEquals(0, db.arrListGetAllCameraInfo().size());

		String first = String.valueOf(db.iInsertCamera("CameraDetails", "127.0.0.1", "8081"));
		EditCam second = addFromList();
		ManageCamerasTest.edit(second, 3, "127.0.0.1");
		ManageCamerasTest.edit(second, 1, db.hmGetCameraInfo("CameraId", first).get("CameraName"));
		// A duplicate name blocks leaving: a toast appears and the activity stays open.
		second.onBackPressed();
		assertEquals("Camera name Already present,Change the camera name", AndroidHost.latestToast());
		assertFalse(second.isFinishing());

		ManageCamerasTest.edit(second, 1, "Garage");
		ManageCamerasTest.edit(second, 4, "8081");
		// With a unique name but the same address and port as the first camera, back asks whether
		// to discard instead.
		second.onBackPressed();
		AlertDialog discard = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Camera already configured with same IPAddress & Port", shadowOf(discard).getTitle());
		discard.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work the click posted to the main looper before checking the result.
		ShadowLooper.idleMainLooper();
		assertTrue(second.isFinishing());
		assertEquals(1, db.arrListGetAllCameraInfo().size());
	}

	@Test
	public void cameraStatusChecksTheLoginAndShowsTheSnapshot() throws Exception {
		CameraStandIn camera = CameraStandIn.get();
		EditCam edit = addFromList();
		ManageCamerasTest.edit(edit, 3, "127.0.0.1");
		ManageCamerasTest.edit(edit, 4, String.valueOf(camera.port));
		ManageCamerasTest.edit(edit, 5, CameraStandIn.USER);
		ManageCamerasTest.edit(edit, 6, "wrong");
		// The wrong password makes the status read Invalid Data, and the stored Authentication is
		// polled until it becomes visitor.
		assertEquals("Invalid Data", testCamera(edit));
		// Authentication is written asynchronously, so it is polled for up to 20 s rather than
		// read at once.
		assertTrue(AndroidHost.runUntil(() -> "visitor".equals(authentication())));

		ManageCamerasTest.edit(edit, 6, CameraStandIn.PASSWORD);
		assertEquals("Success", testCamera(edit));
		assertTrue(AndroidHost.runUntil(() -> "administrator".equals(authentication())));
	}

	String authentication() {
		// Each test adds only one camera here, so index 0 is that camera.
		return db.arrListGetAllCameraInfo().get(0).get("Authentication");
	}

	/** Presses the Camera status row and returns what TestCamera then shows. */
	static String testCamera(EditCam edit) throws Exception {
		shadowOf((ListView) edit.findViewById(R.id.EditCamList)).performItemClick(0);
		// Pressing row 0 starts TestCamera; its intent is replayed to build that activity.
		Intent shown = shadowOf(edit).getNextStartedActivity();
		TestCamera test = Robolectric.buildActivity(TestCamera.class, shown).setup().get();
		android.widget.TextView status = (android.widget.TextView) test.findViewById(R.id.InvalidData);
		// The status text appears only after the check against the camera ends, so the test waits
		// up to 20 s for it to be non-empty.
		assertTrue(AndroidHost.runUntil(() -> status.getText().length() > 0));
		return status.getText().toString();
	}
}
