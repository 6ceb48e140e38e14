/*
 * Puts the first string of the "results_recognition" list into the search box. A null bundle or an
 * empty list leaves the box unchanged. The new text then updates submit through SearchTextWatcher.
 */
package com.software.malataedu.homeworkqa.ask;

import android.os.Bundle;

import com.baidu.voicerecognition.android.ui.d;

import java.util.ArrayList;

final class VoiceResultListener implements d {
	private final SearchFragment owner;

	VoiceResultListener(final SearchFragment owner) {
		this.owner = owner;
	}

	@Override
	public void a(final Bundle b) {
		ArrayList<String> results = null;
		if (null != b) {
			results = b.getStringArrayList("results_recognition");
		}

		if (null != results && results.size() > 0) {
			owner.searchEditText.setText(results.get(0));
		}

	}
}
