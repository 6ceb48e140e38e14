package com.software.malataedu.homeworkqa;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Shows the privacy terms that registration links to; the back button closes it.
 */
public class AboutPrivacyActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_privacy);
		findViewById(R.id.imgbtn_privacy_back_id).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the back button is registered with this listener, so any click closes the page.
		finish();
	}
}
