/*
 * Drives the settings screens under Robolectric. The first two rows of the recording list only
 * raise the upgrade toast, and the third row starts VideoSettings. On VideoSettings, row 0 toggles
 * the "aspectratio" preference, and the check box in row 1 raises the same upgrade toast.
 */
package com.fs.smms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void proRowsToastAndVideoSettingsSaveTheAspectRatio() {
		SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
		ListView rows = (ListView) settings.findViewById(R.id.RecDurationList);
		// Positions 0 and 1 each get their own click, and each click must leave the upgrade text
		// as the latest toast.
		for (int pos = 0; pos < 2; pos++) {
			shadowOf(rows).performItemClick(pos);
			assertEquals("Please upgrade to Pro version", AndroidHost.latestToast());
		}
		shadowOf(rows).performItemClick(2);
		assertEquals(VideoSettings.class.getName(),
				shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

		VideoSettings video = Robolectric.setupActivity(VideoSettings.class);
		ListView options = (ListView) video.findViewById(R.id.VideoSettingsList);
		shadowOf(options).performItemClick(0);
		// The preference is stored as a string, so the first tap must read back "true" and the
		// second tap at 35 "false"; each tap flips the stored value.
		assertEquals("true", PreferenceManager.getDefaultSharedPreferences(video).getString("aspectratio", null));
		shadowOf(options).performItemClick(0);
		assertEquals("false", PreferenceManager.getDefaultSharedPreferences(video).getString("aspectratio", null));
		// This clicks the check box inside the second row's view directly rather than clicking the
		// row through the list, and expects the same upgrade toast as the Pro rows.
		options.getChildAt(1).findViewById(R.id.Check).performClick();
		assertEquals("Please upgrade to Pro version", AndroidHost.latestToast());
	}
}
