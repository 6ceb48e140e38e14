/*
 * Checked exception for channel failures; each constructor only forwards a message, a wrapped
 * exception or both to Exception and adds no state.
 */
package com.tencent.android.tpush.service.channel.exception;

/**
 * 通道异常类
 */
public final class ChannelException extends Exception {

    public ChannelException(String detailMsg) {
        super(detailMsg);
    }

    public ChannelException(Exception e) {
        super(e);
    }

    public ChannelException(String detailMsg, Throwable cause) {
        super(detailMsg, cause);
    }
}
