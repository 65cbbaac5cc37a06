/*
 * Checks a camera image URL passed in the "URL" extra: it downloads and decodes the image off the
 * UI thread, then shows either the picture with "Success" or a placeholder with "Invalid Data".
 * The background task passes its outcome to onPostExecute through the fields bmImage and
 * strMessage rather than its return value.
 */
package com.fs.smms;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class TestCamera extends Activity {

	ImageView imgView;
	TextView tvImageStatus;
	Button btnBack;
	String strImageUrl, strMessage;
	LibraryFunctions libFunctions = new LibraryFunctions();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.testcamera);
		imgView = (ImageView) findViewById(R.id.TestImage);
		tvImageStatus = (TextView) findViewById(R.id.InvalidData);
		btnBack = (Button) findViewById(R.id.BackButton);

		// If the extra is missing this is null, and new URL(null) throws MalformedURLException, an
		// IOException subclass, which ends as "notfound".
		strImageUrl = getIntent().getStringExtra("URL");
		// Register a callback to be invoked when the back button is clicked
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		new LoadImage(TestCamera.this).execute(strImageUrl);
	}

	/**
	 * doInBackground always returns null, so onPostExecute reads the bitmap from bmImage and
	 * ignores its ret argument.
	 */
	private class LoadImage extends AsyncTask<String, Void, Bitmap> {
		Bitmap bmImage;
		ProgressDialog dialog;
		private Context context;

		public LoadImage(Context cxt) {
			context = cxt;
			dialog = new ProgressDialog(context);
		}

		protected void onPreExecute() {
			dialog.setTitle("Snapshot");
			dialog.setMessage("Checking Camera .....");
			dialog.show();
		}

		protected Bitmap doInBackground(String... args) {
			try {
				BasicHttpParams httpParameters = new BasicHttpParams();
				int timeoutConnection = 30000;
				HttpConnectionParams.setSoTimeout(httpParameters,
						timeoutConnection);
				URL url = new URL(args[0]);
				HttpURLConnection connection = (HttpURLConnection) url
						.openConnection();
				connection.setDoInput(true);
				// Connecting and reading each wait at most 30 seconds; a timeout throws an
				// IOException subclass and ends as "notfound".
				connection.setConnectTimeout(30000);
				connection.setReadTimeout(30000);
				connection.connect();
				InputStream input = connection.getInputStream();
				bmImage = BitmapFactory.decodeStream(input);
				input.close();
				connection.disconnect();
				// Reached only when connecting and reading threw nothing; data that is no image
				// decodes to null and counts as not found.
				strMessage = bmImage != null ? "found" : "notfound";
			} catch (java.lang.NullPointerException nullexc) {
				strMessage = "notfound";
				nullexc.printStackTrace();
			} catch (java.net.UnknownHostException unknownexc) {
				strMessage = "notfound";
				unknownexc.printStackTrace();
			} catch (java.io.IOException ioexception) {
				strMessage = "notfound";
				ioexception.printStackTrace();
			} catch (Exception genericexp) {
				strMessage = "notfound";
				genericexp.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(Bitmap ret) {
			// Every path through doInBackground sets strMessage to "found" or "notfound", so
			// exactly one branch runs and the dialog is dismissed in both.
			if (strMessage.equals("found")) {
				imgView.setImageBitmap(bmImage);
				tvImageStatus.setVisibility(View.VISIBLE);
				tvImageStatus.setText("Success");
				dialog.dismiss();
			} else if (strMessage.equals("notfound")) {
				// The device-type string is compared case-insensitively with "tablet"; any other
				// value gets the phone-sized placeholder.
				if (libFunctions.checkDeviceType(TestCamera.this)
						.equalsIgnoreCase("tablet")) {
					imgView.setImageDrawable(getResources().getDrawable(
							R.drawable.ipcam));
				} else {
					imgView.setImageDrawable(getResources().getDrawable(
							R.drawable.ipcam_ph));
				}
				dialog.dismiss();
				tvImageStatus.setVisibility(View.VISIBLE);
				tvImageStatus.setText("Invalid Data");
			}

		}

	}

}
