/*
 * Resolves the package's launcher activity from the manifest and checks that it is SmmsActivity.
 * Starting SmmsActivity must start MyService. Clicking each of five main-list positions, named by
 * ManageCameras constants, must start the matching screen.
 */
package com.fs.smms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.ListView;

import com.fs.smms.calendarview.CalendarView;
import com.fs.smms.help.HelpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmmsActivityTest {

	@Test
	public void launcherStartsMyServiceAndOpensTheFiveScreens() {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.fs.smms");
		// queryIntentActivities matches the manifest's MAIN/LAUNCHER filters within the package;
		// get(0) throws if no activity declares them.
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
		assertEquals(SmmsActivity.class.getName(), launcher.activityInfo.name);

		SmmsActivity activity = Robolectric.setupActivity(SmmsActivity.class);
		// Robolectric records the services the activity started; the first one recorded must be
		// MyService.
		assertEquals(MyService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
		ListView list = (ListView) activity.findViewById(R.id.mainListView);
		int[] positions = { ManageCameras.HOME, ManageCameras.LIVE_VIEW, ManageCameras.FILE_EXPLORER,
				ManageCameras.SETTINGS, ManageCameras.HELP };
		Class<?>[] screens = { ManageCameras.class, LiveVideo.class, CalendarView.class, SettingActivity.class,
				HelpActivity.class };
		// positions and screens are parallel arrays, so index i pairs a list position with the
		// class it must open. Each loop reads the started intent off the queue, so the next
		// click's intent is the one compared.
		for (int i = 0; i < screens.length; i++) {
			shadowOf(list).performItemClick(positions[i]);
			assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
