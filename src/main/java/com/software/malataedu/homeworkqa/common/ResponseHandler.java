package com.software.malataedu.homeworkqa.common;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Takes an API reply off the wire: closes the progress dialog and, unless loading was cancelled,
 * hands the decoded JSON on (a 2xx status as success, any other as failure).
 */
final class ResponseHandler extends AsyncHttpResponseHandler
{
    private final QaApi.ResponseCallback delegate;

    ResponseHandler(QaApi.ResponseCallback delegate)
    {
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] body)
    {
        // The dialog is closed before the cancelled check, so a cancelled load still closes it.
        QaApi.dismissProgressDialog();
        if (!QaApi.cancelled && this.delegate != null)
            this.delegate.onSuccess(statusCode, QaApi.responseJson(body));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error)
    {
        QaApi.dismissProgressDialog();
        // The status and body are passed on the same way as on success. Only the callback differs.
        if (!QaApi.cancelled && this.delegate != null)
            this.delegate.onFailure(statusCode, QaApi.responseJson(body));
    }
}
