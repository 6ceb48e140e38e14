/*
 * Passes success and failure results on to another ResponseCallback with the same status code and
 * data, adding nothing of its own.
 */
package com.software.malataedu.homeworkqa.common;

import com.software.malataedu.homeworkqa.common.QaApi.ResponseCallback;

/**
 * 转发回调
 */
final class ForwardingCallback implements ResponseCallback
{

    /**
     * May be null, in which case both callbacks do nothing.
     */
    private final ResponseCallback delegate;

    ForwardingCallback(ResponseCallback delegate)
    {
        this.delegate = delegate;
    }

    @Override
    public final void onSuccess(int statusCode, Object data)
    {
        if (this.delegate != null)
            this.delegate.onSuccess(statusCode, data);
    }

    @Override
    public final void onFailure(int statusCode, Object data )
    {
        if (this.delegate != null)
            this.delegate.onFailure(statusCode, data);
    }
}
