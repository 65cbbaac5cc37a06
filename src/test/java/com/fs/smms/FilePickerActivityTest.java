/*
 * Runs FilePickerActivity under Robolectric against a temporary folder tree. It checks the tip
 * dialog shown at start and the preference its checkbox writes. It then checks that the folder
 * list counts only the two directories, that a click enters a folder, and that a long press stores
 * the chosen path and finishes with that path as the result.
 */
package com.fs.smms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FilePickerActivityTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void showsTheTipBrowsesFoldersAndPicksOneOnLongPress() throws Exception {
		File root = tmp.getRoot();
		// Two folders and one plain file sit at the root, yet the list must count 2, so the file
		// is not listed. Folder b must be at position 1 for the click below to open it.
		new File(root, "b/inner").mkdirs();
		new File(root, "a").mkdirs();
		new File(root, "notes.txt").createNewFile();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilePickerActivity.class)
				.putExtra(FilePickerActivity.EXTRA_FILE_PATH, root.getPath());
		FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class, intent).setup().get();
		// Robolectric's showDialog asks onCreateDialog(int), so the tip is built here as Android does
		assertEquals(FilePickerActivity.dlg_ShowAgain, (int) shadowOf(picker).getLastShownDialogId());
		// The dialog is built and shown here so its checkbox view exists. Checking the box stores
		// the string "true" under showagainDlg, which is read back next.
		Dialog tip = picker.onCreateDialog(FilePickerActivity.dlg_ShowAgain, null);
		tip.show();
		((CheckBox) tip.findViewById(R.id.checkBoxShowAgain)).setChecked(true);
		assertEquals("true", PreferenceManager.getDefaultSharedPreferences(picker).getString("showagainDlg", null));

		ListView folders = (ListView) picker.findViewById(R.id.list_folder);
		assertEquals(2, folders.getAdapter().getCount());
		// Clicking row 1 (folder b) reloads the list with b's contents. populateItems then creates
		// the new child views, so getChildAt(0) is the inner folder's row.
		shadowOf(folders).performItemClick(1);
		shadowOf(folders).populateItems();
		assertEquals("inner", ((TextView) folders.getChildAt(0).findViewById(R.id.file_picker_text)).getText());

		// The long-press listener is called directly for position 0 (inner). The stored
		// storagelocation gets "/SMMS" appended, while the result extra holds the bare folder
		// path.
		folders.getOnItemLongClickListener().onItemLongClick(folders, folders.getChildAt(0), 0, 0);
		File inner = new File(root, "b/inner");
		assertEquals(inner.getPath() + "/SMMS",
				PreferenceManager.getDefaultSharedPreferences(picker).getString("storagelocation", null));
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertEquals(inner.getPath(), shadowOf(picker).getResultIntent().getStringExtra(FilePickerActivity.EXTRA_FILE_PATH));
		assertTrue(picker.isFinishing());
	}
}
