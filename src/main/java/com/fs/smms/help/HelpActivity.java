/*
 * Builds a tabbed help screen: onCreate switches the action bar to tab navigation and adds eight
 * icon tabs, and onTabSelected maps each tab's position (0 to 7) to a help fragment that replaces
 * whatever is in R.id.container. The tab order in onCreate and the position checks in
 * onTabSelected must stay in step, because a tab's position is the only link between them. The
 * selected position is saved under STATE_SELECTED_NAVIGATION_ITEM and restored after recreation,
 * which reselects the tab and reloads its fragment.
 */
package com.fs.smms.help;

import android.app.ActionBar;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;

import com.fs.smms.R;

public class HelpActivity extends FragmentActivity implements ActionBar.TabListener
{
	/**
	 * Reassigned from getFragmentManager() in every branch of onTabSelected before a transaction
	 * is begun.
	 */
	FragmentManager fragmentManager = getFragmentManager();

	  @Override
	  public void onCreate(Bundle savedInstanceState) 
	  {
	    super.onCreate(savedInstanceState);
	    
	    // The help_main layout must provide R.id.container, the view that onTabSelected fills with
	    // fragments.
	    setContentView(R.layout.help_main);

	    final ActionBar actionBar = getActionBar();
		  actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		  actionBar.setDisplayShowHomeEnabled(false);
		  actionBar.setDisplayShowTitleEnabled(false);
		  actionBar.setDisplayUseLogoEnabled(false);
		  // Asks for the options menu to be rebuilt, which calls onCreateOptionsMenu again.
		  invalidateOptionsMenu();

	    // For each of the sections in the app, add a tab to the action bar.
	    actionBar.addTab(actionBar.newTab().setIcon(R.drawable.camerahelp).setTabListener(this));
	    // The order of these addTab calls fixes each tab's position, so inserting or moving a tab
	    // shifts every later position checked in onTabSelected.
	    actionBar.addTab(actionBar.newTab().setIcon(R.drawable.liveviewhelp).setTabListener(this));
	    actionBar.addTab(actionBar.newTab().setIcon(R.drawable.controlshelp).setTabListener(this));
	    actionBar.addTab(actionBar.newTab().setIcon(R.drawable.settingshelp).setTabListener(this));
	    actionBar.addTab(actionBar.newTab().setIcon(R.drawable.faq).setTabListener(this));
	    actionBar.addTab(actionBar.newTab().setIcon(R.drawable.features).setTabListener(this));
	    actionBar.addTab(actionBar.newTab().setIcon(R.drawable.share).setTabListener(this));
	    actionBar.addTab(actionBar.newTab().setIcon(R.drawable.about).setTabListener(this));

	  }
	  
	  
	  @Override
	  public boolean onCreateOptionsMenu(Menu menu) {
	    // Returning true shows the menu, but no items are ever added to it.
	    return true;
	  }
	    
	  
	  /**
	   * This runs after onCreate, so the tabs already exist; setting the saved index fires
	   * onTabSelected, which reloads that tab's fragment.
	   */
	  @Override
	    public void onRestoreInstanceState(Bundle savedInstanceState) 
	    {
	      // Restore the previously serialized current tab position.
	      if (savedInstanceState.containsKey(STATE_SELECTED_NAVIGATION_ITEM))
	      {
	        getActionBar().setSelectedNavigationItem(
	            savedInstanceState.getInt(STATE_SELECTED_NAVIGATION_ITEM));
	      }
	    }
	 
