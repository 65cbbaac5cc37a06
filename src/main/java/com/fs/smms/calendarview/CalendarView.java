/*
 * Shows a month grid and marks the days that have snapshot or video files under the storage folder
 * named in shared preferences. The static Calendar month, started at day 1, is the shared state:
 * the arrows, sideways flings, the year dialog and onNewIntent change it, and refreshCalendar then
 * rebuilds the adapter's days and posts calendarUpdater. That runnable clears the day lists and
 * maps, walks the Snapshots and Videos folders for curYear and curMonth, and hands the days it
 * finds to the adapter. Tapping a marked day opens FilesDetails with that date and the kinds of
 * files it holds.
 */
package com.fs.smms.calendarview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fs.smms.R;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class CalendarView extends Activity {
  SharedPreferences sharedPrefs;
  static final int CUSTOM_DIALOG_ID = 0;
  /**
   * Read by the adapter, the click handlers and the scans; being static, it is one calendar shared
   * by every instance of this activity.
   */
  public static Calendar month;
  public CalendarAdapter adapter;
  public Handler handler;
  public ArrayList<String> items; // days of the month with snapshots
  public ArrayList<String> recordItems; // days of the month with recorded
                                        // videos
  public ArrayList<Integer> yearsList;
  public String[] days;
  public String[] fileNames;
  public Date[] dateArr;
  public Date lastModDate;
  String strSnapValue, strVideoValue;

  // string declaration
  String stringFolderLocation;

  // object declaration
  File file;
  File[] files;
  File[] internalFiles;
  File[] recordFiles;
  TextView title;
  ImageView leftArrow;
  ImageView rightArrow;

  boolean booDateStatus, booCheckNumeric;
  Boolean check = false;
  Dialog dialog = null;
  ListView dialog_ListView;
  /**
   * Day of month as text, mapped to "Snapshots" or "Videos"; filled by the folder scans and read
   * when a day is tapped.
   */
  HashMap<String, String> hmSnapshotList, hmRecordList;
  String curYear, strGetParentName;
  String curMonth;
  String curMonthYear;
  ArrayList<HashMap<String, String>> arrGetSnapshotList = new ArrayList<HashMap<String, String>>();
  ArrayList<HashMap<String, String>> arrGetRecordedList = new ArrayList<HashMap<String, String>>();
  /**
   * Reused on each tap to collect the chosen day's file kinds before they are copied into
   * fileNames.
   */
  public ArrayList<String> arrGetCount = new ArrayList<String>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.calendar);
    sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
    // Root folder under which the Snapshots and Videos trees are scanned.
    stringFolderLocation = sharedPrefs.getString("storagelocation", "/mnt/sdcard/SMMS");

    // object initialization
    hmSnapshotList = new HashMap<String, String>();
    hmRecordList = new HashMap<String, String>();

    // string variable initialization
    strSnapValue = "null";
    // The text "null", not a null reference; the tap handler replaces both values with map lookups
    // before reading them.
    strVideoValue = "null";

    // boolean variable initialization;
    booDateStatus = false;

    // array variable initialization
    recordItems = new ArrayList<String>();

    Calendar.getInstance();

    leftArrow = (ImageView) findViewById(R.id.LeftArrow);
    rightArrow = (ImageView) findViewById(R.id.RightArrow);

    title = (TextView) findViewById(R.id.title);

    title.setOnClickListener(new View.OnClickListener() { // event
                                                          // handler

          @Override
          public void onClick(View v) {
            // A fresh Calendar is passed, so getYearList's moves never touch the month on screen.
            Calendar c = Calendar.getInstance();
            getYearList(c);

            // custom dialog
            dialog = new Dialog(CalendarView.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialoglayout);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog_ListView = (ListView) dialog.findViewById(R.id.dialoglist);

            ArrayAdapter<Integer> adapter = new ArrayAdapter<Integer>(
                CalendarView.this, android.R.layout.simple_list_item_1,
                yearsList);
            dialog_ListView.setAdapter(adapter);
            // Entry 10 of the 21 is the current year, so the list opens on it.
            dialog_ListView.setSelection(10);
            dialog.show();

            dialog_ListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                  @Override
                    public void onItemClick(
                        AdapterView<?> parent, View view,
                        int position, long id) {
                    Calendar currentCalendar = getCalendarInstance();
                    Calendar c = Calendar.getInstance();
                    // Only the year comes from the tapped entry; the shown month is kept and the
                    // day set to 1, and the static month is then set to match.
                    c.set((Integer) parent
                        .getItemAtPosition(position),
                        currentCalendar.get(Calendar.MONTH),
                        1);
                    currentCalendar.set(c.get(c.YEAR),
                        c.get(c.MONTH), 1);
                    refreshCalendar();
                    dialog.dismiss();
                  }

                  private Calendar getCalendarInstance() {
                    return month;
                  }
                });
          }

          // fills yearsList with the ten years before and after the current one
          private String[] getYearList(Calendar month) {
            // Cleared first, so repeated title taps do not append a second run of years.
            yearsList.clear();
            // The parameter hides the static month field. It starts at the current year minus ten;
            // each of the 21 passes (i from 0 to 20) records the year and then steps one year on,
            // so a current year Y gives Y-10 through Y+10 in order.
            month.set(month.get(Calendar.YEAR) - 10,
                month.getActualMaximum(Calendar.MONTH), 1);
            for (int i = 0; i <= 20; i++) {
              yearsList.add(month.get(Calendar.YEAR));
              month.set(month.get(Calendar.YEAR) + 1,
                  month.getActualMaximum(Calendar.MONTH), 1);
            }
            return null;
          }
        });

    // Must exist before the adapter is built. yearsList is created here, before any title click
    // can fill it. Day 1, so that stepping the month from the 29th to 31st skips none.
    month = Calendar.getInstance();
    month.set(Calendar.DAY_OF_MONTH, 1);
    items = new ArrayList<String>();
    yearsList = new ArrayList<Integer>();
    adapter = new CalendarAdapter(this, month);

    GridView gridview = (GridView) findViewById(R.id.gridview);
    gridview.setAdapter(adapter);
    // A sideways fling on the month grid steps the month, as the arrows do.
    final GestureDetector swipe = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
      @Override
      public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Mostly vertical flings are ignored and left to the grid.
        if (Math.abs(velocityX) <= Math.abs(velocityY))
          return false;
        // A fling to the left (negative velocity) is direction 3, next month; a fling to the right
        // is 4, previous month.
        onSwipe(velocityX < 0 ? 3 : 4);
        return true;
      }
    });
    gridview.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return swipe.onTouchEvent(event);
      }
    });

    handler = new Handler();
    // Posting defers the scan until after onCreate returns, by which time curYear and curMonth
    // below have been set for the path it builds.
    handler.post(calendarUpdater);

    TextView title = (TextView) findViewById(R.id.title);
    title.setText(DateFormat.format("MMMM yyyy", month));

    curMonthYear = (String) DateFormat.format("MMM-yyyy", month);

    curYear = (String) DateFormat.format("yyyy", month); // Current Year

    curMonth = (String) DateFormat.format("MMM", month); // Current Month

    leftArrow.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {

        // At the first month of the year, wrap to the last month of the previous year on day 1;
        // otherwise step back one month.
        if (month.get(Calendar.MONTH) == month.getActualMinimum(Calendar.MONTH)) {
          month.set(
              (month.get(Calendar.YEAR) - 1),
              month.getActualMaximum(Calendar.MONTH), 1);
        } else {
          month.set(Calendar.MONTH, month.get(Calendar.MONTH) - 1);
        }
        refreshCalendar();
      }
    });

    rightArrow.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // At the last month, wrap to the first month of the next year on day 1; otherwise step
        // forward one month.
        if (month.get(Calendar.MONTH) == month.getActualMaximum(Calendar.MONTH)) {
          month.set(
              (month.get(Calendar.YEAR) + 1),
              month.getActualMinimum(Calendar.MONTH), 1);
        } else {
          month.set(Calendar.MONTH, month.get(Calendar.MONTH) + 1);
        }
        refreshCalendar();

      }
    });

    gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View v, int position,
          long id) {

        // controls initialization
        TextView date = (TextView) v.findViewById(R.id.date);

        // Cells with empty text, such as padding before the first day, do nothing.
        if (date instanceof TextView && !date.getText().equals("")) {
          Calendar cal = Calendar.getInstance(); // Create a calendar object
                                                 // with today's date
          SimpleDateFormat formateDate = new SimpleDateFormat(
              "dd-MMM-yyyy"); // Specify the date format that we need
          String today = formateDate.format(cal.getTime());

          String day = date.getText().toString(); // Create variable day which
                                                  // to store date
          new Integer(day); // Convert the type of date from
                            // string to integer

          String demo = day + "-"
              + DateFormat.format("MMM-yyyy", month);
          // The day text is the same key the folder scans stored in both maps.
          String selectedDate = day;

          String selectedYear = (String) DateFormat.format("yyyy", month); // Selected
                                                                           // Year

          String selectedMonth = (String) DateFormat.format("MMM", month); // Selected
                                                                           // Month

          if (arrGetCount.size() > 0)
            arrGetCount.clear();

          // A day can hold snapshots, videos or both, giving zero, one or two entries.
          strSnapValue = hmSnapshotList.get(selectedDate);
          strVideoValue = hmRecordList.get(selectedDate);

          if (strSnapValue != null) {
            arrGetCount.add(strSnapValue);
          }

          if (strVideoValue != null) {
            arrGetCount.add(strVideoValue);
          }

          // Copied into an array so it can travel as an Intent extra.
          fileNames = new String[arrGetCount.size()];

          for (int i = 0; i < arrGetCount.size(); i++)
            fileNames[i] = arrGetCount.get(i);

          // A day with no files opens nothing.
          if (strSnapValue == null && strVideoValue == null) {
            return;
          } else {
            // intent file details activity
            Intent i = new Intent(getApplicationContext(),
                FilesDetails.class);
            // "date" is the day joined to the month as day-MMM-yyyy; the other extras give its
            // parts separately.
            i.putExtra("date", demo);
            i.putExtra("selectedyear", selectedYear);
            i.putExtra("selectedmonth", selectedMonth);
            i.putExtra("selecteddate", selectedDate);
            i.putExtra("fileNamesArray", fileNames);
            startActivity(i);
          }
        }
      }
    });

  }

  public void refreshCalendar() {
    TextView title = (TextView) findViewById(R.id.title);

    // The adapter rebuilds the grid for the new month before the scan marks its days again.
    adapter.refreshDays();
    adapter.notifyDataSetChanged();
    handler.post(calendarUpdater); // reload the dates with snapshots and videos

    title.setText(DateFormat.format("MMMM yyyy", month));

    // These are set after the post, yet the runnable runs later on the main thread, so it scans
    // the new month.
    curMonthYear = (String) DateFormat.format("MMM-yyyy", month);

    curYear = (String) DateFormat.format("yyyy", month); // Current Year
    curMonth = (String) DateFormat.format("MMM", month); // Current Month
  }

  public void onNewIntent(Intent intent) {
    String date = intent.getStringExtra("date");
    String[] dateArr = date.split("-");
    // The three dash-separated parts go to Calendar.set as year, zero-based month and day, in that
    // order; the grid is not redrawn here.
    month.set(Integer.parseInt(dateArr[0]), Integer.parseInt(dateArr[1]),
        Integer.parseInt(dateArr[2]));
  }

  public Runnable calendarUpdater = new Runnable() {

    @Override
    public void run() {
      // Cleared first, so days from the previous month do not stay marked.
      items.clear();
      recordItems.clear();
      hmSnapshotList.clear();
      hmRecordList.clear();

      // Scans <storage>/Snapshots/<year>/<month name>, with the month as DateFormat's short "MMM"
      // text.
      CheckSnapshotFile(stringFolderLocation + "/Snapshots/" + curYear + "/"
          + curMonth);

      // fetch records dates from external memory
      CheckVideoFile(stringFolderLocation + "/Videos/" + curYear + "/"
          + curMonth);
    }
  };

  public void CheckSnapshotFile(String strFolderPath) {
    File root = new File(strFolderPath);
    File[] list = root.listFiles();
    ArrayList<String> filename = new ArrayList<String>();
    String s = "";

    // listFiles gives null for a path that does not exist or cannot be listed, so the loop runs
    // only when it gave a list.
    if (root.exists() && list != null) {
      for (File f : list) {
        if (f.isDirectory()) {
          // A directory with an all-digit name is entered only if it equals "1" to "31" exactly,
          // so "05" or "32" are skipped; any other directory is always entered.
          booCheckNumeric = containsOnlyNumbers(f.getName());
          if (booCheckNumeric == true) {
            for (int j = 1; j <= 31; ++j) {
              s = new Integer(j).toString();
              if (f.getName().equals(s)) {
                CheckSnapshotFile(f.getAbsolutePath());
              }
            }
          } else
            CheckSnapshotFile(f.getAbsolutePath());
        } else {
          // The day is the grandparent folder of each file: for a file at <month>/5/cam/pic.jpg
          // the parent is cam and its parent is 5, giving "5".
          File pf = new File(f.getParent());
          strGetParentName = pf.getParent();
          strGetParentName = strGetParentName.substring(strGetParentName
              .lastIndexOf("/") + 1);

          items.add(strGetParentName);
          // Many files on one day give one map entry but several items entries.
          hmSnapshotList.put(strGetParentName, "Snapshots");
          arrGetSnapshotList.add(hmSnapshotList);
        }
      }

      // Each recursive call that lists a folder hands the list to the adapter again, so the marks
      // grow as the walk goes deeper.
      CalendarView.this.adapter.setItems(items);
      CalendarView.this.adapter.notifyDataSetChanged();
    }
  }

  public void CheckVideoFile(String strFolderPath) {
    File root = new File(strFolderPath);
    File[] list = root.listFiles();
    ArrayList<String> filename = new ArrayList<String>();
    String s = "";

    if (root.exists() && list != null) {
      for (File f : list) {
        if (f.isDirectory()) {
          // Same walk as CheckSnapshotFile, but over the Videos tree, filling recordItems and
          // hmRecordList.
          booCheckNumeric = containsOnlyNumbers(f.getName());
          if (booCheckNumeric == true) {
            for (int j = 1; j <= 31; ++j) {
              s = new Integer(j).toString();
              if (f.getName().equals(s)) {
                CheckVideoFile(f.getAbsolutePath());
              }
            }
          } else
            CheckVideoFile(f.getAbsolutePath());
        } else {
          File pf = new File(f.getParent());
          strGetParentName = pf.getParent();
          strGetParentName = strGetParentName.substring(strGetParentName
              .lastIndexOf("/") + 1);
          recordItems.add(strGetParentName);
          // A day with both kinds gets "Snapshots" from the first scan and "Videos" from this one,
          // in separate maps.
          hmRecordList.put(strGetParentName, "Videos");
          arrGetRecordedList.add(hmRecordList);
        }
      }

      // Video days go to the adapter as a separate list from snapshot days.
      CalendarView.this.adapter.setRecordItems(recordItems);
      CalendarView.this.adapter.notifyDataSetChanged();
    }
  }

  // custom functions
  public boolean containsOnlyNumbers(String str) {
    // it can't contain only numbers if it's null or empty...
    boolean booChk = false;
    int i;

    // Null or empty gives false, so an empty folder name is treated as not numeric.
    if (str == null || str.length() == 0) {
      return booChk;
    }
    for (i = 0; i < str.length(); i++) {

      // If we find a non-digit character we return false.
      if (!Character.isDigit(str.charAt(i)))
        return booChk;
    }
    booChk = true;
    return booChk;
  }

  public void onDoubleTap() {
  }

  public void onSwipe(int direction) {
    // Direction 3 moves to the next month and 4 to the previous one, with the same year wrap as
    // the arrows; any other value does nothing.
    switch (direction) {

    // swipe left
    case 3:
      if (month.get(Calendar.MONTH) == month.getActualMaximum(Calendar.MONTH)) {
        month.set((month.get(Calendar.YEAR) + 1),
            month.getActualMinimum(Calendar.MONTH), 1);
      } else {
        month.set(Calendar.MONTH, month.get(Calendar.MONTH) + 1);
      }
      refreshCalendar();
      break;

    // swipe right
    case 4:
      if (month.get(Calendar.MONTH) == month.getActualMinimum(Calendar.MONTH)) {
        month.set((month.get(Calendar.YEAR) - 1),
            month.getActualMaximum(Calendar.MONTH), 1);
      } else {
        month.set(Calendar.MONTH, month.get(Calendar.MONTH) - 1);
      }
      refreshCalendar();
      break;
    }
  }
}
