/*
 * Application subclass whose onCreate only calls the superclass, adding no startup work.
 */
package com.software.malataedu.homeworkqa;

import android.app.Application;

public class MyApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
	}
}
