/*
 * Handles the server reply to a birthday update, given the birthday string that was sent. On
 * success it shows a toast and updates the current user in AppSettings. The age comes from the
 * reply, and the birthday is the value captured at construction.
 */
package com.software.malataedu.homeworkqa;

import org.json.JSONObject;

import com.software.malataedu.homeworkqa.common.AppSettings;
import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.QaApi;

final class SettingBirthdayCallback implements QaApi.ResponseCallback {
    final SettingActivity activity;
    private final String birthday;

    SettingBirthdayCallback(SettingActivity activity, String birthday) {
        this.activity = activity;
        this.birthday = birthday;
    }

    @Override
    public final void onSuccess(int arg0, Object data) {
        CommonUtils.showToastByResId(activity.appContext, R.string.setting_birthday_success);
        JSONObject result = (JSONObject)data;
        // -1 is the fallback passed to getJsonInt for when the reply has no usable age.
        AppSettings.currentUser.age = CommonUtils.getJsonInt(result, "age", -1);
        AppSettings.currentUser.birthday = birthday;
    }

    @Override
    public final void onFailure(int arg0, Object arg1) {
        CommonUtils.showToastByResId(activity.appContext, R.string.network_is_not_work);
    }

}
