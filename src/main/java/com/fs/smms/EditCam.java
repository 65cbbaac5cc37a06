/*
 * Shows the stored settings of one camera as a list of rows and lets the user edit them one at a
 * time. onCreate reads the camera id from the launch intent and loads that camera's record into
 * the shared map arrListCameraInfo, which MyAdapter reads directly whenever a row is drawn.
 * Tapping a row opens, through showDialog and onCreateDialog, either a live snapshot preview or a
 * text, password or brand dialog. Each accepted edit writes one column with iUpdateCamera, reloads
 * the map and re-attaches the adapter so the list shows the new value. onBackPressed decides
 * whether to delete the record, block leaving or finish, and passes the launch intent back with
 * RESULT_OK.
 */
package com.fs.smms;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.fs.smms.help.HelpActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The row positions of the list, the case values of onCreateDialog and the constants below all use
 * the same numbering, so row 3 opens the IP address editor.
 */
public class EditCam extends Activity{
	
	/**
	 * Row and dialog ids 0 to 6, in the order MyAdapter draws the rows; row 7, motion detection,
	 * has no dialog id and is handled in the click listener.
	 */
	private static final int CAMERA_LIVEFEED = 0;
	private static final int CAM_NAME = 1;
	private static final int CAM_BRAND_ID = 2;
	private static final int CAMERA_IP = 3;
	private static final int CAMERA_PORT = 4;
	private static final int CAMERA_USERNAME = 5;
	private static final int CAMERA_PASSWORD = 6;

	/**
	 * Database helper used for every read and write of the camera record; it is built with this
	 * activity as its context.
	 */
	DBFunctions dbFunctions = new DBFunctions(this);
	
	LibraryFunctions libFunctions = new LibraryFunctions();
	
	/**
	 * strCameraId is the key of the record being edited and is passed to every database call;
	 * strAuthStatus is not read by the methods here.
	 */
	String strCameraId,strAuthStatus;
	
	ListView lvCameraInfo;
	TextView tvCamSettingsTitle;
	ImageButton imgbutBack,imgbutHelp;
	/**
	 * Read from the launch intent and defaults to 0 when the extra is missing; nothing here reads
	 * it after that.
	 */
	int iRequestCode;
	
	/**
	 * Index of the stored brand in the brand dialog's list; -1 leaves no item checked, and because
	 * it is a field it keeps its earlier value when the current brand name matches no list entry.
	 */
	int iPrevSelectedBrand = -1;
	/**
	 * Brand names shown by the brand dialog; they are filled each time that dialog opens, and a
	 * tapped index is mapped back to a name through this array.
	 */
	String[] sbCameraBrandList;
	/**
	 * Brand name last set by getView for row 2 or by a tap in the brand dialog.
	 */
	String strSelectedBrandItem;
	Bitmap bMapIcon;
	/**
	 * Set in onBackPressed from the duplicate-name check and read right away to choose the branch.
	 */
	boolean bIsCameraNamePresent;
	/**
	 * One adapter instance is reused for the whole life of the activity; after each update it is
	 * attached again instead of being replaced.
	 */
	MyAdapter myAdapter;
	
	/**
	 * The launch intent is kept so it can be handed back unchanged through each
	 * setResult(RESULT_OK, intent) call.
	 */
	Intent intent;
	
	/**
	 * Column name to value map for the camera being edited; it is replaced, not changed in place,
	 * after every successful update, and the adapter reads this field each time it draws a row.
	 */
	HashMap<String, String> arrListCameraInfo = new HashMap<String,String>();
	/**
	 * Records of all cameras, loaded once in onCreate and not read again by the code here.
	 */
	ArrayList<HashMap<String, String>> arrListAllCameraInfo = new ArrayList<HashMap<String, String>>();
	
	
	/**
	 * Snapshot URL built in the live feed case and passed to TestCamera as the "URL" extra.
	 */
	String strImageUrl;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// set layout
		setContentView(R.layout.editcam);
		
		lvCameraInfo = (ListView) findViewById(R.id.EditCamList);
		imgbutBack = (ImageButton) findViewById(R.id.previousactivityImage);
		imgbutHelp = (ImageButton) findViewById(R.id.helpmenuIcon);
		tvCamSettingsTitle = (TextView) findViewById(R.id.CamSettingsTitle);

		//Get Intent Data
		intent = getIntent();
		// The "CamId" extra selects the record; every later read, update and delete uses this id.
		strCameraId = intent.getStringExtra("CamId");
		iRequestCode = intent.getIntExtra("requestCode", 0);
		
		
		arrListCameraInfo.clear();
		arrListAllCameraInfo.clear();
		
		//Get Camera Information from DB
		arrListCameraInfo = dbFunctions.hmGetCameraInfo("CameraId",strCameraId);
		// Loaded after the map for the selected camera; both loads happen only once, and later
		// refreshes reload just the single record.
		arrListAllCameraInfo = dbFunctions.arrListGetAllCameraInfo();

