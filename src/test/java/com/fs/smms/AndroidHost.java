package com.fs.smms;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ContentHandler;
import java.net.URLConnection;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/**
 * Does Android's part for the app under Robolectric, as a device does: runs MyService, hands its
 * binder to bindService and lists it as running, and lets URL.getContent() give an InputStream for
 * images.
 */
public class AndroidHost {

	public static ServiceController<MyService> startMyService() {
		setImageContentHandler();
		Application app = RuntimeEnvironment.getApplication();
		ServiceController<MyService> service = Robolectric.buildService(MyService.class).create();
		ComponentName name = new ComponentName(app, MyService.class);
		shadowOf(app).setComponentNameAndServiceForBindService(name,
				service.get().onBind(new Intent(app, MyService.class)));
		RunningServiceInfo running = new RunningServiceInfo();
		running.service = name;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setServices(Collections.singletonList(running));
		return service;
	}

	static void setImageContentHandler() {
		try {
			URLConnection.setContentHandlerFactory(type -> type.startsWith("image/") ? new ContentHandler() {
				@Override
				public Object getContent(URLConnection connection) throws IOException {
					return connection.getInputStream();
				}
			} : null);
		} catch (Error alreadySet) {
			// a JVM takes one factory: an earlier test set it
		}
	}

	/** Lets the main looper and the app's own threads run for the given real time. */
	public static void run(long millis) throws InterruptedException {
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end;) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
		}
	}

	/** The text of the latest toast, custom ones of LibraryFunctions included. */
	public static String latestToast() {
		if (ShadowToast.getLatestToast() == null) {
			return null;
		}
		if (ShadowToast.getTextOfLatestToast() != null) {
			return ShadowToast.getTextOfLatestToast();
		}
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
	}
}
