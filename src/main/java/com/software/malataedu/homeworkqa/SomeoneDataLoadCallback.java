/*
 * Handles the server reply carrying the shown user's profile. It stores the UserInfo on the
 * activity, sets the title to the nickname followed by the title suffix, draws the header and
 * loads the tiwen list. A failure only shows a network toast.
 */
package com.software.malataedu.homeworkqa;

import android.widget.TextView;

import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.QaApi;
import com.software.malataedu.homeworkqa.common.UserInfo;

final class SomeoneDataLoadCallback implements QaApi.ResponseCallback {
    final SomeoneDataActivity activity;

    SomeoneDataLoadCallback(SomeoneDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int arg0, Object data) {
        activity.user = (UserInfo) data;

        TextView titleTextView = (TextView) activity.findViewById(R.id.txtview_someonedata_title_id);
        // String.valueOf turns a null nickname into the text null instead of failing.
        String title = String.valueOf(activity.user.nickname) + activity.getResources().getString(R.string.someone_data_title);
        titleTextView.setText(title);

        activity.showUserHeader();
        activity.reloadTiwen();
    }

    @Override
    public final void onFailure(int arg0, Object arg1) {
        CommonUtils.showToastByResId(activity.appContext, R.string.network_is_not_work);
    }

}
