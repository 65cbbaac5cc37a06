package com.fs.smms;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

/**
 * Activity that lays out up to four video panes to the right of the camera list. vSetLayoutMode
 * rebuilds their LayoutParams for one style and mode combination, and each combination decides
 * which pane is wide, which is a quarter tile and which is anchored to which.
 */
public class LiveVideo extends Activity implements View.OnTouchListener, View.OnClickListener {

    ListView listLiveCams;
    /**
     * This is read in the ModeTri and ModeSingle branches, so it must be assigned before
     * vSetLayoutMode runs with those modes.
     */
    ToggleButton btnListViewer;

    /**
     * All three fields default to 0. If vSetLayoutMode runs before they are assigned, it builds
     * zero-sized panes.
     */
    int intScreenWidth;
    int intScreenHeight;
    /**
     * Every half-width pane reads this value rather than computing intScreenWidth / 2, so it must
     * be set together with intScreenWidth.
     */
    int intHalfScreenWidth;

    /**
     * All four pane fields must be non-null before vSetLayoutMode runs. Each branch calls
     * setLayoutParams on them directly.
     */
    RelativeLayout lytTopLeft;
    RelativeLayout lytTopRight;
    RelativeLayout lytBottomLeft;
    RelativeLayout lytBottomRight;

    RelativeLayout.LayoutParams paramTopLeft;
    RelativeLayout.LayoutParams paramTopRight;
    RelativeLayout.LayoutParams paramBottomLeft;
    RelativeLayout.LayoutParams paramBottomRight;

    /**
     * Within this class it is used only to read the device type at the start of vSetLayoutMode.
     */
    LibraryFunctions libFunctions = new LibraryFunctions();

