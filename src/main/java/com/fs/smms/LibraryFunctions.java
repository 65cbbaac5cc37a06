package com.fs.smms;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Shared helpers for the activities. Fields such as preference, caldr and the folder Files are
 * overwritten on every call, so one instance should not be used from several threads at once.
 */
public class LibraryFunctions 
{
	
	ImageView ivToast;
	String extStorageDirectory,currentDate;
    SimpleDateFormat df1;
    File myNewFolder,titleFolder,snapshotFolder,videoFolder,currentYearFolder,currentMonthFolder,currentVideoMonthFolder;
    Calendar caldr;
    Configuration config;
    SharedPreferences preference;
    
    //check the device type and returns String for example if android device is phone then returns "str_phportrait"
    //if the Android device is tablet returns "str_tabportrait"
    @SuppressLint("NewApi")
	public String checkDeviceType(Context context)
    {
    	String strPref=null;
    	config=context.getResources().getConfiguration();
    	// A smallest width of 600dp or more counts as a tablet. Orientation comes from width
    	// against height, so a square screen counts as landscape. For example, 411x731dp gives
    	// "str_phportrait" and 1280x800dp with a smallest width of 800 gives "str_tablandscape".
    	if(config.smallestScreenWidthDp>=600)//tablet
    	{
    		if (config.screenWidthDp<config.screenHeightDp)
    			strPref="str_tabportrait";
    		else 
   			  strPref="str_tablandscape";		
    	}
    	else
    	{        		
    		if (config.screenWidthDp<config.screenHeightDp)
    			strPref="str_phportrait";
    		else  
    			strPref="str_phlandscape";
    	}
    	
		return strPref;
    	
    }
		
    // Customize the Toast Message with ICON. - used to show alert messages.
    public void vCustomToastDisplay(Bitmap bmp,String textinfo,Activity activity)
    {
    	//Display Custom Toast
		LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View layout = inflater.inflate(R.layout.custom_toast, (ViewGroup)activity.findViewById(R.id.custom_toast_layout_id));
	    ivToast = (ImageView) layout.findViewById(R.id.image);
	    ivToast.setImageBitmap(bmp);
	    TextView text = (TextView) layout.findViewById(R.id.text);
	    text.setText(textinfo);
	    Toast toast = new Toast(activity.getApplicationContext()); 
	    toast.setGravity(Gravity.BOTTOM,toast.getXOffset()/2,toast.getYOffset()/2);  	    
	    toast.setView(layout);
	    toast.setDuration(Toast.LENGTH_LONG);
	    toast.show();
    }
    
    
    // used to update the shared preference.
    public  void updateSharedPrefernce(String Key,String value,String PrefernceType,Activity context)
    {
    	 preference=PreferenceManager.getDefaultSharedPreferences(context);
    	 SharedPreferences.Editor prefsEditor=preference.edit();
    	 // The type name is matched case-insensitively. Any type other than "String" or "Integer"
    	 // writes nothing. For "Integer", a non-numeric value throws NumberFormatException before
    	 // commit, so nothing is saved.
    	 if(PrefernceType.equalsIgnoreCase("String"))
    	  {
    		prefsEditor.putString(Key,value);
	        prefsEditor.commit();
    	  }
    	 else if(PrefernceType.equalsIgnoreCase("Integer"))
    	 {
    		prefsEditor.putInt(Key,Integer.parseInt(value));
 	        prefsEditor.commit();
    	 }
    }
    
    //used to fetch the string shared preference values.
    public String readStringSharedPrefernce(String Key,String defaultValue,Context context)
    {
    	 String strKey=null;
    	 preference=PreferenceManager.getDefaultSharedPreferences(context);
    	 strKey= preference.getString(Key,defaultValue);    	 
    	 return strKey;    	 
    }
    
    // used to fetch the Integer shared preference values.
    public Integer readIntegerSharedPrefernce(String key,int idefaultValue,Activity context)
    {
    	int ikey=0;
    	preference=PreferenceManager.getDefaultSharedPreferences(context);
    	ikey= preference.getInt(key,idefaultValue); 
    	
		return ikey;    	 
    }
    
    
    // used to check the memory availability in the android device.
    public boolean bIsMemoryAvailable()
    {
		
		long mbAvailable;
		boolean bFlag=false;    
		File fStat = new File("/sdcard");
		// getUsableSpace is in bytes. Integer division truncates to whole MB, so 3,145,727 bytes
		// becomes 2 and fails the check, while 3,145,728 bytes becomes 3 and passes.
		mbAvailable = fStat.getUsableSpace();
		mbAvailable = mbAvailable / 1024 / 1024;

		if (mbAvailable > 2) 
		{
			bFlag = true;
		} 
		else
		{
			bFlag = false;
		}
		return bFlag;
	}
    
    // used to create Snapshot/Video/Recorded Folders in the android device.
    public void createSnapshotVideoFolder(String strFolderLocation,Activity context) 
    {
    	Bitmap bMap;
    	
		String sdCardStatus = checkExternalStorageStatus();
		// Folders are created only when storage is mounted read/write. Read-only and every other
		// state just show a toast.
		if(sdCardStatus.equalsIgnoreCase("r/w"))
		{
			caldr = Calendar.getInstance();
			df1 = new SimpleDateFormat("dd-MMM-yyyy");
			currentDate = df1.format(caldr.getTime());
				
			titleFolder = new File(strFolderLocation);
			if(!titleFolder.exists())
			{
				// mkdir creates only the last path level, so the parent of strFolderLocation must
				// already exist. Snapshots and Videos are made after it because they need it as
				// their parent.
				titleFolder.mkdir();
			}
			
			String strFolder=titleFolder.toString();
			snapshotFolder = new File(strFolder+ "/Snapshots");
			if(!snapshotFolder.exists())
			{
				snapshotFolder.mkdir();
			}
			
			videoFolder = new File(strFolder+ "/Videos");
			if(!videoFolder.exists())
			{
				videoFolder.mkdir();
			}
		}
		else if(sdCardStatus.equalsIgnoreCase("r"))
		{
			bMap=BitmapFactory.decodeResource(context.getResources(),R.drawable.alert);
			vCustomToastDisplay(bMap, "Sdcard  Write Error", context);								
		}
		else
		{
			bMap=BitmapFactory.decodeResource(context.getResources(),R.drawable.alert);
			vCustomToastDisplay(bMap, "Sdcard  Read/Write Error", context);				
		}        	
    }
    
    //used to check the external storage status, returns "r/w" if sd card has r/w permission, "r" if it is read only, or else returns "error".
    public String checkExternalStorageStatus()
	  {
		String state = Environment.getExternalStorageState();
		String strPermission=null;
		
		if (Environment.MEDIA_MOUNTED.equals(state)) 
		{
		    // We can read and write the media
			strPermission="r/w";
		}
		else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state))
		{

		    // We can only read the media
			strPermission="r";
		}
		else 
		{
		    // There is something wrong with the SD card.
			strPermission="error";
		}
	    
		return strPermission;
	  }
    
    //replace the ip,port,username,password with the string specifed into the standard url format.
    public String replaceUrl(String URL,String strIp,String strPort,String strUsername,String strPassword)
    {
    	String strNewURL=null;
    	strNewURL=URL.replace("$IP", strIp);
    	strNewURL=strNewURL.replace("$Port", strPort);
    	strNewURL=strNewURL.replace("$User", strUsername);
    	strNewURL=strNewURL.replace("$Pwd", strPassword);
    	
    	return strNewURL;
    	
    }
}
