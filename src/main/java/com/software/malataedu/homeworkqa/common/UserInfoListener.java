/*
 * On success, reads the darenhao number and uid from the JSON response and saves the number as the
 * account string and the uid as the user uuid. It then forwards the number, not the JSON, to the
 * delegate; failures pass through unchanged.
 */
package com.software.malataedu.homeworkqa.common;

import com.software.malataedu.homeworkqa.common.QaApi.ResponseCallback;

import org.json.JSONObject;

/**
 * 用户信息获取回调
 */
final class UserInfoListener implements ResponseCallback
{
    private final ResponseCallback delegate;

    UserInfoListener(ResponseCallback delegate)
    {
        this.delegate = delegate;
    }

    @Override
    public final void onSuccess(int statusCode, Object data)
    {
        JSONObject json = (JSONObject)data;

        // A missing field gives 0, which is saved as the account "0".
        long darenhao = CommonUtils.getJsonLong(json, "darenhao", 0L);

        AppSettings.setAccount(String.valueOf(darenhao));
        AppSettings.setUserUuid(CommonUtils.getJsonString(json, "uid",""));

        // The delegate receives a boxed Long rather than the JSONObject, so it must not cast data
        // to JSONObject.
        if (this.delegate != null)
            this.delegate.onSuccess(statusCode, darenhao);
    }

    @Override
    public final void onFailure(int statusCode, Object data)
    {
        if (this.delegate != null)
            this.delegate.onFailure(statusCode, data);
    }
}