    /**
     * The landscape tablet branch handles Style1 to Style4 with ModeQuad, ModeDual, ModeTri and
     * ModeSingle. Every other device type handles only Style1 and Style2 with ModeDual and
     * ModeSingle. Strings that match nothing leave every pane unchanged. A null strLayoutType or
     * strLayoutMode throws NullPointerException when its branch is reached, because
     * equalsIgnoreCase is called on it. Panes a mode does not name keep their previous
     * LayoutParams, and visibility is never changed here.
     */
    public void vSetLayoutMode(String strLayoutType, String strLayoutMode) {
        String strDeviceType = libFunctions.checkDeviceType(this);
        // This is an exact, case-sensitive match, unlike the style and mode checks, which ignore
        // case.
        if (strDeviceType.equals("str_tablandscape")) {
            if (strLayoutType.equalsIgnoreCase("Style1")) {
                if (strLayoutMode.equalsIgnoreCase("ModeQuad")) {
                    // A new LayoutParams object is built every time. Any RIGHT_OF or BELOW rule
                    // left on an object from an earlier mode would otherwise stay in force. Quad
                    // is a 2 by 2 grid, each tile half the width by half the height. The height
                    // uses integer division, so a 1081 px height gives 540 px rows and 1080 px in
                    // total.
                    paramTopLeft = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                    paramTopLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                    // setMargins takes left, top, right and bottom, in pixels. Across one row the
                    // tiles use 2 + half + 2 on the left and 0 + half + 2 on the right, so the row
                    // needs 2 * intHalfScreenWidth + 6 px. The bottom margin of 2 on the top row
                    // leaves the gap between the rows.
                    paramTopLeft.setMargins(2, 0, 2, 2);
                    lytTopLeft.setLayoutParams(paramTopLeft);

                    paramTopRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                    paramTopRight.addRule(RelativeLayout.RIGHT_OF, R.id.TopLeftVideoLayout);
                    paramTopRight.setMargins(0, 0, 2, 2);
                    lytTopRight.setLayoutParams(paramTopRight);

                    paramBottomLeft = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                    paramBottomLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                    paramBottomLeft.setMargins(2, 0, 2, 0);
                    // BELOW TopLeftVideoLayout moves this tile to the second row. RIGHT_OF
                    // ListViewLayout keeps it in the same column as TopLeft.
                    paramBottomLeft.addRule(RelativeLayout.BELOW, R.id.TopLeftVideoLayout);
                    lytBottomLeft.setLayoutParams(paramBottomLeft);

                    paramBottomRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                    // This tile takes its column from TopLeft and its row from TopRight. Without
                    // RIGHT_OF it would start at the parent's left edge. Without BELOW it would
                    // sit in the top row over TopRight.
                    paramBottomRight.addRule(RelativeLayout.RIGHT_OF, R.id.TopLeftVideoLayout);
                    paramBottomRight.setMargins(0, 0, 2, 0);
                    paramBottomRight.addRule(RelativeLayout.BELOW, R.id.TopRightVideoLayout);
                    lytBottomRight.setLayoutParams(paramBottomRight);
                } else if (strLayoutMode.equalsIgnoreCase("ModeDual")) {
                    // Dual uses two half-width, full-height panes side by side. The bottom panes
                    // are not touched, so they keep whatever they had before.
                    paramTopLeft = new RelativeLayout.LayoutParams(intHalfScreenWidth, intScreenHeight);
                    paramTopLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                    paramTopLeft.setMargins(2, 0, 2, 0);
                    lytTopLeft.setLayoutParams(paramTopLeft);

                    paramTopRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, intScreenHeight);
                    paramTopRight.addRule(RelativeLayout.RIGHT_OF, R.id.TopLeftVideoLayout);
                    paramTopRight.setMargins(0, 0, 2, 0);
                    lytTopRight.setLayoutParams(paramTopRight);
                } else if (strLayoutMode.equalsIgnoreCase("ModeTri")) {
                    // The toggle only changes the width of the wide pane. When checked, it is
                    // intScreenWidth with nothing subtracted. When unchecked, the list's measured
                    // width is subtracted. Both versions stay anchored RIGHT_OF the list.
                    if (btnListViewer.isChecked()) {
                        // Tri puts one wide pane on top and two half tiles beneath it. TopRight
                        // gets RIGHT_OF TopLeft and no BELOW, so it lines up after the wide pane
                        // in the top row.
                        paramTopLeft = new RelativeLayout.LayoutParams(intScreenWidth, (intScreenHeight / 2));
                        paramTopLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                        paramTopLeft.setMargins(2, 0, 2, 0);
                        lytTopLeft.setLayoutParams(paramTopLeft);

                        paramTopRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                        paramTopRight.addRule(RelativeLayout.RIGHT_OF, R.id.TopLeftVideoLayout);
                        paramTopRight.setMargins(0, 0, 0, 0);
                        lytTopRight.setLayoutParams(paramTopRight);

                        paramBottomLeft = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                        paramBottomLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                        paramBottomLeft.setMargins(2, 2, 2, 2);
                        paramBottomLeft.addRule(RelativeLayout.BELOW, R.id.TopLeftVideoLayout);
                        lytBottomLeft.setLayoutParams(paramBottomLeft);

                        paramBottomRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                        // In Tri this tile follows BottomLeft rather than TopLeft, because TopLeft
                        // is wide here. Following TopLeft would push it past the wide pane.
                        paramBottomRight.addRule(RelativeLayout.RIGHT_OF, R.id.BottomLeftVideoLayout);
                        paramBottomRight.setMargins(0, 2, 2, 2);
                        paramBottomRight.addRule(RelativeLayout.BELOW, R.id.TopLeftVideoLayout);
                        lytBottomRight.setLayoutParams(paramBottomRight);
                    } else {
                        // getMeasuredWidth returns 0 until the list has been through a measure
                        // pass. In that case this pane gets the full screen width, the same as the
                        // checked branch. Example: a 1280 px screen and a 320 px list give a 960
                        // px wide pane. Once measured, a 0 px list gives 1280.
                        int intListAdapterWidth = listLiveCams.getMeasuredWidth();

                        paramTopLeft = new RelativeLayout.LayoutParams(intScreenWidth - intListAdapterWidth, (intScreenHeight / 2));
                        paramTopLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                        paramTopLeft.setMargins(2, 0, 2, 0);
                        lytTopLeft.setLayoutParams(paramTopLeft);

                        paramTopRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                        paramTopRight.addRule(RelativeLayout.RIGHT_OF, R.id.TopLeftVideoLayout);
                        paramTopRight.setMargins(0, 0, 0, 0);
                        lytTopRight.setLayoutParams(paramTopRight);

                        paramBottomLeft = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                        paramBottomLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                        paramBottomLeft.setMargins(2, 2, 2, 2);
                        paramBottomLeft.addRule(RelativeLayout.BELOW, R.id.TopLeftVideoLayout);
                        lytBottomLeft.setLayoutParams(paramBottomLeft);

                        paramBottomRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                        paramBottomRight.addRule(RelativeLayout.RIGHT_OF, R.id.BottomLeftVideoLayout);
                        paramBottomRight.setMargins(0, 2, 2, 2);
                        paramBottomRight.addRule(RelativeLayout.BELOW, R.id.TopLeftVideoLayout);
                        lytBottomRight.setLayoutParams(paramBottomRight);
                    }
                }

                // This is a separate if rather than an else-if. The mode strings are distinct, so
                // at most one of the branches runs.
                if (strLayoutMode.equalsIgnoreCase("ModeSingle")) {
                    if (btnListViewer.isChecked()) {
                        // Single resizes only TopLeft to fill the area. The other panes keep their
                        // previous LayoutParams.
                        paramTopLeft = new RelativeLayout.LayoutParams(intScreenWidth, intScreenHeight);
                        paramTopLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                        paramTopLeft.setMargins(2, 0, 2, 0);
                        lytTopLeft.setLayoutParams(paramTopLeft);
                    } else {
                        int intListAdapterWidth = listLiveCams.getMeasuredWidth();

                        paramTopLeft = new RelativeLayout.LayoutParams(intScreenWidth - intListAdapterWidth, intScreenHeight);
                        paramTopLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                        paramTopLeft.setMargins(2, 0, 2, 0);
                        lytTopLeft.setLayoutParams(paramTopLeft);
                    }
                }
            } else if (strLayoutType.equalsIgnoreCase("Style2")) {
                if (strLayoutMode.equalsIgnoreCase("ModeQuad")) {
                    paramTopLeft = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                    paramTopLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                    paramTopLeft.setMargins(2, 0, 2, 2);
                    lytTopLeft.setLayoutParams(paramTopLeft);

                    paramTopRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                    paramTopRight.addRule(RelativeLayout.RIGHT_OF, R.id.TopLeftVideoLayout);
                    paramTopRight.setMargins(0, 0, 2, 2);
                    lytTopRight.setLayoutParams(paramTopRight);

                    paramBottomLeft = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                    paramBottomLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                    paramBottomLeft.setMargins(2, 0, 2, 0);
                    paramBottomLeft.addRule(RelativeLayout.BELOW, R.id.TopLeftVideoLayout);
                    lytBottomLeft.setLayoutParams(paramBottomLeft);

                    paramBottomRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                    paramBottomRight.addRule(RelativeLayout.RIGHT_OF, R.id.TopLeftVideoLayout);
                    paramBottomRight.setMargins(0, 0, 2, 0);
                    paramBottomRight.addRule(RelativeLayout.BELOW, R.id.TopRightVideoLayout);
                    lytBottomRight.setLayoutParams(paramBottomRight);
                } else if (strLayoutMode.equalsIgnoreCase("ModeDual")) {
                    paramTopLeft = new RelativeLayout.LayoutParams(intHalfScreenWidth, intScreenHeight);
                    paramTopLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                    paramTopLeft.setMargins(2, 0, 2, 0);
                    lytTopLeft.setLayoutParams(paramTopLeft);

                    paramTopRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, intScreenHeight);
                    paramTopRight.addRule(RelativeLayout.RIGHT_OF, R.id.TopLeftVideoLayout);
                    paramTopRight.setMargins(0, 0, 2, 0);
                    lytTopRight.setLayoutParams(paramTopRight);
                } else if (strLayoutMode.equalsIgnoreCase("ModeTri")) {
                    if (btnListViewer.isChecked()) {
                        // Style2 Tri is Style1 Tri with the roles swapped. TopRight is the wide
                        // pane, TopLeft is placed after it, and the bottom row is anchored BELOW
                        // TopRightVideoLayout instead of TopLeftVideoLayout.
                        paramTopRight = new RelativeLayout.LayoutParams(intScreenWidth, (intScreenHeight / 2));
                        paramTopRight.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                        paramTopRight.setMargins(2, 0, 2, 0);
                        lytTopRight.setLayoutParams(paramTopRight);

                        paramTopLeft = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                        paramTopLeft.addRule(RelativeLayout.RIGHT_OF, R.id.TopRightVideoLayout);
                        paramTopLeft.setMargins(0, 0, 0, 0);
                        lytTopLeft.setLayoutParams(paramTopLeft);

                        paramBottomLeft = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                        paramBottomLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                        paramBottomLeft.setMargins(2, 2, 2, 2);
                        paramBottomLeft.addRule(RelativeLayout.BELOW, R.id.TopRightVideoLayout);
                        lytBottomLeft.setLayoutParams(paramBottomLeft);

                        paramBottomRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                        paramBottomRight.addRule(RelativeLayout.RIGHT_OF, R.id.BottomLeftVideoLayout);
                        paramBottomRight.setMargins(0, 2, 2, 2);
                        paramBottomRight.addRule(RelativeLayout.BELOW, R.id.TopRightVideoLayout);
                        lytBottomRight.setLayoutParams(paramBottomRight);
                    } else {
                        int intListAdapterWidth = listLiveCams.getMeasuredWidth();

                        paramTopRight = new RelativeLayout.LayoutParams(intScreenWidth - intListAdapterWidth, (intScreenHeight / 2));
                        paramTopRight.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                        paramTopRight.setMargins(2, 0, 2, 0);
                        lytTopRight.setLayoutParams(paramTopRight);

                        paramTopLeft = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                        paramTopLeft.addRule(RelativeLayout.RIGHT_OF, R.id.TopRightVideoLayout);
                        paramTopLeft.setMargins(0, 0, 0, 0);
                        lytTopLeft.setLayoutParams(paramTopLeft);

                        paramBottomLeft = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                        paramBottomLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                        paramBottomLeft.setMargins(2, 2, 2, 2);
                        paramBottomLeft.addRule(RelativeLayout.BELOW, R.id.TopRightVideoLayout);
                        lytBottomLeft.setLayoutParams(paramBottomLeft);

                        paramBottomRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                        paramBottomRight.addRule(RelativeLayout.RIGHT_OF, R.id.BottomLeftVideoLayout);
                        paramBottomRight.setMargins(0, 2, 2, 2);
                        paramBottomRight.addRule(RelativeLayout.BELOW, R.id.TopRightVideoLayout);
                        lytBottomRight.setLayoutParams(paramBottomRight);
                    }
                } else if (strLayoutMode.equalsIgnoreCase("ModeSingle")) {
                    if (btnListViewer.isChecked()) {
                        // Style2 Single also resets BottomLeft to a quarter tile placed right of
                        // TopRight, so it lies beyond the full-width TopRight. No setMargins call
                        // is made, so its margins are the LayoutParams default of zero.
                        paramBottomLeft = new RelativeLayout.LayoutParams(intHalfScreenWidth, intScreenHeight / 2);
                        paramBottomLeft.addRule(RelativeLayout.RIGHT_OF, R.id.TopRightVideoLayout);
                        lytBottomLeft.setLayoutParams(paramBottomLeft);

                        paramTopRight = new RelativeLayout.LayoutParams(intScreenWidth, intScreenHeight);
                        paramTopRight.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                        paramTopRight.setMargins(2, 0, 2, 0);
                        lytTopRight.setLayoutParams(paramTopRight);
                    } else {
                        paramBottomLeft = new RelativeLayout.LayoutParams(intHalfScreenWidth, intScreenHeight / 2);
                        paramBottomLeft.addRule(RelativeLayout.RIGHT_OF, R.id.TopRightVideoLayout);
                        lytBottomLeft.setLayoutParams(paramBottomLeft);

                        int intListAdapterWidth = listLiveCams.getMeasuredWidth();

                        paramTopRight = new RelativeLayout.LayoutParams(intScreenWidth - intListAdapterWidth, intScreenHeight);
                        paramTopRight.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                        paramTopRight.setMargins(2, 0, 2, 0);
                        lytTopRight.setLayoutParams(paramTopRight);
                    }
                }
            } else if (strLayoutType.equalsIgnoreCase("Style3")) {
                if (strLayoutMode.equalsIgnoreCase("ModeQuad")) {
                    paramTopLeft = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                    paramTopLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                    paramTopLeft.setMargins(2, 0, 2, 2);
                    lytTopLeft.setLayoutParams(paramTopLeft);

                    paramTopRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                    paramTopRight.addRule(RelativeLayout.RIGHT_OF, R.id.TopLeftVideoLayout);
                    paramTopRight.setMargins(0, 0, 2, 2);
                    lytTopRight.setLayoutParams(paramTopRight);

                    paramBottomLeft = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                    paramBottomLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                    paramBottomLeft.setMargins(2, 0, 2, 0);
                    paramBottomLeft.addRule(RelativeLayout.BELOW, R.id.TopLeftVideoLayout);
                    lytBottomLeft.setLayoutParams(paramBottomLeft);

                    paramBottomRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                    paramBottomRight.addRule(RelativeLayout.RIGHT_OF, R.id.TopLeftVideoLayout);
                    paramBottomRight.setMargins(0, 0, 2, 0);
                    paramBottomRight.addRule(RelativeLayout.BELOW, R.id.TopRightVideoLayout);
                    lytBottomRight.setLayoutParams(paramBottomRight);
                }

                if (strLayoutMode.equalsIgnoreCase("ModeDual")) {
                    // Style3 Dual runs left to right as BottomLeft, BottomRight, TopRight, each
                    // half width and full height. TopRight depends on BottomRight, which depends
                    // on BottomLeft, so all three must be given rules together. TopLeft is not
                    // touched.
                    paramTopRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, intScreenHeight);
                    paramTopRight.addRule(RelativeLayout.RIGHT_OF, R.id.BottomRightVideoLayout);
                    paramTopRight.setMargins(0, 0, 2, 0);
                    lytTopRight.setLayoutParams(paramTopRight);

                    paramBottomLeft = new RelativeLayout.LayoutParams(intHalfScreenWidth, intScreenHeight);
                    paramBottomLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                    paramBottomLeft.setMargins(2, 0, 2, 0);
                    lytBottomLeft.setLayoutParams(paramBottomLeft);

                    paramBottomRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, intScreenHeight);
                    paramBottomRight.addRule(RelativeLayout.RIGHT_OF, R.id.BottomLeftVideoLayout);
                    paramBottomRight.setMargins(0, 0, 2, 0);
                    lytBottomRight.setLayoutParams(paramBottomRight);
                }

                if (strLayoutMode.equalsIgnoreCase("ModeTri")) {
                    if (btnListViewer.isChecked()) {
                        paramTopLeft = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                        paramTopLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                        paramTopLeft.setMargins(2, 0, 2, 2);
                        lytTopLeft.setLayoutParams(paramTopLeft);

                        paramTopRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                        paramTopRight.addRule(RelativeLayout.RIGHT_OF, R.id.TopLeftVideoLayout);
                        paramTopRight.setMargins(0, 0, 2, 2);
                        lytTopRight.setLayoutParams(paramTopRight);

                        // Style3 Tri makes BottomLeft the wide pane under two top tiles. It uses
                        // BELOW TopLeftVideoLayout to take the second row.
                        paramBottomLeft = new RelativeLayout.LayoutParams(intScreenWidth, (intScreenHeight / 2));
                        paramBottomLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                        paramBottomLeft.setMargins(2, 0, 2, 0);
                        paramBottomLeft.addRule(RelativeLayout.BELOW, R.id.TopLeftVideoLayout);
                        lytBottomLeft.setLayoutParams(paramBottomLeft);

                        paramBottomRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                        // This is placed right of TopRight with no BELOW rule, so it stays in the
                        // top row after the two top tiles.
                        paramBottomRight.addRule(RelativeLayout.RIGHT_OF, R.id.TopRightVideoLayout);
                        paramBottomRight.setMargins(0, 0, 0, 0);
                        lytBottomRight.setLayoutParams(paramBottomRight);
                    } else {
                        paramTopLeft = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                        paramTopLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                        paramTopLeft.setMargins(2, 0, 2, 2);
                        lytTopLeft.setLayoutParams(paramTopLeft);

                        paramTopRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                        paramTopRight.addRule(RelativeLayout.RIGHT_OF, R.id.TopLeftVideoLayout);
                        paramTopRight.setMargins(0, 0, 2, 2);
                        lytTopRight.setLayoutParams(paramTopRight);

                        int intListAdapterWidth = listLiveCams.getMeasuredWidth();

                        paramBottomLeft = new RelativeLayout.LayoutParams(intScreenWidth - intListAdapterWidth, (intScreenHeight / 2));
                        paramBottomLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                        paramBottomLeft.setMargins(2, 0, 2, 0);
                        paramBottomLeft.addRule(RelativeLayout.BELOW, R.id.TopLeftVideoLayout);
                        lytBottomLeft.setLayoutParams(paramBottomLeft);

                        paramBottomRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                        // This is anchored right of the wide BottomLeft and has no BELOW rule.
                        // RelativeLayout therefore puts its top at the parent's top.
                        paramBottomRight.addRule(RelativeLayout.RIGHT_OF, R.id.BottomLeftVideoLayout);
                        paramBottomRight.setMargins(0, 0, 0, 0);
                        lytBottomRight.setLayoutParams(paramBottomRight);
                    }
                }

                if (strLayoutMode.equalsIgnoreCase("ModeSingle")) {
                    if (btnListViewer.isChecked()) {
                        // Style3 Single resets BottomRight to a quarter tile right of BottomLeft
                        // before stretching BottomLeft to fill. RelativeLayout resolves the
                        // dependency regardless of which pane is set first.
                        paramBottomRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                        paramBottomRight.addRule(RelativeLayout.RIGHT_OF, R.id.BottomLeftVideoLayout);
                        lytBottomRight.setLayoutParams(paramBottomRight);

                        paramBottomLeft = new RelativeLayout.LayoutParams(intScreenWidth, intScreenHeight);
                        paramBottomLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                        paramBottomLeft.setMargins(2, 0, 2, 0);
                        lytBottomLeft.setLayoutParams(paramBottomLeft);
                    } else {
                        int intListAdapterWidth = listLiveCams.getMeasuredWidth();

                        paramBottomRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                        paramBottomRight.addRule(RelativeLayout.RIGHT_OF, R.id.BottomLeftVideoLayout);
                        lytBottomRight.setLayoutParams(paramBottomRight);

                        paramBottomLeft = new RelativeLayout.LayoutParams(intScreenWidth - intListAdapterWidth, intScreenHeight);
                        paramBottomLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                        paramBottomLeft.setMargins(2, 0, 2, 0);
                        lytBottomLeft.setLayoutParams(paramBottomLeft);
                    }
                }
            } else if (strLayoutType.equalsIgnoreCase("Style4")) {
                if (strLayoutMode.equalsIgnoreCase("ModeQuad")) {
                    paramTopLeft = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                    paramTopLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                    paramTopLeft.setMargins(2, 0, 2, 2);
                    lytTopLeft.setLayoutParams(paramTopLeft);

                    paramTopRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                    paramTopRight.addRule(RelativeLayout.RIGHT_OF, R.id.TopLeftVideoLayout);
                    paramTopRight.setMargins(0, 0, 2, 2);
                    lytTopRight.setLayoutParams(paramTopRight);

                    paramBottomLeft = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                    paramBottomLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                    paramBottomLeft.setMargins(2, 0, 2, 0);
                    paramBottomLeft.addRule(RelativeLayout.BELOW, R.id.TopLeftVideoLayout);
                    lytBottomLeft.setLayoutParams(paramBottomLeft);

                    paramBottomRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                    paramBottomRight.addRule(RelativeLayout.RIGHT_OF, R.id.TopLeftVideoLayout);
                    paramBottomRight.setMargins(0, 0, 2, 0);
                    paramBottomRight.addRule(RelativeLayout.BELOW, R.id.TopRightVideoLayout);
                    lytBottomRight.setLayoutParams(paramBottomRight);
                }

                if (strLayoutMode.equalsIgnoreCase("ModeDual")) {
                    // Style4 Dual has the same chain as Style3 Dual, except this pane gets no
                    // right margin.
                    paramTopRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, intScreenHeight);
                    paramTopRight.addRule(RelativeLayout.RIGHT_OF, R.id.BottomRightVideoLayout);
                    paramTopRight.setMargins(0, 0, 0, 0);
                    lytTopRight.setLayoutParams(paramTopRight);

                    paramBottomLeft = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight));
                    paramBottomLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                    paramBottomLeft.setMargins(2, 0, 2, 0);
                    lytBottomLeft.setLayoutParams(paramBottomLeft);

                    paramBottomRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, intScreenHeight);
                    paramBottomRight.addRule(RelativeLayout.RIGHT_OF, R.id.BottomLeftVideoLayout);
                    paramBottomRight.setMargins(0, 0, 2, 0);
                    lytBottomRight.setLayoutParams(paramBottomRight);
                }

                if (strLayoutMode.equalsIgnoreCase("ModeTri")) {
                    if (btnListViewer.isChecked()) {
                        paramTopLeft = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                        paramTopLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                        paramTopLeft.setMargins(2, 0, 2, 2);
                        lytTopLeft.setLayoutParams(paramTopLeft);

                        paramTopRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                        paramTopRight.addRule(RelativeLayout.RIGHT_OF, R.id.TopLeftVideoLayout);
                        paramTopRight.setMargins(0, 0, 2, 2);
                        lytTopRight.setLayoutParams(paramTopRight);

                        // Style4 Tri makes BottomRight the wide pane in the second row, under the
                        // two top tiles.
                        paramBottomRight = new RelativeLayout.LayoutParams(intScreenWidth, (intScreenHeight / 2));
                        paramBottomRight.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                        paramBottomRight.setMargins(2, 0, 2, 0);
                        paramBottomRight.addRule(RelativeLayout.BELOW, R.id.TopLeftVideoLayout);
                        lytBottomRight.setLayoutParams(paramBottomRight);

                        paramBottomLeft = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                        // In the checked branch BottomLeft follows TopRight with no BELOW rule. In
                        // the unchecked branch it follows BottomRight instead.
                        paramBottomLeft.addRule(RelativeLayout.RIGHT_OF, R.id.TopRightVideoLayout);
                        paramBottomLeft.setMargins(0, 0, 0, 0);
                        lytBottomLeft.setLayoutParams(paramBottomLeft);
                    } else {
                        paramTopLeft = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                        paramTopLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                        paramTopLeft.setMargins(2, 0, 2, 2);
                        lytTopLeft.setLayoutParams(paramTopLeft);

                        paramTopRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                        paramTopRight.addRule(RelativeLayout.RIGHT_OF, R.id.TopLeftVideoLayout);
                        paramTopRight.setMargins(0, 0, 2, 2);
                        lytTopRight.setLayoutParams(paramTopRight);

                        int intListAdapterWidth = listLiveCams.getMeasuredWidth();

                        paramBottomRight = new RelativeLayout.LayoutParams(intScreenWidth - intListAdapterWidth, (intScreenHeight / 2));
                        paramBottomRight.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                        paramBottomRight.setMargins(2, 0, 2, 0);
                        paramBottomRight.addRule(RelativeLayout.BELOW, R.id.TopLeftVideoLayout);
                        lytBottomRight.setLayoutParams(paramBottomRight);

                        paramBottomLeft = new RelativeLayout.LayoutParams(intHalfScreenWidth, (intScreenHeight / 2));
                        paramBottomLeft.addRule(RelativeLayout.RIGHT_OF, R.id.BottomRightVideoLayout);
                        paramBottomLeft.setMargins(0, 0, 0, 0);
                        lytBottomLeft.setLayoutParams(paramBottomLeft);
                    }
                } else if (strLayoutMode.equalsIgnoreCase("ModeSingle")) {
                    if (btnListViewer.isChecked()) {
                        // Style4 Single stretches only BottomRight. Its bottom margin is 2 when
                        // the toggle is checked and 0 when it is not.
                        paramBottomRight = new RelativeLayout.LayoutParams(intScreenWidth, intScreenHeight);
                        paramBottomRight.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                        paramBottomRight.setMargins(2, 0, 2, 2);
                        lytBottomRight.setLayoutParams(paramBottomRight);
                    } else {
                        int intListAdapterWidth = listLiveCams.getMeasuredWidth();

                        paramBottomRight = new RelativeLayout.LayoutParams(intScreenWidth - intListAdapterWidth, intScreenHeight);
                        paramBottomRight.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                        paramBottomRight.setMargins(2, 0, 2, 0);
                        lytBottomRight.setLayoutParams(paramBottomRight);
                    }
                }
            }
        } else {
            // Devices other than landscape tablets get no Quad or Tri handling. Those mode
            // strings, and Style3 and Style4, leave the panes as they are.
            if (strLayoutType.equalsIgnoreCase("Style1")) {
                if (strLayoutMode.equalsIgnoreCase("ModeDual")) {
                    paramTopLeft = new RelativeLayout.LayoutParams(intHalfScreenWidth, intScreenHeight);
                    paramTopLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                    paramTopLeft.setMargins(2, 0, 2, 0);
                    lytTopLeft.setLayoutParams(paramTopLeft);

                    paramTopRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, intScreenHeight);
                    paramTopRight.addRule(RelativeLayout.RIGHT_OF, R.id.TopLeftVideoLayout);
                    paramTopRight.setMargins(0, 0, 2, 0);
                    lytTopRight.setLayoutParams(paramTopRight);
                } else if (strLayoutMode.equalsIgnoreCase("ModeSingle")) {
                    if (btnListViewer.isChecked()) {
                        paramTopLeft = new RelativeLayout.LayoutParams(intScreenWidth, intScreenHeight);
                        paramTopLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                        paramTopLeft.setMargins(2, 0, 2, 0);
                        lytTopLeft.setLayoutParams(paramTopLeft);
                    } else {
                        int intListAdapterWidth = listLiveCams.getMeasuredWidth();

                        paramTopLeft = new RelativeLayout.LayoutParams(intScreenWidth - intListAdapterWidth, intScreenHeight);
                        paramTopLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                        paramTopLeft.setMargins(2, 0, 2, 0);
                        lytTopLeft.setLayoutParams(paramTopLeft);
                    }
                }
            } else if (strLayoutType.equalsIgnoreCase("Style2")) {
                if (strLayoutMode.equalsIgnoreCase("ModeDual")) {
                    paramTopLeft = new RelativeLayout.LayoutParams(intHalfScreenWidth, intScreenHeight);
                    paramTopLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                    paramTopLeft.setMargins(2, 0, 2, 0);
                    lytTopLeft.setLayoutParams(paramTopLeft);

                    paramTopRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, intScreenHeight);
                    paramTopRight.addRule(RelativeLayout.RIGHT_OF, R.id.TopLeftVideoLayout);
                    paramTopRight.setMargins(0, 0, 2, 0);
                    lytTopRight.setLayoutParams(paramTopRight);
                } else if (strLayoutMode.equalsIgnoreCase("ModeSingle")) {
                    if (btnListViewer.isChecked()) {
                        paramTopRight = new RelativeLayout.LayoutParams(intScreenWidth, intScreenHeight);
                        paramTopRight.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                        paramTopRight.setMargins(2, 0, 2, 0);
                        lytTopRight.setLayoutParams(paramTopRight);
                    } else {
                        int intListAdapterWidth = listLiveCams.getMeasuredWidth();

                        paramTopRight = new RelativeLayout.LayoutParams(intScreenWidth - intListAdapterWidth, intScreenHeight);
                        paramTopRight.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                        paramTopRight.setMargins(2, 0, 2, 0);
                        lytTopRight.setLayoutParams(paramTopRight);
                    }
                }
            }
        }
    }

}
