/*
 * Handles the report menu on the profile screen. Dismissing it plays the restore animation, and
 * choosing option 3, 4 or 5 reports the user with that option's reason text.
 */
package com.software.malataedu.homeworkqa;

import android.content.res.Resources;

import com.software.malataedu.homeworkqa.view.ReportPopup;

final class SomeoneDataMenuCallback implements ReportPopup.ReportPopupListener {
    final SomeoneDataActivity activity;

    SomeoneDataMenuCallback(SomeoneDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        activity.playRestoreAnimation();
    }

    @Override
    public final void onOptionSelected(int itemId) {
        // -1 marks that no report is sent. Option 1, option 2 and any unknown id leave it at -1,
        // so reportUser is called only for 3, 4 and 5.
        int textId = -1;
        switch (itemId) {
        case 1:
            textId = -1;
            break;
        case 3:
            textId = R.string.popup_report_submit_sickness;
            break;
        case 4:
            textId = R.string.popup_report_submit_slander;
            break;
        case 5:
            textId = R.string.popup_report_submit_other;
            break;
        default:
            textId = -1;
            break;
        }

        if (-1 != textId) {
            Resources res = activity.getResources();
            String content = res.getString(textId);
            activity.reportUser(content);
        }
    }

}
