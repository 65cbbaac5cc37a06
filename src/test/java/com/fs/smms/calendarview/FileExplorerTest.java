/*
 * Lays out a storage tree in a temporary folder, points the "storagelocation" preference at it,
 * and walks the file explorer from the launcher. The tree holds Snapshots and Videos, each
 * arranged as year/month/day/Cam1. The tests cover the calendar marks and month navigation, the
 * per-day list of file kinds, the snapshot gallery, viewer and sharing, and the video list, player
 * and sharing. Static helpers open the calendar, find day cells, read list rows and synthesize
 * fling and pinch gestures.
 */
package com.fs.smms.calendarview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fs.smms.AndroidHost;
import com.fs.smms.LiveVideoTest;
import com.fs.smms.ManageCameras;
import com.fs.smms.R;
import com.fs.smms.SmmsActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileExplorerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	File root;
	/**
	 * Only day1 comes from the clock. day2 and day3 are clones of it after it is moved to the 1st,
	 * so all three share month and year and differ only in day of month.
	 */
	Calendar day1 = Calendar.getInstance(), day2, day3;

	@Before
	public void placeFiles() throws Exception {
		root = new File(tmp.getRoot(), "SMMS");
		// commit() writes synchronously, so the path is stored before any activity reads the
		// preference.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("storagelocation", root.getPath()).commit();
		// Days 1 to 3 exist in every month, so setting the day never rolls into another month.
		day1.set(Calendar.DAY_OF_MONTH, 1);
		day2 = (Calendar) day1.clone();
		day2.set(Calendar.DAY_OF_MONTH, 2);
		day3 = (Calendar) day1.clone();
		day3.set(Calendar.DAY_OF_MONTH, 3);
		// Day 1 has a snapshot only, day 2 a video only, and day 3 two snapshots and a video.
		// These three cases give the three calendar colours checked below.
		snapshot(day1, "Cam1_10-00-00.jpg");
		video(day2, "Cam1_1.avi");
		snapshot(day3, "Cam1_11-00-00.jpg");
		snapshot(day3, "Cam1_12-00-00.jpg");
		video(day3, "Cam1_2.avi");
	}

	File folder(String kind, Calendar day) {
		// Day uses d, with no leading zero. For example, Snapshots on the 3rd gives
		// root/Snapshots/<year>/<short month name>/3/Cam1. mkdirs is harmless when the folder
		// already exists.
		File dir = new File(root, kind + "/" + DateFormat.format("yyyy/MMM/d", day) + "/Cam1");
		dir.mkdirs();
		return dir;
	}

	void snapshot(Calendar day, String name) throws Exception {
		try (FileOutputStream out = new FileOutputStream(new File(folder("Snapshots", day), name))) {
			// A real decodable 160x120 JPEG, which is why the viewer test can expect an intrinsic
			// width of 160.
			Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	void video(Calendar day, String name) throws Exception {
		// Videos are empty files; the tests here check only their names and paths.
		new File(folder("Videos", day), name).createNewFile();
	}

	static CalendarView openFromLauncher() {
		SmmsActivity launcher = Robolectric.setupActivity(SmmsActivity.class);
		// The click only records an intent on the launcher. buildActivity then starts CalendarView
		// with that very intent, and visible() attaches it to a window so the grid can lay out.
		shadowOf((ListView) launcher.findViewById(R.id.mainListView)).performItemClick(ManageCameras.FILE_EXPLORER);
		CalendarView calendar = Robolectric.buildActivity(CalendarView.class, shadowOf(launcher).getNextStartedActivity())
				.setup().visible().get();
		// Runs work posted during start-up before callers read the grid or title.
		ShadowLooper.idleMainLooper();
		return calendar;
	}

	static String title(android.app.Activity screen) {
		return ((TextView) screen.findViewById(R.id.title)).getText().toString();
	}

	/** The cell of the given day of the shown month. */
	static View cell(GridView grid, int day) {
		// populateItems makes the grid create child views from its adapter so the loop below has
		// cells to inspect.
		shadowOf(grid).populateItems();
		for (int i = 0; i < grid.getChildCount(); i++) {
			// Cells are matched by their date text, so blank leading cells never match. A day not
			// in the shown month ends in the AssertionError below.
			if (((TextView) grid.getChildAt(i).findViewById(R.id.date)).getText().equals(String.valueOf(day))) {
				return grid.getChildAt(i);
			}
		}
		throw new AssertionError("no cell for day " + day);
	}

	static int mark(GridView grid, int day) {
		// The mark is the colour of the cell's background, which is expected to be a
		// ColorDrawable; any other background fails the cast.
		return ((ColorDrawable) cell(grid, day).getBackground()).getColor();
	}

	/** Opens the details of the given marked day from the calendar. */
	FilesDetails openDay(Calendar day) {
		CalendarView calendar = openFromLauncher();
		GridView grid = (GridView) calendar.findViewById(R.id.gridview);
		View cell = cell(grid, day.get(Calendar.DAY_OF_MONTH));
		// performItemClick needs the adapter position, which is the child index plus the first
		// visible position.
		grid.performItemClick(cell, grid.indexOfChild(cell) + grid.getFirstVisiblePosition(), 0);
		// The detail screen is built from the intent the calendar started, as a real tap would
		// deliver it.
		return Robolectric.buildActivity(FilesDetails.class, shadowOf(calendar).getNextStartedActivity()).setup().get();
	}

	@Test
	public void calendarMarksDaysWithFilesAndChangesMonth() {
		CalendarView calendar = openFromLauncher();
		GridView grid = (GridView) calendar.findViewById(R.id.gridview);
		String thisMonth = DateFormat.format("MMMM yyyy", day1).toString();
		assertEquals(thisMonth, title(calendar));
		// Each resource colour corresponds to one kind of content: snapshots only, videos only, or
		// both.
		int snapshots = calendar.getResources().getColor(R.color.lightblue);
		int videos = calendar.getResources().getColor(R.color.lightorange);
		int both = calendar.getResources().getColor(R.color.brightGreen);
		assertEquals(snapshots, mark(grid, 1));
		assertEquals(videos, mark(grid, 2));
		assertEquals(both, mark(grid, 3));
		// Day 4 has no files and must stay transparent.
		assertEquals(calendar.getResources().getColor(R.color.transparent), mark(grid, 4));
		View first = grid.getChildAt(0);
		// Blank cells before day 1 in a Sunday-first grid: a month starting on Wednesday gives 4 -
		// 1 = 3, so cell 0 is blank, while a Sunday start gives 0, so cell 0 shows "1".
		int blanks = day1.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		assertEquals(blanks == 0 ? "1" : "", ((TextView) first.findViewById(R.id.date)).getText());

		// the next month has no files: no cell keeps this month's marks, and a day tap opens nothing
		calendar.findViewById(R.id.RightArrow).performClick();
		// The loop stops at 28 because every month has at least 28 days.
		for (int day = 1; day <= 28; day++) {
			assertEquals(calendar.getResources().getColor(R.color.transparent), mark(grid, day));
		}
		ShadowLooper.idleMainLooper();
		View unmarked = cell(grid, 3);
		grid.performItemClick(unmarked, grid.indexOfChild(unmarked) + grid.getFirstVisiblePosition(), 0);
		// A tap on an unmarked day must start nothing, so the queue of started activities stays
		// empty.
		assertNull(shadowOf(calendar).getNextStartedActivity());
		// Returns to the current month so the next walk starts from day1's month.
		calendar.findViewById(R.id.LeftArrow).performClick();

		Calendar expected = (Calendar) day1.clone();
		// Twelve forward steps always cross one year end, so the title's year must advance along
		// with the month.
		for (int i = 0; i < 12; i++) {
			calendar.findViewById(R.id.RightArrow).performClick();
			expected.add(Calendar.MONTH, 1);
			assertEquals(DateFormat.format("MMMM yyyy", expected), title(calendar));
		}
		calendar.findViewById(R.id.LeftArrow).performClick();
		expected.add(Calendar.MONTH, -1);
		assertEquals(DateFormat.format("MMMM yyyy", expected), title(calendar));

		// A right-to-left swipe, with x going from 300 to 20, moves one month forward; the reverse
		// swipe at 325 moves one month back.
		fling(grid, 300, 20);
		expected.add(Calendar.MONTH, 1);
		assertEquals(DateFormat.format("MMMM yyyy", expected), title(calendar));
		fling(grid, 20, 300);
		expected.add(Calendar.MONTH, -1);
		assertEquals(DateFormat.format("MMMM yyyy", expected), title(calendar));

		calendar.findViewById(R.id.title).performClick();
		Dialog years = ShadowDialog.getLatestDialog();
		ListView yearList = (ListView) years.findViewById(R.id.dialoglist);
		// The dialog lists 21 years. Tapping position 10, the middle one, must select day1's year
		// while keeping the month that was shown.
		assertEquals(21, yearList.getAdapter().getCount());
		shadowOf(yearList).performItemClick(10);
		ShadowLooper.idleMainLooper();
		assertEquals(DateFormat.format("MMMM", expected) + " " + day1.get(Calendar.YEAR), title(calendar));
		// steps is the month gap to day1, and its sign picks the arrow. Each pass moves one step
		// toward zero; for example, showing April and wanting February gives -2, so there are two
		// left clicks.
		for (int steps = day1.get(Calendar.MONTH) - expected.get(Calendar.MONTH); steps != 0; steps -= Integer.signum(steps)) {
			calendar.findViewById(steps > 0 ? R.id.RightArrow : R.id.LeftArrow).performClick();
		}
		ShadowLooper.idleMainLooper();
		assertEquals(thisMonth, title(calendar));
		// The day-3 mark returns once its month is shown again, so marks follow the month on
		// screen.
		assertEquals(both, mark(grid, 3));
	}

	static void fling(View view, float fromX, float toX) {
		// All four events share one downTime and y = 100, so the gesture is purely horizontal and
		// lasts 25 ms.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, toX, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 25, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	/** Two fingers move apart on the view, from one distance to another. */
	public static void pinch(View view, float from, float to) {
		long now = SystemClock.uptimeMillis();
		// Pointer ids are 0 and 1; the second pointer gets id 1 explicitly.
		MotionEvent.PointerProperties[] props = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		props[1].id = 1;
		// Finger spacing per step: the second finger lands at from, moves to from + 40, then to,
		// and lifts at to. For example, 200 to 400 gives spans 200, 240, 400 and 400.
		float[] spans = { from, from + 40, to, to };
		// Pointer index 1 is packed into the action bits, so POINTER_DOWN and POINTER_UP refer to
		// the second finger.
		int[] actions = { MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), MotionEvent.ACTION_MOVE,
				MotionEvent.ACTION_MOVE, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) };
		// The first finger goes down alone at the left end of the starting span.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 400 - from / 2, 400, 0));
		for (int i = 0; i < actions.length; i++) {
			MotionEvent.PointerCoords[] coords = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
			// Both fingers stay centred on x = 400 and y = 400, so only their spacing changes
			// between events.
			coords[0].x = 400 - spans[i] / 2;
			coords[1].x = 400 + spans[i] / 2;
			coords[0].y = coords[1].y = 400;
			// Each event carries both pointers and comes 10 ms after the previous one, from 10 to
			// 40 ms, before the final UP at 50 ms.
			view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10 * (i + 1), actions[i], 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 400 - to / 2, 400, 0));
	}

	static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		// Each row's text is the adapter item's toString().
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.add(list.getAdapter().getItem(i).toString());
		}
		return rows;
	}

	@Test
	public void dayListsItsFileKindsStepsDaysAndOpensThem() throws Exception {
		// day 4's snapshot folder cannot be listed: a file where the folder would be, since the
		// tests run as root, who may list any folder
		Calendar day4 = (Calendar) day1.clone();
		day4.set(Calendar.DAY_OF_MONTH, 4);
		new File(root, "Snapshots/" + DateFormat.format("yyyy/MMM/d", day4)).createNewFile();
		FilesDetails details = openDay(day3);
		ListView list = (ListView) details.findViewById(R.id.listViewID);
		// Day 3 holds both kinds of file.
		assertEquals(java.util.Arrays.asList("Snapshots", "Videos"), rows(list));
		// Left steps back one day: day 2 lists only Videos, and day 1 only Snapshots.
		details.findViewById(R.id.LeftArrowTop).performClick();
		assertEquals(java.util.Arrays.asList("Videos"), rows(list));
		details.findViewById(R.id.LeftArrowTop).performClick();
		assertEquals(java.util.Arrays.asList("Snapshots"), rows(list));
		details.findViewById(R.id.RightArrowTop).performClick();
		details.findViewById(R.id.RightArrowTop).performClick();
		details.findViewById(R.id.RightArrowTop).performClick();
		// Three right steps go from day 1 to day 4, whose snapshot path is a file and which has no
		// videos, so the list is empty and the no-file icon shows.
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(View.VISIBLE, details.findViewById(R.id.NoFileIcon).getVisibility());
		details.findViewById(R.id.LeftArrowTop).performClick();

		// Position 0 is Snapshots; the intent carries the Snapshots root and the day number as
		// strings.
		shadowOf(list).performItemClick(0);
		Intent images = shadowOf(details).getNextStartedActivity();
		assertEquals(ImageList.class.getName(), images.getComponent().getClassName());
		assertEquals(root + "/Snapshots", images.getStringExtra("snapshotpath"));
		assertEquals(String.valueOf(day3.get(Calendar.DAY_OF_MONTH)), images.getStringExtra("selecteddate"));
		// Reusing the same intent with day 4 opens the gallery on the path that cannot be listed,
		// which must yield an empty gallery.
		images.putExtra("selecteddate", "4");
		ImageList unlisted = Robolectric.buildActivity(ImageList.class, images).setup().get();
		assertEquals(0, ((Gallery) unlisted.findViewById(R.id.examplegallery)).getAdapter().getCount());
		shadowOf(list).performItemClick(1);
		assertEquals(VideoList.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void snapshotsShowInTheGalleryAndTheViewerSharesThem() {
		FilesDetails details = openDay(day3);
		shadowOf((ListView) details.findViewById(R.id.listViewID)).performItemClick(0);
		ImageList images = Robolectric.buildActivity(ImageList.class, shadowOf(details).getNextStartedActivity()).setup().get();
		Gallery gallery = (Gallery) images.findViewById(R.id.examplegallery);
		// Day 3 has two snapshots.
		assertEquals(2, gallery.getAdapter().getCount());

		// A long press on item 0 starts a chooser; the share intent it wraps is in EXTRA_INTENT.
		gallery.getOnItemLongClickListener().onItemLongClick(gallery, null, 0, 0);
		Intent chooser = shadowOf(images).getNextStartedActivity();
		Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/jpeg", shared.getType());
		String path = ((Uri) shared.getParcelableExtra(Intent.EXTRA_STREAM)).getPath();
		assertTrue(path.endsWith(".jpg"));

		// Clicking position 1 opens the viewer on the second snapshot; the view argument is null.
		gallery.performItemClick(null, 1, 1);
		Intent view = shadowOf(images).getNextStartedActivity();
		assertEquals(SnapShotViewer.class.getName(), view.getComponent().getClassName());
		SnapShotViewer viewer = Robolectric.buildActivity(SnapShotViewer.class, view).setup().visible().get();
		assertEquals(160, viewer.imgSnapshot.getDrawable().getIntrinsicWidth());
		// The fitted scale is read before any pinch, as the baseline for the zoom checks.
		float fitted = LiveVideoTest.fitted(viewer.imgSnapshot);
		for (int step = 0; step < 4; step++) {
			pinch(viewer.imgSnapshot, 200, 400);
		}
		// After four outward pinches the scale must be four times the fitted scale, within 0.01.
		assertEquals(4f * fitted, LiveVideoTest.scale(viewer.imgSnapshot), 0.01f);
		for (int step = 0; step < 4; step++) {
			pinch(viewer.imgSnapshot, 400, 200);
		}
		// The same number of inward pinches must bring the image back to the fitted scale.
		assertEquals(fitted, LiveVideoTest.fitted(viewer.imgSnapshot), 0.01f);
		assertTrue(!viewer.getActionBar().isShowing());
		// The action bar starts hidden, and a tap on the image shows it.
		viewer.imgSnapshot.performClick();
		assertTrue(viewer.getActionBar().isShowing());
		// Idle so posted work finishes before the options menu is read.
		ShadowLooper.idleMainLooper();
		viewer.onOptionsItemSelected(shadowOf(viewer).getOptionsMenu().findItem(R.id.share));
		Intent sharedView = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// The viewer shares the same file path it was opened with.
		assertEquals(view.getStringExtra("ImagePath"), ((Uri) sharedView.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
	}

	@Test
	public void videosAreListedPlayedOrReportedAndShared() throws Exception {
		// Files with other extensions sit in the same folder, and only the .avi file may be
		// listed.
		for (String other : new String[] { "Cam1_2.idx", "thumbs.db", "notes.txt" }) {
			video(day3, other);
		}
		FilesDetails details = openDay(day3);
		shadowOf((ListView) details.findViewById(R.id.listViewID)).performItemClick(1);
		VideoList videos = Robolectric.buildActivity(VideoList.class, shadowOf(details).getNextStartedActivity()).setup().get();
		ListView list = (ListView) videos.findViewById(R.id.mainListView);
		assertEquals(java.util.Arrays.asList("Cam1_2.avi"), rows(list));

		shadowOf(list).performItemClick(0);
		Intent started = shadowOf(videos).getNextStartedActivity();
		// The player intent carries a file: URI and the video/avi type.
		assertEquals("video/avi", started.getType());
		assertEquals("file", started.getData().getScheme());
		assertTrue(started.getData().getPath().endsWith("/Cam1/Cam1_2.avi"));
		// With activity checks on, Robolectric makes startActivity fail when no activity resolves
		// the intent, so the app's fallback toast is tested. Checks are switched off again right
		// after.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		shadowOf(list).performItemClick(0);
		assertEquals("Player not available! Kindly install and retry", AndroidHost.latestToast());
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

		// The media store of a device that the app's target SDK sees: it takes the file's path
		final List<ContentValues> inserted = new ArrayList<ContentValues>();
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
			@Override
			public Uri insert(Uri uri, ContentValues values) {
				inserted.add(values);
				// Ids are handed out as 1, 2 and so on in insert order, so the first insert gets
				// id 1, as checked at 509.
				return ContentUris.withAppendedId(uri, inserted.size());
			}

			@Override
			public boolean onCreate() {
				return true;
			}

			@Override
			public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
				return null;
			}

			@Override
			public String getType(Uri uri) {
				return null;
			}

			@Override
			public int delete(Uri uri, String selection, String[] args) {
				return 0;
			}

			@Override
			public int update(Uri uri, ContentValues values, String selection, String[] args) {
				return 0;
			}
		});
		assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0)); // consumed: the video does not also play
		Intent shared = shadowOf(videos).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("video/*", shared.getType());
		// The row's file path went into the DATA column of the media store insert.
		assertEquals(started.getData().getPath(), inserted.get(0).getAsString(MediaStore.Video.Media.DATA));
		// The shared stream is the content URI returned by the insert.
		assertEquals(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 1),
				shared.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