		// Decoded once and reused for the warning toasts raised from onCreate and onCreateDialog;
		// the dialog handlers decode the same drawable again each time.
		bMapIcon = BitmapFactory.decodeResource(getResources(), R.drawable.alert);
		
		// With no record for this id the list gets no adapter and stays empty, and the empty map
		// later makes onBackPressed delete the id and finish.
		if(arrListCameraInfo.size() !=0)
		{
			tvCamSettingsTitle.setText("Camera Settings - "+arrListCameraInfo.get("CameraName"));

			myAdapter = new MyAdapter(EditCam.this);
			// getCount uses the size of the map, so the number of rows equals the number of
			// columns the database call returned.
			lvCameraInfo.setAdapter(myAdapter);
			
	        myAdapter.notifyDataSetChanged();
		}		
		
		
		// A tap's list position is used as the dialog id, so position and the constants above must
		// stay in step.
		lvCameraInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,int position, long id) 
			{
				// Row 7 opens nothing and only shows a warning toast with the alert icon.
				if(position == 7)
				{
					libFunctions.vCustomToastDisplay(bMapIcon,"Please upgrade to Pro version to avail this feature", EditCam.this);
				}
				else
				{
					// Goes to onCreateDialog; since that method returns null, no managed dialog is
					// stored, so every tap on a row reaches its switch again.
					showDialog(position);
				}
				
			}
			
		});
		
		// The on-screen back button takes the same path as the hardware back key, so the
		// validation and delete logic in onBackPressed runs for both.
		imgbutBack.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{ 
				onBackPressed();
			}
		});
		
		imgbutHelp.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Intent helpscreen = new Intent(EditCam.this,HelpActivity.class);
				// The "helpview" extra tells HelpActivity which help page to open.
				helpscreen.putExtra("helpview","main");
				startActivity(helpscreen);
				overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
			}
		});	
		
	}
	
	
	/**
	 * Every case shows its own dialog or starts an activity directly, and the method returns null.
	 * Rows 1 to 6 open an editor only when bIsCameraInLIveView returns true; otherwise they show
	 * the recording or live view toast.
	 */
	@Override
	protected Dialog onCreateDialog(int iCaseValue) 
	{
		switch(iCaseValue)
		{
			// Three URL forms are chosen by the stored brand name: two named brands get their own
			// snapshot paths with credentials placed before the host, and any other brand gets a
			// credential check plus a query-string snapshot URL.
			case CAMERA_LIVEFEED:
				//Get the image URL to be displayed & display it
			  if(arrListCameraInfo.get("CamBrandName").equals("Axis"))
				{
					// These two branches index the map with int constants, while the last branch
					// reads it by column name.
					strImageUrl = "http://"+arrListCameraInfo.get(CAMERA_USERNAME)+":"+arrListCameraInfo.get(CAMERA_PASSWORD)+ "@"+ arrListCameraInfo.get(CAMERA_IP) +":"+arrListCameraInfo.get(CAMERA_PORT)+"/axis-cgi/jpg/image.cgi?resolution=320x240";
				}
				else if(arrListCameraInfo.get("CamBrandName").equals("Panasonic"))
				{
					strImageUrl = "http://"+arrListCameraInfo.get(CAMERA_USERNAME)+":"+arrListCameraInfo.get(CAMERA_PASSWORD)+ "@"+ arrListCameraInfo.get(CAMERA_IP)+":"+arrListCameraInfo.get(CAMERA_PORT)+"/SnapShotJPEG?Resolution=320x240&Quality=Standard";
				}
				else
				{
					// Builds a credential check URL from the stored IP, port, user name and
					// password, which are passed as query parameters.
					String strAuthenticationUrl = "http://"+arrListCameraInfo.get("IPAddress")+":"+arrListCameraInfo.get("WebPort")+"/check_user.cgi?user="+arrListCameraInfo.get("UserName")+"&"+"pwd="+arrListCameraInfo.get("Password");
					AsyncHttpThread asyncHTTP = new AsyncHttpThread(EditCam.this,"AuthCheck");
					// The check runs in the background with the action "Authentication" and the
					// camera id; the snapshot URL below is built and the preview is launched
					// without waiting for its result.
					asyncHTTP.execute(new String[]{"Authentication",strAuthenticationUrl,"pri",arrListCameraInfo.get("UserName"),arrListCameraInfo.get("Password"),strCameraId});
					// Asks the camera for a snapshot with the same credentials in the query
					// string; "resolution=8" is passed as it stands.
					strImageUrl = "http://"+arrListCameraInfo.get("IPAddress")+":"+arrListCameraInfo.get("WebPort")+"/"+"snapshot.cgi?user="+arrListCameraInfo.get("UserName")+"&pwd="+arrListCameraInfo.get("Password")+"&resolution=8";
				}
				
				// The preview screen receives only the finished URL, so any credentials travel
				// inside that string.
				Intent testURLintent = new Intent(EditCam.this, TestCamera.class);
				testURLintent.putExtra("URL",strImageUrl);
				startActivity(testURLintent);
			break;
			// Rows 1, 3, 4 and 5 share vCreateTextDialog, which chooses its validation from the
			// column name passed as the last argument.
			case CAM_NAME: 
				// Each editable case repeats the same gate: a true result opens the editor, a
				// false one shows the recording or live view toast with the alert icon.
				if(dbFunctions.bIsCameraInLIveView("CameraDetails", "LiveView", "CameraId", strCameraId))
				{
				
					vCreateTextDialog(arrListCameraInfo.get("CameraName"),"Enter Camera name","CameraName");
				}
				else
				{
					libFunctions.vCustomToastDisplay(bMapIcon,"Recording / Live view is in Progress. Please Stop Recording / Remove Live View before deleting the camera.", EditCam.this);

				}
				
			break;
			// The brand is picked from a list instead of typed; its dialog writes the brand id as
			// soon as an item is tapped.
			case CAM_BRAND_ID:
				if(dbFunctions.bIsCameraInLIveView("CameraDetails", "LiveView", "CameraId", strCameraId))
				{	
					// Passes the brand table and field names so the dialog can load the list of
					// brand names from the database.
					vCreateRadioDialog(arrListCameraInfo.get("CamBrandName"),"Select Camera brand","CamBrand","CamBrandName","CamBrandId",strSelectedBrandItem);
				}
				
				else
				{
					libFunctions.vCustomToastDisplay(bMapIcon,"Recording / Live view is in Progress. Please Stop Recording / Remove Live View before deleting the camera.", EditCam.this);

				}
			break;
			
			case CAMERA_IP: 
				if(dbFunctions.bIsCameraInLIveView("CameraDetails", "LiveView", "CameraId", strCameraId))
				{
				
					vCreateTextDialog(arrListCameraInfo.get("IPAddress"),"Enter Camera IP address","IPAddress");
				}
				else
				{
					libFunctions.vCustomToastDisplay(bMapIcon,"Recording / Live view is in Progress. Please Stop Recording / Remove Live View before deleting the camera.", EditCam.this);

				}
			break;
			case CAMERA_PORT: 
				if(dbFunctions.bIsCameraInLIveView("CameraDetails", "LiveView", "CameraId", strCameraId))
				{
				
					vCreateTextDialog(arrListCameraInfo.get("WebPort"),"Enter Camera Port number","WebPort");
				}
				else
				{
					libFunctions.vCustomToastDisplay(bMapIcon,"Recording / Live view is in Progress. Please Stop Recording / Remove Live View before deleting the camera.", EditCam.this);

				}
			break;
			case CAMERA_USERNAME: 
				if(dbFunctions.bIsCameraInLIveView("CameraDetails", "LiveView", "CameraId", strCameraId))
				{
				
					vCreateTextDialog(arrListCameraInfo.get("UserName"),"Enter Camera Username","UserName");
				}
				else
				{
					libFunctions.vCustomToastDisplay(bMapIcon,"Recording / Live view is in Progress. Please Stop Recording / Remove Live View before deleting the camera.", EditCam.this);

				}
			break;
			
			// The password has its own dialog with a show-password checkbox instead of the plain
			// text editor.
			case CAMERA_PASSWORD: 
				if(dbFunctions.bIsCameraInLIveView("CameraDetails", "LiveView", "CameraId", strCameraId))
				{
				
					vCreatePaswordDialog(arrListCameraInfo.get("Password"),"Enter Camera Password","Password");
				}
				else
				{
					libFunctions.vCustomToastDisplay(bMapIcon,"Recording / Live view is in Progress. Please Stop Recording / Remove Live View before deleting the camera.", EditCam.this);

				}
			break;
		}
		// No dialog is handed back to the framework; the dialogs above were already shown by their
		// builders.
		return null;
	}
	
	
	/***** Create Password Dialog Box *****/
	private void vCreatePaswordDialog(String strPassword,String strTitle,final String strTableField)
	{
		// Inflates the prompts layout, which supplies the editPassword field and the checkBox1
		// toggle used below.
		View promptsView;
		LayoutInflater inflater =  LayoutInflater.from(EditCam.this);
		promptsView = inflater.inflate(R.layout.prompts,null);
		
		 ContextThemeWrapper ctWrapper;
		
	        // The dialog theme is applied by wrapping the context; the text and brand dialogs do
	        // the same.
	        ctWrapper = new ContextThemeWrapper(EditCam.this, R.style.DialogTheme);
	        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ctWrapper);
		alertDialog.setIcon(R.drawable.securitycameraicon);// set the dialog icon
		alertDialog.setTitle(strTitle);
	
		// Set the dialog layout (containing the password field)
		alertDialog.setView(promptsView);

		// The field starts with the stored password and the cursor at its end, so the user can add
		// to it or delete from it.
		final EditText etTextView = (EditText) promptsView.findViewById(R.id.editPassword);
		etTextView.setText(strPassword);

		//Set the selection as the end of the text in the Edit text
		etTextView.setSelection(etTextView.getText().length());

		// Warns on every change once the text is over 100 characters but does not stop typing; the
		// real limit is enforced again in the OK handler.
		TextWatcher textWatcher = new TextWatcher()
		{										                            
			public void afterTextChanged(Editable s) 
			{
				String answer = etTextView.getText().toString();
	            // A 101-character entry shows the toast after each keystroke, while 100 characters
	            // stay silent.
	            if(answer.length() > 100)      //Compare input text length with allocated space in the table
	            {
	            	Bitmap bMap1 = BitmapFactory.decodeResource(getResources(), R.drawable.alert);
					libFunctions.vCustomToastDisplay(bMap1,"Enter Less than 100 Characters", EditCam.this);
			    }
			}
			
			public void beforeTextChanged(CharSequence s, int start, int count, int after) 
			{	}
								 
			public void onTextChanged(CharSequence s, int start, int before, int count) 
			{	}
		};
	
								
	      etTextView.addTextChangedListener(textWatcher);
								
		// Checked shows the characters in plain text by removing the transformation; unchecked
		// masks them again with PasswordTransformationMethod.
		CheckBox userInputCbox = (CheckBox) promptsView.findViewById(R.id.checkBox1);
		
		// if it's checked make transformation method null
		userInputCbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() 
		{
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) 
			{
				if (isChecked) 
				{
					// Show password characters
					etTextView.setTransformationMethod(null);
				} 
	         else 
				{
					//Hide Password characters
					etTextView.setTransformationMethod(new PasswordTransformationMethod());
				}
			}
		});

		    alertDialog.setNegativeButton("Cancel",new DialogInterface.OnClickListener()
		   	{
		   		public void onClick(DialogInterface dialog,int which)
		   		{
		   		}
		   	});
		  
			// OK saves the password only when it is 100 characters or fewer; longer input gives a
			// toast and leaves the stored value as it was.
			alertDialog.setPositiveButton("OK",new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog,int whichButton) 
				{
					String value = etTextView.getText().toString();
					if(value.length() <= 100)      //Compare input text length with allocated space in the table
			        {
						// Writes the column named by strTableField for this camera only; a return
						// of 0 is treated as no change and skips the refresh.
						int iupdate = dbFunctions.iUpdateCamera("CameraDetails",strTableField,value,"CameraId",strCameraId,0);
						if(iupdate != 0)
						{
							arrListCameraInfo.clear();
							arrListCameraInfo = dbFunctions.hmGetCameraInfo("CameraId",strCameraId);
							
							// The map field was just replaced, and re-attaching the adapter makes
							// the list redraw every row from the new map.
							lvCameraInfo.setAdapter(myAdapter);
						}
					    
					}
					else
					{
					    Bitmap bMap1 = BitmapFactory.decodeResource(getResources(), R.drawable.alert);
						libFunctions.vCustomToastDisplay(bMap1,"Enter Less than 100 Characters", EditCam.this);
					}
					
					dialog.dismiss();
					// RESULT_OK is set whether or not the update succeeded or passed validation.
					setResult(RESULT_OK, intent);
				}

			});

			// create the alert dialog and show it
			AlertDialog alert = alertDialog.create();
			alert.show();
	}

	
	/***** Create Text Dialog Box *****/
	private void vCreateTextDialog(String strValue,String strTitle,final String strTableField)
	{
		 // One text dialog serves name, IP address, port and user name; the column name picks the
		 // key filter in the dialog and the validation run on OK.
		 ContextThemeWrapper ctWrapper;
		
	        ctWrapper = new ContextThemeWrapper(EditCam.this, R.style.DialogTheme);
	        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ctWrapper);
		alertDialog.setIcon(R.drawable.securitycameraicon);// set the dialog icon
		alertDialog.setTitle(strTitle);
		
		// The field is created in code, not inflated, and starts with the stored value and the
		// cursor at its end.
		final EditText etCustomValue = new EditText(EditCam.this) ;
		etCustomValue.setText(strValue);
		//Set the selection as the end of the text in the Edit text
		etCustomValue.setSelection(etCustomValue.getText().length());
		
		TextWatcher textWatcher = new TextWatcher()
		{										                            
			public void afterTextChanged(Editable s) 
			{
				String answer = etCustomValue.getText().toString();
	            // Only the name, user name and password columns warn past 100 characters while
	            // typing; IP and port have their own checks on OK.
	            if(strTableField.equals("CameraName") || strTableField.equals("UserName") || strTableField.equals("Password"))
	            {
	            	if(answer.length() > 100)      //Compare input text length with allocated space in the table
		            {
		            	 Bitmap bMap1 = BitmapFactory.decodeResource(getResources(), R.drawable.alert);
							libFunctions.vCustomToastDisplay(bMap1,"Enter Less than 100 Characters", EditCam.this);
		            }
				}
			}
			
			public void beforeTextChanged(CharSequence s, int start, int count, int after) 
			{	}
			
								 
			public void onTextChanged(CharSequence s, int start, int before, int count) 
			{	}
		};
	
								
	      // The watcher is attached before the port key listener, so the length warning is set up
	      // for every column.
	      etCustomValue.addTextChangedListener(textWatcher);
			
			// The port field accepts only the digits 0 to 9, so any text reaching the OK check is
			// digits, possibly empty.
			if(strTableField.equals("WebPort"))
				etCustomValue.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
			
				// The bare EditText becomes the dialog body, with no label apart from the title.
				alertDialog.setView(etCustomValue);
	
				alertDialog.setNegativeButton("Cancel",new DialogInterface.OnClickListener()
		   		{
		   			public void onClick(DialogInterface dialog,int which)
		   			{
		   			}
		   		});
	 
			  // OK validates according to strTableField, writes the value only when its checks
			  // pass, and otherwise shows a toast explaining why; either way the dialog closes.
			  alertDialog.setPositiveButton("OK",new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog,int whichButton) 
				{
					
					String value = etCustomValue.getText().toString();
					
								// The IP branch needs text that is not empty, does not start with
								// a space and matches the platform's web URL pattern, so host
								// names as well as numeric addresses are accepted.
								if(strTableField.equals("IPAddress")) 
				                {
									if(value.length()>0 && !value.equalsIgnoreCase("") && !value.startsWith(" "))
									{
									    // A value that fails the pattern is not saved, and the
									    // toast asks for a valid address.
									    if (Patterns.WEB_URL.matcher(value).matches())  //check the address format
									    {
									    	int iupdate = dbFunctions.iUpdateCamera("CameraDetails",strTableField,value,"CameraId",strCameraId,0);
											if(iupdate != 0)
											{
												arrListCameraInfo.clear();
												arrListCameraInfo = dbFunctions.hmGetCameraInfo("CameraId",strCameraId);
												lvCameraInfo.setAdapter(myAdapter);
				
											}
									    	
										} 
										else  
									    {
									    	Bitmap bMap1 = BitmapFactory.decodeResource(getResources(), R.drawable.alert);
											libFunctions.vCustomToastDisplay(bMap1,"Enter Valid IP Address range (< 255)", EditCam.this);
									    }
								
									}
									else   //value should not be empty
				                    {
									 	Bitmap bMap1 = BitmapFactory.decodeResource(getResources(), R.drawable.alert);
										libFunctions.vCustomToastDisplay(bMap1,"Enter Valid IP Address", EditCam.this);
									}
				                }
								
								else if(strTableField.equals("WebPort"))  //Check WebPort
				                {
									// Empty text or text starting with a space goes to the "Enter
									// Valid Port Number" toast.
									if(value.length()>= 0 && !value.equalsIgnoreCase("") && !value.startsWith(" "))
									{
									    if (value != null)
									    {
									    	// Five digits at most and a value of 65535 or less:
									    	// "8080" is stored, while "70000" has five digits but
									    	// exceeds 65535 and gets the toast.
									    	if(value.length() <= 5 && Integer.parseInt(value)<=65535)   //check for correct input port number
									    	{
									    		// The port is trimmed before it is stored, unlike
									    		// the other columns.
									    		int iupdate = dbFunctions.iUpdateCamera("CameraDetails",strTableField, value.trim(),"CameraId",strCameraId,0);
												if(iupdate != 0)
												{
													arrListCameraInfo.clear();
													arrListCameraInfo = dbFunctions.hmGetCameraInfo("CameraId",strCameraId);
													lvCameraInfo.setAdapter(myAdapter);
													
												}
									    	}
									    	else
									    	{
									    		Bitmap bMap1 = BitmapFactory.decodeResource(getResources(), R.drawable.alert);
												libFunctions.vCustomToastDisplay(bMap1,"Enter Valid Port NUmber (< 65535)", EditCam.this);
									    	}
										} 
										
									}
									else   //value should not be empty
				                  	{
										Bitmap bMap1 = BitmapFactory.decodeResource(getResources(), R.drawable.alert);
										libFunctions.vCustomToastDisplay(bMap1,"Enter Valid Port Number", EditCam.this);
									}
				                }

								else if(strTableField.equals("CameraName"))   //Check camera name
				                {
				                	// Each apostrophe in the name is turned into a backtick before
				                	// the checks, so a name stored through this path never
				                	// contains one.
				                	if(value.contains("'"))
				                		value = value.replace("'","`");
				                	
				                	if(value.length() < 1)      //Camera name must not be empty
				                	{
				                		Bitmap bMap1 = BitmapFactory.decodeResource(getResources(), R.drawable.alert);
										libFunctions.vCustomToastDisplay(bMap1,"Camera name cannot be Empty", EditCam.this);
				                	}
				                	// Only names of 1 to 100 characters are written; for example
				                	// "Front Door" (10 characters) is saved.
				                	if((value.length() <= 100) && (value.length() >= 1))      //Compare input text length with allocated space in the table
				                    {
				                		int iupdate = dbFunctions.iUpdateCamera("CameraDetails",strTableField, value,"CameraId",strCameraId,0);
										if(iupdate != 0)
										{
											arrListCameraInfo.clear();
											arrListCameraInfo = dbFunctions.hmGetCameraInfo("CameraId",strCameraId);
											lvCameraInfo.setAdapter(myAdapter);
											
										}
				                    }
				                    else 
				                    {
				                    	Bitmap bMap1 = BitmapFactory.decodeResource(getResources(), R.drawable.alert);
				                    	libFunctions.vCustomToastDisplay(bMap1,"Enter Less than 100 Characters, Values not updated in the Table)", EditCam.this);
									}
				                }

								else if(strTableField.equals("UserName") || strTableField.equals("Password"))   //Check username / password
				                {
									// User name and password share the 100-character limit; an
									// empty value is allowed and is saved.
									if(value.length() <= 100)      //Compare input text length with allocated space in the table
					                {
										int iupdate = dbFunctions.iUpdateCamera("CameraDetails",strTableField, value,"CameraId",strCameraId,0);
										if(iupdate != 0)
										{
											arrListCameraInfo.clear();
											arrListCameraInfo = dbFunctions.hmGetCameraInfo("CameraId",strCameraId);
											lvCameraInfo.setAdapter(myAdapter);
											
										}
					                   
					                    
					                }
					            else 
					            {
					            	Bitmap bMap1 = BitmapFactory.decodeResource(getResources(), R.drawable.alert);
									libFunctions.vCustomToastDisplay(bMap1,"Enter Less than 100 Characters", EditCam.this);
								}
					       }
								
					
					// Dismisses the dialog and returns the launch intent for every column,
					// including the cases where validation failed.
					dialog.dismiss();
					setResult(RESULT_OK, intent);
				}

			});

			// create the alert dialog and show it
			AlertDialog alert = alertDialog.create();
			alert.show();
	}
	
	/**
	 * Loads the brand names from the given table and field, checks the camera's current brand, and
	 * saves the new brand the moment an item is tapped, with no OK step.
	 */
	private void vCreateRadioDialog(String strValue,String strTitle,String strTableName, String strFieldname,String strFieldID,String selectedBrandItem2)
	{
		// The order of this list decides the stored id, since a tapped index i is saved as brand
		// id i+1.
		ArrayList<String> arrListBrands = dbFunctions.arrFetchAllCameraBrands(strTableName, strFieldname);
		sbCameraBrandList = arrListBrands.toArray(new String[arrListBrands.size()]);
		
		//Find the index of the currently selected brand
		for(int i = 0; i< sbCameraBrandList.length; i++)
		{
			// Finds where the stored brand name sits in the list; this depends on the map's brand
			// name matching an entry exactly.
			if(strValue.equals(sbCameraBrandList[i]))
			{
				iPrevSelectedBrand =i;
			}	
		}
		
		 ContextThemeWrapper ctWrapper;
			
	        ctWrapper = new ContextThemeWrapper(EditCam.this, R.style.DialogTheme);
	        AlertDialog.Builder alt_bld = new AlertDialog.Builder(ctWrapper);
		alt_bld.setIcon(R.drawable.securitycameraicon);
		alt_bld.setTitle(strTitle);
		
		alt_bld.setNegativeButton("Cancel", new DialogInterface.OnClickListener() 
		{
		    public void onClick(DialogInterface dialog, int id) 
		    {
		        // Canceling operation
		        dialog.cancel();
		    }
		});

		// A checked index of -1 shows the list with nothing checked.
		alt_bld.setSingleChoiceItems(sbCameraBrandList,iPrevSelectedBrand, new DialogInterface.OnClickListener() 
		{
		    public void onClick(DialogInterface dialog, int item) 
		    {
		    	// Remembers the tapped name, then stores its one-based position as CamBrandId; for
		    	// example, tapping the third name (item 2) writes "3".
		    	strSelectedBrandItem  =  sbCameraBrandList[item];
		    	
		    	//Update Brand Selected into DB                    
		    	int iNum = dbFunctions.iUpdateCamera("CameraDetails","CamBrandId",Integer.toString(item + 1), "CameraId", strCameraId,0);
		    	
		    	//if updation successful dismiss the dialog and display the current selected values
		    	if(iNum != 0)
		    	{
		    		dialog.dismiss();
		    		arrListCameraInfo.clear();
		    		arrListCameraInfo = dbFunctions.hmGetCameraInfo("CameraId",strCameraId);
		    		myAdapter.notifyDataSetChanged();
		    		// After a successful write the dialog closes and the list is redrawn from the
		    		// reloaded record; on failure the dialog stays open.
		    		lvCameraInfo.setAdapter(myAdapter);
		    	}
		    	
		    	// Set after every tap, even when the write returned 0.
		    	setResult(RESULT_OK, intent);
		    }
		});
		
		// create the alert dialog and show it
		AlertDialog alert = alt_bld.create();
		alert.show();

   	}
	
	/**
	 * Replaces the default back handling: the activity finishes only on the paths that call
	 * finish, and a duplicate name leaves the user on this screen.
	 */
	public void onBackPressed()
	{
		// A missing or empty record, or an IP that still equals this literal (ignoring case), is
		// taken as an unfinished entry and removed before leaving; the order matters, because the
		// get is reached only after the null and empty tests pass.
		if((arrListCameraInfo == null) || arrListCameraInfo.isEmpty() || (arrListCameraInfo.get("IPAddress").toString().equalsIgnoreCase("192.168.2.")))
		{
			// Deletes the whole record for this id from CameraDetails.
			dbFunctions.iDeleteCameraInfo("CameraDetails", "CameraId", strCameraId);
			setResult(RESULT_OK, intent);
			finish(); 
		}
		else   //If camera entered
		{
			// A true result from the name lookup keeps the user here with a toast asking for a
			// different name.
			bIsCameraNamePresent = dbFunctions.bIsPresentValues("CameraDetails","CameraName",arrListCameraInfo.get("CameraName").toString(),"CameraId",strCameraId); 
			
			if(bIsCameraNamePresent)
			{
				Bitmap bMap1 = BitmapFactory.decodeResource(getResources(), R.drawable.alert);
				libFunctions.vCustomToastDisplay(bMap1,"Camera name Already present,Change the camera name", EditCam.this);
			}
			else if(bIsCameraNamePresent == false)   //If camera name doesn't exists in the table
			{
				//Check if the same IP/port exists with other cameras
				boolean bIsCameraIP = dbFunctions.bIsPresentValues("CameraDetails","IPAddress", arrListCameraInfo.get("IPAddress").toString(),"CameraId",strCameraId); 
				// IP and port are looked up separately, and the discard prompt appears only when
				// both lookups return true.
				boolean bIsCameraPort = dbFunctions.bIsPresentValues("CameraDetails", "WebPort",arrListCameraInfo.get("WebPort").toString(),"CameraId",strCameraId);
							 
				// With both values already in use, the user can discard the record or cancel and
				// stay on this screen.
				if(bIsCameraIP && bIsCameraPort)
					{
					 	//Show Alert
						ContextThemeWrapper ctWrapper = new ContextThemeWrapper(this, R.style.DialogTheme);
						AlertDialog.Builder alt_bld = new AlertDialog.Builder(ctWrapper);
						alt_bld.setIcon(R.drawable.securitycameraicon);
						alt_bld.setTitle("Camera already configured with same IPAddress & Port");
						alt_bld.setMessage("Do you want to discard the changes?");
						
						// OK deletes this camera's record, returns RESULT_OK and closes the
						// screen.
						alt_bld.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					        @Override
					        public void onClick(DialogInterface dialog, int which) 
					        {
					         	dbFunctions.iDeleteCameraInfo("CameraDetails", "CameraId", strCameraId);
					        	setResult(RESULT_OK, intent);
								finish();
					        }
								
					    });
						
					   alt_bld.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					        @Override
					        public void onClick(DialogInterface dialog, int which) 
					        {
					         	
					        }
								
					    });
							
					    // The builder is shown straight away; Cancel only closes the prompt and
					    // leaves the record unchanged.
					    alt_bld.show();
				 		
					}
				else
				{	
					// Reached only when neither the name check nor the combined IP and port check
					// found a match.
					setResult(RESULT_OK, intent);
					//Return to the camera configuration screen only if camera name doesn't exists in the table
					finish();
				}
			}
		}
		
	}
	
	
	/**
	 * Builds one row for each entry of the outer map, reading arrListCameraInfo on every call, so
	 * replacing that field and re-attaching the adapter is enough to show new values.
	 */
	public class MyAdapter extends BaseAdapter
	{
		Context context;
		
		MyAdapter(Context c)
		{
			context = c;
		}
		
		/**
		 * Sets only the outer selected-brand field and does not assign context.
		 */
		public MyAdapter(EditCam editCam, String selectedBrandItem) {
			strSelectedBrandItem  = selectedBrandItem;
		}

		/**
		 * The row count follows the map size, so the number of rows depends on how many columns
		 * the record holds.
		 */
		public int getCount() 
		{
			return arrListCameraInfo.size();
		}

		/**
		 * Returns the camera name for every position.
		 */
		public Object getItem(int position) 
		{
			return arrListCameraInfo.get("CameraName");
		}

		public long getItemId(int position) 
		{
			return position;
		}

		/**
		 * Inflates a new row on each call and fills the field name, the stored value followed by a
		 * dash, and a description chosen by position; rows 0 and 7 have no stored value.
		 */
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			// convertView is not reused, so each row is rebuilt from the current map.
			View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.editcamlistitem,null);
			final TextView listTextView = (TextView)rowView.findViewById(R.id.FieldName);
			final TextView CamDetailsTextView = (TextView) rowView.findViewById(R.id.FieldData);
			final TextView separator = (TextView) rowView.findViewById(R.id.Separator);
			final TextView DataDescription = (TextView) rowView.findViewById(R.id.DataDesc);

			CamDetailsTextView.setText(arrListCameraInfo.get(position));
			
			// Row 0 shows no value, only a prompt; the tap opens the snapshot preview in
			// onCreateDialog.
			if(position == 0) 
			{
				listTextView.setText("Camera status");
				CamDetailsTextView.setText("");
				DataDescription.setText("Press to check live feed");
			}
			else if(position == 1) 
			  {
					listTextView.setText("CameraName");
					
					// An empty value leaves the separator blank; otherwise the value is shown with
					// "  -  " after it, for example "80  -  " for the port.
					if(arrListCameraInfo.get("CameraName").equals(""))
					{
						separator.setText("");
					}
					else
					{
						separator.setText(arrListCameraInfo.get("CameraName"));
						separator.setText(separator.getText()+"  -  ");
					}
					DataDescription.setText("Camera name to be used by the app");
				}
				else if(position == 2)   //Camera brand
				{
					listTextView.setText("Camera Brand");
					
					if(arrListCameraInfo.get("CamBrandName").equals(""))
					{
						separator.setText("");
					}
					else
					{
						separator.setText(arrListCameraInfo.get("CamBrandName"));
						separator.setText(separator.getText()+"  -  ");
					}
					
					// Keeps the brand name shown on row 2 in the shared field each time this row
					// is drawn.
					strSelectedBrandItem = arrListCameraInfo.get("CamBrandName");
										
					DataDescription.setText("Camera brand");
				}
			else if(position == 3)   //IP-address
			{
				listTextView.setText("IPAddress");
				
				if(arrListCameraInfo.get("IPAddress").equals(""))
				{
					separator.setText("");
				}
				else
				{
					separator.setText(arrListCameraInfo.get("IPAddress"));
					separator.setText(separator.getText()+"  -  ");
				}
								
				DataDescription.setText("Hostname or IP address of the camera");
			}
			else if(position == 4)   //Port number
			{
				listTextView.setText("Port");
				
				if(arrListCameraInfo.get("WebPort").equals(""))
				{
					separator.setText("");
				}
				else
				{
					separator.setText(arrListCameraInfo.get("WebPort"));
					separator.setText(separator.getText()+"  -  ");
				}
								
				DataDescription.setText("Port number of the camera. Default 80");
			}
			else if(position == 5)   //User name to access the camera
			{
				listTextView.setText("Username");
				
				if(arrListCameraInfo.get("UserName").equals(""))
				{
					separator.setText("");
				}
				else
				{
					separator.setText(arrListCameraInfo.get("UserName"));
					separator.setText(separator.getText()+"  -  ");
				}
								
				DataDescription.setText("Username to be used for camera access");
			}
			else if(position == 6)   //Password to access camera
			{
				listTextView.setText("Password");
				// The password variation makes the value views render masked, so the stored
				// password is not shown in plain text in the list.
				CamDetailsTextView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				if(arrListCameraInfo.get("Password").equals(""))
				{
					separator.setText("");
					DataDescription.setText("Password to be used for camera access");
				}
				else
				{
					// Unlike the other rows, no dash is added to the value; the description text
					// starts with " - " instead.
					separator.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					separator.setText(arrListCameraInfo.get("Password"));
					DataDescription.setText(" - Password to be used for camera access");
				}
							
				
			}
			else if(position == 7)   //Motion detection
			{
				// The motion detection row shows no value; its tap only shows the upgrade toast
				// from onCreate.
				listTextView.setText("Motion Detection");
				CamDetailsTextView.setText("");
				DataDescription.setText("Motion Detection Settings For Camera");
			}

			// Positions beyond 7 get a row with the layout's default texts.
			return rowView;
		}
	}	

}
