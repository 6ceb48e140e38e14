/*
 * Acts on the question detail popup: option 1 toggles the favorite, options 3 to 5 send a report
 * with a fixed reason, and dismissing plays the reverse animation.
 */
package com.software.malataedu.homeworkqa;

import android.content.res.Resources;

import com.software.malataedu.homeworkqa.view.ReportPopup;

final class QuestionDetailReportPopupListener implements ReportPopup.ReportPopupListener {
	final QuestionDetailActivity activity;

	QuestionDetailReportPopupListener(QuestionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOptionSelected(int option) {
		// -1 means that no report is sent. Options 1, 2 and any unknown value leave it at -1.
		int resId = -1;
		switch (option) {
		case 1:
			activity.toggleFavorite();
			break;
		case 3:
			resId = R.string.popup_report_sickness;
			break;
		case 4:
			resId = R.string.popup_report_nothing;
			break;
		case 5:
			resId = R.string.popup_report_other;
			break;
		default:
			break;
		}
		if(-1 != resId) {
			Resources resources = activity.getResources();
			// The reason is sent as text resolved from resources, so its wording follows the
			// device's language.
			String reason = resources.getString(resId);
			activity.reportQuestion(reason);
		}
	}

	@Override
	public void onDismiss() {
		activity.playReverseAnimation();
	}

}
