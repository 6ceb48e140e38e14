/*
 * Recomputes the search page's submit state after every change to searchEditText. This includes
 * setText(null) calls elsewhere, so clearing the box turns submit off.
 */
package com.software.malataedu.homeworkqa.ask;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {
	private final SearchFragment owner;

	SearchTextWatcher(final SearchFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
	}

	@Override
	public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
	}

	@Override
	public void afterTextChanged(final Editable s) {
		owner.refreshSubmitState();
	}
}
