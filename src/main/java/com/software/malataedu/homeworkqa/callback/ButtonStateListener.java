package com.software.malataedu.homeworkqa.callback;

/**
 * Lets a page switch a button it does not hold, such as the question pages' shared submit button.
 */
public interface ButtonStateListener {
	/**
	 * A page calls this without holding any reference to the button.
	 */
	void setEnabled(boolean enabled);
}
