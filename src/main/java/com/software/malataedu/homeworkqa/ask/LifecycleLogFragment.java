/*
 * Base fragment that calls super in each lifecycle callback and then logs the callback name under
 * the tag "Homework". Subclasses that override a callback must call super to keep both the
 * framework behaviour and the log line. setActive is an empty hook that subclasses may override.
 */
package com.software.malataedu.homeworkqa.ask;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class LifecycleLogFragment extends Fragment {

	public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
		super.onInflate(activity, attrs, savedInstanceState);
		Log.d("Homework", "fragment onInflate!");
	}

	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Log.d("Homework", "fragment onAttach!");
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("Homework", "fragment onCreate!");
	}

	/**
	 * Logs before delegating; the support Fragment's default returns null, so subclasses supply
	 * their own view.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d("Homework", "fragment onCreateView!");
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.d("Homework", "fragment onActivityCreated!");
	}

	public void onStart() {
		super.onStart();
		Log.d("Homework", "fragment onStart!");
	}

	public void onResume() {
		super.onResume();
		Log.d("Homework", "fragment onResume!");
	}

	public void onPause() {
		super.onPause();
		Log.d("Homework", "fragment onPause!");
	}

	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Log.d("Homework", "fragment onSaveInstanceState!");
	}

	public void onStop() {
		super.onStop();
		Log.d("Homework", "fragment onStop!");
	}

	public void onDestroyView() {
		super.onDestroyView();
		Log.d("Homework", "fragment onDestroyView!");
	}

	public void onDestroy() {
		super.onDestroy();
		Log.d("Homework", "fragment onDestroy!");
	}

	public void onDetach() {
		super.onDetach();
		Log.d("Homework", "fragment onDetach!");
	}

	/**
	 * Does nothing here; it only gives subclasses something to override.
	 */
	public void setActive(boolean active) {
		
	}
}
