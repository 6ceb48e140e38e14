/*
 * Drives SearchFragment's recognition wait dialog from RecognitionTask's messages. Message 1
 * creates and shows the dialog, 2 closes it and acts on the result, and 3 only closes it.
 */
package com.software.malataedu.homeworkqa.ask;

import android.os.Handler;
import android.os.Message;

import com.software.malataedu.homeworkqa.R;
import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.WaitDialog;

final class SearchHandler extends Handler {
	private final SearchFragment owner;

	SearchHandler(final SearchFragment owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 1:
			owner.recognitionDialog = new WaitDialog(owner.context);
			owner.recognitionDialog.setLoadingText(owner.context.getResources().getString(R.string.recognition_loading_text));
			owner.recognitionDialog.setCanceledOnTouchOutside(false); // 点击外部不消失
			owner.recognitionDialog.show();
			break;
		case 2:
			// The result goes to startSearch, which opens the results screen; a null result shows
			// a failure toast instead.
			owner.searchEditText.setText(null);
			if (null != owner.recognitionDialog) {
				owner.recognitionDialog.dismiss();
				// The field is nulled after dismiss, so a later 2 or 3 finds no dialog and skips
				// the dismiss.
				owner.recognitionDialog = null;
			}

			if (msg.obj != null) {
				String result = (String) msg.obj;
				owner.startSearch(result);
			} else {
				CommonUtils.showToastByResId(owner.context, R.string.recognition_failed);
			}
			break;
		case 3:
			if (null != owner.recognitionDialog) {
				owner.recognitionDialog.dismiss();
				owner.recognitionDialog = null;
			}
			break;
		}

		super.handleMessage(msg);
	}
}
