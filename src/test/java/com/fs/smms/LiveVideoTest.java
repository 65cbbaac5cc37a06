package com.fs.smms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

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
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LiveVideoTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	DBFunctions db;
	CameraStandIn camera;
	ServiceController<MyService> service;

	@Before
	public void setUp() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("storagelocation", tmp.getRoot() + "/SMMS").commit();
		camera = CameraStandIn.get();
		db = new DBFunctions(RuntimeEnvironment.getApplication());
		db.vCountDBRecord("CamBrand");
		service = AndroidHost.startMyService();
	}

	@After
	public void stopCaptures() {
		service.destroy();
	}

	/** Opens live view from the launcher, as a user does, and waits for its camera list. */
	static LiveVideo openFromLauncher() throws Exception {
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
		shadowOf(list).populateItems();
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
		return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null
				&& !((BitmapDrawable) d).getBitmap().isRecycled() && ((BitmapDrawable) d).getBitmap().getWidth() == 320;
	}

	/** Taps the view: down and up at its centre. */
	static void tap(View view) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
	}

	@Test
	public void showsADroppedCameraReportsOneThatFailsAndReloadsTheSlots() throws Exception {
		MyServiceTest.addCamera(db, camera.port);
		MyServiceTest.addCamera(db, CameraStandIn.deadPort());
		LiveVideo live = openFromLauncher();
		assertEquals(2, ((ListView) live.findViewById(R.id.listData)).getAdapter().getCount());

		drag(live, 0, R.id.TopLeftVideoLayout);
		View pane1 = live.findViewById(R.id.video1_surface);
		assertTrue(AndroidHost.runUntil(() -> showsFrame(pane1)));
		assertEquals("Cam1", live.txtTopLeftCameraName.getText().toString());

		drag(live, 0, R.id.TopRightVideoLayout);
		assertEquals("The Camera is Already Playing", AndroidHost.latestToast());

		drag(live, 1, R.id.TopRightVideoLayout);
		assertTrue(AndroidHost.runUntil(() -> String.valueOf(AndroidHost.latestToast()).contains("Drag and Drop again")));
		assertEquals(1, db.arrListLiveView().size());

		service.destroy();
		service = AndroidHost.startMyService();
		LiveVideo reopened = openFromLauncher();
		assertTrue(AndroidHost.runUntil(() -> showsFrame(reopened.findViewById(R.id.video1_surface))));
	}
}
