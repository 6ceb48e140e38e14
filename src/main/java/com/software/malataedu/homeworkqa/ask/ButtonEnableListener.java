/*
 * Forwards a child page's enabled state to QuestionFragment's shared submit button, which
 * onCreateView must already have set.
 */
package com.software.malataedu.homeworkqa.ask;

import com.software.malataedu.homeworkqa.callback.ButtonStateListener;

final class ButtonEnableListener implements ButtonStateListener {
	private final QuestionFragment owner;

	ButtonEnableListener(final QuestionFragment owner) {
		this.owner = owner;
	}

	@Override
	public void setEnabled(final boolean enabled) {
		owner.submitButton.setEnabled(enabled);
	}
}
