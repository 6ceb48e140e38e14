/*
 * Wraps a caller's callback. On success the data is cast to a JSONObject, run through the parser,
 * and the parsed object is passed on. Failures go on unparsed, with the same status code.
 */
package com.software.malataedu.homeworkqa.common;

import org.json.JSONObject;

/**
 * Turns an endpoint's JSON reply into its data object before passing it on.
 */
final class ParseHandler implements QaApi.ResponseCallback
{
    interface Parser
    {
        Object parse(JSONObject response);
    }

    private final QaApi.ResponseCallback delegate;

    private final Parser parser;

    ParseHandler(QaApi.ResponseCallback delegate, Parser parser)
    {
        this.delegate = delegate;
        this.parser = parser;
    }

    @Override
    public final void onSuccess(int statusCode, Object data)
    {
        // Parsing runs even when there is no delegate; a null delegate just drops both outcomes.
        Object result = this.parser.parse((JSONObject) data);
        if (this.delegate != null)
            this.delegate.onSuccess(statusCode, result);
    }

    @Override
    public final void onFailure(int statusCode, Object data)
    {
        if (this.delegate != null)
            this.delegate.onFailure(statusCode, data);
    }
}
