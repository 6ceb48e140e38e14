// Stand-in written for this project for the Tencent XG push service, which no registry serves:
// a text message pushed to the app.
package com.tencent.android.tpush;

public class l {
	private final String content;
	private final String customContent;

	l(String content, String customContent) {
		this.content = content;
		this.customContent = customContent;
	}

	/** The message's custom content, a JSON text, or null. */
	public String a() {
		return customContent;
	}

	@Override
	public String toString() {
		return "content = " + content + ", custom_content = " + customContent;
	}
}
