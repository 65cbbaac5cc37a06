package com.fs.smms;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

/**
 * Activity that arranges four video pane layouts beside a list of live cams, with a toggle button
 * that hides or shows the list and lays the panes out again.
 */
public class LiveVideo extends Activity implements OnTouchListener,OnClickListener
{
    /**
     * Supplies the stored layout style, the stored layout mode and the device type, all read again
     * on every click of the list button.
     */
    LibraryFunctions                libFunctions                        = new LibraryFunctions();
    RelativeLayout.LayoutParams     paramTopLeft, paramTopRight, paramBottomLeft, paramBottomRight, paramsListViewerBtn;
    RelativeLayout				    lytmainContainer, lytListView;
    RelativeLayout                  lytTopLeft, lytTopRight, lytBottomLeft, lytBottomRight;
    ListView                        listLiveCams;
    LayoutInflater                  Viewinflater;
    ToggleButton                    btnListViewer;
    /**
     * intHalfScreenWidth is recomputed on every toggle. It is half of intScreenWidth when the list
     * is hidden, and half of what the list leaves when it shows. For a 1280 px screen and a 320 px
     * list that is 640 and 480.
     */
    int						        intScreenHeight, intScreenWidth, intHalfScreenWidth;
    
    
    /**
     * Inflates the list toggle button, places it beside the list layout and installs its click
     * handler. Viewinflater and lytmainContainer must be set before this runs. listLiveCams,
     * lytListView and the four pane layouts must be set before the first click.
     */
    private void initializeListViewerButton()
    {
        // With a null root the inflater drops the layout_ attributes of the XML root, so the
        // button's layout params are set in code below.
        btnListViewer = (ToggleButton) Viewinflater.inflate(R.layout.buttons, null);
        paramsListViewerBtn = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramsListViewerBtn.addRule(RelativeLayout.CENTER_VERTICAL);
        // Anchoring to the list layout keeps the button against the right side of the list,
        // centred vertically in the container.
        paramsListViewerBtn.addRule(RelativeLayout.RIGHT_OF,R.id.ListViewLayout);
        btnListViewer.setGravity(Gravity.LEFT);
        btnListViewer.setBackgroundDrawable(getResources().getDrawable(R.drawable.listbutton));
        btnListViewer.setLayoutParams(paramsListViewerBtn);
        lytmainContainer.addView(btnListViewer);
        btnListViewer.setVisibility(View.VISIBLE);

        Animation mAnimation = new AlphaAnimation(1, 0);
        mAnimation.setDuration(500);
        mAnimation.setInterpolator(new LinearInterpolator());
        mAnimation.setRepeatCount(Animation.INFINITE);
        mAnimation.setRepeatMode(Animation.REVERSE);
       
        // Shows or hides the camera list and lays the video panes out again for the stored style and mode
        btnListViewer.setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {
                // Style and mode are read from shared preferences on each click, so a changed
                // preference takes effect at the next toggle. A missing layoutstyle counts as
                // Style1. A value matching none of Style1 to Style4, with case ignored, leaves the
                // panes untouched.
                if (libFunctions.readStringSharedPrefernce("layoutstyle","Style1",LiveVideo.this).equalsIgnoreCase("Style1"))
                {
                    // Checked means the list is hidden and the panes get the full width. Unchecked
                    // shows the list and shrinks them.
                    if (btnListViewer.isChecked())
                    {
                        // This is set before any pane is laid out, so the params built below use
                        // the full-width half. Example: 1280 px gives 640.
                        intHalfScreenWidth = intScreenWidth / 2;
                        lytListView.setVisibility(View.GONE);
                        // Only the exact string "str_tablandscape" takes the four-pane branch.
                        // Every other device type gets only the single or dual choices, and its
                        // mode defaults to ModeDual instead of ModeQuad.
                        if (libFunctions.checkDeviceType(LiveVideo.this).equals("str_tablandscape"))
                        {
                            if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeQuad",LiveVideo.this).equals("ModeQuad"))
                            {
                                // Quad and dual layouts come from vSetLayoutMode. Tri and single
                                // are built inline only while the list is hidden.
                                vSetLayoutMode("Style1" , "ModeQuad");
                            }
                            else if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeQuad",LiveVideo.this).equalsIgnoreCase("ModeTri"))
                            {
                                // In the Style1 three-pane layout with the list hidden, the
                                // top-left pane spans the whole width at half height and the two
                                // bottom panes split the width below it. For 1280 x 800 that is
                                // 1280 x 400 on top and 640 x 400 for each bottom pane.
                                paramTopLeft = new RelativeLayout.LayoutParams(intScreenWidth, intScreenHeight / 2);
                                paramTopLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                                paramTopLeft.setMargins(2, 0, 2, 0);
                                lytTopLeft.setLayoutParams(paramTopLeft);

                                paramTopRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, intScreenHeight / 2);
                                paramTopRight.addRule(RelativeLayout.RIGHT_OF, R.id.TopLeftVideoLayout);
                                paramTopRight.setMargins(0, 0, 0, 0);
                                lytTopRight.setLayoutParams(paramTopRight);

                                paramBottomLeft = new RelativeLayout.LayoutParams(intHalfScreenWidth, intScreenHeight / 2);
                                paramBottomLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                                paramBottomLeft.setMargins(2, 2, 2, 2);
                                paramBottomLeft.addRule(RelativeLayout.BELOW, R.id.TopLeftVideoLayout);
                                lytBottomLeft.setLayoutParams(paramBottomLeft);

                                paramBottomRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, intScreenHeight / 2);
                                paramBottomRight.addRule(RelativeLayout.RIGHT_OF, R.id.BottomLeftVideoLayout);
                                paramBottomRight.setMargins(0, 2, 2, 2);
                                paramBottomRight.addRule(RelativeLayout.BELOW, R.id.TopLeftVideoLayout);
                                lytBottomRight.setLayoutParams(paramBottomRight);
                            }
                            else if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeQuad",LiveVideo.this).equalsIgnoreCase("ModeDual"))
                            {
                                vSetLayoutMode("Style1" , "ModeDual");
                            }
                            else if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeQuad",LiveVideo.this).equalsIgnoreCase("ModeSingle"))
                            {
                                // Single mode gives the top-left pane the whole screen, 1280 x 800
                                // on a 1280 x 800 screen.
                                paramTopLeft = new RelativeLayout.LayoutParams(intScreenWidth, intScreenHeight);
                                paramTopLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                                paramTopLeft.setMargins(2, 0, 2, 0);
                                lytTopLeft.setLayoutParams(paramTopLeft);
                            }
                        }
                        else
                        {
                            // For Style1, a stored mode other than ModeSingle or ModeDual, such as
                            // ModeQuad or ModeTri saved on a tablet, leaves the panes as they
                            // were.
                            if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeDual",LiveVideo.this).equalsIgnoreCase("ModeSingle"))
                            {
                                paramTopLeft = new RelativeLayout.LayoutParams(intScreenWidth, intScreenHeight);
                                paramTopLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                                paramTopLeft.setMargins(2, 0, 2, 0);
                                lytTopLeft.setLayoutParams(paramTopLeft);
                            }
                            else if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeDual",LiveVideo.this).equalsIgnoreCase("ModeDual"))
                            {
                                vSetLayoutMode("Style1" , "ModeDual");
                            }
                        }
                    }
                    else
                    {
                        // When the list returns, every mode, including tri and single, is handed
                        // to vSetLayoutMode.
                        lytListView.setVisibility(View.VISIBLE);
                        if (libFunctions.checkDeviceType(LiveVideo.this).equals("str_tablandscape"))
                        {
                            // setVisibility does not measure the list at once, so getMeasuredWidth
                            // returns the width from the last layout pass. If the list has never
                            // been measured this is 0, and each half is half the full screen.
                            int width = listLiveCams.getMeasuredWidth();
                            // The panes share what the list leaves: (1280 - 320) / 2 = 480 px
                            // each.
                            intHalfScreenWidth = (intScreenWidth - width) / 2;
                            if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeQuad",LiveVideo.this).equals("ModeQuad"))
                            {
                                vSetLayoutMode("Style1" , "ModeQuad");
                            }
                            else if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeQuad",LiveVideo.this).equalsIgnoreCase("ModeDual"))
                            {
                                vSetLayoutMode("Style1" , "ModeDual");
                            }
                            else if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeQuad",LiveVideo.this).equalsIgnoreCase("ModeTri"))
                            {
                                vSetLayoutMode("Style1" , "ModeTri");
                            }
                            else if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeQuad",LiveVideo.this).equalsIgnoreCase("ModeSingle"))
                            {
                                vSetLayoutMode("Style1" , "ModeSingle");
                            }
                        }
                        else
                        {
                            int width = listLiveCams.getMeasuredWidth();
                            intHalfScreenWidth = (intScreenWidth - width) / 2;
                            if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeDual",LiveVideo.this).equalsIgnoreCase("ModeDual"))
                            {
                                vSetLayoutMode("Style1" , "ModeDual");
                            }
                            else if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeDual",LiveVideo.this).equalsIgnoreCase("ModeSingle"))
                            {
                                vSetLayoutMode("Style1" , "ModeSingle");
                            }
                        }
                    }
                }
                else if (libFunctions.readStringSharedPrefernce("layoutstyle","Style1",LiveVideo.this).equalsIgnoreCase("Style2")) 
                {
                    if (btnListViewer.isChecked()) 
                    {
                        intHalfScreenWidth = intScreenWidth / 2;
                        lytListView.setVisibility(View.GONE);
                        if (libFunctions.checkDeviceType(LiveVideo.this).equals("str_tablandscape")) 
                        {
                            if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeQuad",LiveVideo.this).equals("ModeQuad")) 
                            {
                                vSetLayoutMode("Style2" , "ModeQuad");
                            } else if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeQuad",LiveVideo.this).equalsIgnoreCase("ModeTri")) 
                            {
                                // The Style2 three-pane layout puts the full-width, half-height
                                // pane at top-right instead of top-left. The bottom pair sits
                                // below it, each half wide.
                                paramTopRight = new RelativeLayout.LayoutParams(intScreenWidth, intScreenHeight / 2);
                                paramTopRight.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                                paramTopRight.setMargins(2, 0, 2, 0);
                                lytTopRight.setLayoutParams(paramTopRight);

                                paramTopLeft = new RelativeLayout.LayoutParams(intHalfScreenWidth, intScreenHeight / 2);
                                paramTopLeft.addRule(RelativeLayout.RIGHT_OF, R.id.TopRightVideoLayout);
                                paramTopLeft.setMargins(0, 0, 0, 0);
                                lytTopLeft.setLayoutParams(paramTopLeft);

                                paramBottomLeft = new RelativeLayout.LayoutParams(intHalfScreenWidth, intScreenHeight / 2);
                                paramBottomLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                                paramBottomLeft.setMargins(2, 2, 2, 2);
                                paramBottomLeft.addRule(RelativeLayout.BELOW, R.id.TopRightVideoLayout);
                                lytBottomLeft.setLayoutParams(paramBottomLeft);

                                paramBottomRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, intScreenHeight / 2);
                                paramBottomRight.addRule(RelativeLayout.RIGHT_OF, R.id.BottomLeftVideoLayout);
                                paramBottomRight.setMargins(0, 2, 2, 2);
                                paramBottomRight.addRule(RelativeLayout.BELOW, R.id.TopRightVideoLayout);
                                lytBottomRight.setLayoutParams(paramBottomRight);
                            } 
                            else if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeQuad",LiveVideo.this).equalsIgnoreCase("ModeDual")) 
                            {
                                vSetLayoutMode("Style2" , "ModeDual");
                            } 
                            else if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeQuad",LiveVideo.this).equalsIgnoreCase("ModeSingle")) 
                            {
                                // In Style2 the single visible pane is the top-right one.
                                paramTopRight = new RelativeLayout.LayoutParams(intScreenWidth, intScreenHeight);
                                paramTopRight.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                                paramTopRight.setMargins(2, 0, 2, 0);
                                lytTopRight.setLayoutParams(paramTopRight);
                            }
                        } 
                        else 
                        {
                            // For Style2 on a non-tablet, any mode other than ModeSingle falls
                            // through to ModeDual.
                            if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeDual",LiveVideo.this).equalsIgnoreCase("ModeSingle")) 
                            {
                                // Both top panes get the full screen size. The top-left one is
                                // anchored to the right of the top-right one.
                                paramTopRight = new RelativeLayout.LayoutParams(intScreenWidth, intScreenHeight);
                                paramTopRight.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                                paramTopRight.setMargins(2, 0, 2, 2);
                                lytTopRight.setLayoutParams(paramTopRight);

                                paramTopLeft = new RelativeLayout.LayoutParams(intScreenWidth, intScreenHeight);
                                paramTopLeft.addRule(RelativeLayout.RIGHT_OF, R.id.TopRightVideoLayout);
                                lytTopLeft.setLayoutParams(paramTopLeft);
                            } 
                            else
                            {
                                vSetLayoutMode("Style2" , "ModeDual");
                            }
                        }
                    } 
                    else 
                    {
                        lytListView.setVisibility(View.VISIBLE);
                        if (libFunctions.checkDeviceType(LiveVideo.this).equals("str_tablandscape")) 
                        {
                            int width = listLiveCams.getMeasuredWidth();
                            intHalfScreenWidth = (intScreenWidth - width) / 2;
                            if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeQuad",LiveVideo.this).equals("ModeQuad")) 
                            {
                                vSetLayoutMode("Style2" , "ModeQuad");
                            } 
                            else if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeQuad",LiveVideo.this).equalsIgnoreCase("ModeDual")) 
                            {
                                vSetLayoutMode("Style2" , "ModeDual");
                            } 
                            else if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeQuad",LiveVideo.this).equalsIgnoreCase("ModeTri")) 
                            {
                                vSetLayoutMode("Style2" , "ModeTri");
                            } 
                            else if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeQuad",LiveVideo.this).equalsIgnoreCase("ModeSingle")) 
                            {
                                vSetLayoutMode("Style2" , "ModeSingle");
                            }
                        } 
                        else 
                        {
                            int width = listLiveCams.getMeasuredWidth();
                            intHalfScreenWidth = (intScreenWidth - width) / 2;
                            if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeDual",LiveVideo.this).equalsIgnoreCase("ModeDual")) 
                            {
                                vSetLayoutMode("Style2" , "ModeDual");
                            } 
                            else if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeDual",LiveVideo.this).equalsIgnoreCase("ModeSingle")) 
                            {
                                vSetLayoutMode("Style2" , "ModeSingle");
                            }
                        }
                    }
                } 
                else if (libFunctions.readStringSharedPrefernce("layoutstyle","Style1",LiveVideo.this).equalsIgnoreCase("Style3")) 
                {
                    if (btnListViewer.isChecked()) 
                    {
                        intHalfScreenWidth = intScreenWidth / 2;
                        lytListView.setVisibility(View.GONE);
                        if (libFunctions.checkDeviceType(LiveVideo.this).equals("str_tablandscape"))
                        {
                            if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeQuad",LiveVideo.this).equals("ModeQuad")) 
                            {
                                vSetLayoutMode("Style3" , "ModeQuad");
                            } 
                            else if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeQuad",LiveVideo.this).equalsIgnoreCase("ModeTri")) 
                            {
                                // The Style3 three-pane layout has two half-width panes on top and
                                // the bottom-left pane spanning the full width below them. For
                                // 1280 x 800 that is two panes of 640 x 400 and one of 1280 x 400.
                                paramTopLeft = new RelativeLayout.LayoutParams(intHalfScreenWidth, intScreenHeight/2);
                                paramTopLeft.addRule(RelativeLayout.RIGHT_OF,R.id.ListViewLayout);
                                paramTopLeft.setMargins(2, 0, 2, 2);
                                lytTopLeft.setLayoutParams(paramTopLeft);

                                paramTopRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, intScreenHeight/2);
                                paramTopRight.addRule(RelativeLayout.RIGHT_OF,R.id.TopLeftVideoLayout);
                                paramTopRight.setMargins(0, 0, 2, 2);
                                lytTopRight.setLayoutParams(paramTopRight);

                                paramBottomLeft = new RelativeLayout.LayoutParams(intScreenWidth, intScreenHeight/2);
                                paramBottomLeft.addRule(RelativeLayout.RIGHT_OF,R.id.ListViewLayout);
                                paramBottomLeft.setMargins(2, 0, 2, 0);
                                paramBottomLeft.addRule(RelativeLayout.BELOW, R.id.TopLeftVideoLayout);
                                lytBottomLeft.setLayoutParams(paramBottomLeft);

                                paramBottomRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, intScreenHeight/2);
                                paramBottomRight.addRule(RelativeLayout.RIGHT_OF,R.id.TopRightVideoLayout);
                                paramBottomRight.setMargins(0, 0, 0, 0);
                                lytBottomRight.setLayoutParams(paramBottomRight);
                            }
                            else if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeQuad",LiveVideo.this).equalsIgnoreCase("ModeDual"))
                            {
                                vSetLayoutMode("Style3" , "ModeDual");
                            }

                            // In Style3 on a tablet the single visible pane is the bottom-left
                            // one, given the whole screen.
                            if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeQuad",LiveVideo.this).equalsIgnoreCase("ModeSingle"))
                            {
                                paramBottomLeft = new RelativeLayout.LayoutParams(intScreenWidth, intScreenHeight);
                                paramBottomLeft.addRule(RelativeLayout.RIGHT_OF,R.id.ListViewLayout);
                                paramBottomLeft.setMargins(2, 0, 2, 2);
                                lytBottomLeft.setLayoutParams(paramBottomLeft);
                            }
                        }
                        else
                        {
                            // Style3 on a non-tablet uses the top-left pane for single mode and
                            // ModeDual for any other mode.
                            if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeDual",LiveVideo.this).equalsIgnoreCase("ModeSingle"))
                            {
                                paramTopLeft = new RelativeLayout.LayoutParams(intScreenWidth, intScreenHeight);
                                paramTopLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                                paramTopLeft.setMargins(2, 0, 2, 2);
                                lytTopLeft.setLayoutParams(paramTopLeft);
                            }
                            else
                            {
                                vSetLayoutMode("Style3" , "ModeDual");
                            }
                        }
                    }
                    else
                    {
                        lytListView.setVisibility(View.VISIBLE);
                        if (libFunctions.checkDeviceType(LiveVideo.this).equals("str_tablandscape"))
                        {
                            int width = listLiveCams.getMeasuredWidth();
                            intHalfScreenWidth = (intScreenWidth - width) / 2;
                            if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeQuad",LiveVideo.this).equalsIgnoreCase("ModeQuad"))
                            {
                                vSetLayoutMode("Style3" , "ModeQuad");
                            }
                            else if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeQuad",LiveVideo.this).equalsIgnoreCase("ModeDual"))
                            {
                                vSetLayoutMode("Style3" , "ModeDual");
                            }
                            else if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeQuad",LiveVideo.this).equalsIgnoreCase("ModeTri"))
                            {
                                vSetLayoutMode("Style3" , "ModeTri");
                            }
                            else if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeQuad",LiveVideo.this).equalsIgnoreCase("ModeSingle"))
                            {
                                vSetLayoutMode("Style3" , "ModeSingle");
                            }
                        }
                        else
                        {
                            int width = listLiveCams.getMeasuredWidth();
                            intHalfScreenWidth = (intScreenWidth - width) / 2;
                            if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeDual",LiveVideo.this).equalsIgnoreCase("ModeDual"))
                            {
                                vSetLayoutMode("Style3" , "ModeDual");
                            }
                            else if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeDual",LiveVideo.this).equalsIgnoreCase("ModeSingle"))
                            {
                                vSetLayoutMode("Style3" , "ModeSingle");
                            }
                        }
                    }
                }
                else if (libFunctions.readStringSharedPrefernce("layoutstyle","Style1",LiveVideo.this).equalsIgnoreCase("Style4"))
                {
                    if (btnListViewer.isChecked()) 
                    {
                        intHalfScreenWidth = intScreenWidth / 2;
                        lytListView.setVisibility(View.GONE);
                        if (libFunctions.checkDeviceType(LiveVideo.this).equals("str_tablandscape"))
                        {

                            if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeQuad",LiveVideo.this).equals("ModeQuad")) 
                            {
                                vSetLayoutMode("Style4" , "ModeQuad");
                            } 
                            else if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeQuad",LiveVideo.this).equalsIgnoreCase("ModeTri")) 
                            {
                                // The Style4 three-pane layout matches Style3, except that the
                                // full-width pane below the top pair is bottom-right.
                                paramTopLeft = new RelativeLayout.LayoutParams(intHalfScreenWidth, intScreenHeight/2);
                                paramTopLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                                paramTopLeft.setMargins(2, 0, 2, 2);
                                lytTopLeft.setLayoutParams(paramTopLeft);

                                paramTopRight = new RelativeLayout.LayoutParams(intHalfScreenWidth, intScreenHeight/2);
                                paramTopRight.addRule(RelativeLayout.RIGHT_OF, R.id.TopLeftVideoLayout);
                                paramTopRight.setMargins(0, 0, 2, 2);
                                lytTopRight.setLayoutParams(paramTopRight);

                                paramBottomRight = new RelativeLayout.LayoutParams(intScreenWidth, intScreenHeight/2);
                                paramBottomRight.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                                paramBottomRight.setMargins(2, 0, 2, 0);
                                paramBottomRight.addRule(RelativeLayout.BELOW, R.id.TopLeftVideoLayout);
                                lytBottomRight.setLayoutParams(paramBottomRight);

                                paramBottomLeft = new RelativeLayout.LayoutParams(intHalfScreenWidth, intScreenHeight/2);
                                paramBottomLeft.addRule(RelativeLayout.RIGHT_OF, R.id.TopRightVideoLayout);
                                paramBottomLeft.setMargins(0, 0, 0, 0);
                                lytBottomLeft.setLayoutParams(paramBottomLeft);
                            }
                            else if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeQuad",LiveVideo.this).equalsIgnoreCase("ModeDual"))
                            {
                                vSetLayoutMode("Style4" , "ModeDual");
                            }
                            else if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeQuad",LiveVideo.this).equalsIgnoreCase("ModeSingle"))
                            {
                                // In Style4 on a tablet the single visible pane is the
                                // bottom-right one.
                                paramBottomRight = new RelativeLayout.LayoutParams(intScreenWidth, intScreenHeight);
                                paramBottomRight.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                                paramBottomRight.setMargins(2, 0, 2, 2);
                                lytBottomRight.setLayoutParams(paramBottomRight);
                            }
                        }
                        else
                        {
                            // On a non-tablet, Style4 behaves like Style3: top-left for single
                            // mode and ModeDual for any other mode.
                            if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeDual",LiveVideo.this).equalsIgnoreCase("ModeSingle"))
                            {
                                paramTopLeft = new RelativeLayout.LayoutParams(intScreenWidth, intScreenHeight);
                                paramTopLeft.addRule(RelativeLayout.RIGHT_OF, R.id.ListViewLayout);
                                paramTopLeft.setMargins(2, 0, 2, 2);
                                lytTopLeft.setLayoutParams(paramTopLeft);
                            }
                            else
                            {
                                vSetLayoutMode("Style4" , "ModeDual");
                            }
                        }
                    }
                    else
                    {
                        lytListView.setVisibility(View.VISIBLE);
                        if (libFunctions.checkDeviceType(LiveVideo.this).equals("str_tablandscape"))
                        {
                            int width = listLiveCams.getMeasuredWidth();
                            intHalfScreenWidth = (intScreenWidth - width) / 2;
                            if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeQuad",LiveVideo.this).equals("ModeQuad"))
                            {
                                vSetLayoutMode("Style4" , "ModeQuad");
                            }
                            else if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeQuad",LiveVideo.this).equalsIgnoreCase("ModeDual"))
                            {
                                vSetLayoutMode("Style4" , "ModeDual");
                            }
                            else if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeQuad",LiveVideo.this).equalsIgnoreCase("ModeTri"))
                            {
                                vSetLayoutMode("Style4" , "ModeTri");
                            }
                            else if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeQuad",LiveVideo.this).equalsIgnoreCase("ModeSingle"))
                            {
                                vSetLayoutMode("Style4" , "ModeSingle");
                            }
                        }
                        else
                        {
                            int width = listLiveCams.getMeasuredWidth();
                            intHalfScreenWidth = (intScreenWidth - width) / 2;
                            if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeDual",LiveVideo.this).equalsIgnoreCase("ModeDual"))
                            {
                                vSetLayoutMode("Style4" , "ModeDual");
                            }
                            else if (libFunctions.readStringSharedPrefernce("LayoutModePref","ModeDual",LiveVideo.this).equalsIgnoreCase("ModeSingle"))
                            {
                                vSetLayoutMode("Style4" , "ModeSingle");
                            }
                        }
                    }
                }
            }
        });
    }
}
