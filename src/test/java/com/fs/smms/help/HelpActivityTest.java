/*
 * Opens the help screen and checks that there is one action bar tab per page heading. Selecting
 * each tab, from last to first, must put a page in the container whose first text view starts with
 * that heading.
 */
package com.fs.smms.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.ActionBar;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fs.smms.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

	@Test
	public void eachTabShowsItsPage() {
		HelpActivity help = Robolectric.setupActivity(HelpActivity.class);
		ActionBar bar = help.getActionBar();
		String[] pages = { "Cameras:", "Live View:", "Camera controls:", "Settings:", "FAQ:", "Features:",
				"Sharing:", "About:" };
		assertEquals(pages.length, bar.getTabCount());
		for (int i = pages.length - 1; i >= 0; i--) {
			bar.selectTab(bar.getTabAt(i));
			// Idles the main looper so work posted by the tab change has run before the container
			// is read.
			ShadowLooper.idleMainLooper();
			// The page is the container's first child, and its first child is the text view
			// checked.
			ViewGroup page = (ViewGroup) ((ViewGroup) help.findViewById(R.id.container)).getChildAt(0);
			String text = ((TextView) page.getChildAt(0)).getText().toString();
			assertTrue(text, text.startsWith(pages[i]));
		}
	}
}
