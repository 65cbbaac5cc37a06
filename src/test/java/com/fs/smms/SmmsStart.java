/*
 * Starts MyService through AndroidHost and only then builds the activity. That activity is found
 * by resolving the manifest's launcher entry and loading its class by name, so the manifest picks
 * what starts. It keeps running, and then the decor view is drawn into a PNG.
 */
package com.fs.smms;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app as a device does (README): the launcher named by the manifest, with MyService
 * running and bound. It stays up for -Dseconds=N (default 5), then writes target/smms-start.png.
 */
@RunWith(RobolectricTestRunner.class)
public class SmmsStart {

	@Test
	public void start() throws Exception {
		AndroidHost.startMyService();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.fs.smms");
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
		// Setting the resolved component makes the intent explicit, so the activity receives the
		// same MAIN/LAUNCHER intent that a launcher tap would deliver.
		main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
		Activity activity = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main)
				.setup().get();
		System.out.println("started " + launcher.activityInfo.name);
		// Integer.getInteger reads a system property, so -Dseconds=30 gives 30000 ms; an absent or
		// non-numeric value falls back to 5, which gives 5000 ms.
		AndroidHost.run(1000L * Integer.getInteger("seconds", 5));

		View screen = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, so it holds exactly what the window
		// shows after the run.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and try-with-resources closes the file
		// even if compress throws.
		try (OutputStream out = new FileOutputStream("target/smms-start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen written to target/smms-start.png");
	}
}
