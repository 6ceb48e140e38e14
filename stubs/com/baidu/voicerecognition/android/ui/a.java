// Stand-in written for this project for the Baidu speech recognition dialog, which no registry
// serves. It hears nothing: the words typed into its field stand for speech and go to the
// listener, when OK is pressed, as the one recognised text.
package com.baidu.voicerecognition.android.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class a extends Dialog implements View.OnClickListener {
	private final Bundle params;
	private final EditText words;
	private d listener;

	public a(Context context, Bundle params) {
		super(context);
		this.params = params;
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		words = new EditText(context);
		layout.addView(words);
		Button ok = new Button(context);
		ok.setText("OK");
		ok.setOnClickListener(this);
		layout.addView(ok);
		setContentView(layout);
	}

	/** Sets the listener. */
	public void a(d listener) {
		this.listener = listener;
	}

	/** The parameters given at construction, which callers change in place. */
	public Bundle i() {
		return params;
	}

	@Override
	public void onClick(View v) {
		ArrayList<String> results = new ArrayList<String>();
		String text = words.getText().toString().trim();
		if (text.length() > 0) {
			results.add(text);
		}
		words.setText("");
		dismiss();
		if (listener != null) {
			Bundle bundle = new Bundle();
			bundle.putStringArrayList("results_recognition", results);
			listener.a(bundle);
		}
	}
}
