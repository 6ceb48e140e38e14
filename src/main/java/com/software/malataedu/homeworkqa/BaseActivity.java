package com.software.malataedu.homeworkqa;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;

/**
 * Base of the screens that host support fragments: the fragment manager and the inflater are set
 * in onCreate, before the subclass's own code runs.
 */
public class BaseActivity extends FragmentActivity {

	FragmentManager fragmentManager = null;
	LayoutInflater inflater = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both are null until this runs. A subclass that uses them before calling super.onCreate
		// sees null.
		fragmentManager = getSupportFragmentManager();
		inflater = LayoutInflater.from(this);
	}
}
