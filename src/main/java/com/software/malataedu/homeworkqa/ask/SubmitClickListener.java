/*
 * Sends a press of the shared submit button to the page in view: page 0 runs SearchFragment.search
 * and page 1 runs QuestionAskFragment.submitQuestion. Presses that CommonUtils treats as too fast
 * are dropped.
 */
package com.software.malataedu.homeworkqa.ask;

import android.view.View;

import com.software.malataedu.homeworkqa.common.CommonUtils;

final class SubmitClickListener implements View.OnClickListener {
	private final QuestionFragment owner;

	SubmitClickListener(final QuestionFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final View v) {
		if (!CommonUtils.isFastClick()) {
			CommonUtils.hideKeyboard(owner.getActivity());
			
			if (0 == owner.currentPage) {
				owner.searchFragment.search();
			} else if (1 == owner.currentPage) {
				owner.textFragment.submitQuestion();	
			}
		}
	}
}
