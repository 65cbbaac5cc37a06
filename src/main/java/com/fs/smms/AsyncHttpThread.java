/*
 * Runs one camera CGI request off the UI thread, then acts on its result on the UI thread.
 * doInBackground picks a mode from its first argument. For "Motion Detection" and "Authentication"
 * it fetches a CGI page with basic credentials and extracts one named value through
 * strCameraCGIParamsAuthentication. For "SetMotionState" it only reports, through
 * executePTZControl, whether a GET returned 200. The answer is kept in strMotionCheck, which
 * onPostExecute reads after dismissing the progress dialog, either to record the camera's access
 * level through DBFunctions or to show a toast. An AsyncTask executes once, so each instance's
 * fields hold the state of that single run.
 */
package com.fs.smms;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.StrictMode;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.Credentials;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class AsyncHttpThread extends AsyncTask<String, Void, Void> {
	LibraryFunctions libFunctions = new LibraryFunctions();
	ArrayList<String> strCredentialValues = new ArrayList<String>();
	HttpParams htParams;
	Context context;
	DefaultHttpClient htClient;
	HttpGet hgRequest;
	HttpResponse hgResponse;
	/**
	 * strMotionCheck carries the doInBackground result to onPostExecute. strCamId is set only in
	 * the Authentication mode and is the CameraId key of the row updated in onPostExecute.
	 */
	String strResult, strCgiCameraCalue = null, strCgiSubString, strCamId,
			strConnActivity, strMotionCheck, strDialogType;
	InputStream strCgiInputStream;
	String[] sbCgiResult;
	HttpEntity htEntity;
	Credentials credAuthentication;
	DBFunctions dbFunctions;
	Bitmap bMapIcon;
	Dialog mdialog;

	public AsyncHttpThread() {

	}

	/**
	 * actType picks the dialog text in onPreExecute: "AuthCheck" in any letter case selects the
	 * authentication message, and any other value selects the command message. The Activity is
	 * stored as context and cast back to Activity later for toasts, which holds because this
	 * constructor only accepts an Activity.
	 */
	AsyncHttpThread(Activity actContext, String actType) {
		context = actContext;
		dbFunctions = new DBFunctions(context);
		strDialogType = actType;
		if (strDialogType.equalsIgnoreCase("AuthCheck")){
			 mdialog = new Dialog(actContext);
			mdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		} else {
			 mdialog = new Dialog(actContext);
			mdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		// Allow network access on the main thread
		if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
 
		bMapIcon = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.information_16);
	}

	/**
	 * Runs on the UI thread before doInBackground. Both branches make the dialog transparent and
	 * non-dimming and use the same layout; they differ in message text and in the show call.
	 */
	protected void onPreExecute() {
		if (strDialogType.equalsIgnoreCase("AuthCheck")){
			mdialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			mdialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			mdialog.setContentView(R.layout.transparentprogressdialog);
			TextView text = (TextView) mdialog.findViewById(R.id.textView1);
			text.setText("Checking for Authentication");
			mdialog.setCanceledOnTouchOutside(false);
		} else {
			mdialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			mdialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			mdialog.setContentView(R.layout.transparentprogressdialog);
			TextView text = (TextView) mdialog.findViewById(R.id.textView1);
			text.setText("Command Initiated...Please Wait!!");
			mdialog.show();
			mdialog.setCanceledOnTouchOutside(false);
		}
	}

	@Override
	protected Void doInBackground(String... strurl) {
		// strurl[0] selects the mode, and the meaning of the other indexes depends on it. In every
		// mode [1] is the URL; in the two CGI modes [2] is the parameter name to extract, [3] the
		// user and [4] the password. A null or unknown mode leaves strMotionCheck null, which
		// onPostExecute reports as a failed connection.
		strConnActivity = strurl[0];
		if (strConnActivity != null
				&& strConnActivity.equals("Motion Detection")) {
			// Clearing first leaves exactly five entries for this run: strurl[5], [6] and [7],
			// followed by the user and the password.
			strCredentialValues.clear();
			strCredentialValues.add(strurl[5]);
			strCredentialValues.add(strurl[6]);
			strCredentialValues.add(strurl[7]);
			strCredentialValues.add(strurl[3]);
			strCredentialValues.add(strurl[4]);
			String strAuthenticationUrl = strurl[1];
			strMotionCheck = strCameraCGIParamsAuthentication(
					strAuthenticationUrl, strurl[2], strurl[3], strurl[4]);

		} else if (strConnActivity != null
				&& strConnActivity.equals("Authentication")) {
			String strAuthenticationUrl = strurl[1];
			// [5] is the camera id used as the row key when onPostExecute stores the access level.
			strCamId = strurl[5];
			strMotionCheck = strCameraCGIParamsAuthentication(
					strAuthenticationUrl, strurl[2], strurl[3], strurl[4]);

		} else if (strConnActivity != null
				&& strConnActivity.equals("SetMotionState")) {
			strMotionCheck = executePTZControl(strurl[1]);
		}

		return null;
	}

	/**
	 * Maps the extracted value to an access level. "3" stores administrator and "2" stores
	 * operator; "1" or "Unauthorized" stores visitor and shows a toast; any other non-null value
	 * only shows the connection toast. SetMotionState results skip this mapping, so in that mode
	 * only a null result produces a message.
	 */
	protected void onPostExecute(Void unVoid) {
		if (strDialogType.equalsIgnoreCase("AuthCheck")){
			mdialog.dismiss();
		} else {
			mdialog.dismiss();
		}

		if (strMotionCheck != null) {
			if (strConnActivity != null
					&& !strConnActivity.equals("SetMotionState")) {
				if (strMotionCheck.equals("3")) {
					dbFunctions.iUpdateCamera("CameraDetails",
							"Authentication", "administrator", "CameraId",
							strCamId, 1);
				} else {
					if (strMotionCheck.equals("2")) {
						dbFunctions.iUpdateCamera("CameraDetails",
								"Authentication", "operator", "CameraId",
								strCamId, 1);
					} else if (strMotionCheck.equals("1")
							|| strMotionCheck.equals("Unauthorized")) {
						dbFunctions.iUpdateCamera("CameraDetails",
								"Authentication", "visitor", "CameraId",
								strCamId, 1);
						Bitmap bMap1 = BitmapFactory.decodeResource(
								context.getResources(),
								R.drawable.information_16);
						libFunctions
								.vCustomToastDisplay(bMap1,
										"You don't have admin rights for Advanced Settings",
										(Activity) context);
					} else {
						Bitmap bMap1 = BitmapFactory.decodeResource(
								context.getResources(),
								R.drawable.information_16);
						libFunctions.vCustomToastDisplay(bMap1,
								"Could not able to connect Camera",
								(Activity) context);
					}
				}
			}
		} else {
			Bitmap bMap1 = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.information_16);
			libFunctions.vCustomToastDisplay(bMap1,
					"Could not able to connect Camera", (Activity) context);
		}

	}

	/**
	 * Sends an authenticated GET and returns the value of strReqParam from a body made of "var
	 * name='value';" entries. The credentials apply to any host and port, and the socket timeout
	 * is 30000 ms. A status line without "OK" yields "Unauthorized". A caught exception is printed
	 * and leaves the field's current value, which is null on a fresh instance. The connection
	 * manager is shut down after both outcomes.
	 */
	public String strCameraCGIParamsAuthentication(String strAuthUrl,
			String strReqParam, String strUser, String strPasswd) {
		htParams = new BasicHttpParams();
		HttpConnectionParams.setSoTimeout(htParams, 30000);
		htClient = new DefaultHttpClient(htParams);
		credAuthentication = new UsernamePasswordCredentials(strUser, strPasswd);
		htClient.getCredentialsProvider().setCredentials(
				new AuthScope(AuthScope.ANY_HOST, AuthScope.ANY_PORT),
				credAuthentication);
		try {

			hgRequest = new HttpGet(strAuthUrl);
			hgResponse = htClient.execute(hgRequest);
			Log.i("Response", hgResponse.getStatusLine().toString());
			String strStatus = hgResponse.getStatusLine().toString();
			// The test runs on the whole status line: "HTTP/1.1 200 OK" passes, while "HTTP/1.1
			// 401 Unauthorized" does not.
			if (strStatus.contains("OK")) {
				htEntity = hgResponse.getEntity();
				if (htEntity != null) {
					// Parse "var name='value';" entries from the CGI response
					strCgiInputStream = htEntity.getContent();
					strResult = strConvertStreamToString(strCgiInputStream);
					// Example with strReqParam "b": the piece "var b='3'" drops everything up to
					// and including the last "var ", giving "b='3'". Removing the quotes gives
					// "b=3", and the text after the last "=" gives "3". The test is a prefix match
					// and the loop never stops early, so the last matching piece wins.
					sbCgiResult = strResult.split(";");
					for (int x = 0; x < sbCgiResult.length; x++) {
						strCgiSubString = sbCgiResult[x]
								.substring(sbCgiResult[x].lastIndexOf("var ")
										+ 4);
						strCgiSubString = strCgiSubString.replace("'", "");
						if (strCgiSubString.startsWith(strReqParam)) {
							strCgiCameraCalue = strCgiSubString
									.substring(strCgiSubString.lastIndexOf("=") + 1);
						}
					}
					strCgiInputStream.close();
				}

			} else {
				strCgiCameraCalue = "Unauthorized";
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		htClient.getConnectionManager().shutdown();
		return strCgiCameraCalue;

	}

	/**
	 * Appends "\n" after each line read, and closes the stream in finally whatever happens. On a
	 * read error the trace is printed and the text read so far is returned.
	 */
	private static String strConvertStreamToString(InputStream is) {
		/*
		 * To convert the InputStream to String we use the BufferedReader.
		 * readLine() method. We iterate until the BufferedReader return null
		 * which means there's no more data to read. Each line will appended to
		 * a StringBuilder and returned as String.
		 */
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();

		String strLine = null;
		try {
			while ((strLine = reader.readLine()) != null) {
				sb.append(strLine + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	/**
	 * Sends a plain GET without credentials. Returns "ok" for status 200 and "no" for any other
	 * status. Returns null when the request throws ClientProtocolException or IOException. The
	 * finally block shuts down the connection manager on each of these paths.
	 */
	public String executePTZControl(String ptz_url) {
		htParams = new BasicHttpParams();
		htClient = new DefaultHttpClient(htParams);
		HttpConnectionParams.setSoTimeout(htParams, 30000);
		try {
			hgResponse = htClient.execute(new HttpGet(URI.create(ptz_url)));
			hgResponse.getEntity().getContent();
			if (hgResponse.getStatusLine().getStatusCode() == 200) {
				return "ok";
			} else {
				return "no";
			}
		} catch (ClientProtocolException e) {
			return null;
		} catch (IOException e) {
			return null;
		} finally {
			htClient.getConnectionManager().shutdown();
		}

	}

}
