/*
 * Tests MyService directly through its Messenger, with no activity. A client registers a reply
 * handler, then sends MSG_CAMERA_INITIALIZATION per slot. Replies carry frame bytes under
 * byteArray, or failure flags under StartCaptureThread and StartCaptureThread2. One test needs
 * both a frame from a working camera and the second camera's failure. The other uses a socket that
 * never answers to check that each camera's timeout counts from its own start. addCamera and start
 * are shared with the other test classes.
 */
package com.fs.smms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MyServiceTest {

	@Test
	public void sendsLiveFramesAndReportsACameraThatDoesNotAnswer() throws Exception {
		CameraStandIn camera = CameraStandIn.get();
		DBFunctions db = new DBFunctions(RuntimeEnvironment.getApplication());
		db.vCountDBRecord("CamBrand");
		addCamera(db, camera.port);
		addCamera(db, CameraStandIn.deadPort());

		ServiceController<MyService> controller = Robolectric.buildService(MyService.class).create();
		Messenger service = new Messenger(controller.get().onBind(new Intent()));
		final List<Bundle> received = new ArrayList<Bundle>();
		Message register = Message.obtain(null, MyService.MSG_REGISTER_CLIENT);
		// The handler runs on the main looper, so replies arrive only while the test idles that
		// looper. It keeps just the data of MSG_CAMERA_RECORD messages.
		register.replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == MyService.MSG_CAMERA_RECORD) {
					received.add(msg.getData());
				}
			}
		});
		service.send(register);
		// start(0, 1) and start(1, 2) put 1 and 2 under CameraId. The failure of the camera on a
		// port from deadPort is looked for under StartCaptureThread2.
		service.send(start(0, 1));
		service.send(start(1, 2));

		Bitmap frame = null;
		boolean failed = false;
		// Polls at most 100 times and stops once a frame and a failure have both been seen. Each
		// pass sleeps 50 ms of real time for the capture threads, then idles the main looper 200
		// ms so replies are delivered, and clears each batch once read.
		for (int i = 0; i < 100 && (frame == null || !failed); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
			for (Bundle b : received) {
				if (b.getByteArray("byteArray") != null) {
					frame = BitmapFactory.decodeByteArray(b.getByteArray("byteArray"), 0, b.getByteArray("byteArray").length);
				}
				failed |= b.getBoolean("StartCaptureThread2");
			}
			received.clear();
		}
		controller.destroy();
		assertNotNull("a frame of the camera", frame);
		assertEquals(320, frame.getWidth());
		assertTrue("the camera that does not answer is reported", failed);
	}

	@Test
	public void aCamerasConnectionTimeoutFailsOnlyThatCamera() throws Exception {
		// Bound on loopback with a backlog of 8, the socket lets connections complete but never
		// reads or writes. Both cameras use its port, so both connect and then wait.
		try (ServerSocket silent = new ServerSocket(0, 8, InetAddress.getLoopbackAddress())) {
			DBFunctions db = new DBFunctions(RuntimeEnvironment.getApplication());
			db.vCountDBRecord("CamBrand");
			addCamera(db, silent.getLocalPort());
			addCamera(db, silent.getLocalPort());
			ServiceController<MyService> controller = Robolectric.buildService(MyService.class).create();
			Messenger service = new Messenger(controller.get().onBind(new Intent()));
			final boolean[] failed = new boolean[2];
			Message register = Message.obtain(null, MyService.MSG_REGISTER_CLIENT);
			register.replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					failed[0] |= msg.getData().getBoolean("StartCaptureThread");
					failed[1] |= msg.getData().getBoolean("StartCaptureThread2");
				}
			});
			service.send(register);
			service.send(start(0, 1));
			// The second camera starts only after the looper has moved 20 s. After 9 s more, the
			// first camera has failed while the second has not, and another 21 s fails the second
			// as well.
			AndroidHost.run(300);
			ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
			service.send(start(1, 2));
			AndroidHost.run(300);
			ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
			assertTrue("the first camera's 30 s are up", failed[0]);
			assertFalse("the second camera has had 10 s of its 30", failed[1]);
			ShadowLooper.idleMainLooper(21, TimeUnit.SECONDS);
			assertTrue(failed[1]);
			controller.destroy();
		}
	}

	static void addCamera(DBFunctions db, int port) {
		String id = String.valueOf(db.iInsertCamera("CameraDetails", "127.0.0.1", String.valueOf(port)));
		db.iUpdateCamera("CameraDetails", "UserName", CameraStandIn.USER, "CameraId", id, 0);
		db.iUpdateCamera("CameraDetails", "Password", CameraStandIn.PASSWORD, "CameraId", id, 0);
	}

	/**
	 * Builds the message that starts capture: DragId, Video set to true, and the slot number under
	 * the CameraId key, all in the data bundle.
	 */
	static Message start(int dragId, int slot) {
		Message msg = Message.obtain(null, MyService.MSG_CAMERA_INITIALIZATION);
		Bundle b = new Bundle();
		b.putInt("DragId", dragId);
		b.putBoolean("Video", true);
		b.putInt("CameraId", slot);
		msg.setData(b);
		return msg;
	}
}