	    /**
	     * Only the tab index is stored; the displayed fragment is rebuilt from that index on
	     * restore.
	     */
	    @Override
	    public void onSaveInstanceState(Bundle outState) 
	    {
	      // Serialize the current tab position.
	      outState.putInt(STATE_SELECTED_NAVIGATION_ITEM, getActionBar()
	          .getSelectedNavigationIndex());
	    }
	  
	  
	  /**
	   * Each branch opens and commits its own transaction on the activity's fragment manager and
	   * ignores the transaction passed in. A position outside 0 to 7 matches no branch and leaves
	   * the container unchanged.
	   */
	  @Override
	  public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) 
	  {
		  if (tab.getPosition() ==0)
		  {
			  fragmentManager	 = getFragmentManager();
			  FragmentTransaction fragmentTransaction1 = fragmentManager.beginTransaction();
	    		 
	    		// A new fragment instance is made on every selection; the activity is passed to
	    		// its constructor.
	    		ManageCamerasHelp myFragment = new ManageCamerasHelp(this);
	    		 // replace removes any fragment already in the container, so switching tabs leaves
	    		 // only the newly selected page.
	    		 fragmentTransaction1.replace(R.id.container, myFragment);
	    		 fragmentTransaction1.commit();
		  }
		  
		  else if (tab.getPosition() ==1)
		  {
			    fragmentManager	 = getFragmentManager();
			    FragmentTransaction fragmentTransaction1 = fragmentManager.beginTransaction();
	    		 
	    		LiveViewHelp myFragment = new LiveViewHelp(this);
	    		 fragmentTransaction1.replace(R.id.container, myFragment);
	    		 fragmentTransaction1.commit();
		  }
		  
		  else if (tab.getPosition() ==2)
		  {
			    fragmentManager	 = getFragmentManager();
	    		FragmentTransaction fragmentTransaction1 = fragmentManager.beginTransaction();
	    		       		 
	    		ControlsHelp myFragment = new ControlsHelp(this);
	    		fragmentTransaction1.replace(R.id.container, myFragment);
	    		fragmentTransaction1.commit();
		  }
		  
		  else if (tab.getPosition() ==3)
		  {
			    fragmentManager	 = getFragmentManager();
	    		FragmentTransaction fragmentTransaction1 = fragmentManager.beginTransaction();
	    		 
	    		SettingsHelp myFragment = new SettingsHelp(this);
	    		 fragmentTransaction1.replace(R.id.container, myFragment);
	    		 fragmentTransaction1.commit();
		  }
		  
		  else if (tab.getPosition() ==4)
		  {
			    fragmentManager	 = getFragmentManager();
	    		FragmentTransaction fragmentTransaction1 = fragmentManager.beginTransaction();
	    		 
	    		FAQ myFragment = new FAQ(this);
	    		 fragmentTransaction1.replace(R.id.container, myFragment);
	    		 fragmentTransaction1.commit();
		  }
		  
		  else if (tab.getPosition() ==5)
		  {
			    fragmentManager	 = getFragmentManager();
	    		FragmentTransaction fragmentTransaction1 = fragmentManager.beginTransaction();
	    		 
	    		Features myFragment = new Features(this);
	    		 fragmentTransaction1.replace(R.id.container, myFragment);
	    		 fragmentTransaction1.commit();
		  }
		  
		  else if (tab.getPosition() ==6)
		  {
			    fragmentManager	 = getFragmentManager();
	    		FragmentTransaction fragmentTransaction1 = fragmentManager.beginTransaction();
	    		 
	    		ShareHelp myFragment = new ShareHelp(this);
	    		 fragmentTransaction1.replace(R.id.container, myFragment);
	    		 fragmentTransaction1.commit();
		  }
		  
		  else if (tab.getPosition() ==7)
		  {
			  	fragmentManager	 = getFragmentManager();
	    		FragmentTransaction fragmentTransaction1 = fragmentManager.beginTransaction();
	    		 
	    		Aboutus myFragment = new Aboutus(this);
	    		 fragmentTransaction1.replace(R.id.container, myFragment);
	    		 fragmentTransaction1.commit();
		  }
		  
	  }
	 
	  
	  /**
	   * Nothing to undo here, because the next selection's replace removes the old fragment.
	   */
	  @Override
	  public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
	  }
	 
	  /**
	   * Tapping the current tab again does nothing, so its fragment is not recreated.
	   */
	  @Override
	  public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
	  }
	  
	  /**
	   * Bundle key under which onSaveInstanceState stores the tab index and onRestoreInstanceState
	   * reads it back.
	   */
	  private static final String STATE_SELECTED_NAVIGATION_ITEM = "selected_navigation_item";	
	
}
