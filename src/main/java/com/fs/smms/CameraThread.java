/*
 * Runs a capture session for one camera slot on its own thread, calling MyService in this order:
 * reset, init, open, then start with the camera's address, port and login. Failure flags record
 * that a setup step failed so that other code can read them. The flags passed to the constructor
 * decide whether the loop runs at all and whether setup is attempted.
 */
package com.fs.smms;

/**
 * Drives capture for the slot intPosition through MyService. The loop spins while bIsCapture is
 * true and the thread is not interrupted, and does work only while bIsCaptureInit is true.
 */
public class CameraThread extends Thread {

	boolean bIsSendFail1;

	// Variable Declarations

	int iRet = 0;
	MyService objService = new MyService();
	boolean bIsCaptureThStarted = true;
	String strIpAddress, strPort, strUser, strPassword, strCameraName,strResURL,strParamURL,strMotionStatusURL;
	
	boolean IsGetStartCaptureFailed = false;
	byte[] JniVideoBuff;
	boolean bIsCaptureInit, bIsCapture, bIsVideoInit = true;
	int intPosition;

	public CameraThread(String IpAddress, String Port, String User,
			String password, String CameraName, String strResURL, String strParamURL, String strMotionStatusURL,
			boolean bIsCapture, boolean bIsCaptureInit, int position) {
		strIpAddress = IpAddress;
		strPort = Port;
		strUser = User;
		strPassword = password;
		JniVideoBuff = new byte[90000];
		this.bIsCapture = bIsCapture;
		this.bIsCaptureInit = bIsCaptureInit;
		this.intPosition = position;
		strCameraName = CameraName;
		this.strResURL = strResURL;
		this.strParamURL = strParamURL;
		this.strMotionStatusURL = strMotionStatusURL;

	}

	@Override
	public void run() {
		while (bIsCapture && !isInterrupted()) {

			// Any setup step that returns a negative value sets IsGetStartCaptureFailed and clears
			// bIsCaptureThStarted, and the rest of the pass is skipped.
			if (bIsCaptureInit) {
				objService.resetCapture(intPosition);
				
				try {
					sleep(10);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				// After an initCapture failure bIsCaptureInit is still true, so the next pass
				// retries from resetCapture.
				iRet = objService.initCapture(intPosition);
				if (iRet < 0) {
				
					IsGetStartCaptureFailed = true;
					bIsSendFail1 = false;
					bIsCaptureThStarted = false;
					objService.closeCapture(intPosition);
					continue;
				}
				iRet = objService.openCamera(intPosition);
				// This flag is cleared before openCamera's result is checked. A failure here or in
				// iStartCapture is therefore not retried on later passes unless bIsCaptureInit is
				// set true again.
				bIsCaptureInit = false;
				if (iRet < 0) {
					
					IsGetStartCaptureFailed = true;
					bIsVideoInit = false;
					bIsSendFail1 = false;
					bIsCaptureThStarted = false;
					continue;
				}
				
				bIsVideoInit = true;
				// strPort must be a decimal integer, because Integer.parseInt throws
				// NumberFormatException otherwise, and that exception ends run.
				iRet = objService.iStartCapture(intPosition, strIpAddress.toString(),
						Integer.parseInt(strPort), strUser.toString(),
						strPassword.toString());
				if (iRet < 0) {
					
					IsGetStartCaptureFailed = true;
					bIsVideoInit = false;
					bIsSendFail1 = false;
					bIsCaptureThStarted = false;
					continue;
				}
				
				IsGetStartCaptureFailed = false;
				bIsVideoInit = true;
			}

		}
		
	}

	String strgetViewPosition;

	public void setView(String getViewPosition) {

		strgetViewPosition = getViewPosition;
	}

}
