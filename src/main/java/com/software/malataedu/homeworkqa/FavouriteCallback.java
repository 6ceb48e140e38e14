/*
 * Handles the reply to a favourite toggle in SomeonePostActivity, reading post.favourite before
 * flipping it to tell whether the request added or removed the favourite. Success flips the flag
 * and sets cancelChanged to whether it was a removal. Failure leaves both untouched and picks its
 * toast by the current flag.
 */
package com.software.malataedu.homeworkqa;

import com.software.malataedu.homeworkqa.common.CommonUtils;
import com.software.malataedu.homeworkqa.common.QaApi;

final class FavouriteCallback implements QaApi.ResponseCallback {
    final SomeonePostActivity activity;

    FavouriteCallback(SomeonePostActivity activity) {
        this.activity = activity;
    }

    @Override // com.software.malataedu.homeworkqa.common.QaApi.ResponseCallback
    public final void onSuccess(int requestId, Object responseObj) {
        // Example: favourite is true on success, so this was a removal; the flag becomes false and
        // cancelChanged becomes true.
        if (this.activity.post.favourite) {
            CommonUtils.showToastByResId(this.activity.context, R.string.favourite_cancel_success);
            this.activity.post.favourite = false;
            this.activity.cancelChanged = true;
            return;
        }
        CommonUtils.showToastByResId(this.activity.context, R.string.favourite_success);
        this.activity.post.favourite = true;
        this.activity.cancelChanged = false;
    }

    @Override // com.software.malataedu.homeworkqa.common.QaApi.ResponseCallback
    public final void onFailure(int requestId, Object responseObj) {
        if (this.activity.post.favourite) {
            CommonUtils.showToastByResId(this.activity.context, R.string.favourite_cancel_failed);
        } else {
            CommonUtils.showToastByResId(this.activity.context, R.string.favourite_failed);
        }
    }
}
