/*
 * Handles the server reply to a request that adds beans to the current user. On success it shows
 * the fixed reward toast and takes the new count from the reply's dadou field; on failure it shows
 * the network toast.
 */
package com.software.malataedu.homeworkqa;

import org.json.JSONObject;

import com.software.malataedu.homeworkqa.common.AppSettings;
import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.QaApi;

final class SettingDadouCallback implements QaApi.ResponseCallback {

    final SettingActivity activity;

    SettingDadouCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int arg0, Object data) {
        CommonUtils.showToastByResId(activity.appContext, R.string.add_20_dadou);
        JSONObject result = (JSONObject)data;
        // The current bean count is the fallback, so a reply without the field leaves it
        // unchanged.
        AppSettings.currentUser.beans = CommonUtils.getJsonInt(result, "dadou", AppSettings.currentUser.beans);
    }

    @Override
    public final void onFailure(int arg0, Object arg1) {
        CommonUtils.showToastByResId(activity.appContext, R.string.network_is_not_work);
    }

}
