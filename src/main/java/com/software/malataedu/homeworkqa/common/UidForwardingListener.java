/*
 * Callback wrapper that, on success, reads the uid field from the JSON response, stores it as the
 * user uuid, and then forwards the unchanged result; failures are only forwarded.
 */
package com.software.malataedu.homeworkqa.common;

import com.software.malataedu.homeworkqa.common.QaApi.ResponseCallback;

import org.json.JSONObject;

/**
 * UID获取
 */
final class UidForwardingListener implements ResponseCallback 
{
    private final ResponseCallback delegate;

    UidForwardingListener(ResponseCallback delegate)
    {
        this.delegate = delegate;
    }

    @Override
    public final void onSuccess(int statusCode, Object data)
    {
        // Success data must be a JSONObject, or this cast throws ClassCastException.
        JSONObject json = (JSONObject)data;
        // A missing uid falls back to an empty string, which is then stored.
        String uuid = CommonUtils.getJsonString(json, "uid", "");
        AppSettings.setUserUuid(uuid);

        if (this.delegate != null)
            this.delegate.onSuccess(statusCode, data);
    }

    @Override
    public final void onFailure(int statusCode, Object data )
    {
        if ( this.delegate != null)
            this.delegate.onFailure(statusCode, data);
    }
}
