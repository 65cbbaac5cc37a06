/*
 * Calls MyService's capture methods directly, without binding, against the camera stub. One test
 * checks that slot numbers outside 0 to 3 return -1 and that calls on an unused slot return 0. The
 * other takes slot 2 through a refused login, a reset, a failed connect to a dead port and a good
 * login. It then checks that a fetched frame begins with 0xFF and ends with 0xD9, the last byte of
 * the JPEG end-of-image marker.
 */
package com.fs.smms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The capture library's contract, as CameraThread and MyService call it. */
@RunWith(RobolectricTestRunner.class)
public class AviMuxTest {

	@Test
	public void slotsOutsideZeroToThreeAndIdleSlotsAreRefusedOrHarmless() {
		MyService lib = new MyService();
		assertEquals(-1, lib.resetCapture(4));
		assertEquals(-1, lib.initCapture(-1));
		// Slot 0 is in range but was never initialised, so openCamera refuses it.
		assertEquals(-1, lib.openCamera(0));
		assertEquals(0, lib.videocaptureIsstarted(3));
		assertEquals(0, lib.getVideoData(3, new byte[90000]));
		assertEquals(0, lib.closeCapture(3));
	}

	@Test
	public void aRefusedLoginNeverStartsADeadPortFailsAndFramesAreWholeJpegs() throws Exception {
		CameraStandIn camera = CameraStandIn.get();
		MyService lib = new MyService();
		assertEquals(0, lib.initCapture(2));
		assertEquals(0, lib.openCamera(2));
		// Returns 0 despite the wrong password: the login is tried later by the capture thread,
		// not inside this call.
		assertEquals(0, lib.iStartCapture(2, "127.0.0.1", camera.port, CameraStandIn.USER, "wrong"));
		// Gives that thread time to try the refused login before checking that capture never
		// started.
		Thread.sleep(1000);
		assertEquals(0, lib.videocaptureIsstarted(2));
		assertEquals(0, lib.closeCapture(2));

		// Reset and initialise again so the slot starts fresh after the close.
		assertEquals(0, lib.resetCapture(2));
		assertEquals(0, lib.initCapture(2));
		assertEquals(0, lib.openCamera(2));
		assertEquals(-1, lib.iStartCapture(2, "127.0.0.1", CameraStandIn.deadPort(), CameraStandIn.USER, ""));
		assertEquals(0, lib.iStartCapture(2, "127.0.0.1", camera.port, CameraStandIn.USER, CameraStandIn.PASSWORD));
		// Polls for up to 100 × 50 ms = 5 s for the capture to report it has started.
		for (int i = 0; i < 100 && lib.videocaptureIsstarted(2) == 0; i++) {
			Thread.sleep(50);
		}
		byte[] frame = new byte[90000];
		int length = lib.getVideoData(2, frame);
		assertTrue(length > 0);
		assertEquals((byte) 0xFF, frame[0]);
		assertEquals((byte) 0xD9, frame[length - 1]);
		assertEquals(0, lib.closeCapture(2));
		assertEquals(0, lib.videocaptureIsstarted(2));
	}
}
