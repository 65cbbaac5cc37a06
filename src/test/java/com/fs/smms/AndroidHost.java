package com.fs.smms;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.nativeruntime.DefaultNativeRuntimeLoader;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ContentHandler;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Does Android's part for the app under Robolectric, as a device does: runs MyService, hands its
 * binder to bindService and lists it as running, and lets URL.getContent() give an InputStream for
 * images. Native graphics load on the main thread first, as on a device, since loading them from
 * one of the app's threads aborts the JVM.
 */
public class AndroidHost {

	public static ServiceController<MyService> startMyService() {
		DefaultNativeRuntimeLoader.injectAndLoad();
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
		runUntil(() -> false, millis);
	}

	/** Runs as run() does until done holds, for 20 s at most; tells whether it holds. */
	public static boolean runUntil(BooleanSupplier done) throws InterruptedException {
		return runUntil(done, 20000);
	}

	static boolean runUntil(BooleanSupplier done, long millis) throws InterruptedException {
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end;) {
			if (done.getAsBoolean()) {
				return true;
			}
			Thread.sleep(20);
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
		}
		return done.getAsBoolean();
	}

	/** The text of the latest toast, custom ones of LibraryFunctions included. */
	public static String latestToast() {
		Toast toast = ShadowToast.getLatestToast();
		return toast == null ? null : toast.getView() == null ? ShadowToast.getTextOfLatestToast() : text(toast);
	}

	/** The texts of all custom toasts shown so far. */
	public static List<String> toasts() {
		List<String> texts = new ArrayList<String>();
		for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
			texts.add(text(toast));
		}
		return texts;
	}

	static String text(Toast toast) {
		return ((TextView) toast.getView().findViewById(R.id.text)).getText().toString();
	}
}
