/*
 * Takes one snapshot from a camera URL on a background thread and saves it as a JPEG under
 * base/yyyy/MMM/d/camera/camera_HH-mm-ss.jpg. A transparent progress dialog is shown in
 * onPreExecute and dismissed in onPostExecute. That second step uses the bIsSaved flag, set by the
 * background work, to choose between a success toast and a failure toast. execute expects three
 * arguments in order: the camera name, the image URL and the base snapshot folder.
 */
package com.fs.smms;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Snapshot extends AsyncTask<String, Void, Void> {
	Bitmap snapshot_bitmap;
	InputStream inputStream_SnapShot;
	BitmapFactory.Options bpo_SnapShot;
	FileOutputStream fos_SnapShot = null;
	File file_SnapShot, currentYearFolder, currentMonthFolder, fileDate, cameraSnapshotFolder;
	String selectedcamera, snapshot_url;
	String strExtStorageDirectory, strCurrYear, strCurrentYearFolder;
	String strCurrMonth, strCurrDate, strsnapshotFolder;
	SimpleDateFormat df1, sdfYear, sdfMonth, sdfDate;
	Calendar caldr;
	Dialog mdialog;
	private Context context;
	View layout;
	ImageView image;
	LayoutInflater inflater;
	String strTime;
	/**
	 * Defaults to false and is set only by the JPEG compress call, so any earlier failure leaves
	 * it false.
	 */
	boolean bIsSaved;

	public Snapshot(Context cxt) {
		context = cxt;
		mdialog = new Dialog(cxt);
		// Requested here because a window feature must be set before onPreExecute gives the dialog
		// its content view.
		mdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	protected void onPreExecute() {
		// Removing the dim and using a transparent background leaves only the progress layout
		// visible over the screen.
		mdialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		mdialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		mdialog.setContentView(R.layout.transparentprogressdialog);
		TextView tv = (TextView) mdialog.findViewById(R.id.textView1);
		tv.setText("Snapshot - Command Initiated...");
		// Touches outside do not close the dialog; only onPostExecute dismisses it.
		mdialog.setCanceledOnTouchOutside(false);
		mdialog.show();
	}

	@Override
	protected Void doInBackground(String... args) {
		selectedcamera = args[0];
		snapshot_url = args[1];
		strsnapshotFolder = args[2];
		System.out.println("url" + snapshot_url);
		// Getting external storage directory
		strExtStorageDirectory = Environment.getExternalStorageDirectory().toString();
		caldr = Calendar.getInstance();
		df1 = new SimpleDateFormat("dd-MMM-yyyy");
		// "d" gives the day with no leading zero and "MMM" the month abbreviation in the default
		// locale, and these strings become folder names.
		sdfDate = new SimpleDateFormat("d");
		strCurrDate = sdfDate.format(caldr.getTime());
		sdfMonth = new SimpleDateFormat("MMM");
		strCurrMonth = sdfMonth.format(caldr.getTime());
		sdfYear = new SimpleDateFormat("yyyy");
		strCurrYear = sdfYear.format(caldr.getTime());

		// mkdir makes a single level, so the year, month, day and camera folders are each created
		// in turn below the base folder from args[2], which is not created here.
		currentYearFolder = new File(strsnapshotFolder + "/" + strCurrYear);
		if (!currentYearFolder.exists()) {
			currentYearFolder.mkdir();
		}
		strCurrentYearFolder = currentYearFolder.toString();
		currentMonthFolder = new File(strCurrentYearFolder + "/" + strCurrMonth);
		if (!currentMonthFolder.exists()) {
			currentMonthFolder.mkdir();
		}

		fileDate = new File(currentMonthFolder.toString() + "/" + strCurrDate);
		if (!fileDate.exists()) {
			fileDate.mkdir();
		}

		String selCamfolder = fileDate.toString();
		cameraSnapshotFolder = new File(selCamfolder + "/" + selectedcamera);
		if (!cameraSnapshotFolder.exists()) {
			cameraSnapshotFolder.mkdir();
		}

		//for getting time in particular formate
		SimpleDateFormat sdfTime = new SimpleDateFormat("HH-mm-ss");
		Date now = new Date();
		strTime= sdfTime.format(now);
		try {
			// getContent is cast to InputStream, and decodeStream returns null when the bytes are
			// not an image.
			inputStream_SnapShot = (InputStream) new URL(snapshot_url).getContent();
			// A local Options with default settings is used here; the field of the same name is
			// left unset.
			BitmapFactory.Options bpo_SnapShot = new BitmapFactory.Options();
			snapshot_bitmap = BitmapFactory.decodeStream(inputStream_SnapShot, null, bpo_SnapShot);
			inputStream_SnapShot.close();
			
			file_SnapShot = new File(cameraSnapshotFolder, selectedcamera+"_"+strTime+".jpg");
			
			// Write failures are only printed; the task returns normally, so onPostExecute runs
			// either way. A file that was not written whole, as when the camera sent no image, is
			// removed.
			try {
				fos_SnapShot = new FileOutputStream(file_SnapShot);
				if (fos_SnapShot != null) {
					// Quality 100 is the highest JPEG setting. The boolean returned by compress is
					// the only signal onPostExecute uses.
					bIsSaved = snapshot_bitmap.compress(Bitmap.CompressFormat.JPEG, 100,fos_SnapShot);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (fos_SnapShot != null) {
					fos_SnapShot.close();
				}
				if (!bIsSaved) {
					file_SnapShot.delete();
				}
			}
		} catch (MalformedURLException e) {
			// URL and network errors land here before any file is created, so nothing is deleted
			// and bIsSaved stays false.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// Runs on the UI thread after doInBackground, whatever happened there, and reports the
		// file name built from strTime, or that no snapshot was saved.
		mdialog.dismiss();
		if (bIsSaved) {
			Bitmap bMap1 = BitmapFactory.decodeResource(context.getResources(),	R.drawable.information_16);
			customToast(bMap1, "Snapshot Taken for "+selectedcamera+"_"+strTime+".jpg"	, Toast.LENGTH_LONG);
		} else {
			Bitmap bMap1 = BitmapFactory.decodeResource(context.getResources(),	R.drawable.alert);
			customToast(bMap1, "Snapshot Failed for "+selectedcamera, Toast.LENGTH_LONG);
		}
	}

	/**
	 * Inflates the custom_toast layout with the given icon and text and shows it at the bottom of
	 * the screen. The duration is always set to LENGTH_LONG, whatever toastCategory is passed in.
	 */
	public void customToast(Bitmap bmp, String textinfo, int toastCategory) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.custom_toast, null);
		image = (ImageView) layout.findViewById(R.id.image);
		image.setImageBitmap(bmp);
		TextView text = (TextView) layout.findViewById(R.id.text);
		text.setText(textinfo);
		Toast toast = new Toast(context);
		// The toast's default offsets are halved to move it toward the bottom edge.
		toast.setGravity(Gravity.BOTTOM, toast.getXOffset() / 2, toast.getYOffset() / 2);
		toast.setView(layout);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.show();

	}
}
