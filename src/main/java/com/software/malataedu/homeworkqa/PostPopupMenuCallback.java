/*
 * Maps choices in SomeonePostActivity's popup to actions. Option 1 toggles the favourite, options
 * 3 to 5 report the post with the matching reason string, and dismissing the popup plays the
 * restore animation.
 */
package com.software.malataedu.homeworkqa;

import com.software.malataedu.homeworkqa.view.ReportPopup;

final class PostPopupMenuCallback implements ReportPopup.ReportPopupListener {
    final SomeonePostActivity activity;

    PostPopupMenuCallback(SomeonePostActivity activity) {
        this.activity = activity;
    }

    @Override // com.software.malataedu.homeworkqa.view.ReportPopup.ReportPopupListener
    public final void onDismiss() {
        this.activity.playRestoreAnimation();
    }

    @Override // com.software.malataedu.homeworkqa.view.ReportPopup.ReportPopupListener
    public final void onOptionSelected(int which) {
        // -1 means no report. It stays -1 for option 1 and for any unlisted option, so those never
        // call reportPost.
        int id = -1;
        switch (which) {
            case 1:
                this.activity.toggleFavorite();
                break;
            case 3:
                id = R.string.popup_report_sickness;
                break;
            case 4:
                id = R.string.popup_report_masterless;
                break;
            case 5:
                id = R.string.popup_report_other;
                break;
        }
        if (-1 != id) {
            this.activity.reportPost(this.activity.getResources().getString(id));
        }
    }
}
