/*
 * Exercises the live view screens under Robolectric. Each test stores cameras through DBFunctions,
 * opens LiveVideo from the launcher, drags a camera row onto a video pane and waits until a
 * 320-wide frame shows there. The static helpers simulate finger input (taps, drags, seek-bar
 * slides) and read image matrices. Camera controls are checked through the command strings that
 * CameraStandIn records, so the checks need those strings to appear but not in any order. setUp
 * points storage at a temporary folder and starts MyService, and the service is destroyed after
 * each test.
 */
package com.fs.smms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fs.smms.calendarview.FileExplorerTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LiveVideoTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	DBFunctions db;
	CameraStandIn camera;
	ServiceController<MyService> service;

	@Before
	public void setUp() throws Exception {
		// Storage is reported mounted, and the storage preference points at tmp/SMMS before any
		// activity starts. Files written by the app, such as snapshots, therefore land under the
		// temporary folder, where the snapshot test reads them.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("storagelocation", tmp.getRoot() + "/SMMS").commit();
		camera = CameraStandIn.get();
		db = new DBFunctions(RuntimeEnvironment.getApplication());
		db.vCountDBRecord("CamBrand");
		// Kept in a field so that the @After method, and the restart step of the first test, can
		// destroy it and replace it.
		service = AndroidHost.startMyService();
	}

	@After
	public void stopCaptures() {
		service.destroy();
	}

	/** Opens live view from the launcher, as a user does, and waits for its camera list. */
	static LiveVideo openFromLauncher() throws Exception {
		// Clicking the launcher row at LIVE_VIEW records the intent that would start LiveVideo.
		// Building the activity from that intent gives it exactly what the launcher sends.
		// visible() attaches the window so the panes are laid out and can take touches.
		SmmsActivity launcher = Robolectric.setupActivity(SmmsActivity.class);
		shadowOf((ListView) launcher.findViewById(R.id.mainListView)).performItemClick(ManageCameras.LIVE_VIEW);
		LiveVideo live = Robolectric.buildActivity(LiveVideo.class, shadowOf(launcher).getNextStartedActivity())
				.setup().visible().get();
		AndroidHost.run(1200);
		return live;
	}

	/** Drags the camera at the list position onto the pane, as the user's finger does. */
	static void drag(LiveVideo live, int position, int pane) {
		ListView list = (ListView) live.findViewById(R.id.listData);
		// populateItems creates the row views, so getChildAt(position) returns a row rather than
		// null.
		shadowOf(list).populateItems();
		// The touch down on the row's icon comes before the drag events, as on a device. DragEvent
		// has no public constructor, so each event is built by reflection with only mAction set.
		// The pane therefore receives started, drop and ended in that order, with no clip data.
		list.getChildAt(position).findViewById(R.id.imgIcon)
				.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		for (int action : new int[] { DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DROP, DragEvent.ACTION_DRAG_ENDED }) {
			DragEvent event = ReflectionHelpers.callConstructor(DragEvent.class);
			ReflectionHelpers.setField(event, "mAction", action);
			live.findViewById(pane).dispatchDragEvent(event);
		}
	}

	/** Whether the view shows a camera frame of the stand-in's 320x240. */
	static boolean showsFrame(View view) {
		Drawable d = ((ImageView) view).getDrawable();
		// A frame counts only if its bitmap is live (not recycled) and 320 pixels wide. Any other
		// image fails the check, so runUntil keeps waiting.
		return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null
				&& !((BitmapDrawable) d).getBitmap().isRecycled() && ((BitmapDrawable) d).getBitmap().getWidth() == 320;
	}

	/** Checks that the view shows its whole picture fitted and centred, as fitCenter would; gives that scale. */
	public static float fitted(ImageView view) {
		Drawable d = view.getDrawable();
		// Maps the drawable's own bounds through the image matrix to find where it is drawn.
		// Example: a 320x240 frame in a 640x400 view gives scale min(2, 1.667) = 1.667. The drawn
		// width must then be 533.3, centred at (320, 200), each within half a pixel.
		RectF shown = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		view.getImageMatrix().mapRect(shown);
		float scale = Math.min((float) view.getWidth() / d.getIntrinsicWidth(), (float) view.getHeight() / d.getIntrinsicHeight());
		// A view that was never laid out has width 0, which would give scale 0 and make the later
		// checks meaningless.
		assertTrue(view.getWidth() > 0);
		assertEquals(d.getIntrinsicWidth() * scale, shown.width(), 0.5f);
		assertEquals(view.getWidth() / 2f, shown.centerX(), 0.5f);
		assertEquals(view.getHeight() / 2f, shown.centerY(), 0.5f);
		return scale;
	}

	public static float scale(ImageView view) {
		// getValues fills the 3x3 matrix row by row. MSCALE_X is the horizontal scale, which is
		// the zoom factor while no rotation or skew is applied.
		float[] values = new float[9];
		view.getImageMatrix().getValues(values);
		return values[Matrix.MSCALE_X];
	}

	/** Taps the view: down and up at its centre. */
	static void tap(View view) {
		// Both events share one downTime, and the up follows 50 ms later, at (10, 10) in the
		// view's coordinates. That is short enough to count as a tap, not a long press.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
	}

	@Test
	public void showsADroppedCameraReportsOneThatFailsAndReloadsTheSlots() throws Exception {
		// One camera is on CameraStandIn's port and one on a port from deadPort. The list must
		// show both, although dragging the second will fail.
		MyServiceTest.addCamera(db, camera.port);
		MyServiceTest.addCamera(db, CameraStandIn.deadPort());
		LiveVideo live = openFromLauncher();
		assertEquals(2, ((ListView) live.findViewById(R.id.listData)).getAdapter().getCount());

		drag(live, 0, R.id.TopLeftVideoLayout);
		View pane1 = live.findViewById(R.id.video1_surface);
		assertTrue(AndroidHost.runUntil(() -> showsFrame(pane1)));
		assertEquals("Cam1", live.txtTopLeftCameraName.getText().toString());
		assertEquals(ImageView.ScaleType.FIT_XY, ((ImageView) pane1).getScaleType());

		// Dropping the camera that is already playing onto another pane is refused with a toast
		// instead of opening a second stream.
		drag(live, 0, R.id.TopRightVideoLayout);
		assertEquals("The Camera is Already Playing", AndroidHost.latestToast());

		// The second camera cannot connect. The test waits for the toast asking the user to drag
		// again, and the LiveView table still holds one row, so the failed camera is not saved to
		// a slot.
		drag(live, 1, R.id.TopRightVideoLayout);
		assertTrue(AndroidHost.runUntil(() -> String.valueOf(AndroidHost.latestToast()).contains("Drag and Drop again")));
		assertEquals(1, db.arrListLiveView().size());

		// The service is restarted and live view reopened to check that slot 1 is restored from
		// the LiveView table without a new drag. With aspectratio set to "true", the pane now uses
		// CENTER_INSIDE instead of FIT_XY.
		service.destroy();
		service = AndroidHost.startMyService();
		PreferenceManager.getDefaultSharedPreferences(live).edit().putString("aspectratio", "true").commit();
		LiveVideo reopened = openFromLauncher();
		ImageView reloaded = (ImageView) reopened.findViewById(R.id.video1_surface);
		assertTrue(AndroidHost.runUntil(() -> showsFrame(reloaded)));
		assertEquals(ImageView.ScaleType.CENTER_INSIDE, reloaded.getScaleType());
	}

	/** Live view with the stand-in's camera, seen with the given login, live in slot 1. */
	LiveVideo liveCamera(String user, String password) throws Exception {
		// The value iInsertCamera returns is used as the CameraId for the two updates that set the
		// login.
		String id = String.valueOf(db.iInsertCamera("CameraDetails", "127.0.0.1", String.valueOf(camera.port)));
		db.iUpdateCamera("CameraDetails", "UserName", user, "CameraId", id, 0);
		db.iUpdateCamera("CameraDetails", "Password", password, "CameraId", id, 0);
		LiveVideo live = openFromLauncher();
		// The camera inserted here is taken as the last row of the list, at size minus 1.
		drag(live, db.arrListGetAllCameraInfo().size() - 1, R.id.TopLeftVideoLayout);
		assertTrue(AndroidHost.runUntil(() -> showsFrame(live.findViewById(R.id.video1_surface))));
		return live;
	}

	/** Taps the view and lets the gesture detector see that no second tap follows. */
	static void singleTap(View view) {
		tap(view);
		// Idling the main looper for 400 ms runs past the double-tap window, so the single-tap
		// callback fires instead of waiting for a second tap.
		ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
	}

	@Test
	public void longPressRemovesTheCameraFromItsSlot() throws Exception {
		LiveVideo live = liveCamera(CameraStandIn.USER, CameraStandIn.PASSWORD);
		View pane = live.findViewById(R.id.video1_surface);
		long now = SystemClock.uptimeMillis();
		// Only a down event is sent. The looper is then moved one second, past the long-press
		// timeout, which brings up the delete confirmation.
		pane.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Delete Cam1", shadowOf(confirm).getTitle());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// After the confirmation, the empty-slot text shows again, the LiveView row is gone and
		// the service's first camera thread is null.
		assertTrue(AndroidHost.runUntil(() -> live.txtTopLeft.isShown()));
		assertEquals(0, db.arrListLiveView().size());
		assertEquals(null, service.get().objCameraThread1);
	}

	@Test
	public void controlsReachTheCameraAndAVisitorIsRefused() throws Exception {
		MyServiceTest.addCamera(db, camera.port);
		// The first stored camera gets the visitor login. The admin camera that liveCamera adds
		// comes second, which is why its Authentication is read at index 1.
		String visitor = db.arrListGetAllCameraInfo().get(0).get("CameraId");
		db.iUpdateCamera("CameraDetails", "UserName", CameraStandIn.VISITOR, "CameraId", visitor, 0);
		db.iUpdateCamera("CameraDetails", "Password", CameraStandIn.VISITOR_PASSWORD, "CameraId", visitor, 0);
		LiveVideo live = liveCamera(CameraStandIn.USER, CameraStandIn.PASSWORD);
		// A single tap shows the media controller at once. The PTZ controls and the stored
		// Authentication value are checked after waiting.
		singleTap(live.findViewById(R.id.video1_surface));
		assertEquals(View.VISIBLE, live.lytMediaController1.getVisibility());
		assertTrue(AndroidHost.runUntil(() -> live.lytPtzControls.isShown()));
		assertEquals("administrator", db.arrListGetAllCameraInfo().get(1).get("Authentication"));
		assertEquals("one row of templates, its own brand's", 1, db.arrListGetPtzInfo("CameraName", "Cam2").size());

		// commands is cleared so that only the presses below are matched. The arrow controls get a
		// tap (down then up), and the others get performClick. There are 23 expected strings for
		// 19 actions, so some actions send more than one, and containsAll ignores order and extra
		// entries.
		camera.commands.clear();
		int[] pressed = { R.id.UpControl, R.id.DownControl, R.id.LeftControl, R.id.RightControl };
		for (int id : pressed) {
			tap(live.findViewById(id));
		}
		int[] clicked = { R.id.CenterControl, R.id.VerticalPatrolOnControl, R.id.VerticalPatrolOffControl,
				R.id.HorizontalPatrolOnControl, R.id.HorizontalPatrolOffControl, R.id.FlipMirrorDefault,
				R.id.FlipControl, R.id.MirrorControl, R.id.FlipMirrorControl, R.id.setpreset1, R.id.setpreset9 };
		for (int id : clicked) {
			live.findViewById(id).performClick();
		}
		// The brightness and contrast slides must appear with the same numbers as camera_control
		// values: 200 and 3.
		slide(live.seekBarZoomControl, 80);
		slide(live.seekBarZoomControl, 20);
		slide(live.seekBarBrightness, 200);
		slide(live.seekBarContrast, 3);
		String[] expected = { "decoder_control command=0", "decoder_control command=1", "decoder_control command=2",
				"decoder_control command=3", "decoder_control command=4", "decoder_control command=5",
				"decoder_control command=6", "decoder_control command=7", "decoder_control command=25",
				"decoder_control command=26", "decoder_control command=27", "decoder_control command=28",
				"decoder_control command=29", "camera_control param=5 value=0", "camera_control param=5 value=1",
				"camera_control param=5 value=2", "camera_control param=5 value=3", "decoder_control command=31",
				"decoder_control command=47", "decoder_control command=16", "decoder_control command=18",
				"camera_control param=1 value=200", "camera_control param=2 value=3" };
		assertTrue(camera.commands.toString(), AndroidHost.runUntil(() -> camera.commands.containsAll(Arrays.asList(expected))));

		// Row 0, the visitor camera, goes into pane 2. The first tap there records "visitor" as
		// its Authentication, and the second tap gets the admin-rights toast instead of controls.
		drag(live, 0, R.id.TopRightVideoLayout);
		View pane2 = live.findViewById(R.id.video2_surface);
		assertTrue(AndroidHost.runUntil(() -> showsFrame(pane2)));
		singleTap(pane2);
		assertTrue(AndroidHost.runUntil(() -> "visitor".equals(db.arrListGetAllCameraInfo().get(0).get("Authentication"))));
		singleTap(pane2);
		assertEquals("You Dont have Admin Rights", AndroidHost.latestToast());
	}

	/** Moves the seek bar as a finger does: from touch to release. */
	static void slide(SeekBar bar, int progress) {
		// The listener is called directly in the order start, change, stop. setProgress also
		// notifies it, with fromUser false, so the explicit call delivers the same progress again
		// as a user change.
		SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
		listener.onStartTrackingTouch(bar);
		bar.setProgress(progress);
		listener.onProgressChanged(bar, progress, true);
		listener.onStopTrackingTouch(bar);
	}

	@Test
	public void snapshotSavesTheCamerasPicture() throws Exception {
		LiveVideo live = liveCamera(CameraStandIn.USER, CameraStandIn.PASSWORD);
		singleTap(live.findViewById(R.id.video1_surface));
		assertTrue(AndroidHost.runUntil(() -> live.lytPtzControls.isShown()));
		live.findViewById(R.id.SnapshotControl).performClick();
		assertTrue(AndroidHost.runUntil(() -> String.valueOf(AndroidHost.latestToast()).startsWith("Snapshot Taken for Cam1_")));
		// The file name is what follows the fixed prefix of the toast. The saved picture must be
		// 160 pixels wide, unlike the 320-wide live frames, under a folder for today's yyyy/MMM/d.
		String name = AndroidHost.latestToast().substring("Snapshot Taken for ".length());
		File day = new File(tmp.getRoot(), "SMMS/Snapshots/" + new SimpleDateFormat("yyyy/MMM/d").format(new Date()));
		assertEquals(160, BitmapFactory.decodeFile(new File(day, "Cam1/" + name).getPath()).getWidth());

		// a camera that does not answer: no file, and the user is told so
		new Snapshot(live).execute("Cam1", "http://127.0.0.1:" + CameraStandIn.deadPort() + "/snapshot.cgi",
				tmp.getRoot() + "/SMMS/Snapshots");
		assertTrue(AndroidHost.runUntil(() -> "Snapshot Failed for Cam1".equals(AndroidHost.latestToast())));
		assertEquals(1, new File(day, "Cam1").list().length);
	}

	@Test
	public void resolutionMenuMarksTheCurrentOneAndSendsTheChoice() throws Exception {
		LiveVideo live = liveCamera(CameraStandIn.USER, CameraStandIn.PASSWORD);
		singleTap(live.findViewById(R.id.video1_surface));
		assertTrue(AndroidHost.runUntil(() -> live.lytPtzControls.isShown()));
		camera.commands.clear();
		// The menu holds the three resolutions, and the current one (320*240, row 1) is yellow.
		// Picking row 2 sends param=0 value=32 and moves the yellow mark there when the menu is
		// reopened. Picking row 1 afterwards sends value=8.
		ViewGroup menu = resolutionMenu(live);
		assertEquals(Arrays.asList("160*120", "320*240", "640*480"), titles(menu));
		assertEquals(Color.YELLOW, ((TextView) menu.getChildAt(1).findViewById(R.id.tv_title)).getCurrentTextColor());
		menu.getChildAt(2).performClick();
		assertTrue(AndroidHost.runUntil(() -> camera.commands.contains("camera_control param=0 value=32")));
		assertEquals(Color.YELLOW, ((TextView) resolutionMenu(live).getChildAt(2).findViewById(R.id.tv_title)).getCurrentTextColor());
		camera.commands.clear();
		resolutionMenu(live).getChildAt(1).performClick();
		assertTrue(AndroidHost.runUntil(() -> camera.commands.contains("camera_control param=0 value=8")));
	}

	/** Presses the resolution control and returns the rows of the menu it shows. */
	static ViewGroup resolutionMenu(android.app.Activity live) throws Exception {
		// The popup recorded before the press is kept so that the wait can tell the new popup from
		// an older one the application shadow still returns.
		PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		live.findViewById(R.id.ResolutionControl).performClick();
		assertTrue(AndroidHost.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before));
		return (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.tracks);
	}

	static List<String> titles(ViewGroup menu) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < menu.getChildCount(); i++) {
			titles.add(((TextView) menu.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
		}
		return titles;
	}

	@Test
	public void listButtonRelaysThePanesAndProFeaturesToast() throws Exception {
		LiveVideo live = liveCamera(CameraStandIn.USER, CameraStandIn.PASSWORD);
		// The starting visibility is read first, so the test only requires that the button flips
		// it, whatever it was.
		int listShown = live.lytListView.getVisibility();
		live.btnListViewer.performClick();
		assertEquals(listShown == View.VISIBLE ? View.GONE : View.VISIBLE, live.lytListView.getVisibility());

		live.btnLayoutModifier.performClick();
		GridView grid = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.gridview);
		// Grid item 0 and list style 1 both end in the upgrade toast. ShadowToast.reset between
		// them stops the second check from passing on the first toast.
		grid.performItemClick(null, 0, 0);
		assertEquals("Please upgrade to Pro version to avail this feature", AndroidHost.latestToast());
		ShadowToast.reset();

		live.lytListViewTitle.performClick();
		ViewGroup styles = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.tracks);
		styles.getChildAt(1).performClick();
		assertEquals("Please upgrade to Pro version to avail this feature", AndroidHost.latestToast());

		live.btnRecordView1.performClick();
		assertEquals("Please upgrade to Pro version to avail the Record feature", AndroidHost.latestToast());
		live.btnAudioView1.performClick();
		assertEquals("Please upgrade to Pro version to avail the Audio feature", AndroidHost.latestToast());
	}

	@Test
	public void doubleTapShowsTheCameraInFullScreenWithItsControlsAndReturns() throws Exception {
		LiveVideo live = liveCamera(CameraStandIn.USER, CameraStandIn.PASSWORD);
		View pane = live.findViewById(R.id.video1_surface);
		long now = SystemClock.uptimeMillis();
		// Two taps 100 ms apart, each 50 ms long, fall inside the double-tap window. The activity
		// then starts FullScreenLiveVideo and finishes itself.
		for (int i = 0; i < 2; i++) {
			pane.dispatchTouchEvent(MotionEvent.obtain(now, now + 100 * i, MotionEvent.ACTION_DOWN, 10, 10, 0));
			pane.dispatchTouchEvent(MotionEvent.obtain(now, now + 100 * i + 50, MotionEvent.ACTION_UP, 10, 10, 0));
		}
		Intent full = shadowOf(live).getNextStartedActivity();
		assertEquals(FullScreenLiveVideo.class.getName(), full.getComponent().getClassName());
		assertTrue(live.isFinishing());

		FullScreenLiveVideo screen = Robolectric.buildActivity(FullScreenLiveVideo.class, full).setup().visible().get();
		assertTrue(AndroidHost.runUntil(() -> showsFrame(FullScreenLiveVideo.imFullScreenView)));
		assertEquals("Cam1", screen.txtCameraName.getText().toString());
		// imFullScreenView is a static field, so it is read through the class. The image must
		// first fit the view, and after the pinch its scale must be more than 1.1 times the fitted
		// scale.
		TouchImageView view = FullScreenLiveVideo.imFullScreenView;
		float fitted = fitted(view);
		Drawable frame = view.getDrawable();
		FileExplorerTest.pinch(view, 200, 400);
		float zoomed = scale(view);
		assertTrue(zoomed > fitted * 1.1f);
		// Waiting for a new frame and then reading the scale again shows that later frames keep
		// the zoom and do not return to the fitted scale.
		assertTrue(AndroidHost.runUntil(() -> view.getDrawable() != null && view.getDrawable() != frame));
		assertEquals(zoomed, scale(view), 0.001f);

		// A click, then 300 ms of looper time, brings up the PTZ controls in full screen, where
		// the same command strings are checked.
		FullScreenLiveVideo.imFullScreenView.performClick();
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		assertTrue(AndroidHost.runUntil(() -> screen.lytPtzControls.isShown()));
		camera.commands.clear();
		tap(screen.findViewById(R.id.UpControl));
		screen.findViewById(R.id.CenterControl).performClick();
		screen.findViewById(R.id.setpreset2).performClick();
		slide(screen.seekBarBrightness, 90);
		assertTrue(camera.commands.toString(), AndroidHost.runUntil(() -> camera.commands.containsAll(Arrays.asList(
				"decoder_control command=0", "decoder_control command=1", "decoder_control command=25",
				"decoder_control command=33", "camera_control param=1 value=90"))));
		screen.findViewById(R.id.SnapshotControl).performClick();
		assertTrue(AndroidHost.runUntil(() -> String.valueOf(AndroidHost.latestToast()).startsWith("Snapshot Taken for Cam1_")));
		assertEquals("320*240", ((TextView) resolutionMenu(screen).getChildAt(1).findViewById(R.id.tv_title)).getText());
		screen.btnRecordView.performClick();
		assertEquals("Please upgrade to Pro version to avail the Record feature", AndroidHost.latestToast());
		screen.btnAudioView.performClick();
		assertEquals("Please upgrade to Pro version to avail the Audio feature", AndroidHost.latestToast());

		// Two clicks start LiveVideo and finish the full-screen activity. The LiveVideo built from
		// that intent shows the camera in slot 1 again.
		FullScreenLiveVideo.imFullScreenView.performClick();
		FullScreenLiveVideo.imFullScreenView.performClick();
		Intent back = shadowOf(screen).getNextStartedActivity();
		assertEquals(LiveVideo.class.getName(), back.getComponent().getClassName());
		assertTrue(screen.isFinishing());
		LiveVideo reloaded = Robolectric.buildActivity(LiveVideo.class, back).setup().visible().get();
		assertTrue(AndroidHost.runUntil(() -> showsFrame(reloaded.findViewById(R.id.video1_surface))));

		// A second full-screen activity, built from the same intent, is closed with back. The
		// intent it starts carries movingbackToFullScreen set to 1.
		FullScreenLiveVideo again = Robolectric.buildActivity(FullScreenLiveVideo.class, full).setup().get();
		again.onBackPressed();
		assertEquals(1, shadowOf(again).getNextStartedActivity().getIntExtra("movingbackToFullScreen", 0));
	}
}
