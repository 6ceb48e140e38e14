package com.software.malataedu.homeworkqa;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * Base of the list and detail screens on the activity_myxxxx title bar: a back button that
 * finishes, an optional right button and the title text. Subclasses call super.onClick.
 */
public class BaseTitleBarActivity extends Activity implements View.OnClickListener {

	Context context = null;
	Context appContext = null;
	LayoutInflater inflater = null;
	/**
	 * Stays 0 until initBackButton records the back button's id.
	 */
	int backButtonId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		appContext = getApplicationContext();
		inflater = LayoutInflater.from(this);
	}

	/**
	 * Needs the title bar layout, so call this only after setContentView.
	 */
	final void setTitleText(int resId) {
		((TextView) findViewById(R.id.txtview_my_xxxx_title_id)).setText(resId);
	}

	final void initBackButton(int id) {
		backButtonId = id;
		findViewById(id).setOnClickListener(this);
	}

	/**
	 * The right button shares this listener; the subclass's onClick tells it apart by id.
	 */
	final void initRightButton(int id, int imageId) {
		ImageButton button = (ImageButton) findViewById(id);
		button.setImageResource(imageId);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == backButtonId) {
			finish();
		}
	}
}
