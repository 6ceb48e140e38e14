/*
 * Checked exception that carries an int code along with the message and optional cause; both
 * constructors set the code, which stays a public, writable field.
 */
package com.tencent.android.tpush.service.channel.exception;

/**
 * 错误码异常类,用于回传指定的错误码
 */
public final class ErrorCodeException extends Exception {
    /**
     * 错误码
     */
    public int code;

    public ErrorCodeException(int errorCode, String detailMsg) {
        super(detailMsg);
        this.code = errorCode;
    }

    public ErrorCodeException(int errorCode, String detailMsg, Throwable cause) {
        super(detailMsg, cause);
        this.code = errorCode;
    }

}
